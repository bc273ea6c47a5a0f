/*
 * Covers the my-coupons unit, opened through a Pdu openUnit command after the signed-in launch:
 * the split into usable and used or expired tabs, the detail page, redeeming codes, applying an
 * experience coupon and the unit a coupon's use button opens. setUp resets the server, stores
 * hasHint, signs in, launches, runs the command and settles, so each test begins on
 * MyCouponActivity. The tall h2400dp screen lets each tab's list lay out all its cards. Tab texts
 * are collected from that tab's own RecyclerView, so cards from the other tab are not mixed in.
 */
package cn.net.raldatro.study.units.coupon_my.page;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.server.Server;
import cn.net.raldatro.study.AppHost;
import cn.net.raldatro.study.R;
import cn.net.raldatro.study.units.user_course.page.UserCourseDetailActivity;
import cn.net.raldatro.study.units.user_course.page.UserCourseShoppingGuideActivity;
import cn.net.raldatro.study.units.user_identity.page.UserIdentityShoppingGuideActivity;
import cn.net.raldatro.study.units.coupon_details.page.CouponDetailActivity;
import cn.net.raldatro.study.utils.CommonUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2400dp")
public class CouponTest {

    private AppHost host;

    @Before
    public void openMyCoupons() {
        Server.reset();
        RuntimeEnvironment.getApplication().getSharedPreferences("zhitiku", Context.MODE_PRIVATE).edit().putBoolean("hasHint", true).commit();
        AppHost.signIn("13800000001");
        host = new AppHost().launch();
        // genClickEventJson builds the openUnit parameter for coupon_my, and settle lets the page
        // start.
        Pdu.cmd.run(host.top(), "openUnit", CommonUtil.genClickEventJson("coupon_my", null, null));
        host.settle();
    }

    /** The list of tab 0 (usable) or 1 (used or expired). */
    private RecyclerView list(int tab) {
        // The adapter item is the tab's fragment; the two tab pages use different list ids, rv for
        // tab 0 and recyclerView for tab 1.
        View page = host.top(MyCouponActivity.class).adapter.getItem(tab).getView();
        return page.findViewById(tab == 0 ? R.id.rv : R.id.recyclerView);
    }

    private static List<String> texts(View v, List<String> out) {
        // Only shown TextViews are kept, so hidden labels do not count; children are added after
        // their parent in layout order.
        if (v instanceof TextView && v.isShown()) {
            out.add(((TextView) v).getText().toString());
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            texts(((ViewGroup) v).getChildAt(i), out);
        }
        return out;
    }

    private List<String> tab(int tab) {
        return texts(list(tab), new ArrayList<String>());
    }

    @Test
    public void myCouponsSplitUsableFromUsedAndExpiredAndOpenDetails() {
        assertTrue(host.texts().containsAll(List.of("我的优惠券", "可用券", "已失效", "兑换优惠券", "可使用的优惠券")));
        List<String> usable = tab(0);
        assertTrue(usable.toString(), usable.containsAll(List.of("新人立减券", "精讲课程可用", "2024/01/01-2099/12/31",
                "满减券", "20", "元", "满100可用", "立即使用", "课程体验券", "立即体验", "会员折扣券", "折扣券", "8", "折")));
        // Used or expired coupons stay off the usable tab, and no card there shows a zero
        // threshold.
        assertFalse(usable.contains("春季满减券") || usable.contains("学习礼包券") || usable.contains("满0可用"));
        assertTrue(tab(1).containsAll(List.of("春季满减券", "学习礼包券")));
        assertFalse(tab(1).contains("新人立减券"));
        View card = list(0).getChildAt(0).findViewById(R.id.ll_view);
        // The first card's background is a GradientDrawable whose fill is checked against #F5A623.
        assertEquals(Color.parseColor("#F5A623"), ((GradientDrawable) card.getBackground()).getColor().getDefaultColor());

        host.tap("新人立减券");
        host.top(CouponDetailActivity.class);
        assertTrue(host.texts().containsAll(List.of("优惠券详情", "新人立减券", "满100可用", "2024/01/01-2099/12/31", "立即使用",
                "使用规则", "购买精讲课程满100元减20元。", "注意事项", "优惠券须在有效期内使用；\n每笔订单限用一张折扣券；\n优惠券不可兑现。")));
        host.back();
        host.top(MyCouponActivity.class);
    }

