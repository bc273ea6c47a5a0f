/*
 * Horizontal ProgressBar built from the platform's horizontal style attribute, with a setter that
 * tints the progress drawable a single colour.
 */
package cn.net.raldatro.study.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 横向进度条（0-100），已完成部分的颜色可设
 */
public class NumberProgressBar extends ProgressBar {

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public void setReachedBarColor(int color) {
        // setProgressTintList exists from API 21 onwards.
        setProgressTintList(ColorStateList.valueOf(color));
    }
}
