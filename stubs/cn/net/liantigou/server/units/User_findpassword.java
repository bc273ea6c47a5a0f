// Part of the server stand-in (see Server): a code sent to a known mobile (submit_1) resets that
// account's password (submit_2).
package cn.net.liantigou.server.units;

import cn.net.liantigou.server.Reply;
import cn.net.liantigou.server.Request;
import cn.net.liantigou.server.UnitHandler;

public class User_findpassword extends UnitHandler {

    public void submit_1(Request q, Reply r) {
        String mobile = q.param.getString("mobile");
        if (q.server.accountOf(mobile) == null) {
            r.fail("该手机号未注册");
            return;
        }
        q.server.sendCode(mobile);
        r.msg("验证码已发送");
    }

    public void submit_2(Request q, Reply r) {
        String mobile = q.param.getString("mobile");
        String id = q.server.accountOf(mobile);
        if (id == null || !q.server.checkCode(mobile, q.param.getString("authcode"))) {
            r.fail(id == null ? "该手机号未注册" : "验证码错误");
            return;
        }
        q.server.accounts.getJSONObject(id).put("password", q.param.getString("password"));
        r.msg("密码已重置，请重新登录");
    }
}
