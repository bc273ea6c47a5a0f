// Part of the server stand-in (see Server): my coupons. submit_exchange redeems a code of
// coupon_codes.json (each code once) into the signed-in account's coupons; submit_experience applies
// an experience coupon: marks it used and opens its range's items for its value in days
// (p.user.qualification.<item no> = end time in seconds).
package cn.net.liantigou.server.units;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import cn.net.liantigou.server.Reply;
import cn.net.liantigou.server.Request;
import cn.net.liantigou.server.Server;
import cn.net.liantigou.server.UnitHandler;

public class Coupon_my extends UnitHandler {

    public void submit_exchange(Request q, Reply r) {
        String code = q.param.getString("code");
        JSONObject coupon = Server.data("coupon_codes").getJSONObject(code);
        if (coupon == null) {
            r.fail("兑换码不存在，请核对后重新输入");
            return;
        }
        for (Object account : q.server.accounts.values()) {
            JSONArray coupons = ((JSONObject) account).getJSONObject("user").getJSONArray("coupon");
            for (int i = 0; coupons != null && i < coupons.size(); i++) {
                if (code.equals(coupons.getJSONObject(i).getString("code"))) {
                    r.fail("该兑换码已被使用");
                    return;
                }
            }
        }
        coupon.put("id", code);
        coupon.put("code", code);
        coupon.put("used", 0);
        JSONArray coupons = q.server.user().getJSONArray("coupon");
        coupons.add(coupon);
        r.msg("兑换成功").dp("p.user.coupon", coupons);
    }

    public void submit_experience(Request q, Reply r) {
        JSONObject user = q.server.user();
        long now = Long.parseLong(q.server.now());
        for (Object o : user.getJSONArray("coupon")) {
            JSONObject coupon = (JSONObject) o;
            if (!coupon.getString("id").equals(q.param.getString("curid"))) {
                continue;
            }
            if (coupon.getIntValue("used") == 1 || coupon.getLongValue("pd_to") < now) {
                break;
            }
            coupon.put("used", 1);
            JSONObject qualification = user.containsKey("qualification") ? user.getJSONObject("qualification") : new JSONObject();
            for (Object no : coupon.getJSONObject("range").getJSONArray("item")) {
                qualification.put((String) no, now + coupon.getLongValue("value") * 86400);
            }
            user.put("qualification", qualification);
            r.msg("体验已开通，有效期" + coupon.getString("value") + "天").dp("p.user", user);
            return;
        }
        r.fail("优惠券已失效");
    }
}
