/*
 * Looks up the top-bar title, the recycler list and the empty-state text in the inflated fragment
 * view and stores them in the target's fields. Utils fails at bind time if an id is missing or the
 * view has another type. unbind() later nulls the fields so the fragment stops holding the views.
 */
package cn.net.raldatro.study.units.shop_productlist.page;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.raldatro.study.R;

/**
 * Binds the fragment_product_list views to ShopProductFragment's fields (and to those of its
 * subclass UserCourseCenterFragment). Written by hand in ButterKnife 8's generated style.
 */
public class ShopProductFragment_ViewBinding implements Unbinder {
  private ShopProductFragment target;

  public ShopProductFragment_ViewBinding(ShopProductFragment target, View source) {
    this.target = target;

    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    ShopProductFragment target = this.target;
    // Unbinding works only once: the first call clears target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTopbarTitle = null;
    target.recyclerView = null;
    target.tvEmpty = null;
  }
}
