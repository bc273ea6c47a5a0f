package cn.net.raldatro.study.utils;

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
}
