/*
 * Robolectric tests of the subject picker reached by the home 换科 button. Each test starts from
 * reset server data and a signed-in account, and checks a choice through toasts, the home page
 * texts and the setting object of the server's user record.
 */
package cn.net.raldatro.study.units.user_subject.page;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import cn.net.liantigou.server.Server;
import cn.net.raldatro.study.AppHost;
import cn.net.raldatro.study.R;
import cn.net.raldatro.study.container.MainPage;
import cn.net.raldatro.study.pdu.utils.AtyManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Choosing the account's subject from home. */
@RunWith(RobolectricTestRunner.class)
public class UserSubjectTest {

    private AppHost host;

    @Before
    public void setUp() {
        Server.reset();
        AtyManager.getInstance().finishAllActivity();
        RuntimeEnvironment.getApplication().getSharedPreferences("zhitiku", Context.MODE_PRIVATE).edit().putBoolean("hasHint", true).commit();
        AppHost.signIn("13800000001");
        host = new AppHost().launch().tap("跳过").tap("换科");
        host.top(UserSubjectActivity.class);
    }

    /**
     * Reads what the server kept, not what a page shows: the string at key in the user's setting
     * object.
     */
    private static String setting(String key) {
        return Server.get().user().getJSONObject("setting").getString(key);
    }

    @Test
    public void aChosenSubjectIsSavedAndHomeShowsIt() {
        assertTrue(host.texts().containsAll(Arrays.asList("初级会计", "初级会计实务", "经济法基础", "确定")));
        // Picking a group by its name shows that group's subjects in place of the old ones.
        host.tap("初级会计").tap("二级建造师");
        List<String> texts = host.texts();
        assertTrue(texts.containsAll(Arrays.asList("二级建造师", "建设工程施工管理", "专业工程管理与实务", "建筑工程", "市政公用工程")));
        assertFalse(texts.contains("经济法基础"));
        host.tap("建筑工程").tap("确定").top(MainPage.class);
        assertEquals("科目已切换", host.toast());
        assertEquals("jianzao", setting("subjectgroup"));
        assertEquals("jz_jianzhu", setting("subject"));
        assertTrue(host.texts().containsAll(Arrays.asList("建筑工程", "已练习 0 题，建议继续章节练习")));
    }

    @Test
    public void anotherGroupNeedsASubjectOfItsOwnAndHeadersAreNoChoice() {
        String subject = setting("subject");
        // Confirming after only a group change is refused with a toast.
        host.tap("初级会计").tap("二级建造师").tap("确定");
        assertEquals("请选择科目", host.toast());
        // This entry is a heading, so confirming keeps the picker in front and leaves the saved
        // subject unchanged.
        host.tap("专业工程管理与实务").tap("确定").top(UserSubjectActivity.class);
        assertEquals(subject, setting("subject"));
        // Leaving by the top bar's left button returns home, which still shows the old subject.
        host.click(host.top().findViewById(R.id.ll_topbar_Left)).top(MainPage.class);
        assertTrue(host.texts().contains("初级会计实务"));
    }
}
