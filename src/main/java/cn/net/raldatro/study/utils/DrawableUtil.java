package cn.net.raldatro.study.utils;

import android.content.res.ColorStateList;

/**
 * 颜色与图形
 */
public class DrawableUtil {

    /** 选中时为 selected 色，否则为 normal 色 */
    public static ColorStateList createColorStateListSelected(int normal, int selected) {
        return new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}}, new int[]{selected, normal});
    }
}
