/*
 * Robolectric tests that drive the course guide and course page through AppHost by tapping visible
 * texts and checking them against expected lists. Each test starts from reset server data, a
 * signed-in account and the home page past the skip button. Some tests edit the data behind a
 * screen, in Server.get().p or the Pdu pool, then call a fragment's onRefresh and expect the new
 * values, so those fragments must reread the data on refresh.
 */
package cn.net.raldatro.study.units.user_course.page;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSONPath;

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
import cn.net.raldatro.study.units.user_transaction.page.UserTransactionActivity;
import cn.net.raldatro.study.units.download_prepare_coursevideo.page.VodCacheActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The course shopping guide and the course page with its live, practice and exam lists. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class CourseTest {

    private AppHost host;

    @Before
    public void setUp() {
        // Tests here change server data (a claimed coupon, c202 and c3 joining the account, moved
        // lesson times), so each test starts from a reset.
        Server.reset();
        AppHost.signIn("13800000001");
        // commit stores the flag synchronously, before the app is launched on the next line.
        RuntimeEnvironment.getApplication().getSharedPreferences("zhitiku", Context.MODE_PRIVATE).edit().putBoolean("hasHint", true).commit();
        host = new AppHost().launch().tap("跳过");
    }

    /**
     * Runs the openUnit command for the user_course unit on the front activity; for example,
     * open("c3") sends {"unitKey":"user_course","options":{"constructParam":{"no":"c3"}}}.
     */
    private void open(String no) {
        Pdu.cmd.run(host.top(), "openUnit", "{\"unitKey\":\"user_course\",\"options\":{\"constructParam\":{\"no\":\"" + no + "\"}}}");
        host.settle();
    }

    /**
     * Order and repeats are ignored; a failure prints host.describe().
     */
    private void assertShown(String... texts) {
        assertTrue(host.describe(), host.texts().containsAll(Arrays.asList(texts)));
    }

    /**
     * Collects the text of each shown TextView under v, depth first in child order; lists hold
     * child views only for rows they have laid out, so the results rely on the tall h1600dp screen
     * set on the class.
     */
    private static List<String> texts(View v, List<String> out) {
        if (v instanceof TextView && v.isShown()) {
            out.add(((TextView) v).getText().toString());
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            texts(((ViewGroup) v).getChildAt(i), out);
        }
        return out;
    }

    /**
     * Gives the first fragment of the given type in the front course page, or fails naming the
     * class; the exam tab is selected before it is looked up below.
     */
    @SuppressWarnings("unchecked")
    private <T extends Fragment> T tab(Class<T> type) {
        for (Fragment f : host.top(UserCourseDetailActivity.class).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        throw new AssertionError(type.getSimpleName());
    }

    /** The owned course c1 from the course centre tab, through its guide to its page. */
    private UserCourseDetailActivity coursePage() {
        host.click(host.top().findViewById(R.id.home_buttom_linear2)).tap("初级会计实务 精讲班");
        host.top(UserCourseShoppingGuideActivity.class);
        // c1 is owned, so the guide must offer the enter button that the next line taps.
        assertShown("已拥有", "进入课程");
        return host.tap("进入课程").top(UserCourseDetailActivity.class);
    }

    @Test
    public void guideShowsTheCourseClaimsItsCouponPicksAClassBuysAndShares() {
        host.tap("商城").tap("初级会计实务 冲刺班");
        host.top(UserCourseShoppingGuideActivity.class);
        assertShown("课程", "初级会计实务 冲刺班", "考前四周冲刺", "可用优惠券", "赠纸质讲义", "冲刺班立减30元", "领取",
                "课程介绍", "学习指南", "¥199.00  直播班", "立即购买");
        // with both a coupon and an express tag the prompt stays hidden
        assertFalse(host.texts().contains("赠送纸质讲义"));

        host.tap("领取");
        assertShown("已领取");
        // The claim must reach the account: Pdu.dp.get gives the JSON text of p.user.coupon, or ""
        // when that node is missing.
        assertTrue(Pdu.dp.get("p.user.coupon").contains("\"c_no\":\"cp301\""));

        // The left buy area opens the class picker as a PopupWindow, taken from Robolectric's
        // record of the latest popup.
        host.click(host.top().findViewById(R.id.ll_area_buy_left));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        host.click(AppHost.find(popup.getContentView(), "直播班+讲义"));
        assertShown("¥239.00  含讲义");
        String order = host.tap("立即购买").top(UserTransactionActivity.class).unit.constructParam;
        // The order must carry course c2 and case k2, the class just picked.
        assertTrue(order, order.contains("\"product\":\"c2\",\"case\":\"k2\""));
        host.back();

        host.tap("分享");
        assertShown("推荐一门好课", "我在学初级会计实务 冲刺班，一起来吧");
    }


    @Test
    public void freeAndSharedCoursesJoinTheAccountAndOpenTheirPage() {
        open("c202");
        assertShown("经济法基础 串讲班", "免费课程", "免费领取");
        host.tap("免费领取").tap("进入课程");
        assertEquals("经济法基础 串讲班", host.top(UserCourseDetailActivity.class).tvTitle.getText().toString());
        assertShown("有效期至 2027/06/30", "串讲（上） 总论与合同", "看回放", "串讲（下） 税收法律制度", "未开始");
        host.back().back();

        open("c3");
        assertShown("分享给好友即可解锁", "分享解锁");
        host.tap("分享解锁").tap("分享给好友");
        // Sharing leaves the app through a chooser, the first intent recorded in host.outside, and
        // adds c3 to the account's courses in the pool.
        assertEquals(Intent.ACTION_CHOOSER, host.outside.get(0).getAction());
        assertTrue(Pdu.dp.getJsonArray("p.user.virtual_goods.course").contains("c3"));
        host.tap("进入课程").top(UserCourseDetailActivity.class);
        assertShown("经济法基础 精讲班", "有效期至 2027/12/31", "第1讲 总论", "看回放", "第3讲 支付结算法律制度", "未开始");
    }

    @Test
    public void coursePageShowsItsHeaderNoticeButtonsLessonsAndCacheEntry() {
        UserCourseDetailActivity page = coursePage();
        assertShown("初级会计实务 精讲班", "名师直播 配套练习", "有效期至 2026/12/31", "开课通知", "学习群", "学习须知",
                "直播课", "练习", "考试", "缓存录播视频", "第1讲 会计概述", "2024/03/01 19:00", "主讲：王老师", "看回放",
                "第2讲 会计要素", "已结束", "第3讲 会计等式", "未开始");
        assertFalse(host.texts().contains("每周五晚19:00直播，错过的课程可看回放"));
        host.tap("开课通知");
        assertShown("每周五晚19:00直播，错过的课程可看回放");
        host.tap("开课通知");
        assertFalse(host.texts().contains("每周五晚19:00直播，错过的课程可看回放"));

        host.tap("学习群");
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("QQ群：123456789", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        host.tap("未开始");
        assertEquals("直播未开始", host.toast());
        host.tap("已结束");
        assertEquals("直播已结束", host.toast());
        host.tap("看回放");
        assertEquals(page, host.top());

        host.tap("缓存录播视频");
        assertEquals("{\"no\":\"c1\"}", host.top(VodCacheActivity.class).unit.constructParam);
    }

    @Test
    public void pullingTheLiveListShowsALessonOnAirAndACourseWithoutVideosHasNoCacheEntry() {
        coursePage();
        UserCourseLiveListFragment live = tab(UserCourseLiveListFragment.class);
        // lives[2] is c1's third lesson, shown as not started; its start and end, in epoch
        // seconds, move to a minute ago and an hour ahead so that it is on air when the list
        // reloads.
        JSONObject lesson = (JSONObject) JSONPath.eval(Server.get().p, "$.course.c1.lives[2]");
        long now = System.currentTimeMillis() / 1000;
        lesson.put("start", now - 60);
        lesson.put("end", now + 3600);
        SwipeRefreshLayout pull = (SwipeRefreshLayout) live.ervLive.getChildAt(0);
        // Set first so that the check below proves onRefresh turned the spinner off.
        pull.setRefreshing(true);
        live.onRefresh();
        host.settle();
        assertShown("直播中");
        // The third lesson was the only one not started, so that label must be gone.
        assertFalse(host.texts().contains("未开始") || pull.isRefreshing());

        host.back().back();
        open("c3");
        host.tap("分享解锁").tap("分享给好友").tap("进入课程");
        // c3 is unlocked as in the test above; its page must hide the cache entry.
        assertEquals(View.GONE, host.top(UserCourseDetailActivity.class).llCache.getVisibility());
    }

    @Test
    public void practiceAndExamTabsListTheCourseSetsChaptersAndExamsAndRefresh() {
        coursePage();
        UserCourseExerListFragment exer = tab(UserCourseExerListFragment.class);
        assertEquals(Arrays.asList("第一章 会计概述", "已做：5/12", "巩固/错题：1/2", "第二章 会计要素", "已做：0/8", "巩固/错题：0/0"),
                texts(exer.elvExer, new ArrayList<String>()));
        // Flat position 0 is chapter one's row; clicking it expands the chapter and adds its
        // sections.
        exer.elvExer.performItemClick(exer.elvExer.getChildAt(0), 0, 0);
        host.settle();
        assertTrue(texts(exer.elvExer, new ArrayList<String>()).contains("第二节 会计假设"));
        // After onRefresh, chapter two must show 4 done of its 8, so the list rereads set qv2012's
        // progress from the pool.
        Pdu.dp.set("p.user.process.qv.qv2012", JSONObject.parseObject("{\"done\":4,\"consolidate\":0,\"wrong\":1}"));
        exer.onRefresh();
        host.settle();
        assertTrue(texts(exer.elvExer, new ArrayList<String>()).contains("已做：4/8"));
        assertFalse(exer.srlExer.isRefreshing());

        host.tap("考试");
        UserCourseExamListFragment exam = tab(UserCourseExamListFragment.class);
        ExpandableListView exams = exam.elvExer;
        assertEquals(Arrays.asList("第一章 会计概述", "共1套试卷", "第二章 会计要素", "共2套试卷"), texts(exams, new ArrayList<String>()));
        // With all chapters collapsed, flat position 1 is chapter two's row; expanding it appends
        // its two exams.
        exams.performItemClick(exams.getChildAt(1), 1, 1);
        host.settle();
        assertEquals(Arrays.asList("第一章 会计概述", "共1套试卷", "第二章 会计要素", "共2套试卷", "第二章 单元测试", "题量：20题",
                "限时：30分钟", "第二章 综合测试", "题量：40题", "限时：60分钟"), texts(exams, new ArrayList<String>()));
    }

    @Test
    public void pullingThePracticeAndExamTabsWithoutQuestionSetsStopsLoading() {
        coursePage();
        // the pool holds no question sets (yet)
        Pdu.dp.set("p.question_set", null);
        UserCourseExerListFragment exer = tab(UserCourseExerListFragment.class);
        exer.srlExer.setRefreshing(true);
        exer.onRefresh();
        host.settle();
        assertFalse(exer.srlExer.isRefreshing());
        host.tap("考试");
        UserCourseExamListFragment exam = tab(UserCourseExamListFragment.class);
        exam.srlExer.setRefreshing(true);
        exam.onRefresh();
        host.settle();
        assertFalse(exam.srlExer.isRefreshing());
    }
}
