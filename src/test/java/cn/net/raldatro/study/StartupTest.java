/*
 * Drives the launch flow in Robolectric against the in-process Server fake: a first launch shows
 * the privacy agreement, agreeing stores hasHint in the zhitiku preferences and moves on to the
 * guide, and a launch with the flag already set shows no dialog. Every test starts from
 * Server.reset(), so server fields that a test changes, such as latestVersion or online, do not
 * carry over into the next one. Tests that need the agreed state write hasHint before launching,
 * since that flag decides whether the dialog appears. The guide's pager, its skip and enter
 * buttons, the upgrade prompt and the portal's retry are checked through visible texts and the top
 * activity.
 */
package cn.net.raldatro.study;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.server.Server;
import cn.net.raldatro.study.units.portal.page.PortalActivity;
import cn.net.raldatro.study.units.startup_first.page.StartupFirstActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The privacy agreement, start-up, the guide and the portal. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    /**
     * The same preferences file the app writes, as firstLaunchAgree shows by reading hasHint from
     * it after the tap.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // The server fake is shared static state that tests edit directly, so it is rebuilt before
        // each test.
        Server.reset();
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("zhitiku", Context.MODE_PRIVATE);
    }

    private AppHost launchAgreed() {
        // commit writes synchronously, so the flag is stored before launch reads it.
        prefs.edit().putBoolean("hasHint", true).commit();
        return new AppHost().launch();
    }

    @Test
    public void firstLaunchAgreeStartsUpToTheGuide() {
        AppHost host = new AppHost().launch();
        assertTrue(host.texts().containsAll(java.util.Arrays.asList("请阅读并同意用户隐私协议", "同意", "退出")));
        host.tap("同意");
        assertTrue(prefs.getBoolean("hasHint", false));
        // Agreeing must leave the guide in front, not the portal or the dialog.
        host.top(StartupFirstActivity.class);
        // Agreeing also starts the sync that fills c.dpstatus.updated.
        assertFalse(Pdu.dp.get("c.dpstatus.updated").isEmpty());
    }

    @Test
    public void exitClosesWithoutAgreeingOrStarting() {
        AppHost host = new AppHost().launch();
        host.tap("退出");
        // Exiting leaves no activity at all and never stores the agreement.
        assertNull(host.top());
        assertFalse(prefs.getBoolean("hasHint", false));
    }

    @Test
    public void laterLaunchStartsAtOnceAndSkipReachesThePortal() {
        AppHost host = launchAgreed();
        assertNull(host.dialog());
        StartupFirstActivity guide = host.top(StartupFirstActivity.class);
        LinearLayout dots = guide.findViewById(R.id.log_dians);
        assertEquals(3, dots.getChildCount());
        ((ViewPager) guide.findViewById(R.id.vp_startup_first)).setCurrentItem(1);
        // settle lets the pager's page-change callback recolour the dots before they are read.
        host.settle();
        for (int i = 0; i < 3; i++) {
            // getCreatedFromResId tells which drawable each dot was built from; with page 1
            // current, dots 0, 1 and 2 must be default, select and default.
            int res = shadowOf(((ImageView) dots.getChildAt(i)).getDrawable()).getCreatedFromResId();
            assertEquals(i == 1 ? R.drawable.dot_select : R.drawable.dot_default, res);
        }
        host.tap("跳过");
        host.top(PortalActivity.class);
        assertTrue(host.texts().containsAll(java.util.Arrays.asList("登录", "注册", "先随便看看")));
    }

    @Test
    public void goRetriesTheSyncWhileThePoolIsNotSynced() {
        AppHost host = launchAgreed();
        StartupFirstActivity guide = host.top(StartupFirstActivity.class);
        ((ViewPager) guide.findViewById(R.id.vp_startup_first)).setCurrentItem(2);
        // Page 2 is the last of the three, where the enter button is expected.
        host.settle();
        // Forcing updated back to "0" marks the pool as not synced: the first tap stays on the
        // guide and reruns the sync, and only the second tap reaches the portal.
        Pdu.dp.set("c.dpstatus.updated", "0");
        host.tap("立即进入");
        host.top(StartupFirstActivity.class);
        assertNotEquals("0", Pdu.dp.get("c.dpstatus.updated"));
        host.tap("立即进入");
        host.top(PortalActivity.class);
    }

    @Test
    public void newerVersionOffersTheUpgrade() {
        // Set before launch because the upgrade prompt is expected at launch.
        Server.get().latestVersion = "a_2.0.2.0";
        AppHost host = launchAgreed();
        assertTrue(host.texts().containsAll(java.util.Arrays.asList("发现新版本", "新版本 a_2.0.2.0 已发布，是否立即更新？", "立即更新", "以后再说")));
        host.tap("立即更新");
        assertTrue(host.texts().contains("正在下载更新，请稍候"));
    }

    @Test
    public void portalFailureShowsRetryThatBuildsAgain() {
        AppHost host = launchAgreed();
        // Going offline after launch makes only the portal's build fail, so its login text is
        // missing until the retry runs with the server back online.
        Server.get().online = false;
        host.tap("跳过");
        host.top(PortalActivity.class);
        assertFalse(host.texts().contains("登录"));
        Server.get().online = true;
        host.tap("重试");
        assertTrue(host.texts().containsAll(java.util.Arrays.asList("登录", "注册", "先随便看看")));
    }
}
