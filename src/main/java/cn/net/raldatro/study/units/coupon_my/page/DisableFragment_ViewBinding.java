/*
 * Binds the fragment's recyclerView and fl_no_item views into rv and flNoItem. unbind nulls them
 * again.
 */
package cn.net.raldatro.study.units.coupon_my.page;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.raldatro.study.R;

public class DisableFragment_ViewBinding implements Unbinder {
  private DisableFragment target;

  public DisableFragment_ViewBinding(DisableFragment target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'rv'", RecyclerView.class);
    target.flNoItem = Utils.findRequiredViewAsType(source, R.id.fl_no_item, "field 'flNoItem'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    DisableFragment target = this.target;
    // Throws on a second call, because the target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.flNoItem = null;
  }
}
