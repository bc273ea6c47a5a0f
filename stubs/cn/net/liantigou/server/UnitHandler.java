// Part of the server stand-in (see Server): what every unit answers. A unit's own actions are
// public methods name(Request, Reply) of cn.net.liantigou.server.units.<Unit key> (first letter
// upper-cased), a subclass of this one; the construct request (action "") is construct.
package cn.net.liantigou.server;

import com.alibaba.fastjson.JSONObject;

public class UnitHandler {

    /** The unit's data package (stubs/server/u/<unit key>.json) at u.<unitKey>. */
    public void construct(Request q, Reply r) {
        r.dp("u." + q.unitKey, unitData(q));
    }

    protected JSONObject unitData(Request q) {
        return unitData(q.unitKey.contains("__") ? q.unitKey.substring(0, q.unitKey.indexOf("__")) : q.unitKey);
    }

    protected static JSONObject unitData(String key) {
        JSONObject data = Server.data("u/" + key);
        return data == null ? new JSONObject() : data;
    }

    /**
     * The whole c and p, with c.dpstatus.updated set to the server time, and the data packages of
     * the units built locally (app.json's local_units).
     */
    protected void sync(Request q, Reply r) {
        JSONObject c = (JSONObject) q.server.c.clone();
        JSONObject status = new JSONObject();
        status.put("updated", q.server.now());
        c.put("dpstatus", status);
        r.dp("c", c);
        r.dp("p", q.server.pool());
        for (Object key : Server.data("app").getJSONArray("local_units")) {
            r.dp("u." + key, Server.data("u/" + key));
        }
    }
}
