/*
 * Robolectric tests of video caching that download from a local HttpServer. setUp clears the
 * download manager and database singletons and the video folder, starts the server, points
 * video_host at it and launches the app. Each video has SIZE bytes. While the gate latch is
 * closed, the handler sends half the video plus one byte and then blocks, so tests can see a
 * download held at half progress and pause or clear it. Opening the gate lets each blocked
 * transfer finish. tearDown opens the gate, removes every task the download manager still holds
 * and stops the server, in that order.
 */
package cn.net.raldatro.study;

import android.database.DatabaseUtils;
import android.support.v4.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import cn.woblog.android.downloader.DownloadService;
import cn.net.raldatro.study.units.user_course_vod.util.VideoPlayerUtil;
import cn.woblog.android.downloader.callback.DownloadManager;
import cn.woblog.android.downloader.domain.DownloadInfo;
import java.util.Map;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import cn.net.raldatro.study.container.MainPage;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.server.Server;
import cn.net.raldatro.study.units.download_downloading.db.DBController;
import cn.net.raldatro.study.units.download_downloading.page.DownLoaddingActivity;
import cn.net.raldatro.study.units.download_my.page.DownLoadActivity;
import cn.net.raldatro.study.units.download_my.page.MyDownLoadActivity;
import cn.net.raldatro.study.units.download_my.util.CacheVideoUtil;
import cn.net.raldatro.study.units.download_prepare_coursevideo.page.CachePrepareFragment;
import cn.net.raldatro.study.units.download_prepare_coursevideo.page.VodCacheActivity;
import cn.net.raldatro.study.units.user_course.page.UserCourseShoppingGuideActivity;
import cn.net.raldatro.study.utils.CommonUtil;
import cn.net.raldatro.study.widgets.NumberProgressBar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Choosing course videos to cache, the downloading page, my downloads. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    /**
     * SIZE/2 is 32768 bytes, and even with the extra byte (32769) a held transfer reads as 32.0KB
     * of 64.0KB, which is 50 percent.
     */
    private static final int SIZE = 64 * 1024;
    private HttpServer http;
    /** While closed, each video is sent up to half and one byte, then waits. */
    private final CountDownLatch gate = new CountDownLatch(1);
    private AppHost host;

    @Before
    public void setUp() throws IOException, ReflectiveOperationException {
        // Each test starts as a new process would: no downloads known, no videos on the card.
        Field manager = DownloadService.class.getDeclaredField("manager");
        manager.setAccessible(true);
        manager.set(null, null);
        Field db = DBController.class.getDeclaredField("instance");
        db.setAccessible(true);
        db.set(null, null);
        // Config is the app's own class in this package, and VIDEO_URL is the root under which
        // course folders such as c1/vod/ are written. Deleting it removes every video an earlier
        // test left on disk.
        new VideoPlayerUtil().deleteDir(Config.VIDEO_URL);
        Server.reset();
        RuntimeEnvironment.getApplication().getSharedPreferences("zhitiku", Context.MODE_PRIVATE).edit().putBoolean("hasHint", true).commit();
        AppHost.signIn("13800000001");
        // Port 0 lets the system pick a free port, which is read back below for video_host.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A cached pool gives each request its own thread, so two videos can block on the gate at
        // the same time.
        http.setExecutor(Executors.newCachedThreadPool());
        http.createContext("/video/", ex -> {
            // Content-Length is always SIZE, even when the body stalls halfway.
            ex.sendResponseHeaders(200, SIZE);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(new byte[SIZE / 2]);
                int sent = SIZE / 2;
                // While the gate is closed: flush the first half, wait 400 ms, send one more byte,
                // then block until countDown. sent counts that byte, so the final write still
                // brings the total to exactly SIZE.
                if (gate.getCount() > 0) {
                    out.flush();
                    Thread.sleep(400);
                    out.write(0);
                    out.flush();
                    sent++;
                    gate.await();
                }
                out.write(new byte[SIZE - sent]);
            } catch (InterruptedException e) {
                // An interrupt while sleeping or waiting ends the exchange as an IOException, the
                // checked type the handler is allowed to throw.
                throw new IOException(e);
            }
        });
        http.start();
        // video_host is set before launch, so the app starts against this server's port.
        Server.get().c.put("video_host", "http://127.0.0.1:" + http.getAddress().getPort());
        host = new AppHost().launch();
    }

    @After
    public void tearDown() throws ReflectiveOperationException {
        // The gate is opened first, so handlers blocked on it can finish before the server stops.
        gate.countDown();
        host.settle();
        // No transfer of this test may go on into the next one.
        Field manager = DownloadService.class.getDeclaredField("manager");
        manager.setAccessible(true);
        DownloadManager downloads = (DownloadManager) manager.get(null);
        if (downloads != null) {
            Field infos = downloads.getClass().getDeclaredField("infos");
            infos.setAccessible(true);
            // toArray copies the values first, so removing tasks never walks the map while it may
            // be changing.
            for (Object info : ((Map<?, ?>) infos.get(downloads)).values().toArray()) {
                downloads.remove((DownloadInfo) info);
            }
            // settle lets the removals run before the server goes away.
            host.settle();
        }
        // stop(0) closes at once, without waiting for open exchanges.
        http.stop(0);
    }

    /** Runs openUnit from the top page, with options.constructParam.no when no is given. */
    private void open(String unitKey, String no) {
        // When no is null, the options argument is null, for units opened without a course number.
        Pdu.cmd.run(host.top(), "openUnit", CommonUtil.genClickEventJson(unitKey,
                no == null ? null : JSON.parseObject("{\"constructParam\":{\"no\":\"" + no + "\"}}"), ""));
        host.settle();
    }

    /** The course page's cache entry: taps these texts in the chooser of course no, then confirms. */
    private void choose(String no, String... taps) {
        open("download_prepare_coursevideo", no);
        for (String text : taps) {
            host.tap(text);
        }
        host.tap("确定缓存");
    }

    private void waitUntil(BooleanSupplier done) {
        // At most 200 settle rounds are run. The condition is checked before each round, so a
        // condition that is already true costs none.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            host.settle();
        }
        // If the condition never came true, the test fails with the current screen description as
        // the message.
        assertTrue(host.describe(), done.getAsBoolean());
    }

    private static int cached(int cache) {
        // Counts video records with the given status. In these tests, finished videos reach 2,
        // while unfinished or failed ones keep 1.
        return CacheVideoUtil.getInstance().getVideoStatus(cache).size();
    }

    private void assertShown(String... texts) {
        assertTrue(host.describe(), host.texts().containsAll(Arrays.asList(texts)));
    }

    @Test
    public void chooseVideosByGroupAndCacheThem() {
        // The gate is opened at once, because nothing in this test waits at half.
        gate.countDown();
        open("download_prepare_coursevideo", "c1");
        VodCacheActivity page = host.top(VodCacheActivity.class);
        assertShown("全部", "第一章 总论", "第二章 会计要素", "1.1 会计概念与职能", "25:10", "2M", "已选0个视频，共0M");
        host.tap("1.2 会计基本假设");
        assertShown("已选1个视频，共3M");
        host.tap("全选");
        // Worked sizes: 1.2 alone is 3M, and with 1.1 at 2M the total of 9M for all three makes
        // 2.1 4M.
        assertShown("已选3个视频，共9M");
        host.tap("全选");
        assertShown("已选0个视频，共0M");
        host.tap("第二章 会计要素");
        List<Integer> sizes = new ArrayList<>();
        // The three tab fragments hold the 全部 list and one list per chapter. Their sizes are
        // sorted so the fragment order does not matter.
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            sizes.add(((CachePrepareFragment) f).list.size());
        }
        Collections.sort(sizes);
        assertEquals(Arrays.asList(1, 2, 3), sizes);
        host.tap("2.1 资产与负债");
        host.tap("确定缓存");
        host.top(DownLoaddingActivity.class);
        waitUntil(() -> cached(2) == 1);
        // The full SIZE bytes on disk show that the transfer completed.
        assertEquals(SIZE, new File(Config.VIDEO_URL + "c1/vod/v20103/v20103.mp4").length());

        host.back();
        open("download_prepare_coursevideo", "c1");
        // 2.1 is already cached, so tapping it selects nothing, and 全选 takes only 1.1 and 1.2: 2M
        // + 3M = 5M.
        host.tap("2.1 资产与负债");
        assertShown("已选0个视频，共0M");
        host.tap("全选");
        assertShown("已选2个视频，共5M");
    }

    @Test
    public void downloadingShowsProgressPausesResumesAndFinishes() {
        // With the gate closed, both videos stall at 32768 + 1 bytes.
        choose("c1", "1.1 会计概念与职能", "1.2 会计基本假设");
        DownLoaddingActivity page = host.top(DownLoaddingActivity.class);
        waitUntil(() -> Collections.frequency(host.texts(), "32.0KB/64.0KB") == 2);
        // 32.0KB of 64.0KB gives 50.
        assertEquals(50, ((NumberProgressBar) page.findViewById(R.id.pb)).getProgress());
        // Pausing one task leaves the other task's 暂停 button, so both labels are shown.
        host.tap("暂停");
        assertShown("继续", "暂停", "全部暂停");
        host.tap("全部暂停");
        assertEquals(2, Collections.frequency(host.texts(), "继续"));
        assertShown("全部开始");
        host.tap("全部开始");
        assertShown("全部暂停");
        assertFalse(host.texts().contains("继续"));
        // Both tasks can finish and empty the list only once they are resumed and the gate is
        // open.
        gate.countDown();
        waitUntil(() -> host.texts().contains("暂无缓存任务"));
        assertEquals(2, cached(2));
        assertEquals(0, cached(1));
    }

    @Test
    public void theMainPageResumesRunningDownloadsOnWifiAndPausesThemOnMobileData() {
        choose("c1", "1.1 会计概念与职能");
        waitUntil(() -> host.texts().contains("32.0KB/64.0KB"));
        // The download manager's task id is the hashCode of the record's folder string.
        int id = CacheVideoUtil.getInstance().getVideoStatus(1).getJSONObject(0).getString("folder").hashCode();
        DownloadInfo info = DownloadService.getDownloadManager(RuntimeEnvironment.getApplication()).getDownloadById(id);
        ShadowConnectivityManager network = shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE));
        // Wi-Fi is made active before a fresh launch reaches MainPage, and MainPage then leaves
        // the task downloading.
        network.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        new AppHost().launch().tap("跳过").top(MainPage.class);
        assertEquals(DownloadInfo.STATUS_DOWNLOADING, info.getStatus());
        // After switching to mobile data, a second launch makes MainPage pause the task, and the
        // first host's page then shows 继续.
        network.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        new AppHost().launch().tap("跳过").top(MainPage.class);
        assertEquals(DownloadInfo.STATUS_PAUSED, info.getStatus());
        assertShown("继续");
    }

    @Test
    public void clearRemovesEveryTaskAndRecord() throws Exception {
        choose("c1", "1.1 会计概念与职能", "2.1 资产与负债");
        // The test waits until the tasks are mid-transfer, so clearing has live tasks and partial
        // files to remove.
        waitUntil(() -> host.texts().contains("32.0KB/64.0KB"));
        host.back();
        open("download_downloading", null);
        DBController db = DBController.getInstance(RuntimeEnvironment.getApplication());
        // The mydownload table holds one row per chosen video before clearing.
        assertEquals(2, DatabaseUtils.queryNumEntries(db.getReadableDatabase(), "mydownload"));
        host.tap("全部清空");
        assertShown("暂无缓存任务");
        assertEquals(0, cached(1));
        assertEquals(0, DatabaseUtils.queryNumEntries(db.getReadableDatabase(), "mydownload"));
        // The half-written file of 1.1 must be removed too.
        assertFalse(new File(Config.VIDEO_URL + "c1/vod/v20101/v20101.mp4").exists());
    }

    @Test
    public void aFailedDownloadStaysToBeContinued() {
        // Nothing in the test listens on loopback port 1, so each download attempt fails.
        Server.get().c.put("video_host", "http://127.0.0.1:1");
        choose("c202", "1.1 经济法概述");
        // A failure leaves the task showing 继续. Tapping it retries, the retry fails again, and the
        // record keeps status 1.
        waitUntil(() -> host.texts().contains("继续"));
        host.tap("继续");
        waitUntil(() -> host.texts().contains("继续"));
        assertEquals(1, cached(1));
    }

    @Test
    public void myDownloadsListCachedCoursesAndDeleteTheirVideos() {
        gate.countDown();
        choose("c1", "全选");
        // c1 has three videos, so after c202's single video four records are finished.
        waitUntil(() -> cached(2) == 3);
        host.back();
        choose("c202", "全选");
        waitUntil(() -> cached(2) == 4);
        host.back();
        open("download_my", null);
        MyDownLoadActivity my = host.top(MyDownLoadActivity.class);
        // Totals: c1 is 2M + 3M + 4M = 9M and c202 is 1M.
        assertShown("初级会计实务 精讲班", "已缓存3个", "共9M", "经济法基础 串讲班", "已缓存1个", "共1M");

        host.tap("初级会计实务 精讲班");
        host.top(DownLoadActivity.class);
        assertShown("本课程共3个视频，已缓存3个", "1.1 会计概念与职能", "25:10", "2M");
        // The asserts that follow show this 删除 removed v20101's record and its folder.
        host.tap("删除");
        assertEquals(null, CacheVideoUtil.getInstance().getVideoById("v20101"));
        assertFalse(new File(Config.VIDEO_URL + "c1/vod/v20101").exists());
        assertShown("本视频共3个视频，已缓存2个");
        // 全部删除 asks for confirmation before removing the course's remaining videos and its whole
        // folder.
        host.tap("全部删除");
        host.tap("确定");
        assertShown("本视频共3个视频，已缓存0个");
        // Only c202's video is left finished.
        assertEquals(1, cached(2));
        assertFalse(new File(Config.VIDEO_URL + "c1").exists());
        host.back();
        // Back returns to the same MyDownLoadActivity, whose list no longer shows the emptied
        // course.
        assertEquals(my, host.top());
        assertFalse(host.texts().contains("初级会计实务 精讲班"));

        host.tap("经济法基础 串讲班");
        // Tapping a listed course opens its shopping guide with {"no":"c202"} as constructParam.
        assertEquals("{\"no\":\"c202\"}", host.top(UserCourseShoppingGuideActivity.class).unit.constructParam);
    }
}
