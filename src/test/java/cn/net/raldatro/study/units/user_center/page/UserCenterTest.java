/*
 * Drives the user centre from the main page's mine tab: the profile's portrait by gallery or
 * camera, the nickname, mobile and password edits, and the settings rows. Each change is checked
 * on screen and in the Server fake's account. Intents that leave the app, for the gallery, camera
 * or system settings, are recorded in host.outside and answered with host.answer. setUp resets the
 * server, finishes leftover activities, stores hasHint, signs in and taps through to the mine tab,
 * so each test starts there.
 */
package cn.net.raldatro.study.units.user_center.page;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

import cn.net.liantigou.server.Server;
import cn.net.raldatro.study.AppHost;
import cn.net.raldatro.study.LaunchActivity;
import cn.net.raldatro.study.R;
import cn.net.raldatro.study.container.MainPage;
import cn.net.raldatro.study.pdu.utils.AtyManager;
import cn.net.raldatro.study.units.download_my.page.MyDownLoadActivity;
import cn.net.raldatro.study.units.portal.page.PortalActivity;
import cn.net.raldatro.study.units.user_subject.page.UserSubjectActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The user centre's profile, its nickname, mobile and password pages, and the settings. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private AppHost host;

    @Before
    public void setUp() {
        Server.reset();
        AtyManager.getInstance().finishAllActivity();
        app.getSharedPreferences("zhitiku", Context.MODE_PRIVATE).edit().putBoolean("hasHint", true).commit();
        AppHost.signIn("13800000001");
        host = new AppHost().launch().tap("跳过").tap("我的");
    }

    /** Taps the row of the showing list (the portrait menu) that shows text. */
    private void itemClick(String text) {
        // Unlike the main tabs test's version, the row found must be a direct child of the
        // AdapterView.
        View row = host.view(text);
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        list.performItemClick(row, list.getPositionForView(row), 0);
        host.settle();
    }

    private static File image(File file) throws IOException {
        // Creates the parent directories, then writes a 400x300 PNG, so a stored 200x200 portrait
        // proves the picture was cropped and scaled.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The portrait the server keeps: a stored 200x200 image, and the profile page shows it. */
    private void assertPortraitShown(UserCenterInfoActivity info) {
        // The profile keeps the portrait as a file URI; its path is decoded to check the stored
        // size.
        String url = Server.get().user().getJSONObject("profile").getString("portrait");
        Bitmap stored = BitmapFactory.decodeFile(Uri.parse(url).getPath());
        assertEquals(200, stored.getWidth());
        assertEquals(200, stored.getHeight());
        ImageView portrait = info.findViewById(R.id.iv_portrait);
        // Glide decodes on its own threads
        for (int i = 0; i < 20 && portrait.getDrawable() == null; i++) {
            // Up to 20 settles give Glide's threads time to set the drawable.
            host.settle();
        }
        assertNotNull(portrait.getDrawable());
    }

    private EditText input(int id, String text) {
        EditText et = host.top().findViewById(id);
        et.setText(text);
        return et;
    }

    @Test
    public void aPickedPortraitIsCroppedUploadedAndShown() throws IOException {
        UserCenterInfoActivity info = host.tap("个人资料").top(UserCenterInfoActivity.class);
        assertTrue(host.texts().containsAll(Arrays.asList("头像", "昵称", "学员小王", "手机号", "13800000001", "修改密码")));
        // No portrait is drawn before one is uploaded.
        assertNull(((ImageView) info.findViewById(R.id.iv_portrait)).getDrawable());
        host.tap("头像");
        itemClick("从图库选择");
        // The first intent leaving the app must be the gallery pick.
        assertEquals(Intent.ACTION_PICK, host.outside.get(0).getAction());
        // Answers the pick with a file URI to a freshly written image.
        host.answer(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image(new File(app.getCacheDir(), "picked.png")))));
        assertPortraitShown(info);
        host.back().top(MainPage.class);
    }

    @Test
    public void theCameraWaitsForItsPermission() throws IOException {
        UserCenterInfoActivity info = host.tap("个人资料").tap("头像").top(UserCenterInfoActivity.class);
        itemClick("拍照");
        ShadowActivity.PermissionsRequest asked = shadowOf(info).getLastRequestedPermission();
        // The camera asks for permissions with request code 99, answered here with three denials.
        assertEquals(99, asked.requestCode);
        info.onRequestPermissionsResult(99, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        host.settle();
        assertEquals("拍照需要获取相机权限，请前往应用设置中打开 > 相机权限", host.toast());
        assertFalse(host.outside.stream().anyMatch(i -> MediaStore.ACTION_IMAGE_CAPTURE.equals(i.getAction())));
        // After the denial no capture intent went out and the portrait stays empty.
        assertFalse(Server.get().user().getJSONObject("profile").getString("portrait").length() > 0);

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        host.tap("头像");
        itemClick("拍照");
        // With permissions granted, the last intent out is the camera capture.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, host.outside.get(host.outside.size() - 1).getAction());
        // Writes the photo where the page told the camera to save it.
        image(info.camera_file);
        // the system ends the page while the camera is in front
        info = host.recreate().top(UserCenterInfoActivity.class);
        // The result carries no data, so the recreated page has to find the photo in its
        // camera_file.
        host.answer(Activity.RESULT_OK, null);
        assertPortraitShown(info);
    }

    @Test
    public void aNewNicknameIsSavedAndShownOnTheProfile() {
        host.tap("个人资料").tap("昵称").top(UserCenterInfoNicknameActivity.class);
        host.tap("保存");
        // Saving an empty nickname only shows a toast.
        assertEquals("请输入新昵称", host.toast());
        input(R.id.et_first, "小李");
        host.tap("保存");
        assertEquals("修改成功", host.toast());
        host.top(UserCenterInfoActivity.class);
        assertTrue(host.texts().contains("小李"));
        assertEquals("小李", Server.get().user().getJSONObject("profile").getString("nickname"));
    }

    @Test
    public void theMobileNeedsItsCodeAndThePasswordTheOldOne() {
        host.tap("个人资料").tap("手机号").top(UserCenterInfoMobileActivity.class);
        input(R.id.et_first, "13900000002");
        host.tap("获取验证码");
        input(R.id.et_second, "x");
        host.tap("确定");
        assertEquals("验证码错误", host.toast());
        // Server.codes holds the code the fake sent to the new number.
        input(R.id.et_second, Server.get().codes.get("13900000002"));
        host.tap("确定").top(UserCenterInfoActivity.class);
        assertTrue(host.texts().contains("13900000002"));

        host.tap("修改密码").top(UserCenterInfoPasswordActivity.class);
        input(R.id.et_first, "000000");
        input(R.id.et_second, "654321");
        host.tap("确定");
        // A wrong old password is rejected before anything is saved.
        assertEquals("原密码错误", host.toast());
        input(R.id.et_first, "123456");
        host.tap("确定").top(UserCenterInfoActivity.class);
        // The server account now stores the new password.
        assertEquals("654321", Server.get().account().getString("password"));
    }

    @Test
    public void settingRowsRunTheirCommands() {
        UserCenterSettingActivity setting = host.tap("设置").top(UserCenterSettingActivity.class);
        assertTrue(host.texts().containsAll(Arrays.asList("切换科目", "夜间模式", "已关闭", "离线缓存", "退出登录", "注销账号", "撤回已同意权限", "撤回收集个人信息")));
        host.tap("夜间模式");
        // Night mode stores isDark in the config preferences and dims the window brightness to
        // 0.2.
        assertTrue(app.getSharedPreferences("config", Context.MODE_PRIVATE).getBoolean("isDark", false));
        assertEquals(0.2f, setting.getWindow().getAttributes().screenBrightness, 0);
        assertTrue(host.texts().contains("已开启"));
        host.tap("夜间模式");
        assertTrue(host.texts().contains("已关闭"));
        host.tap("离线缓存").top(MyDownLoadActivity.class);
        host.back().tap("切换科目").top(UserSubjectActivity.class);
        host.back().tap("撤回已同意权限");
        // Revoking permissions opens the system's app details page for this package.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, host.outside.get(0).getAction());
        assertEquals("package:cn.net.raldatro.study", host.outside.get(0).getDataString());
        host.back().top(MainPage.class);
    }

    @Test
    public void logoutReturnsToThePortal() {
        host.tap("设置").tap("退出登录").top(PortalActivity.class);
        // Logout clears the current session but keeps the account.
        assertNull(Server.get().current);
        assertNotNull(Server.get().accounts.get("13800000001"));
    }

    @Test
    public void theAccountIsDeletedOnlyOnConfirm() {
        // Cancel keeps the account; only the confirm button deletes it and ends the session.
        host.tap("设置").tap("注销账号").tap("取消").top(UserCenterSettingActivity.class);
        assertNotNull(Server.get().accounts.get("13800000001"));
        host.tap("注销账号").tap("确认注销").top(PortalActivity.class);
        assertNull(Server.get().accounts.get("13800000001"));
        assertNull(Server.get().current);
    }

    @Test
    public void revokingPersonalInfoClearsTheDataAndRestarts() {
        host.tap("设置").tap("撤回收集个人信息").top(LaunchActivity.class);
        // Revoking personal info removes hasHint, so the next start shows the agreement again, and
        // skipping the guide then ends on the portal because the sign-in is gone too.
        assertFalse(app.getSharedPreferences("zhitiku", Context.MODE_PRIVATE).contains("hasHint"));
        host.tap("同意").tap("跳过").top(PortalActivity.class);
    }
}
