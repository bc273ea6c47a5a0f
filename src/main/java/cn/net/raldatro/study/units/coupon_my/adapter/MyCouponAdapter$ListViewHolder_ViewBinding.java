/*
 * Binds a coupon row's view fields to the child views of its layout, and clears them again. The
 * constructor looks up each of the twelve ids in the row view and stores the result on the holder.
 * unbind nulls the same twelve fields and can run only once per binding object.
 */
package cn.net.raldatro.study.units.coupon_my.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.raldatro.study.R;

public class MyCouponAdapter$ListViewHolder_ViewBinding implements Unbinder {
  private MyCouponAdapter.ListViewHolder target;

  /**
   * Each lookup throws if the id is missing from source or the view has another type; the quoted
   * field name only labels that error. Only view is kept as a plain View, so any view type fits
   * there.
   */
  public MyCouponAdapter$ListViewHolder_ViewBinding(MyCouponAdapter.ListViewHolder target,
      View source) {
    this.target = target;

    target.llView = Utils.findRequiredViewAsType(source, R.id.ll_view, "field 'llView'", LinearLayout.class);
    target.llShowClick = Utils.findRequiredViewAsType(source, R.id.ll_show_click, "field 'llShowClick'", LinearLayout.class);
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.ivDashed = Utils.findRequiredViewAsType(source, R.id.iv_dashed, "field 'ivDashed'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvPreq = Utils.findRequiredViewAsType(source, R.id.tv_preq, "field 'tvPreq'", TextView.class);
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tvValue'", TextView.class);
    target.tvValueUnit = Utils.findRequiredViewAsType(source, R.id.tv_valueunit, "field 'tvValueUnit'", TextView.class);
    target.tvBtn = Utils.findRequiredViewAsType(source, R.id.tv_btn, "field 'tvBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    MyCouponAdapter.ListViewHolder target = this.target;
    // A second unbind finds target already null and throws, so callers must not unbind twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llView = null;
    target.llShowClick = null;
    target.view = null;
    target.ivDashed = null;
    target.tvName = null;
    target.tvDesc = null;
    target.tvTime = null;
    target.tvType = null;
    target.tvPreq = null;
    target.tvValue = null;
    target.tvValueUnit = null;
    target.tvBtn = null;
  }
}
