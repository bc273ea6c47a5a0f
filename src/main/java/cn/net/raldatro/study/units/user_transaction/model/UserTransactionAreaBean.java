/*
 * Plain public-field holder for one transaction entry; type starts as "normal", couponMoney as an
 * empty string, the other fields start null or false.
 */
package cn.net.raldatro.study.units.user_transaction.model;

public class UserTransactionAreaBean {

    public String amount;
    public String label;
    public String color;
    public String no;
    public boolean canCoupon;
    public String type="normal";
    public String couponMoney="";
    public String text1;
    public String text2;
    public String subtitle;

}
