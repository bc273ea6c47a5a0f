// Part of the server stand-in (see Server): the startup unit syncs the pool and sends the guide next.
package cn.net.liantigou.server.units;

import cn.net.liantigou.server.Reply;
import cn.net.liantigou.server.Request;
import cn.net.liantigou.server.UnitHandler;

public class Startup extends UnitHandler {

    @Override
    public void construct(Request q, Reply r) {
        super.construct(q, r);
        sync(q, r);
        r.next("openUnit", Reply.unit("startup_first"));
    }
}
