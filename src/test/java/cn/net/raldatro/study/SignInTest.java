/*
 * Tests sign-in flows under Robolectric: password login, password recovery with a sent code,
 * tourist registration, and binding a mobile to a tourist or new account. Each test resets the
 * server and finishes the activities left by earlier tests, then starts from the launch screen and
 * skips to the portal. `type` sets a field's text and settles the host; `sendCodeAndBind` drives
 * the shared code-and-bind form through a wrong code and then the code the server recorded;
 * `wentHome` decides whether the page moved on to the home command. Assertions read both the UI
 * and the server's current account and stored data.
 */
package cn.net.raldatro.study;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.server.Server;
import cn.net.raldatro.study.pdu.utils.AtyManager;
import cn.net.raldatro.study.units.portal.page.PortalActivity;
import cn.net.raldatro.study.units.tourist_binding.page.TouristBinddingActivity;
import cn.net.raldatro.study.units.tourist_binding.page.TouristSuccessActivity;
import cn.net.raldatro.study.units.user_findpassword.page.UserFindpasswordActivity;
import cn.net.raldatro.study.units.user_login.page.UserLoginActivity;
import cn.net.raldatro.study.utils.CommonUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Login, find password, tourist registration, mobile binding. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Before
    public void setUp() {
        Server.reset();
        // Tests assert which activity is on top, so activities left by an earlier test are
        // finished first.
        AtyManager.getInstance().finishAllActivity();
        RuntimeEnvironment.getApplication().getSharedPreferences("zhitiku", Context.MODE_PRIVATE).edit().putBoolean("hasHint", true).commit();
    }

    /** From the start to the portal, then taps those texts. */
    private static AppHost open(String... taps) {
        // Launches, skips the first screen to reach the portal, then taps each given text in
        // order.
        AppHost host = new AppHost().launch().tap("跳过");
        for (String text : taps) {
            host.tap(text);
        }
        return host;
    }

    private static String type(AppHost host, int id, String text) {
        ((TextView) host.top().findViewById(id)).setText(text);
        host.settle();
        // Reads the field again after settling, so the result reflects any change the page made to
        // the input.
        return ((TextView) host.top().findViewById(id)).getText().toString();
    }

    /** The page ran the server's next command: home opened (the page closed) or was tried. */
    private static boolean wentHome(Activity page) {
        // True if any log line under the tag "Pdu" mentions "home"; otherwise it falls back to
        // whether the page is finishing.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Pdu")) {
            if (item.msg.contains("\"home\"")) {
                return true;
            }
        }
        return page.isFinishing();
    }

    private static void sendCodeAndBind(AppHost host, String mobile) {
        type(host, R.id.et_phone, mobile);
        host.tap("发送");
        assertEquals("验证码已发送", host.toast());
        // After a code is sent, the send button stays disabled.
        assertFalse(host.top().findViewById(R.id.btn_send).isEnabled());
        type(host, R.id.et_code, "x");
        host.tap("绑定");
        // A wrong code is refused before the real one, taken from the server's record for this
        // mobile, is entered.
        assertEquals("验证码错误", host.toast());
        type(host, R.id.et_code, Server.get().codes.get(mobile));
        host.tap("绑定");
        // Success means the success page is on top and shows the bound mobile.
        assertTrue(host.top(TouristSuccessActivity.class) != null && host.texts().contains("手机号 " + mobile + " 已绑定"));
    }

    @Test
    public void loginSignsInAndRunsTheNextCommand() {
        AppHost host = open("登录");
        UserLoginActivity page = host.top(UserLoginActivity.class);
        assertTrue(host.texts().containsAll(Arrays.asList("手机号登录", "登录", "忘记密码")));
        assertEquals("请输入密码", ((TextView) page.findViewById(R.id.et_password)).getHint().toString());
        type(host, R.id.et_phone, "13800000001");
        // With a mobile but no password, the login button stays disabled.
        assertFalse(page.findViewById(R.id.loging).isEnabled());
        type(host, R.id.et_password, "bad");
        host.tap("登录");
        assertEquals("手机号或密码错误", host.toast());
        // A failed login must leave the server with no signed-in account.
        assertNull(Server.get().current);
        // The clear button empties the password, which disables login again.
        host.click(page.findViewById(R.id.password_clear));
        assertEquals("", ((TextView) page.findViewById(R.id.et_password)).getText().toString());
        assertFalse(page.findViewById(R.id.loging).isEnabled());
        type(host, R.id.et_password, "123456");
        host.tap("登录");
        assertEquals("13800000001", Server.get().current);
        // A successful login also loads the account's profile into the local data.
        assertEquals("学员小王", Pdu.dp.get("p.user.profile.nickname"));
        assertTrue(wentHome(page));
    }

    @Test
    public void loginRefusesBlankFieldsAndBackRunsTheTopBarCommand() {
        AppHost host = open("登录");
        // Fields holding only spaces count as blank and produce the empty-field toast.
        type(host, R.id.et_phone, "  ");
        type(host, R.id.et_password, " ");
        host.tap("登录");
        assertEquals("用户名或密码不能为空", host.toast());
        host.back();
        host.top(PortalActivity.class);
    }

    @Test
    public void findPasswordResetsItWithTheSentCode() {
        AppHost host = open("登录");
        type(host, R.id.et_phone, "13800000001");
        host.tap("忘记密码");
        UserFindpasswordActivity page = host.top(UserFindpasswordActivity.class);
        // The mobile typed on the login page is carried into the recovery page.
        assertEquals("13800000001", ((TextView) page.findViewById(R.id.et_phone)).getText().toString());
        host.tap("获取验证码");
        assertEquals("验证码已发送", host.toast());
        assertFalse(page.findViewById(R.id.btn_resend).isEnabled());
        type(host, R.id.et_authcode, "x");
        type(host, R.id.et_password, "654321");
        host.tap("确定");
        assertEquals("验证码错误", host.toast());
        // Only the code the server recorded for this mobile is accepted; after the reset the app
        // returns to login, where the new password works.
        type(host, R.id.et_authcode, Server.get().codes.get("13800000001"));
        host.tap("确定");
        host.top(UserLoginActivity.class);
        type(host, R.id.et_password, "654321");
        host.tap("登录");
        assertEquals("13800000001", Server.get().current);
    }

    @Test
    public void findPasswordRefusesAMobileWithoutAccountAndABlankPassword() {
        AppHost host = open("注册");
        // Sending from the registration page records a code for a mobile that has no account. The
        // recovery below therefore has a real code and fails only because the account is missing.
        type(host, R.id.et_phone, "13900000011");
        host.tap("发送").back().tap("登录");
        type(host, R.id.et_phone, "13900000011");
        host.tap("忘记密码").top(UserFindpasswordActivity.class);
        type(host, R.id.et_authcode, Server.get().codes.get("13900000011"));
        type(host, R.id.et_password, "654321");
        host.tap("确定");
        assertEquals("该手机号未注册", host.toast());

        type(host, R.id.et_phone, "13800000001");
        host.tap("获取验证码");
        type(host, R.id.et_authcode, Server.get().codes.get("13800000001"));
        // A password of only spaces is refused, and the next assertion confirms the stored
        // password is unchanged.
        type(host, R.id.et_password, "   ");
        host.tap("确定");
        assertEquals("用户名或密码不能为空", host.toast());
        assertEquals("123456", Server.get().accounts.getJSONObject("13800000001").getString("password"));
    }

    @Test
    public void touristRegistrationSignsInATourist() {
        AppHost host = open();
        PortalActivity portal = host.top(PortalActivity.class);
        host.tap("先随便看看");
        // "Look around first" creates and signs in an account that is marked as a tourist with
        // "1".
        assertNotNull(Server.get().current);
        assertEquals("1", Pdu.dp.get("p.user.profile.tourist"));
        assertTrue(wentHome(portal));
    }

    @Test
    public void aTouristWithoutMobileBindsOneToTheAccount() {
        AppHost host = open("先随便看看");
        String tourist = Server.get().current;
        // For a tourist without a mobile, `bindingMobileWithKey` returns true and opens the
        // binding page. After binding, the same call returns false.
        assertTrue(CommonUtil.bindingMobileWithKey("share", host.top()));
        host.settle().top(TouristBinddingActivity.class);
        sendCodeAndBind(host, "13900000002");
        // Binding keeps the tourist's account and adds the mobile to its profile instead of
        // switching accounts.
        assertEquals(tourist, Server.get().current);
        assertEquals("13900000002", Server.get().user().getJSONObject("profile").getString("mobile"));
        host.tap("开始学习");
        assertFalse(host.top() instanceof TouristBinddingActivity || host.top() instanceof TouristSuccessActivity);
        assertFalse(CommonUtil.bindingMobileWithKey("share", host.top()));
    }

    @Test
    public void registerSignsInAnAccountForTheMobile() {
        AppHost host = open("注册");
        assertTrue(host.texts().containsAll(Arrays.asList("绑定手机号", "手机号", "发送", "绑定", "登录")));
        sendCodeAndBind(host, "13900000003");
        // Registering through the bind form signs in an account under the new mobile.
        assertEquals("13900000003", Server.get().current);
        assertEquals("13900000003", Pdu.dp.get("p.user.profile.mobile"));
        host.back();
        host.top(PortalActivity.class);
    }

    @Test
    public void loginFromTheBindingPageOpensItsSuccessPage() {
        // Logging in from the binding page, reached from registration, ends on the bind success
        // page rather than going home.
        AppHost host = open("注册", "登录");
        type(host, R.id.et_phone, "13800000001");
        type(host, R.id.et_password, "123456");
        host.tap("登录");
        host.top(TouristSuccessActivity.class);
        assertTrue(host.texts().contains("手机号 13800000001 已绑定"));
        host.tap("开始学习");
        host.top(PortalActivity.class);
    }
}
