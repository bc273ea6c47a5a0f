package cn.net.raldatro.study.utils;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * 给视图设置圆角纯色背景
 */
public class EasyShapeUtils {

    public static void setShapeCorner_Color(View view, int color, int radius) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        shape.setCornerRadius(radius);
        view.setBackground(shape);
    }
}
