/*
 * Tests the question-set and identity shopping guides and the question-set detail page under
 * Robolectric, against a reset server with one signed-in account. `open` launches a new host;
 * `run` opens a unit by key and item number on an existing host, so a test can open a second guide
 * without relaunching. The tests check the texts shown, claiming coupons (including offline and
 * repeated claims), choosing a price case, buying, sharing, free and member-owned sets, unlocking
 * by sharing, and a refused grant of a paid set. `claimed` counts matching coupons in the
 * account's data to show a claim is stored once.
 */
package cn.net.raldatro.study;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.server.Server;
import cn.net.raldatro.study.units.user_identity.page.UserIdentityShoppingGuideActivity;
import cn.net.raldatro.study.units.user_question_set.page.UserQuestionSetDetailActivity;
import cn.net.raldatro.study.units.user_question_set.page.UserQuestionSetShoppingGuideActivity;
import cn.net.raldatro.study.units.user_transaction.page.UserTransactionActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The question-set and identity shopping guides and the question-set detail. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingGuideTest {

    @Before
    public void setUp() {
        // The server is reset first so that edits to its data made by one test, such as owned
        // goods or an inserted intro entry, do not carry into the next.
        Server.reset();
        AppHost.signIn("13800000001");
        // Set before any host is launched; `open` launches only inside each test.
        RuntimeEnvironment.getApplication().getSharedPreferences("zhitiku", Context.MODE_PRIVATE).edit().putBoolean("hasHint", true).commit();
    }

    /** Signed in and synced, then the guide of one item opens as the home and shop tabs open it. */
    private static AppHost open(String unitKey, String no) {
        return run(new AppHost().launch(), unitKey, no);
    }

    private static AppHost run(AppHost host, String unitKey, String no) {
        // The command JSON is built by concatenation, so `unitKey` and `no` must not contain
        // quotes or backslashes. The item number goes in `options.constructParam.no`.
        Pdu.cmd.run(host.top(), "openUnit", "{\"unitKey\":\"" + unitKey + "\",\"options\":{\"constructParam\":{\"no\":\"" + no + "\"}}}");
        return host.settle();
    }

    private static void assertShown(AppHost host, String... texts) {
        assertTrue(host.describe(), host.texts().containsAll(Arrays.asList(texts)));
    }

    /** Picks a case in the popup that the price area opens. */
    private static void pickCase(AppHost host, String name) {
        // The left part of the buy area opens the case popup. The popup must be showing before the
        // choice and closed after it; otherwise the helper fails.
        host.click(host.top().findViewById(R.id.ll_area_buy_left));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        host.click(AppHost.find(popup.getContentView(), name));
        assertFalse(popup.isShowing());
    }


    @Test
    public void questionSetGuideShowsTheSetClaimsItsCouponPicksACaseBuysAndShares() {
        // an intro entry of another kind makes no page, and the pages keep their own titles
        Server.get().p.getJSONObject("question_set").getJSONObject("qs101").getJSONArray("intro")
                .add(0, JSONObject.parseObject("{\"type\":\"link\",\"title\":\"目录\"}"));
        // The entry of type "link" is inserted before the guide opens, so the page is built with
        // it at index 0.
        AppHost host = open("user_question_set", "qs101");
        host.top(UserQuestionSetShoppingGuideActivity.class);
        assertShown(host, "题库", "执业药师历年真题", "近十年真题逐题解析", "可用优惠券", "赠纸质资料", "满50减10元优惠券",
                "领取", "购买后一年内有效\n手机和电脑均可做题", "题库介绍", "购买须知", "¥19.90  基础版", "立即购买");
        assertFalse(host.texts().contains("目录"));
        // The first page of the content pager is the WebView for the HTML intro. This shows that
        // the inserted link entry did not take page 0.
        WebView intro = (WebView) ((ViewGroup) host.top().findViewById(R.id.vp_content)).getChildAt(0);
        assertEquals("<p>收录近十年真题</p>", shadowOf(intro).getLastLoadDataWithBaseURL().data);

        host.tap("领取");
        assertShown(host, "已领取");
        // One claim stores exactly one coupon with this number.
        assertEquals(1, claimed("cp101"));

        pickCase(host, "尊享版（两年）");
        // The price line follows the chosen case and shows only the short case name.
        assertShown(host, "¥39.90  尊享版");
        host.tap("立即购买").top(UserTransactionActivity.class);
        assertShown(host, "执业药师历年真题", "尊享版（两年）", "¥39.90");
        // Returns from the transaction page to the guide, where the share control is tapped.
        host.back();

        host.tap("分享");
        assertShown(host, "我在做执业药师历年真题", "一起来刷题吧");
        host.tap("复制链接");
        // The copied link is read from the system clipboard's primary clip.
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://study.example/share/qs?no=qs101", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void freeSetJoinsTheLibraryAndOpensItsChaptersWithProgress() {
        AppHost host = open("user_question_set", "qs102");
        assertShown(host, "药学基础免费练习", "免费题库", "免费领取");
        host.tap("免费领取");
        assertShown(host, "进入题库");
        host.tap("进入题库");
        host.top(UserQuestionSetDetailActivity.class);
        // Chapter rows show their progress and review counts, but sections stay hidden until a
        // chapter is expanded.
        assertShown(host, "药学基础免费练习", "第一章 药理学", "已做：3/10", "巩固/错题：1/2", "第二章 药剂学", "已做：0/8");
        assertFalse(host.texts().contains("第一节 总论"));

        ExpandableListView chapters = host.top().findViewById(R.id.elv_chapter);
        // Clicking the first group at position 0 expands it, and after settling the section rows
        // with their own counts appear.
        chapters.performItemClick(chapters.getChildAt(0), 0, 0);
        host.settle();
        assertShown(host, "第一节 总论", "已做：3/6", "第二节 各论", "已做：0/4");
    }

    @Test
    public void identitySetLeadsToTheIdentityGuideWhichClaimsItsCouponAndBuys() {
        AppHost host = open("user_question_set", "qs103");
        assertShown(host, "会员专享模拟卷", "VIP会员免费", "开通会员");
        host.tap("开通会员");
        host.top(UserIdentityShoppingGuideActivity.class);
        // For a member-only set, the join button leads to the identity guide, which has its own
        // coupon and cases.
        assertShown(host, "会员", "VIP会员", "会员题库全部免费", "可用优惠券", "会员立减20元", "领取", "¥30.00  月卡", "立即开通");

        host.tap("领取");
        assertShown(host, "已领取");
        assertEquals(1, claimed("cp201"));
        pickCase(host, "年卡（365天）");
        assertShown(host, "¥198.00  年卡");
        host.tap("立即开通").top(UserTransactionActivity.class);
        assertShown(host, "VIP会员", "年卡（365天）", "¥198.00");
    }

    @Test
    public void anOwnedIdentityQualifiesItsSetsAndCannotBeBoughtAgain() {
        JSONObject goods = new JSONObject();
        goods.put("identity", new JSONArray(Arrays.<Object>asList("id101")));
        // The identity is written into the account's stored user before `open()`, so it is already
        // in place when the host launches.
        Server.get().accounts.getJSONObject("13800000001").getJSONObject("user").put("virtual_goods", goods);
        AppHost host = open("user_question_set", "qs103");
        assertShown(host, "VIP会员免费", "免费领取");
        host.tap("免费领取");
        assertShown(host, "进入题库");

        // Reuses the same host to open the identity's own guide after the set page.
        run(host, "user_identity", "id101");
        assertShown(host, "VIP会员", "会员权益生效中", "已开通");
        // An owned identity shows as active, and the buy button is disabled.
        assertFalse(host.top().findViewById(R.id.btn_buy).isEnabled());
    }

    @Test
    public void sharedSetUnlocksWhenTheShareCompletes() {
        AppHost host = open("user_question_set", "qs104");
        host.tap("分享解锁");
        assertShown(host, "分享题库给好友，免费解锁");
        host.tap("分享给好友");
        // The chooser is the first intent recorded outside the app. The unlock is already in the
        // local data without an explicit `settle()` here.
        assertEquals(Intent.ACTION_CHOOSER, host.outside.get(0).getAction());
        assertTrue(Pdu.dp.getJsonArray("p.user.unlock.question_set").contains("qs104"));
        assertShown(host, "进入题库");
        host.back();
        run(host, "user_question_set", "qs104");
        assertShown(host, "考前冲刺100题", "进入题库");
    }

    @Test
    public void couponClaimOfflineFailsAndAClaimedCouponIsNotClaimedAgain() {
        AppHost host = open("user_question_set", "qs101");
        // Taking the server offline makes the claim fail with a toast, and the claim button stays
        // as it was.
        Server.get().online = false;
        host.tap("领取");
        assertEquals("网络错误", host.toast());
        assertShown(host, "领取");

        Server.get().online = true;
        host.tap("领取");
        // Tapping the already-claimed label must not store a second coupon; the count stays 1.
        host.tap("已领取");
        assertEquals(1, claimed("cp101"));
    }

    /** How many coupons of that number the account holds. */
    private static long claimed(String cNo) {
        // Counts every matching entry rather than testing for presence, so a duplicate claim would
        // give 2.
        return Pdu.dp.getJsonArray("p.user.coupon").stream().filter(c -> cNo.equals(((JSONObject) c).getString("c_no"))).count();
    }

    @Test
    public void aPaidSetIsNotGivenAway() {
        AppHost host = open("user_question_set", "qs101");
        // Calls the grant directly rather than through a button, to check that a paid set the
        // account does not own is refused and not added to its goods.
        host.top(UserQuestionSetShoppingGuideActivity.class).submit_user_virtual_goods(host.top());
        host.settle();
        assertEquals("尚未获得该内容", host.toast());
        assertFalse(Pdu.dp.get("p.user.virtual_goods").contains("qs101"));
    }
}
