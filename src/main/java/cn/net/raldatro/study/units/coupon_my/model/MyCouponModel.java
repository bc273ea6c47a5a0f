package cn.net.raldatro.study.units.coupon_my.model;

import android.text.TextUtils;

import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * 账户的优惠券（p.user.coupon）
 */
public class MyCouponModel {

    /**
     * 账户是否已有编号为 c_no 的优惠券（领取的券记着它的编号 c_no）
     */
    public boolean checkPossessCoupon(String c_no) {
        JSONArray coupons = Pdu.dp.getJsonArray("p.user.coupon");
        for (int i = 0; coupons != null && i < coupons.size(); i++) {
            if (TextUtils.equals(c_no, coupons.getJSONObject(i).getString("c_no"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * 可用的优惠券：未使用且未过期（pd_to 为秒）。已使用或已过期的由 DisableFragment 列出。
     */
    public JSONArray getData() {
        JSONArray data = new JSONArray();
        JSONArray coupons = Pdu.dp.getJsonArray("p.user.coupon");
        for (int i = 0; i < coupons.size(); i++) {
            JSONObject coupon = coupons.getJSONObject(i);
            if (coupon.getIntValue("used") != 1 && coupon.getLongValue("pd_to") * 1000 >= System.currentTimeMillis()) {
                data.add(coupon);
            }
        }
        return data;
    }
}
