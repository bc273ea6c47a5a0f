// Stand-in for RecyclerArrayAdapter (com.jude.easyrecyclerview), not served by any registry: only the members this app calls.
package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A RecyclerView adapter over a list of items, laid out as: header views, then one row per item,
 * then at most one footer (the load-more or no-more view).
 *
 * Positions given to the caller (getItem, OnItemClickListener) are item positions: headers are
 * not counted. Subclasses choose a row type with getViewType and build rows in
 * OnCreateViewHolder; row types must not be negative, since headers and footers use those.
 */
public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    private static final int TYPE_MORE = -1;
    private static final int TYPE_NO_MORE = -2;
    private static final int TYPE_FIRST_HEADER = -100;

    private static final int MORE_IDLE = 0;
    private static final int MORE_LOADING = 1;
    private static final int MORE_NONE_LEFT = 2;
    private static final int MORE_PAUSED = 3;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<T> objects = new ArrayList<>();
    private final List<ItemView> headers = new ArrayList<>();
    // Each header keeps its own view type, so a header added later never reuses a cached view of
    // a removed one.
    private final List<Integer> headerTypes = new ArrayList<>();
    private int nextHeaderType = TYPE_FIRST_HEADER;

    private OnItemClickListener itemClickListener;
    private OnLoadMoreListener loadMoreListener;
    private int moreRes;
    private int noMoreRes;
    private int moreState = MORE_IDLE;

    public RecyclerArrayAdapter(Context context) {
        this.context = context;
    }

    /** Builds the holder of one item row; viewType is what getViewType returned. */
    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    /** Row type of the item at position (headers not counted); 0 unless overridden. */
    public int getViewType(int position) {
        return 0;
    }

    public T getItem(int position) {
        return objects.get(position);
    }

    /** Number of items, headers and footer not counted. */
    public int getCount() {
        return objects.size();
    }

    /** A copy of the items, in order. The items themselves are shared. */
    public List<T> getAllData() {
        return new ArrayList<>(objects);
    }

    /** Removes every item; a load-more that had run out or been paused may fire again. */
    public void clear() {
        objects.clear();
        moreState = MORE_IDLE;
        notifyDataSetChanged();
    }

    /**
     * Appends items. With load-more on, an empty collection means the list has no more pages,
     * and the no-more view replaces the load-more view.
     */
    public void addAll(Collection<? extends T> collection) {
        if (collection != null) {
            objects.addAll(collection);
        }
        if (loadMoreListener != null) {
            moreState = collection == null || collection.isEmpty() ? MORE_NONE_LEFT : MORE_IDLE;
        }
        notifyDataSetChanged();
    }

    public void addHeader(ItemView view) {
        headers.add(view);
        headerTypes.add(nextHeaderType--);
        notifyDataSetChanged();
    }

    public void removeAllHeader() {
        headers.clear();
        headerTypes.clear();
        notifyDataSetChanged();
    }

    /** Number of header rows before the first item (used by DividerDecoration). */
    public int getHeaderCount() {
        return headers.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Turns load-more on: while the list holds items, res is shown after the last one, and
     * listener fires once each time that view is bound, until addAll brings the next page.
     */
    public void setMore(@LayoutRes int res, OnLoadMoreListener listener) {
        this.moreRes = res;
        this.loadMoreListener = listener;
        notifyDataSetChanged();
    }

    /** The view shown after the last item once a page comes back empty. */
    public void setNoMore(@LayoutRes int res) {
        this.noMoreRes = res;
        notifyDataSetChanged();
    }

    /** Stops load-more (after a failed page) until the list is cleared or refilled. */
    public void pauseMore() {
        if (loadMoreListener != null) {
            moreState = MORE_PAUSED;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return headers.size() + objects.size() + (footerType() != 0 ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) {
            return headerTypes.get(position);
        }
        int dataPosition = position - headers.size();
        if (dataPosition < objects.size()) {
            return getViewType(dataPosition);
        }
        return footerType();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int headerIndex = headerTypes.indexOf(viewType);
        if (headerIndex >= 0) {
            return new FixedViewHolder(fullWidth(headers.get(headerIndex).onCreateView(parent)));
        }
        if (viewType == TYPE_MORE || viewType == TYPE_NO_MORE) {
            int res = viewType == TYPE_MORE ? moreRes : noMoreRes;
            View footer = res != 0
                    ? LayoutInflater.from(context).inflate(res, parent, false)
                    : new View(parent.getContext());
            return new FixedViewHolder(fullWidth(footer));
        }
        final BaseViewHolder holder = OnCreateViewHolder(parent, viewType);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition() - headers.size();
                if (itemClickListener != null && position >= 0 && position < objects.size()) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
        return holder;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (position < headers.size()) {
            headers.get(position).onBindView(holder.itemView);
            return;
        }
        int dataPosition = position - headers.size();
        if (dataPosition < objects.size()) {
            holder.setData(objects.get(dataPosition));
            return;
        }
        if (holder.getItemViewType() == TYPE_MORE && moreState == MORE_IDLE) {
            moreState = MORE_LOADING;
            // Posted, so that a listener adding items at once does not change the adapter in
            // the middle of a layout pass.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (moreState == MORE_LOADING && loadMoreListener != null) {
                        loadMoreListener.onLoadMore();
                    }
                }
            });
        }
    }

    /** The footer's view type, or 0 when no footer is shown. */
    private int footerType() {
        if (loadMoreListener == null || objects.isEmpty()) {
            return 0;
        }
        switch (moreState) {
            case MORE_IDLE:
            case MORE_LOADING:
                return TYPE_MORE;
            case MORE_NONE_LEFT:
                return noMoreRes != 0 ? TYPE_NO_MORE : 0;
            default:
                return 0;
        }
    }

    private static View fullWidth(View view) {
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return view;
    }

    /** Holder of a header or footer view. */
    private static class FixedViewHolder extends BaseViewHolder<Object> {
        FixedViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /** A header: its view is built once by onCreateView and handed to onBindView on each bind. */
    public interface ItemView {
        View onCreateView(ViewGroup parent);

        void onBindView(View headerView);
    }
}
