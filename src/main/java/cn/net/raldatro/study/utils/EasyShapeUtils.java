package cn.net.raldatro.study.utils;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * 用代码给控件设置圆角形状背景（尺寸均为像素）
 */
public class EasyShapeUtils {

    /**
     * 圆角、填充色
     */
    public static void setShapeCorner_Color(View view, int color, int radius) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        shape.setCornerRadius(radius);
        view.setBackground(shape);
    }

    /**
     * 圆角、填充色加边框
     */
    public static void setShapeCorner_Color_Stroke(View view, int color, int radius, int strokeColor, int strokeWidth) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        drawable.setStroke(strokeWidth, strokeColor);
        view.setBackground(drawable);
    }
}
