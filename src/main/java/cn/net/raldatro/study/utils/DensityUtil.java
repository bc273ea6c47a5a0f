/*
 * Converts dp and sp lengths to whole pixels by scaling them with the given context's display
 * metrics and rounding to the nearest int.
 */
package cn.net.raldatro.study.utils;

import android.content.Context;

/**
 * dp、sp 换算为像素
 */
public class DensityUtil {

    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int sp2px(Context context, float sp) {
        return Math.round(sp * context.getResources().getDisplayMetrics().scaledDensity);
    }
}
