/*
 * Holds the page currently shown under ScrollableLayout and reports whether that page's scrollable
 * view is at its top; ScrollableLayout checks this before it expands its header.
 */
package cn.net.raldatro.study.widgets;

import android.view.View;

/**
 * ScrollableLayout 的助手：记着当前页面的可滚动视图，判断它是否已滚到顶部
 */
public class ScrollableHelper {

    /**
     * 能放进 ScrollableLayout 的页面：给出自己的可滚动视图
     */
    public interface ScrollableContainer {
        View getScrollableView();
    }

    private ScrollableContainer container;

    public void setCurrentScrollableContainer(ScrollableContainer container) {
        this.container = container;
    }

    /**
     * 当前页面的视图已在顶部（或没有页面）
     */
    public boolean isTop() {
        View view = container == null ? null : container.getScrollableView();
        // canScrollVertically(-1) is false when nothing is left above. A missing container or view
        // counts as being at the top, which lets the header expand.
        return view == null || !view.canScrollVertically(-1);
    }
}
