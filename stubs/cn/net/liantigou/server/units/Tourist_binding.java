// Part of the server stand-in (see Server): binds a mobile, proved by a sent code, to the signed-in
// account, or, with nobody signed in, signs in that mobile's account (made when there is none).
package cn.net.liantigou.server.units;

import cn.net.liantigou.server.Reply;
import cn.net.liantigou.server.Request;
import cn.net.liantigou.server.UnitHandler;

public class Tourist_binding extends UnitHandler {

    public void submit_1(Request q, Reply r) {
        q.server.sendCode(q.param.getString("mobile"));
        r.msg("验证码已发送");
    }

    public void submit_2(Request q, Reply r) {
        String mobile = q.param.getString("mobile");
        if (!q.server.checkCode(mobile, q.param.getString("authcode"))) {
            r.fail("验证码错误");
            return;
        }
        if (q.server.current != null) {
            q.server.user().getJSONObject("profile").put("mobile", mobile);
        } else {
            String id = q.server.accountOf(mobile);
            q.server.current = id != null ? id : q.server.newAccount(mobile);
        }
        r.dp("p.user", q.server.user()).msg("绑定成功");
    }
}
