/*
 * Vertical LinearLayout that scrolls itself between 0 and the header's height. onMeasure makes it
 * taller than its parent by that height. onInterceptTouchEvent takes a drag from the children
 * while the header can still collapse (finger moving up), or when the current page is at its top
 * (finger moving down). onTouchEvent then moves the layout by the finger's movement, clamped to
 * that range. Both handlers share lastY, which ACTION_DOWN sets.
 */
package cn.net.raldatro.study.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * 头部可收起的竖向布局：第一个子视图是头部。手指上滑时先收起头部，收起后由下面的页面自己滚动；
 * 下滑时当前页面（getHelper() 记着的）回到顶部后再展开头部。其余子视图共占布局的高度。
 */
public class ScrollableLayout extends LinearLayout {

    private final ScrollableHelper helper = new ScrollableHelper();
    /**
     * The smallest movement, in pixels, that counts as a drag.
     */
    private final int touchSlop;
    /**
     * When true, onInterceptTouchEvent always leaves the touch with the children.
     */
    private boolean disallowIntercept;
    private float lastY;
    /**
     * The header height in pixels, which is the largest scroll offset; onMeasure sets it.
     */
    private int maxY;

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public ScrollableHelper getHelper() {
        return helper;
    }

    /**
     * true：布局不再拦截滑动，头部不收起（如没有可滚动的页面时）
     */
    public void requestScrollableLayoutDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // The base call also stops this group's own interception and passes the request up to its
        // parents.
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
        this.disallowIntercept = disallowIntercept;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The layout is as high as its parent plus the header, so the rest fills the screen once
        // the header has scrolled away.
        View head = getChildAt(0);
        // The header is measured with an unbounded height to find its natural height; the layout
        // needs at least one child.
        measureChildWithMargins(head, widthMeasureSpec, 0, MeasureSpec.UNSPECIFIED, 0);
        maxY = head.getMeasuredHeight();
        // A parent of 1000 px and a header of 300 px give an exact height of 1300, so once 300 px
        // are scrolled the remaining children fill the visible 1000.
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec) + maxY, MeasureSpec.EXACTLY));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // ACTION_DOWN only records the start point; returning false lets the children receive
            // the gesture.
            lastY = ev.getY();
            return false;
        }
        float dy = lastY - ev.getY();
        // Only ACTION_MOVE events beyond the touch slop are considered.
        if (disallowIntercept || ev.getAction() != MotionEvent.ACTION_MOVE || Math.abs(dy) < touchSlop) {
            return false;
        }
        // dy > 0 means the finger moves up: intercept while the header is not fully collapsed. dy
        // < 0 means it moves down: intercept only if the header is partly hidden and the page is
        // at its top.
        return dy > 0 ? getScrollY() < maxY : getScrollY() > 0 && helper.isTop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // A finger moving up 40 px raises the scroll by 40 px, clamped to 0..maxY; updating
            // lastY means each move applies only its own delta.
            int y = getScrollY() + (int) (lastY - ev.getY());
            scrollTo(0, Math.max(0, Math.min(maxY, y)));
            lastY = ev.getY();
        }
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }
}
