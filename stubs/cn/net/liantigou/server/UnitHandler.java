// Part of the server stand-in (see Server): what every unit answers. A unit's own actions are
// public methods name(Request, Reply) of cn.net.liantigou.server.units.<Unit key> (first letter
// upper-cased), a subclass of this one; the construct request (action "") is construct.
package cn.net.liantigou.server;

import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.net.URISyntaxException;

public class UnitHandler {

    /** The unit's data package (stubs/server/u/<unit key>.json) at u.<unitKey>. */
    public void construct(Request q, Reply r) {
        r.dp("u." + q.unitKey, unitData(q));
    }

    protected JSONObject unitData(Request q) {
        String key = q.unitKey.contains("__") ? q.unitKey.substring(0, q.unitKey.indexOf("__")) : q.unitKey;
        JSONObject data = Server.data("u/" + key);
        return data == null ? new JSONObject() : data;
    }

    /**
     * The whole c and p, with c.dpstatus.updated set to the server time, and the data package of
     * every unit that this answer does not carry already (units built from local data read it there).
     */
    protected void sync(Request q, Reply r) {
        try {
            for (String name : new File(Server.class.getResource("/server/u").toURI()).list()) {
                String path = "u." + name.replace(".json", "");
                if (!r.dp.containsKey(path)) {
                    r.dp(path, Server.data("u/" + name.replace(".json", "")));
                }
            }
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        JSONObject c = (JSONObject) q.server.c.clone();
        JSONObject status = new JSONObject();
        status.put("updated", q.server.now());
        c.put("dpstatus", status);
        r.dp("c", c);
        r.dp("p", q.server.pool());
    }
}
