/*
 * Button whose background is a StateListDrawable holding three GradientDrawables, one per state.
 * Each setter stores its per-state values and calls refresh, which rewrites all three drawables in
 * place with the current radius, so the background set in the constructor stays the same object.
 * The text colour is a separate ColorStateList built from the same state sets.
 */
package cn.net.raldatro.study.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * 按状态（正常 / 按下 / 不可用）设置背景色、边框色、边框宽度和文字颜色的按钮，圆角可设。
 * Every setter takes the three states in the order normal, pressed, unable. Defaults: transparent
 * background and stroke colours, 1dp stroke width, 4dp radius.
 */
public class StateButton extends AppCompatButton {

    /**
     * Pressed also requires enabled, so a disabled button never shows the pressed look.
     */
    private static final int[] STATE_PRESSED = {android.R.attr.state_pressed, android.R.attr.state_enabled};
    /**
     * A negative attribute means the state must be absent, i.e. the button is disabled.
     */
    private static final int[] STATE_UNABLE = {-android.R.attr.state_enabled};
    private static final int[] STATE_NORMAL = {android.R.attr.state_enabled};

    private final GradientDrawable normalDrawable = new GradientDrawable();
    private final GradientDrawable pressedDrawable = new GradientDrawable();
    private final GradientDrawable unableDrawable = new GradientDrawable();

    private int normalBackgroundColor = Color.TRANSPARENT;
    private int pressedBackgroundColor = Color.TRANSPARENT;
    private int unableBackgroundColor = Color.TRANSPARENT;

    private int normalStrokeColor = Color.TRANSPARENT;
    private int pressedStrokeColor = Color.TRANSPARENT;
    private int unableStrokeColor = Color.TRANSPARENT;

    private int normalStrokeWidth;
    private int pressedStrokeWidth;
    private int unableStrokeWidth;

    private float radius;

    public StateButton(Context context) {
        this(context, null);
    }

    public StateButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public StateButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        // One dp in pixels, rounded and at least 1; a density of 2.75 gives 3.
        normalStrokeWidth = pressedStrokeWidth = unableStrokeWidth = Math.max(1, Math.round(density));
        // A radius of 4dp, in pixels.
        radius = 4 * density;
        setAllCaps(false);
        setGravity(Gravity.CENTER);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From API 21, this removes the default press elevation animation so only the
            // drawables change.
            setStateListAnimator(null);
        }
        // StateListDrawable picks the first matching set, so the order is pressed (while enabled),
        // then disabled, then normal; the empty set is the final fallback.
        StateListDrawable background = new StateListDrawable();
        background.addState(STATE_PRESSED, pressedDrawable);
        background.addState(STATE_UNABLE, unableDrawable);
        background.addState(STATE_NORMAL, normalDrawable);
        background.addState(new int[]{}, normalDrawable);
        setBackground(background);
        // Fills the drawables with the defaults (transparent, 1dp stroke, 4dp radius) before the
        // first draw.
        refresh();
    }

    /** 背景色：正常、按下、不可用 */
    public void setStateBackgroundColor(int normal, int pressed, int unable) {
        normalBackgroundColor = normal;
        pressedBackgroundColor = pressed;
        unableBackgroundColor = unable;
        refresh();
    }

    /** 边框颜色：正常、按下、不可用 */
    public void setStateStrokeColor(int normal, int pressed, int unable) {
        normalStrokeColor = normal;
        pressedStrokeColor = pressed;
        unableStrokeColor = unable;
        refresh();
    }

    /** 边框宽度（px）：正常、按下、不可用 */
    public void setStateStrokeWidth(int normal, int pressed, int unable) {
        normalStrokeWidth = normal;
        pressedStrokeWidth = pressed;
        unableStrokeWidth = unable;
        refresh();
    }

    /** 文字颜色：正常、按下、不可用 */
    public void setStateTextColor(int normal, int pressed, int unable) {
        // Uses the same order as the background, so text and background agree on the state.
        ColorStateList colors = new ColorStateList(
                new int[][]{STATE_PRESSED, STATE_UNABLE, STATE_NORMAL, new int[]{}},
                new int[]{pressed, unable, normal, normal});
        // refresh does not touch the text colour, so only this setter changes it.
        setTextColor(colors);
    }

    /** 圆角半径（px） */
    public void setRadius(float radius) {
        this.radius = radius;
        refresh();
    }

    /** 圆角为高度的一半 */
    public void setRound(boolean round) {
        if (round) {
            // Before layout the height is 0, so a fixed 999 px radius is used instead of half the
            // height. setRound(false) changes nothing and leaves the current radius.
            setRadius(getHeight() > 0 ? getHeight() / 2f : 999f);
        }
    }

    /**
     * All three drawables are rewritten on every call because the radius is shared.
     */
    private void refresh() {
        apply(normalDrawable, normalBackgroundColor, normalStrokeColor, normalStrokeWidth);
        apply(pressedDrawable, pressedBackgroundColor, pressedStrokeColor, pressedStrokeWidth);
        apply(unableDrawable, unableBackgroundColor, unableStrokeColor, unableStrokeWidth);
        invalidate();
    }

    /**
     * Sets one state's drawable; radius is the shared field, so it is the same for all three.
     */
    private void apply(GradientDrawable drawable, int color, int strokeColor, int strokeWidth) {
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(radius);
        drawable.setColor(color);
        drawable.setStroke(strokeWidth, strokeColor);
    }
}
