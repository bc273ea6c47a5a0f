/*
 * Reads the screen size in pixels from the application context's display metrics. Turns a dim
 * night mode on or off by saving a flag and setting the current window's brightness.
 */
package cn.net.raldatro.study.utils;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

import cn.net.raldatro.study.SkbApp;

/**
 * 屏幕尺寸（像素）
 */
public class ScreenUtils {

    public static int getScreenHeight() {
        return SkbApp.getmContext().getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth() {
        return SkbApp.getmContext().getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 夜间模式：记入 "config" 的 isDark，并调暗（或恢复）当前窗口的亮度
     */
    public static void setDarkMode(Activity activity, boolean isDark) {
        // commit writes synchronously, so the flag is stored before the method returns.
        activity.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putBoolean("isDark", isDark).commit();
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // 0.2 dims this window to a fifth of full brightness; BRIGHTNESS_OVERRIDE_NONE returns
        // control to the system brightness setting. Only this window is affected.
        lp.screenBrightness = isDark ? 0.2f : WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        activity.getWindow().setAttributes(lp);
    }
}
