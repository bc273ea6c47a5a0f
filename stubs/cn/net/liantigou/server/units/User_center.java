// Part of the server stand-in (see Server): the signed-in account's profile (portrait, nickname,
// mobile proved by a sent code, password checked against the old one), sign-out and account
// deletion, both followed by the portal.
package cn.net.liantigou.server.units;

import com.alibaba.fastjson.JSONObject;

import cn.net.liantigou.server.Reply;
import cn.net.liantigou.server.Request;
import cn.net.liantigou.server.UnitHandler;

public class User_center extends UnitHandler {

    /** {mobile}: a code for changing to that mobile. */
    public void send_authcode(Request q, Reply r) {
        q.server.sendCode(q.param.getString("mobile"));
        r.msg("验证码已发送");
    }

    /** {data:{<field>:{v, …}}}: portrait and nickname as given; mobile with its authcode; password with the old one. */
    public void submit_userinfo(Request q, Reply r) {
        JSONObject account = q.server.account();
        JSONObject profile = q.server.user().getJSONObject("profile");
        JSONObject data = q.param.getJSONObject("data");
        for (String field : data.keySet()) {
            JSONObject value = data.getJSONObject(field);
            String v = value.getString("v");
            if ("mobile".equals(field) && !q.server.checkCode(v, value.getString("authcode"))) {
                r.fail("验证码错误");
                return;
            }
            if ("mobile".equals(field) && q.server.accountOf(v) != null) {
                r.fail("该手机号已被使用");
                return;
            }
            if ("password".equals(field)) {
                if (!account.getString("password").equals(value.getString("old"))) {
                    r.fail("原密码错误");
                    return;
                }
                account.put("password", v);
            } else {
                profile.put(field, v);
            }
        }
        r.msg("修改成功").dp("p.user", q.server.user());
    }

    public void logout(Request q, Reply r) {
        q.server.current = null;
        r.dp("p.user", q.server.user()).next("openUnit", Reply.unit("portal"));
    }

    /** Deletes the signed-in account. */
    public void useroff(Request q, Reply r) {
        q.server.accounts.remove(q.server.current);
        logout(q, r);
    }
}
