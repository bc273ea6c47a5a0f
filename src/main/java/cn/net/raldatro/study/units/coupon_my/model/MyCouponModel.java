package cn.net.raldatro.study.units.coupon_my.model;

import android.text.TextUtils;

import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;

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
}
