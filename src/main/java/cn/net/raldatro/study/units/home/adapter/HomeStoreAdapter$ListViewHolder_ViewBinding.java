/*
 * Butter Knife binding for HomeStoreAdapter.ListViewHolder. The constructor finds the image, name,
 * price and row container views by id in the item view, and unbind nulls all four so the holder no
 * longer references them.
 */
package cn.net.raldatro.study.units.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.raldatro.study.R;

public class HomeStoreAdapter$ListViewHolder_ViewBinding implements Unbinder {
  private HomeStoreAdapter.ListViewHolder target;

  public HomeStoreAdapter$ListViewHolder_ViewBinding(HomeStoreAdapter.ListViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or belongs to another view type.
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.llView = Utils.findRequiredViewAsType(source, R.id.ll_view, "field 'llView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HomeStoreAdapter.ListViewHolder target = this.target;
    // Calling unbind twice fails here, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
    target.tvName = null;
    target.tvPrice = null;
    target.llView = null;
  }
}
