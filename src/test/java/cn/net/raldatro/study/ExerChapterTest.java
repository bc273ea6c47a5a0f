/*
 * Tests the chapter-practice unit under Robolectric. Each test starts from a reset server and a
 * signed-in account, launches the app and opens the unit. Helpers find a row of the expandable
 * list by its title text, click it and return the popup it showed (or null), and read a row's
 * progress label. The tests cover the chapter tree, the progress labels and locks, the reset
 * dialog, unlocking by sharing, and the back and subject-bar commands.
 */
package cn.net.raldatro.study;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONPath;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.server.Server;
import cn.net.raldatro.study.units.exer_chapter.page.ExerChapterActivity;
import cn.net.raldatro.study.units.startup_first.page.StartupFirstActivity;
import cn.net.raldatro.study.units.user_subject.page.UserSubjectActivity;
import cn.net.raldatro.study.utils.CommonUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Chapter practice, its tree, reset and unlock. */
@RunWith(RobolectricTestRunner.class)
public class ExerChapterTest {

    /**
     * Both fields are replaced together: `open()` reads `list` from whatever host is current, so a
     * test that launches a new host must call `open()` again before using the row helpers.
     */
    private AppHost host;
    private ExpandableListView list;

    @Before
    public void setUp() {
        // The reset runs before sign-in and launch so that each test sees the same starting
        // progress and unlocks, even after an earlier test has cleared or unlocked a point.
        Server.reset();
        // `commit()` writes synchronously, so the flag is stored before the host below is
        // launched.
        RuntimeEnvironment.getApplication().getSharedPreferences("zhitiku", Context.MODE_PRIVATE).edit().putBoolean("hasHint", true).commit();
        AppHost.signIn("13800000001");
        // Clearing the unit's stored data makes every test begin as a first visit to the unit.
        Pdu.dp.set("u.exer_chapter", null); // a first visit: nothing of the unit kept from an earlier test
        host = new AppHost().launch();
        open();
    }

    private void open() {
        // The unit is opened from whichever activity is on top. After `settle()` the list is
        // looked up on the `ExerChapterActivity`, so callers that navigate away must call `open()`
        // again.
        Pdu.cmd.run(host.top(), "openUnit", CommonUtil.genClickEventJson("exer_chapter", null, null));
        list = host.settle().top(ExerChapterActivity.class).findViewById(R.id.expand_list_view);
    }

    private View row(String name) {
        // Only attached child views are scanned. A section row is found only after its chapter has
        // been expanded, as in the first test; otherwise the helper fails and lists the visible
        // texts.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name + " in " + host.texts());
    }

    private PopupWindow clickRow(String name) {
        View row = row(name);
        // The adapter position comes from the view itself, so group rows and child rows both map
        // to the right flat position. The id passed is 0.
        list.performItemClick(row, list.getPositionForView(row), 0);
        host.settle();
        // The latest popup can be one shown by an earlier click. Requiring `isShowing()` makes a
        // dismissed popup count as none, which is why tests dismiss each popup before the next
        // click.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return pop != null && pop.isShowing() ? pop : null;
    }


    private String done(String name) {
        // Tests compare this label exactly, including the two spaces before the wrong-answer
        // count.
        return ((TextView) row(name).findViewById(R.id.tv_done)).getText().toString();
    }

