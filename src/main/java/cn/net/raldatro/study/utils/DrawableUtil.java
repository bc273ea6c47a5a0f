package cn.net.raldatro.study.utils;

import android.content.res.ColorStateList;

/**
 * 颜色、图形工具
 */
public class DrawableUtil {

    /**
     * 选中时为 selected 色，其余为 normal 色
     */
    public static ColorStateList createColorStateListSelected(int normal, int selected) {
        return new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}}, new int[]{selected, normal});
    }
}
