// Part of the server stand-in (see Server): one request as the server sees it.
package cn.net.liantigou.server;

import com.alibaba.fastjson.JSONObject;

public class Request {
    public final Server server;
    public final String version;
    public final String unitKey;
    public final String action;
    public final JSONObject param;

    Request(Server server, String version, String unitKey, String action, JSONObject param) {
        this.server = server;
        this.version = version;
        this.unitKey = unitKey;
        this.action = action;
        this.param = param;
    }
}