    @Test
    public void chaptersOfTheSubjectForTheAreaWithProgressAndLocks() {
        assertTrue(host.texts().containsAll(java.util.Arrays.asList("章节练习", "当前科目", "初级会计实务",
                "第一章 会计概述", "第二章 资产", "第三章 负债", "第四章 所有者权益")));
        // A chapter that belongs to a different area must not appear in the tree.
        assertFalse(host.texts().contains("第九章 上海地方财政"));
        assertEquals("已做 5/20  错题 2", done("第一章 会计概述"));
        assertEquals("已做 7/30  错题 3", done("第二章 资产"));

        // A locked chapter shows its exercise overlay, and clicking the row opens no popup.
        assertEquals(View.VISIBLE, row("第四章 所有者权益").findViewById(R.id.fl_exercise).getVisibility());
        assertNull(clickRow("第四章 所有者权益"));
        // Both unlocked points open, not only the last one of p.user.unlock.point.
        for (String open : new String[]{"第二章 资产", "第三章 负债"}) {
            assertEquals(View.GONE, row(open).findViewById(R.id.fl_exercise).getVisibility());
            PopupWindow pop = clickRow(open);
            assertTrue(AppHost.find(pop.getContentView(), "做题") != null && AppHost.find(pop.getContentView(), "重置进度") != null);
            pop.dismiss();
        }

        // A chapter with sections expands on click instead of showing a popup, so the call returns
        // null and group 0 becomes expanded.
        assertNull(clickRow("第一章 会计概述"));
        assertTrue(list.isGroupExpanded(0));
        // A section has its own total (12) within its chapter's 20.
        assertEquals("已做 5/12  错题 2", done("第一节 会计概念与目标"));
        PopupWindow child = clickRow("第一节 会计概念与目标");
        assertTrue(AppHost.find(child.getContentView(), "第一节 会计概念与目标") != null);
        child.dismiss();
    }

    @Test
    public void resetAsksAndClearsThePointsProgress() {
        PopupWindow pop = clickRow("第二章 资产");
        host.click(AppHost.find(pop.getContentView(), "重置进度"));
        assertTrue(host.texts().contains("确定清空本章节的做题进度？"));
        // Cancelling the dialog must leave the progress untouched.
        host.tap("取消");
        assertEquals("已做 7/30  错题 3", done("第二章 资产"));

        host.click(AppHost.find(pop.getContentView(), "重置进度")).tap("确定");
        assertFalse(pop.isShowing());
        // After confirming, only the reset chapter drops to zero; the next assertion checks that
        // the first chapter keeps its counts.
        assertEquals("已做 0/30  错题 0", done("第二章 资产"));
        assertEquals("已做 5/20  错题 2", done("第一章 会计概述"));
        // The server's stored progress for point p2 must be removed, not just hidden in the list.
        assertNull(JSONPath.eval(Server.get().user(), "$.process.exercise.chapter.point.p2"));
    }

    @Test
    public void aTouristWithoutProgressResetsAPoint() {
        // A new account created with null signs in as a tourist with no progress. A new host and
        // `open()` are needed because `list` belonged to the old host.
        AppHost.signIn(Server.get().newAccount(null));
        host = new AppHost().launch();
        open();
        clickRow("第一章 会计概述");
        // The first `clickRow` only expands the chapter; the second click, on its section, returns
        // the popup that holds the reset action.
        host.click(AppHost.find(clickRow("第一节 会计概念与目标").getContentView(), "重置进度")).tap("确定");
        assertEquals("已重置", host.toast());
    }

    @Test
    public void aCompletedShareOfALockedPointUnlocksIt() {
        row("第四章 所有者权益").findViewById(R.id.fl_exercise).performClick();
        // Sharing starts a chooser, and the actual share intent is carried in its `EXTRA_INTENT`
        // extra.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).startsWith("分享解锁章节"));
        host.settle();
        // Once the host has settled, the server lists p4 as unlocked, and the row loses its
        // overlay and opens a popup like the other open chapters.
        assertTrue(Server.get().user().getJSONObject("unlock").getJSONArray("point").contains("p4"));
        assertEquals(View.GONE, row("第四章 所有者权益").findViewById(R.id.fl_exercise).getVisibility());
        assertTrue(clickRow("第四章 所有者权益").isShowing());
    }

    @Test
    public void backAndTheSubjectBarRunTheirCommands() {
        // Each navigation leaves the unit, so `open()` is called again before testing the next
        // control.
        host.back().top(StartupFirstActivity.class);
        open();
        host.click(host.top().findViewById(R.id.ll_topbar_Left)).top(StartupFirstActivity.class);
        open();
        host.click(host.top().findViewById(R.id.ll_header_container)).top(UserSubjectActivity.class);
    }
}
