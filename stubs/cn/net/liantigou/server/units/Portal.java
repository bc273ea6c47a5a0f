// Part of the server stand-in (see Server): "先随便看看" makes a tourist account, signs it in and
// sends home next.
package cn.net.liantigou.server.units;

import cn.net.liantigou.server.Reply;
import cn.net.liantigou.server.Request;
import cn.net.liantigou.server.UnitHandler;

public class Portal extends UnitHandler {

    public void tourist_reg(Request q, Reply r) {
        q.server.current = q.server.newAccount(null);
        r.dp("p.user", q.server.user()).next("openUnit", Reply.unit("home"));
    }
}
