/*
 * Robolectric tests that drive the checkout flow through AppHost. Each test signs in, launches the
 * app, opens a product's guide page with the openUnit command, taps its buy button and then checks
 * the visible texts of the top page. The Server singleton is reset before every test, so balances,
 * coupons and owned goods start from its initial data, and the prices asserted below come from
 * that data.
 */
package cn.net.raldatro.study;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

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
import cn.net.raldatro.study.units.tourist_binding.page.TouristBinddingActivity;
import cn.net.raldatro.study.units.user_transaction.page.SelectCouponActivity;
import cn.net.raldatro.study.units.user_transaction.page.UserTransactionActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The checkout page, coupon selection and the billing stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class CheckoutTest {

    @Before
    public void setUp() {
        // Reset comes before signIn, so the sign-in lands on freshly reset server data.
        Server.reset();
        AppHost.signIn("13800000001");
        // commit writes synchronously and runs before any page is launched, so a page that reads
        // hasHint from the zhitiku preferences already sees true.
        RuntimeEnvironment.getApplication().getSharedPreferences("zhitiku", Context.MODE_PRIVATE).edit().putBoolean("hasHint", true).commit();
    }

    /** From the start: the guide of one item, then its buy button. */
    private static AppHost buy(String unitKey, String no, String button) {
        AppHost host = new AppHost().launch();
        // The JSON is built by plain concatenation, so unitKey and no must not contain quotes or
        // backslashes.
        Pdu.cmd.run(host.top(), "openUnit", "{\"unitKey\":\"" + unitKey + "\",\"options\":{\"constructParam\":{\"no\":\"" + no + "\"}}}");
        // settle lets the opened guide page finish starting before tap looks for the button text.
        return host.settle().tap(button);
    }

    private static void assertShown(AppHost host, String... texts) {
        assertTrue(host.describe(), host.texts().containsAll(Arrays.asList(texts)));
    }

    @Test
    public void theBuyButtonOpensTheOrderOfTheProductWithBalanceAndTotal() {
        AppHost host = buy("user_question_set", "qs101", "立即购买");
        host.top(UserTransactionActivity.class);
        // Worked price: ¥19.90 minus the ¥5.00 balance leaves ¥14.90 to pay.
        assertShown(host, "确认订单", "执业药师历年真题", "基础版（一年）", "¥19.90", "优惠券", "选择优惠券",
                "余额抵扣", "可用余额¥5.00", "-¥5.00", "应付金额", "¥14.90", "实付：¥14.90", "立即支付");
    }

    @Test
    public void aTouristWithoutMobileIsSentToBindingFirst() {
        // newAccount(null) creates an account with no mobile, and signing in as it replaces the
        // account signed in by setUp.
        AppHost.signIn(Server.get().newAccount(null));
        buy("user_question_set", "qs101", "立即购买").top(TouristBinddingActivity.class);
    }

    @Test
    public void cashCouponsAddUpADiscountOneClearsThemAndTheOrderIsRepriced() {
        AppHost host = buy("user_question_set", "qs101", "立即购买").tap("选择优惠券");
        host.top(SelectCouponActivity.class);
        assertShown(host, "满减券（可叠加）", "题库立减券", "药师满减券", "预售立减券", "真题满减券", "折扣券（限用一张）", "真题折扣券", "确定");
        assertFalse(host.texts().contains("会员折扣券") || host.texts().contains("新人立减券"));
        // not yet valid, and a threshold above the total: masked
        assertEquals(Arrays.asList(View.GONE, View.GONE, View.VISIBLE, View.VISIBLE), masks(host.top().findViewById(R.id.rv_money)));

        // 预售立减券 is one of the two masked rows, so its tap adds nothing and the count stays at two.
        host.tap("题库立减券").tap("药师满减券").tap("预售立减券");
        assertShown(host, "已选2张");
        // Choosing the discount coupon drops both cash coupons, so the count falls to one.
        host.tap("真题折扣券");
        assertShown(host, "已选1张");
        // The order asserted below carries only the two cash coupons: 19.90 − 13.00 − 5.00 balance
        // = 1.90.
        host.tap("题库立减券").tap("药师满减券").tap("确定");
        host.top(UserTransactionActivity.class);
        assertShown(host, "-¥13.00", "-¥5.00", "¥1.90", "实付：¥1.90");
    }

    @Test
    public void discountCouponsAloneAreShownAndTakeTheirShareOff() {
        // Only the discount group appears for this membership product.
        AppHost host = buy("user_identity", "id101", "立即开通").tap("选择优惠券");
        assertShown(host, "折扣券（限用一张）", "会员折扣券");
        assertFalse(host.texts().contains("满减券（可叠加）"));
        host.tap("会员折扣券").tap("确定");
        // Worked price: 19.00 paid + 6.00 coupon + 5.00 balance gives a ¥30.00 card, so the coupon
        // takes 6.00 of 30.00.
        assertShown(host, "VIP会员", "月卡（30天）", "-¥6.00", "-¥5.00", "实付：¥19.00");
    }

    /**
     * Returns the visibility of each row's fl_mask in child order. getChildCount counts only the
     * rows that are laid out, and the class's tall h1600dp screen lets all four cash-coupon rows
     * be laid out.
     */
    private static List<Integer> masks(RecyclerView list) {
        List<Integer> masks = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            masks.add(list.getChildAt(i).findViewById(R.id.fl_mask).getVisibility());
        }
        return masks;
    }

    @Test
    public void payingAnswersUnpaidAndNothingBecomesOwned() {
        // Paying leaves the app on the order page and reports the unpaid total of 14.90 in a
        // toast.
        AppHost host = buy("user_question_set", "qs101", "立即购买").tap("立即支付");
        host.top(UserTransactionActivity.class);
        assertEquals("支付未完成，订单未支付（应付¥14.90）", host.toast());
        // qs101 must not be added to the client's p.user.virtual_goods or to the server's user
        // record.
        assertFalse(Pdu.dp.get("p.user.virtual_goods").contains("qs101"));
        assertFalse(Server.get().user().getJSONObject("virtual_goods").toString().contains("qs101"));
    }
}
