/*
 * Answers coupon questions from the account coupons stored in Pdu.dp under "p.user.coupon". It
 * lists the usable ones and sorts coupons for a product into stackable cash coupons and single-use
 * discount coupons. Usability means not used and pd_to still ahead. Applicability to a product
 * comes from the coupon's range. Both lists must be set with setAddArray and setNoAddArray before
 * getDataByIsAdd and getTotalArray use them.
 */
package cn.net.raldatro.study.units.coupon_my.model;

import android.text.TextUtils;

import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * 账户的优惠券（p.user.coupon）
 */
public class MyCouponModel {

    /** 可叠加使用的券（满减券） */
    private JSONArray addArray;
    /** 每单只用一张的券（折扣券） */
    private JSONArray noAddArray;

    /**
     * 账户是否已有编号为 c_no 的优惠券（领取的券记着它的编号 c_no）
     */
    public boolean checkPossessCoupon(String c_no) {
        // A missing coupon array yields false. TextUtils.equals treats two nulls as equal, so a
        // null c_no matches a coupon with no c_no.
        JSONArray coupons = Pdu.dp.getJsonArray("p.user.coupon");
        for (int i = 0; coupons != null && i < coupons.size(); i++) {
            if (TextUtils.equals(c_no, coupons.getJSONObject(i).getString("c_no"))) {
                return true;
            }
        }
        return false;
    }

    /** 可用的优惠券列表：每次 getData 重新填充同一个列表，列表的使用者总是看到最新的券 */
    private final JSONArray data = new JSONArray();

    /**
     * 可用的优惠券：未使用且未过期（pd_to 为秒）。已使用或已过期的由 DisableFragment 列出。
     */
    public JSONArray getData() {
        // Clearing and refilling the same instance means every holder of an earlier result sees
        // the new contents.
        data.clear();
        JSONArray coupons = Pdu.dp.getJsonArray("p.user.coupon");
        // Unlike checkPossessCoupon, there is no null check here, so "p.user.coupon" must exist.
        for (int i = 0; i < coupons.size(); i++) {
            JSONObject coupon = coupons.getJSONObject(i);
            if (usable(coupon)) {
                data.add(coupon);
            }
        }
        return data;
    }

    private static boolean usable(JSONObject coupon) {
        // A missing used counts as 0, which means unused. A missing pd_to counts as 0, which means
        // already expired. pd_to is in seconds, so 1000 seconds becomes 1000000 ms for the
        // comparison with currentTimeMillis. The long arithmetic avoids int overflow, and the
        // coupon stays usable up to and including that millisecond.
        return coupon.getIntValue("used") != 1 && coupon.getLongValue("pd_to") * 1000 >= System.currentTimeMillis();
    }

    public void setAddArray(JSONArray addArray) {
        // The list is stored by reference, and getDataByIsAdd appends to it in place.
        this.addArray = addArray;
    }

    public void setNoAddArray(JSONArray noAddArray) {
        this.noAddArray = noAddArray;
    }

    public JSONArray getAddArray() {
        return addArray;
    }

    public JSONArray getNoAddArray() {
        return noAddArray;
    }

    /**
     * 把 allCoupons 中未使用、未过期且适用于该商品的券加入可叠加（cash）或不可叠加（discount）列表，
     * 不重复加入；体验券、礼品券不用于付款。
     */
    public void getDataByIsAdd(JSONArray allCoupons, String productNo, JSONArray couponTags) {
        // A null allCoupons adds nothing.
        for (int i = 0; allCoupons != null && i < allCoupons.size(); i++) {
            JSONObject coupon = allCoupons.getJSONObject(i);
            String type = coupon.getString("type");
            // Only "cash" and "discount" get a target list. Any other type, or a target list not
            // yet set, leaves the coupon out.
            JSONArray list = "cash".equals(type) ? addArray : "discount".equals(type) ? noAddArray : null;
            // contains compares JSONObjects by content, so calling this again with the same
            // coupons adds no duplicates.
            if (list != null && !list.contains(coupon) && usable(coupon) && fits(coupon, productNo, couponTags)) {
                list.add(coupon);
            }
        }
    }

    /** 两个列表的全部券 */
    public JSONArray getTotalArray() {
        JSONArray total = new JSONArray();
        // Both lists must be set, because adding a null list throws.
        total.addAll(addArray);
        total.addAll(noAddArray);
        return total;
    }

    /** coupons 中是否有适用于该商品的券（适用的商品金额计入满减门槛的总价） */
    public boolean productCanUseCoupon(JSONArray coupons, String productNo, JSONArray couponTags) {
        // coupons must be non-null. The first fitting coupon ends the scan.
        for (int i = 0; i < coupons.size(); i++) {
            if (fits(coupons.getJSONObject(i), productNo, couponTags)) {
                return true;
            }
        }
        return false;
    }

    /** 券的范围 range：商品编号 item，商品类别 type（p.<type> 中有该商品），标签 tag（商品的 coupon_tag） */
    private static boolean fits(JSONObject coupon, String productNo, JSONArray couponTags) {
        // range and its item, type and tag arrays must all be present, or the lookups below throw
        // NullPointerException.
        JSONObject range = coupon.getJSONObject("range");
        if (range.getJSONArray("item").contains(productNo)) {
            return true;
        }
        for (Object type : range.getJSONArray("type")) {
            // For example, range type "course" and productNo "c1" look up "p.course.c1", and any
            // object found there counts as a match.
            if (Pdu.dp.getJsonObject("p." + type + "." + productNo) != null) {
                return true;
            }
        }
        for (Object tag : range.getJSONArray("tag")) {
            // With null couponTags, tag ranges never match.
            if (couponTags != null && couponTags.contains(tag)) {
                return true;
            }
        }
        return false;
    }
}
