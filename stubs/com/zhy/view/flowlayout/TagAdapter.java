// Stand-in for TagAdapter (com.zhy.view.flowlayout), not served by any registry: only the members this app calls.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** Supplies the tags of a TagFlowLayout: one view per item of the list it was given. */
public abstract class TagAdapter<T> {

    private final List<T> datas;
    private OnDataChangedListener dataChangedListener;

    public TagAdapter(List<T> datas) {
        this.datas = datas != null ? datas : new ArrayList<T>();
    }

    public int getCount() {
        return datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    /** Builds the view of the tag at position, whose item is t. */
    public abstract View getView(FlowLayout parent, int position, T t);

    /** Rebuilds the tags of the layout showing this adapter from the current list. */
    public void notifyDataChanged() {
        if (dataChangedListener != null) {
            dataChangedListener.onChanged();
        }
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        this.dataChangedListener = listener;
    }

    interface OnDataChangedListener {
        void onChanged();
    }
}
