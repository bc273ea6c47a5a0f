/*
 * Custom view that redraws a progress gauge each time it is invalidated. Each setter stores a
 * value and calls invalidate, and onDraw derives all geometry from the current width and height,
 * converting the dp fields to pixels with DensityUtil. Progress is read as a percentage of a 270°
 * arc that starts at the lower left and runs clockwise over the top.
 */
package cn.net.raldatro.study.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import cn.net.raldatro.study.utils.DensityUtil;

/**
 * 进度仪表盘：270° 的圆弧，底弧为 max 色，已完成部分为 first 色，末端一个圆点，中间是百分比。
 * 线宽与圆点直径以 dp 计。
 */
public class DashboardView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int firstProgressColor, maxProgressColor, dotColor;
    /**
     * These are dp values, converted at draw time, so a change shows on the next draw.
     */
    private int firstProgressWidth = 1, maxProgressWidth = 1, dotDiameter = 4;
    private int firstProgress;

    public DashboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFirstProgressColor(int color) {
        firstProgressColor = color;
        invalidate();
    }

    public void setFirstProgressWidth(int dp) {
        firstProgressWidth = dp;
        invalidate();
    }

    public void setMaxProgressColor(int color) {
        maxProgressColor = color;
        invalidate();
    }

    public void setMaxProgressWidth(int dp) {
        maxProgressWidth = dp;
        invalidate();
    }

    public void setDotColor(int color) {
        dotColor = color;
        invalidate();
    }

    public void setDotDiameter(int dp) {
        dotDiameter = dp;
        invalidate();
    }

    /** 进度（0–100） */
    public void setFirstProgress(int progress) {
        firstProgress = progress;
        // The content description matches the drawn text, so accessibility services read the same
        // percentage.
        setContentDescription(progress + "%");
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The dot's diameter is taken off the square's side so the end dot stays inside the view;
        // a 200×300 px view with an 8 px dot gives a 192 px side.
        float dot = DensityUtil.dp2px(getContext(), dotDiameter);
        float size = Math.min(getWidth(), getHeight()) - dot;
        // The oval is a square centred in the view, whatever the view's aspect ratio.
        oval.set((getWidth() - size) / 2, (getHeight() - size) / 2, (getWidth() + size) / 2, (getHeight() + size) / 2);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(maxProgressColor);
        paint.setStrokeWidth(DensityUtil.dp2px(getContext(), maxProgressWidth));
        canvas.drawArc(oval, 135, 270, false, paint);
        // Progress 50 gives a sweep of 135°, so the arc ends at 270°, the top centre.
        float sweep = 270f * firstProgress / 100;
        paint.setColor(firstProgressColor);
        paint.setStrokeWidth(DensityUtil.dp2px(getContext(), firstProgressWidth));
        canvas.drawArc(oval, 135, sweep, false, paint);
        // The end point uses the radius size/2, so the dot sits on the arc's centre line.
        double end = Math.toRadians(135 + sweep);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(dotColor);
        canvas.drawCircle(oval.centerX() + (float) Math.cos(end) * size / 2, oval.centerY() + (float) Math.sin(end) * size / 2, dot / 2, paint);
        // The text size is a quarter of the side, and the baseline is moved down by a tenth of the
        // side so the digits sit near the centre.
        paint.setTextSize(size / 4);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(firstProgressColor);
        canvas.drawText(firstProgress + "%", oval.centerX(), oval.centerY() + size / 10, paint);
    }
}
