package cn.net.raldatro.study.utils;

import cn.net.raldatro.study.SkbApp;

/**
 * 屏幕尺寸
 */
public class ScreenUtils {

    public static int getScreenHeight() {
        return SkbApp.getmContext().getResources().getDisplayMetrics().heightPixels;
    }
}
