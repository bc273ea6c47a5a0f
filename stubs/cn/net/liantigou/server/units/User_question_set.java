// Part of the server stand-in (see Server): the shopping guide's actions for a question set (and,
// through User_identity, for an identity): claim the product's coupon, take a set the account may
// use into its library, and unlock a share item once it has been shared.
package cn.net.liantigou.server.units;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import cn.net.liantigou.server.Reply;
import cn.net.liantigou.server.Request;
import cn.net.liantigou.server.Server;
import cn.net.liantigou.server.UnitHandler;

public class User_question_set extends UnitHandler {

    /** {code: coupon number, limit: how many of it one account may hold}: adds a coupon of stubs/server/coupons.json. */
    public void submit_buy_coupon(Request q, Reply r) {
        JSONObject user = q.server.user();
        String code = q.param.getString("code");
        JSONObject coupon = Server.data("coupons").getJSONObject(code);
        if (q.server.account() == null || coupon == null) {
            r.fail(coupon == null ? "优惠券不存在" : "请先登录");
            return;
        }
        JSONArray mine = list(user, "coupon");
        int held = 0;
        for (int i = 0; i < mine.size(); i++) {
            held += code.equals(mine.getJSONObject(i).getString("c_no")) ? 1 : 0;
        }
        if (held >= q.param.getIntValue("limit")) {
            r.fail("您已领取过该优惠券");
            return;
        }
        long now = Long.parseLong(q.server.now());
        coupon.put("id", code + "-" + now + "-" + mine.size());
        coupon.put("c_no", code);
        coupon.put("pd_from", now);
        coupon.put("pd_to", now + coupon.getLongValue("days") * 86400);
        coupon.remove("days");
        coupon.put("used", 0);
        mine.add(coupon);
        r.msg("领取成功").dp("p.user", user);
    }

    /** {no}: a set that is free, comes with an identity the account holds, or is unlocked joins the account's library. */
    public void submit_user_virtual_goods(Request q, Reply r) {
        String kind = q.unitKey.replace("user_", "");
        String no = q.param.getString("no");
        JSONObject item = q.server.p.getJSONObject(kind).getJSONObject(no);
        JSONObject user = q.server.user();
        boolean may = "free".equals(item.getString("usability"))
                || "identity".equals(item.getString("usability")) && has(user, "virtual_goods", "identity", item.getString("associated_no"))
                || has(user, "unlock", kind, no);
        if (!may) {
            r.fail("尚未获得该内容");
            return;
        }
        add(user, "virtual_goods", kind, no);
        r.msg("领取成功").dp("p.user", user);
    }

    /** {no, type: "unlock_<kind>"}: the shared item is unlocked and joins the account's library; other items stay as they are. */
    public void unlock(Request q, Reply r) {
        String kind = q.param.getString("type").replace("unlock_", "");
        JSONObject user = q.server.user();
        if (!isShare(q, kind, q.param.getString("no"))) {
            r.fail("该内容不能分享解锁");
            return;
        }
        add(user, "unlock", kind, q.param.getString("no"));
        add(user, "virtual_goods", kind, q.param.getString("no"));
        r.dp("p.user", user);
    }

    private static boolean isShare(Request q, String kind, String no) {
        JSONObject items = q.server.p.getJSONObject(kind);
        JSONObject item = items == null || no == null ? null : items.getJSONObject(no);
        return item != null && "share".equals(item.getString("usability"));
    }

    private static JSONArray list(JSONObject node, String... path) {
        for (int i = 0; i < path.length - 1; i++) {
            if (node.getJSONObject(path[i]) == null) {
                node.put(path[i], new JSONObject(true));
            }
            node = node.getJSONObject(path[i]);
        }
        String last = path[path.length - 1];
        if (node.getJSONArray(last) == null) {
            node.put(last, new JSONArray());
        }
        return node.getJSONArray(last);
    }

    private static boolean has(JSONObject user, String what, String kind, String no) {
        return list(user, what, kind).contains(no);
    }

    private static void add(JSONObject user, String what, String kind, String no) {
        if (!has(user, what, kind, no)) {
            list(user, what, kind).add(no);
        }
    }
}
