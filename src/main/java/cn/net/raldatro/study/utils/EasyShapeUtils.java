/*
 * Gives a view a solid rounded background made as a GradientDrawable, with an optional stroke; it
 * replaces any background the view had.
 */
package cn.net.raldatro.study.utils;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * 用代码给控件设置圆角纯色背景（可带边框），省去 shape 资源文件
 */
public class EasyShapeUtils {

    /**
     * @param radius 圆角（px）
     */
    public static void setShapeCorner_Color(View view, int color, int radius) {
        // A zero stroke width, in the same colour as the fill, shows no border.
        setShapeCorner_Color_Stroke(view, color, radius, color, 0);
    }

    /**
     * @param radius      圆角（px）
     * @param strokeWidth 边框宽度（px）
     */
    public static void setShapeCorner_Color_Stroke(View view, int color, int radius, int strokeColor, int strokeWidth) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        // Each call creates a new drawable, so views never share a background.
        drawable.setStroke(strokeWidth, strokeColor);
        view.setBackground(drawable);
    }
}
