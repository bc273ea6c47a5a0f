// Part of the server stand-in (see Server): sign-in with mobile and password; home comes next.
package cn.net.liantigou.server.units;

import cn.net.liantigou.server.Reply;
import cn.net.liantigou.server.Request;
import cn.net.liantigou.server.UnitHandler;

public class User_login extends UnitHandler {

    public void submit(Request q, Reply r) {
        String id = q.server.accountOf(q.param.getString("mobile"));
        if (id == null || !q.param.getString("password").equals(q.server.accounts.getJSONObject(id).getString("password"))) {
            r.fail("手机号或密码错误");
            return;
        }
        q.server.current = id;
        r.dp("p.user", q.server.user()).next("openUnit", Reply.unit("home"));
    }
}
