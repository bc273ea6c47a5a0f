/*
 * Holds one coupon's id and its selection state for the coupon picker lists.
 */
package cn.net.raldatro.study.units.user_transaction.model;

public class SelectCouponBean {

    public String id;
    public String select;  // '0': 可选不选中   '1':选中   "2":不可选中
}
