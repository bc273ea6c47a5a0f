// Part of the server stand-in (see Server): the checkout. The construct prices the order of its
// constructParam {product, case} from the catalogue (p.<kind>.<no>.case_list) into the unit's
// data.order; get_money prices it with the picked coupons {coupons: [ids]} (cash ones add up, one
// discount counts) and the account's balance (p.user.balance, used up to what is left to pay); pay
// is a billing stand-in: it always answers unpaid, so nothing is charged and no product is owned.
package cn.net.liantigou.server.units;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Locale;

import cn.net.liantigou.server.Reply;
import cn.net.liantigou.server.Request;
import cn.net.liantigou.server.UnitHandler;

public class User_transaction extends UnitHandler {

    @Override
    public void construct(Request q, Reply r) {
        JSONObject unit = unitData(q);
        unit.getJSONObject("data").put("order", order(q));
        r.dp("u." + q.unitKey, unit);
    }

    public void get_money(Request q, Reply r) {
        JSONObject order = order(q);
        for (String cost : new String[]{"cost_coupons", "cost_payment", "cost_balance"}) {
            r.d.put(cost, order.get(cost));
        }
    }

    public void pay(Request q, Reply r) {
        r.fail("支付未完成，订单未支付（应付¥" + order(q).getString("cost_payment") + "）");
    }

    private static JSONObject order(Request q) {
        String no = q.param.getString("product");
        JSONObject item = null;
        for (String kind : new String[]{"question_set", "identity", "course"}) {
            item = item != null ? item : q.server.p.getJSONObject(kind).getJSONObject(no);
        }
        JSONObject product = new JSONObject(true);
        product.put("no", no);
        product.put("name", item.getString("name"));
        for (Object c : item.getJSONArray("case_list")) {
            if (((JSONObject) c).getString("id").equals(q.param.getString("case"))) {
                product.put("case", ((JSONObject) c).getString("name"));
                product.put("amount", ((JSONObject) c).getString("amount"));
            }
        }
        product.put("coupon", item.getBooleanValue("coupon"));
        product.put("coupon_tag", item.containsKey("coupon_tag") ? item.getJSONArray("coupon_tag") : new JSONArray());

        double amount = product.getDoubleValue("amount"), cash = 0, discount = 0;
        JSONObject user = q.server.user();
        JSONArray picked = q.param.getJSONArray("coupons");
        for (Object o : picked == null ? new JSONArray() : user.getJSONArray("coupon")) {
            JSONObject coupon = (JSONObject) o;
            if (!picked.contains(coupon.getString("id")) || coupon.getIntValue("used") == 1) {
                continue;
            }
            if ("cash".equals(coupon.getString("type"))) {
                cash += coupon.getDoubleValue("value");
            } else if ("discount".equals(coupon.getString("type")) && discount == 0) {
                discount = amount * (10 - coupon.getDoubleValue("value")) / 10;
            }
        }
        double coupons = Math.min(amount, cash + discount);
        double balance = Math.min(user.getDoubleValue("balance"), amount - coupons);
        JSONObject order = new JSONObject(true);
        JSONArray products = new JSONArray();
        products.add(product);
        order.put("products", products);
        order.put("cost_coupons", money(coupons));
        order.put("cost_balance", money(balance));
        order.put("cost_payment", money(amount - coupons - balance));
        return order;
    }

    private static String money(double value) {
        return String.format(Locale.US, "%.2f", value);
    }
}
