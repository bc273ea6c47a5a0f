/*
 * Assigns the fragment's recyclerView from the inflated view, failing at once if the id is missing
 * or has another type, and clears it again on unbind.
 */
package cn.net.raldatro.study.units.download_prepare_coursevideo.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.raldatro.study.R;

/**
 * Binds the fragment's list in fragment_recyclerview.
 */
public class CachePrepareFragment_ViewBinding implements Unbinder {
  private CachePrepareFragment target;

  @UiThread
  public CachePrepareFragment_ViewBinding(CachePrepareFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CachePrepareFragment target = this.target;
    // Unbinding twice throws; nulling the field lets the view tree be released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
