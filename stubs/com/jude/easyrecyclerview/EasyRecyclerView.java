// Stand-in for EasyRecyclerView (com.jude.easyrecyclerview), not served by any registry: only the members this app calls.
package com.jude.easyrecyclerview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * A RecyclerView inside a SwipeRefreshLayout, with an empty view over it.
 *
 * Pull-to-refresh stays off until setRefreshListener. Once an empty view is set, it replaces the
 * list whenever the adapter holds no items (headers and footers not counted), and the list comes
 * back as soon as items arrive. The empty view can be pulled to refresh as well. Showing either
 * one (as every change of the adapter's data does) ends the refresh spinner.
 */
public class EasyRecyclerView extends FrameLayout {

    private final SwipeRefreshLayout swipeLayout;
    private final RecyclerView recyclerView;
    private final FrameLayout emptyContainer;
    private RecyclerView.Adapter<?> adapter;

    private final RecyclerView.AdapterDataObserver emptyObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyState();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyState();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyState();
        }
    };

    public EasyRecyclerView(Context context) {
        this(context, null);
    }

    public EasyRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EasyRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        swipeLayout = new SwipeRefreshLayout(context);
        swipeLayout.setEnabled(false);
        FrameLayout content = new FrameLayout(context);
        recyclerView = new RecyclerView(context);
        emptyContainer = new FrameLayout(context);
        emptyContainer.setVisibility(View.GONE);
        content.addView(recyclerView, matchParent());
        content.addView(emptyContainer, matchParent());
        swipeLayout.addView(content, matchParent());
        addView(swipeLayout, matchParent());
        // The swipe layout's direct child is the frame, which never scrolls; ask the list instead,
        // so a pull only refreshes when the list is at its top.
        swipeLayout.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(@NonNull SwipeRefreshLayout parent, @Nullable View child) {
                return recyclerView.getVisibility() == View.VISIBLE && recyclerView.canScrollVertically(-1);
            }
        });
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterAdapterDataObserver(emptyObserver);
        }
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(emptyObserver);
        }
        updateEmptyState();
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    /** Turns pull-to-refresh on; listener fires when the user pulls the list down at its top. */
    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        swipeLayout.setEnabled(true);
        swipeLayout.setOnRefreshListener(listener);
    }

    /** Shows or hides the refresh spinner; it does not call the refresh listener. */
    public void setRefreshing(boolean refreshing) {
        swipeLayout.setRefreshing(refreshing);
    }

    /** Sets the view shown instead of the list while the adapter holds no items. */
    public void setEmptyView(View emptyView) {
        emptyContainer.removeAllViews();
        if (emptyView != null) {
            if (emptyView.getParent() instanceof ViewGroup) {
                ((ViewGroup) emptyView.getParent()).removeView(emptyView);
            }
            emptyContainer.addView(emptyView, matchParent());
        }
        updateEmptyState();
    }

    /** Shows the empty view (if one is set) in place of the list. */
    public void showEmpty() {
        if (emptyContainer.getChildCount() > 0) {
            swipeLayout.setRefreshing(false);
            emptyContainer.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            showRecycler();
        }
    }

    public void showRecycler() {
        swipeLayout.setRefreshing(false);
        emptyContainer.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    private void updateEmptyState() {
        if (adapter == null || emptyContainer.getChildCount() == 0) {
            showRecycler();
            return;
        }
        int count = adapter instanceof RecyclerArrayAdapter
                ? ((RecyclerArrayAdapter<?>) adapter).getCount()
                : adapter.getItemCount();
        if (count == 0) {
            showEmpty();
        } else {
            showRecycler();
        }
    }

    private static LayoutParams matchParent() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }
}
