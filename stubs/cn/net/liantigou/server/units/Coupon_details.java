// Part of the server stand-in (see Server): coupon details applies an experience coupon as my
// coupons does.
package cn.net.liantigou.server.units;

public class Coupon_details extends Coupon_my {
}
