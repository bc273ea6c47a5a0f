// Stand-in for MZViewHolder (com.zhouwei.mzbanner.holder), not served by any registry: only the members this app calls.
package com.zhouwei.mzbanner.holder;

import android.content.Context;
import android.view.View;

/** Builds the view of one MZBannerView page and fills it with that page's data. */
public interface MZViewHolder<T> {

    View createView(Context context);

    void onBind(Context context, int position, T data);
}
