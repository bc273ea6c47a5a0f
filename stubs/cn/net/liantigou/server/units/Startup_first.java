// Part of the server stand-in (see Server): the guide syncs the pool and answers either the upgrade
// offer (when the client is older than the newest version) or the unit to go to next: the portal
// when signed out, home when signed in.
package cn.net.liantigou.server.units;

import com.alibaba.fastjson.JSONObject;

import cn.net.liantigou.server.Reply;
import cn.net.liantigou.server.Request;
import cn.net.liantigou.server.Server;
import cn.net.liantigou.server.UnitHandler;

public class Startup_first extends UnitHandler {

    @Override
    public void construct(Request q, Reply r) {
        JSONObject next = Reply.cmd("openUnit", Reply.unit(q.server.current == null ? "portal" : "home"));
        JSONObject unit = unitData(q);
        unit.getJSONObject("data").put("cmd_next", next);
        r.dp("u." + q.unitKey, unit);
        sync(q, r);
        if (q.version != null && q.version.compareTo(q.server.latestVersion) < 0) {
            JSONObject upgrade = Server.data("app").getJSONObject("upgrade");
            upgrade.put("text", upgrade.getString("text").replace("{version}", q.server.latestVersion));
            r.rt.put("upgrade", upgrade);
        } else {
            r.rt.put("cmd_next", next);
        }
    }
}
