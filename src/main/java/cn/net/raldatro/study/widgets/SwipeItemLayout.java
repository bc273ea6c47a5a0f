package cn.net.raldatro.study.widgets;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 可左滑的列表条目：第一个子 View 为内容，第二个为菜单（如删除），排在内容右侧屏幕外，
 * 左滑时露出。列表加上 OnSwipeItemTouchListener 即可滑动。
 */
public class SwipeItemLayout extends FrameLayout {

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getChildCount() > 1) {
            View menu = getChildAt(1);
            menu.layout(right - left, 0, right - left + menu.getMeasuredWidth(), menu.getMeasuredHeight());
        }
    }

    public void open() {
        scrollTo(getChildCount() > 1 ? getChildAt(1).getMeasuredWidth() : 0, 0);
    }

    public void close() {
        scrollTo(0, 0);
    }

    /** 列表中横向拖动时，左拖打开手指下的条目，右拖关闭；按下别处时关闭已打开的条目 */
    public static class OnSwipeItemTouchListener implements RecyclerView.OnItemTouchListener {
        private final int slop;
        private float downX;
        private SwipeItemLayout item;

        public OnSwipeItemTouchListener(Context context) {
            slop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
                View child = rv.findChildViewUnder(e.getX(), e.getY());
                if (item != null && item != child) {
                    item.close();
                }
                item = child instanceof SwipeItemLayout ? (SwipeItemLayout) child : null;
                downX = e.getX();
            } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE && item != null && Math.abs(e.getX() - downX) > slop) {
                if (e.getX() < downX) {
                    item.open();
                } else {
                    item.close();
                }
                return true;
            }
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}
