// Stand-in for MZHolderCreator (com.zhouwei.mzbanner.holder), not served by any registry: only the members this app calls.
package com.zhouwei.mzbanner.holder;

/** Makes a new holder for each MZBannerView page. */
public interface MZHolderCreator<VH extends MZViewHolder> {

    VH createViewHolder();
}
