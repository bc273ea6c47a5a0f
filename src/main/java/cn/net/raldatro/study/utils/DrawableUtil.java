/*
 * Builds small drawables and colour lists in code: a colour list for selected versus normal, a
 * bitmap wrapped with the application context's resources, a tinted copy of a drawable, and a
 * filled circle.
 */
package cn.net.raldatro.study.utils;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.graphics.drawable.DrawableCompat;

import cn.net.raldatro.study.SkbApp;

/**
 * 图形工具：着色、选中态颜色、圆点
 */
public class DrawableUtil {

    /**
     * 选中时为 selected，否则为 normal
     */
    public static ColorStateList createColorStateListSelected(int normal, int selected) {
        // State sets are matched in order, so the selected entry must come first; the empty set
        // matches every other state and yields normal.
        return new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}}, new int[]{selected, normal});
    }

    public static Drawable bitmap2drawable(Bitmap bitmap) {
        return new BitmapDrawable(SkbApp.getmContext().getResources(), bitmap);
    }

    public static Drawable tintDrawable(Drawable drawable, int color) {
        // mutate() keeps the tint from reaching other drawables that share this one's constant
        // state, such as other uses of the same resource.
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(wrapped, color);
        return wrapped;
    }

    /**
     * 半径为 radius 像素的实心圆点
     */
    public static Drawable genRoundDrawable(int color, int radius) {
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(color);
        // The size is the diameter, so radius 5 gives a 10 by 10 pixel dot.
        dot.setSize(2 * radius, 2 * radius);
        return dot;
    }
}
