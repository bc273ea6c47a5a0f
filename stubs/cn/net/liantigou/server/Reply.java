// Part of the server stand-in (see Server): the answer envelope
// {"rt":{"s":…,"d":{…}},"dp":{"<pool path>":value}} that Api stores and hands to the callback.
package cn.net.liantigou.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

public class Reply {
    public final JSONObject rt = new JSONObject(true);
    public final JSONObject d = new JSONObject(true);
    public final JSONObject dp = new JSONObject(true);
    /** A new session for the app when the request signed in or out, else null. */
    String session;

    Reply() {
        rt.put("s", true);
        rt.put("d", d);
    }

    public Reply fail(String msg) {
        rt.put("s", false);
        d.put("msg", msg);
        return this;
    }

    public Reply msg(String msg) {
        d.put("msg", msg);
        return this;
    }

    /** The command the page runs next: rt.d.cmd_next. */
    public Reply next(String cmdType, JSONObject param) {
        d.put("cmd_next", cmd(cmdType, param));
        return this;
    }

    /** Stores value at path in the app's pool before the callback runs. */
    public Reply dp(String path, Object value) {
        dp.put(path, value);
        return this;
    }

    public static JSONObject cmd(String cmdType, JSONObject param) {
        JSONObject cmd = new JSONObject(true);
        cmd.put("cmdType", cmdType);
        cmd.put("param", param == null ? new JSONObject() : param);
        return cmd;
    }

    /** The param of an openUnit command. */
    public static JSONObject unit(String unitKey) {
        JSONObject param = new JSONObject(true);
        param.put("unitKey", unitKey);
        return param;
    }

    public String toJSONString() {
        JSONObject all = new JSONObject(true);
        all.put("rt", rt);
        all.put("dp", dp);
        if (session != null) {
            all.put("session", session);
        }
        return JSON.toJSONString(all, SerializerFeature.DisableCircularReferenceDetect);
    }
}
