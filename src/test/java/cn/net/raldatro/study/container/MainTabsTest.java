/*
 * Exercises the main container reached by signing in and skipping the guide: bottom-tab switching,
 * the home blocks and their commands, news paging, the course centre and shop, the user centre,
 * the storage permission request and how AtyManager tracks the live main container. setUp resets
 * the server, finishes leftover activities, stores hasHint so no agreement dialog appears and
 * signs in, so that skipping the guide lands on MainPage rather than the portal. Several tests
 * edit Server.get() JSON before launching so the screens render the changed data. Commands fired
 * from screens are checked by assertRan, which accepts either a unit page that opened or the last
 * Pdu log line.
 */
package cn.net.raldatro.study.container;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;

import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.server.Server;
import cn.net.raldatro.study.AppHost;
import cn.net.raldatro.study.R;
import cn.net.raldatro.study.pdu.utils.AtyManager;
import cn.net.raldatro.study.pdu.utils.BaseUnit;
import cn.net.raldatro.study.pdu.utils.BaseUnitActivity;
import cn.net.raldatro.study.pdu.utils.Style;
import cn.net.raldatro.study.units.home.blocks.Adavertis;
import cn.net.raldatro.study.units.user_news.model.UserNewsBean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main container and its five tabs, reached by signing in and going through the guide. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    @Before
    public void setUp() {
        Server.reset();
        // Finishes every activity AtyManager still tracks, so a MainPage from an earlier test is
        // not still registered as the main container; the last test relies on this.
        AtyManager.getInstance().finishAllActivity();
        RuntimeEnvironment.getApplication().getSharedPreferences("zhitiku", Context.MODE_PRIVATE).edit().putBoolean("hasHint", true).commit();
        // Signing in before launch is what makes skipping the guide open MainPage; unsigned, the
        // same skip reaches the portal.
        AppHost.signIn("13800000001");
    }

    private static MainPage main(AppHost host) {
        // Launch, skip the guide, and return the main page that the rest of the test drives
        // through the same host.
        return host.launch().tap("跳过").top(MainPage.class);
    }

    /** The command opened the unit's page (closed again here), or Pdu logged the unit it could not open. */
    private static void assertRan(AppHost host, String unitKey, String... parts) {
        String ran;
        // A matching page is read and closed again with back, so the next command in a test starts
        // from the same screen.
        if (host.top() instanceof BaseUnitActivity && unitKey.equals(((BaseUnitActivity) host.top()).unit.unitKey)) {
            // constructParam is compared as text, so the parts below are substrings of its JSON,
            // such as "no":"c1" inside {"no":"c1"}.
            ran = String.valueOf(((BaseUnitActivity) host.top()).unit.constructParam);
            host.back();
        } else {
            List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Pdu");
            // Reads only the newest Pdu log line, so it must be the one written by the command
            // just run.
            ran = logs.get(logs.size() - 1).msg;
            assertTrue(ran, ran.contains(unitKey));
        }
        for (String part : parts) {
            assertTrue(ran, ran.contains(part));
        }
    }

    private static View find(View root, Class<?> type) {
        // Depth-first, root first; returns the first view of the type or null when none is found.
        if (type.isInstance(root)) {
            return root;
        }
        // The ViewGroup check is in the loop condition, so a leaf view ends the loop at once.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the row of an AdapterView that shows text. */
    private static void itemClick(AppHost host, String text) {
        View row = host.view(text);
        // Climbs from the text to the row that is a direct child of the AdapterView; the text has
        // to sit inside one.
        while (!(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        // getPositionForView gives the row's adapter position, and settle runs whatever the click
        // posted.
        list.performItemClick(row, list.getPositionForView(row), 0);
        host.settle();
    }

    @Test
    public void signingInLandsOnHomeAndTabsSwitch() {
        // Hides the shop entry at index 3 of container.main, which the test expects to leave the
        // fourth bottom button GONE.
        Server.get().c.getJSONObject("container").getJSONArray("main").getJSONObject(3)
                .getJSONObject("shop_productlist").put("display", false);
        AppHost host = new AppHost();
        MainPage main = main(host);
        assertTrue(host.texts().containsAll(Arrays.asList("首页", "课程", "资讯", "我的")));
        assertEquals(View.GONE, main.homeButtomLinear4.getVisibility());
        // The selected tab's label uses themeA1 and the others gray3, as checked again after the
        // switch.
        assertEquals(Style.themeA1, main.homeButtomText1.getCurrentTextColor());
        assertNotNull(main.homeButtomImage1.getDrawable());
        host.click(main.homeButtomLinear3);
        assertEquals(2, main.currentTabIndex);
        // Switching hides the old fragment and shows the new one rather than replacing it.
        assertTrue(main.fragments.get(0).isHidden() && main.fragments.get(2).isVisible());
        assertEquals(Style.themeA1, main.homeButtomText3.getCurrentTextColor());
        assertEquals(Style.gray3, main.homeButtomText1.getCurrentTextColor());
        // The first back only shows the toast; the second back finishes the page.
        host.back();
        assertEquals("再按一次退出", host.toast());
        host.back();
        assertTrue(main.isFinishing());
    }

    @Test
    public void homeShowsEveryBlockAndRunsItsCommands() {
        AppHost host = new AppHost();
        MainPage main = main(host);
        List<String> texts = host.texts();
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("初级会计实务", "智题库", "换科", "章节练习", "优惠券",
                "9题", "5题", "3条", "1套", "错题巩固", "还有 4 道错题没有巩固，建议先复习错题", "推荐题库",
                "初级会计实务 精讲班", "¥299", "VIP会员", "9 道错题待巩固", "历年真题专项突破", "初级会计考试报名时间公布",
                "北京考区准考证打印通知", "1520人阅读", "初级会计实务：已练习 7/120")));
        // Entries the fixture holds that this account's home must not show.
        for (String other : new String[]{"经济法专项", "上海考区考试安排", "经济法基础 精讲班"}) {
            assertFalse(other, texts.contains(other));
        }
        // The gauge's percentage is checked through its content description, since the drawn arc
        // has no text.
        assertEquals("12%", main.findViewById(R.id.dash_view).getContentDescription());
        ViewPager banner = (ViewPager) find(Adavertis.banner, ViewPager.class);
        // Adavertis.banner is a static view, so the banner of the home just built is searched for
        // its ViewPager.
        assertEquals(2, banner.getAdapter().getCount());
        host.click(banner.getChildAt(0));
        // Tapping the first banner page runs a command that opens course c1.
        assertRan(host, "user_course", "\"no\":\"c1\"");
        // The grid is searched two levels above the heading text, within that block only.
        AdapterView<?> sets = (AdapterView<?>) find((View) host.view("推荐题库").getParent().getParent(), GridView.class);
        sets.performItemClick(sets.getChildAt(0), 0, 0);
        host.settle();
        // Only the prefix of the set number is checked, so any question set satisfies it.
        assertRan(host, "user_question_set", "\"no\":\"qs");
        host.tap("VIP会员");
        assertRan(host, "user_identity", "\"no\":\"id101\"");
        itemClick(host, "历年真题专项突破");
        assertRan(host, "user_question_set", "\"no\":\"qs1\"");
        host.tap("开始练习");
        assertRan(host, "exer_chapter");
        host.tap("全部");
        // The home's "all" link switches to tab index 3.
        assertEquals(3, main.currentTabIndex);
        host.click(main.homeButtomLinear1).tap("资讯");
        assertEquals(2, main.currentTabIndex);
    }

    @Test
    public void homeSkipsSetsMissingFieldsAndGaugesSetsWithoutChapterProgress() {
        // Removing required fields from qs2 and qs3 checks that home leaves those sets out instead
        // of failing.
        JSONObject sets = Server.get().p.getJSONObject("question_set");
        sets.getJSONObject("qs2").remove("recommend");
        sets.getJSONObject("qs3").remove("subject_key");
        // Dropping the subject's chapter progress checks the gauge when no chapter progress
        // exists.
        Server.get().accounts.getJSONObject("13800000001").getJSONObject("user").getJSONObject("process")
                .getJSONObject("exercise").getJSONObject("chapter").getJSONObject("subject").remove("kj_shiwu");
        AppHost host = new AppHost();
        MainPage main = main(host);
        // qs1 alone is recommended for the subject
        assertEquals(1, ((GridView) find((View) host.view("推荐题库").getParent().getParent(), GridView.class)).getAdapter().getCount());
        // question sets' 30 done of 200 plus the subject's 120 chapter questions
        assertEquals("9%", main.findViewById(R.id.dash_view).getContentDescription());
    }

    @Test
    public void newsTagsListRefreshLoadMoreAndShowEmpty() {
        AppHost host = new AppHost();
        MainPage main = main(host);
        host.click(main.homeButtomLinear3);
        // Opening the news tab builds its banner, which has two pages.
        assertEquals(2, ((ViewPager) find(main.findViewById(R.id.news_banner_view_pager), ViewPager.class)).getAdapter().getCount());
        TabLayout tabs = main.findViewById(R.id.stl_label);
        assertEquals("政策解读", tabs.getTabAt(2).getText());
        // The first label's list lives in the first child fragment of the news fragment.
        Fragment first = main.fragments.get(2).getChildFragmentManager().getFragments().get(0);
        RecyclerView list = (RecyclerView) find(first.getView(), RecyclerView.class);
        assertEquals(5, count(list));
        // Scrolling to the end of the first page is what asks for the next page.
        list.scrollToPosition(5);
        host.settle();
        // the newest page of five, then the page after its last id
        assertEquals(7, count(list));
        ((SwipeRefreshLayout.OnRefreshListener) first).onRefresh();
        // The refresh listener is called directly, as a pull gesture would, and settle lets the
        // reload finish.
        host.settle();
        // Scrolling to the last item again loads the next page after the refresh.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        host.settle();
        // cleared, then loaded again from the newest
        assertEquals(7, count(list));
        // Id 107 first shows the reloaded list starts again from the newest item.
        assertEquals("107", ((UserNewsBean) ((RecyclerArrayAdapter<?>) list.getAdapter()).getItem(0)).id);
        assertTrue(host.texts().contains("暂无资讯"));
    }

    private static int count(RecyclerView list) {
        // getCount counts data items only, while RecyclerView's getItemCount on this adapter may
        // also count header and footer views.
        return ((RecyclerArrayAdapter<?>) list.getAdapter()).getCount();
    }

    /**
     * The tall h1600dp screen lets the lists lay out all their rows so their texts are visible.
     */
    @Test
    @Config(qualifiers = "h1600dp")
    public void courseCentreAndShopListTheirItemsAndOpenGuides() {
        AppHost host = new AppHost();
        MainPage main = main(host);
        host.click(main.homeButtomLinear2);
        assertTrue(host.texts().containsAll(Arrays.asList("课程中心", "初级会计实务 精讲班", "已购买")));
        // The course centre lists only the account's course, while the shop lists others too.
        assertFalse(host.texts().contains("初级会计实务 冲刺班"));
        host.tap("初级会计实务 精讲班");
        assertRan(host, "user_course", "\"no\":\"c1\"");
        host.click(main.homeButtomLinear4);
        assertTrue(host.texts().toString(), host.texts().containsAll(Arrays.asList("商城", "初级会计实务 冲刺班", "¥199", "经济法基础 串讲班")));
        host.tap("初级会计实务 历年真题");
        assertRan(host, "user_question_set", "\"no\":\"qs1\"");
    }

    @Test
    public void courseCentreWithoutCoursesShowsItsEmptyText() {
        // Removing virtual_goods leaves the account with no courses.
        Server.get().accounts.getJSONObject("13800000001").getJSONObject("user").remove("virtual_goods");
        AppHost host = new AppHost();
        host.click(main(host).homeButtomLinear2);
        assertTrue(host.texts().contains("还没有课程"));
    }

    @Test
    public void userCentreShowsTheProfileAndEachRowOpensItsPage() {
        AppHost host = new AppHost();
        MainPage main = main(host);
        host.click(main.homeButtomLinear5);
        assertTrue(host.texts().containsAll(Arrays.asList("学员小王", "13800000001", "我的优惠券", "我的下载")));
        ((View) host.view("个人资料").getParent()).performClick();
        // Clicking a profile row only records an intent in Robolectric, read here with its unit
        // and page-config extras.
        Intent info = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("cn.net.raldatro.study.units.user_center.page.UserCenterInfoActivity", info.getComponent().getClassName());
        assertEquals("user_center", ((BaseUnit) info.getParcelableExtra("unit")).unitKey);
        assertTrue(info.getStringExtra("pages_userinfo_nickname").contains("修改昵称"));
        ((View) host.view("设置").getParent()).performClick();
        Intent setting = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(setting.getComponent().getClassName().endsWith("UserCenterSettingActivity"));
        assertTrue(setting.getStringExtra("pages_setting").contains("退出登录"));
        host.tap("我的优惠券");
        assertRan(host, "coupon_my");
        host.tap("我的课程");
        // The user centre's "my courses" row switches to tab index 1.
        assertEquals(1, main.currentTabIndex);
    }

    @Test
    public void mainPageAsksForStorageAndADenialSaysWhy() {
        AppHost host = new AppHost();
        MainPage main = main(host);
        // MainPage asks for storage on start; the request is answered by hand with denials.
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("使用智题库需要获取相关权限，请到系统设置 > 应用中授权", host.toast());
    }

    @Test
    public void aContainerStartedWithoutExtrasIsMainOnlyWhileItLives() {
        AppHost host = new AppHost();
        MainPage main = main(host);
        // a passive command that the server left for another unit
        Pdu.dp.set("o.raldatro.study.public", JSONObject.parseObject(
                "{\"p1\":{\"id\":\"p1\",\"unit\":\"user_course\",\"freq\":\"null\",\"pri\":1,\"time\":1,\"cmd\":{\"cmdType\":\"openUnit\",\"param\":{}}}}"));
        // A MainPage built without extras while the real one lives must not replace it as the main
        // container, and destroying it leaves the real one registered.
        ActivityController<MainPage> plain = Robolectric.buildActivity(MainPage.class).setup();
        assertSame(main, AtyManager.getInstance().getContainerActivity("main"));
        plain.pause().stop().destroy();
        assertSame(main, AtyManager.getInstance().getContainerActivity("main"));
        // The double back closes the real main page, which must remove its registration.
        host.back().back();
        assertNull(AtyManager.getInstance().getContainerActivity("main"));
        // With no main container alive, a plain MainPage becomes main and is removed again when
        // destroyed.
        plain = Robolectric.buildActivity(MainPage.class).setup();
        assertSame(plain.get(), AtyManager.getInstance().getContainerActivity("main"));
        plain.pause().stop().destroy();
        assertNull(AtyManager.getInstance().getContainerActivity("main"));
    }
}