    @Test
    public void redeemAddsTheCodesCouponOnceAndShowsTheServersMessageOtherwise() {
        host.tap("兑换优惠券");
        ConvertCouponActivity page = host.top(ConvertCouponActivity.class);
        assertTrue(host.texts().containsAll(List.of("兑换优惠券", "请输入8位兑换码", "立即兑换", "兑换说明")));
        // Seven characters keep the redeem button disabled; the ABCDEFGH case below shows eight
        // enable it.
        page.etCode.setText("NEWYEAR");
        assertFalse(page.btnConvert.isEnabled());
        page.etCode.setText("ABCDEFGH");
        host.tap("立即兑换");
        // An unknown code shows the server's message and stays on the redeem page.
        assertTrue(host.texts().contains("兑换码不存在，请核对后重新输入"));
        page.etCode.setText("SPRING20");
        host.tap("立即兑换");
        // An already used code shows a different server message.
        assertTrue(host.texts().contains("该兑换码已被使用"));

        page.etCode.setText("NEWYEAR8");
        host.tap("立即兑换");
        // A valid code returns to the list with a toast, and the new coupon joins the usable tab.
        host.top(MyCouponActivity.class);
        assertEquals("兑换成功", host.toast());
        assertTrue(tab(0).containsAll(List.of("新年题库券", "50", "满200可用")));
        host.tap("新年题库券").top(CouponDetailActivity.class);
        assertTrue(host.texts().contains("购买题库满200元减50元。"));
    }

    @Test
    public void experienceCouponIsAppliedAndTheListsRefresh() {
        // Tapping the coupon opens its detail, whose experience button applies it and goes back to
        // the list.
        host.tap("课程体验券").tap("立即体验");
        host.top(MyCouponActivity.class);
        assertEquals("体验已开通，有效期7天", host.toast());
        assertFalse(tab(0).contains("课程体验券"));
        assertTrue(tab(1).contains("课程体验券"));
        long end = Long.parseLong(Pdu.dp.get("p.user.qualification.c2"));
        // The qualification end is stored in seconds: now plus 7 times 86400, that is 604800
        // seconds, within 5 seconds.
        assertEquals(System.currentTimeMillis() / 1000 + 7 * 86400, end, 5);
        host.tap("会员折扣券");
        assertTrue(host.texts().contains("开通会员享8折优惠。"));
        host.back();

        // The course unit is opened with raw JSON naming c2, so the guide reflects the new
        // qualification.
        Pdu.cmd.run(host.top(), "openUnit", "{\"unitKey\":\"user_course\",\"options\":{\"constructParam\":{\"no\":\"c2\"}}}");
        host.settle().tap("进入课程").top(UserCourseDetailActivity.class);
        assertTrue(host.texts().containsAll(Arrays.asList("有效期至 2027/06/30", "冲刺第2讲 负债与所有者权益", "已结束", "未开始")));
        host.back().back();
        // Moving the qualification end one second into the past makes the course guide offer
        // purchase again.
        Pdu.dp.set("p.user.qualification.c2", System.currentTimeMillis() / 1000 - 1);
        Pdu.cmd.run(host.top(), "openUnit", "{\"unitKey\":\"user_course\",\"options\":{\"constructParam\":{\"no\":\"c2\"}}}");
        assertTrue(host.settle().texts().contains("立即购买"));
    }

    @Test
    public void useOpensTheUnitOfTheRangeWithTheIdentitysNumber() {
        host.tap("会员折扣券").tap("立即使用");
        // The use button opens the identity guide with the coupon's identity number as
        // constructParam.
        assertEquals("{\"no\":\"id101\"}", host.top(UserIdentityShoppingGuideActivity.class).unit.constructParam);
        host.back().back();
        // Card 2's click area must open the same guide as the detail's use button; card 0 opens
        // course c1 instead.
        host.click(list(0).getChildAt(2).findViewById(R.id.ll_show_click));
        assertEquals("{\"no\":\"id101\"}", host.top(UserIdentityShoppingGuideActivity.class).unit.constructParam);
        host.back();
        host.click(list(0).getChildAt(0).findViewById(R.id.ll_show_click));
        assertEquals("{\"no\":\"c1\"}", host.top(UserCourseShoppingGuideActivity.class).unit.constructParam);
    }
}
