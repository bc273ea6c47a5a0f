/*
 * Binds each view field of a coupon row holder to the child view with the matching resource id in
 * the row layout, and clears those fields again in unbind. The constructor fills every field at
 * once. unbind works only once: after the first call the target is null, so a second call throws
 * IllegalStateException.
 */
package cn.net.raldatro.study.units.user_transaction.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.raldatro.study.R;

public class SelectCouponAdapter$ListViewHolder_ViewBinding implements Unbinder {
  /**
   * The row holder whose fields are filled. It is set to null by unbind, and that null is how a
   * repeated unbind is detected.
   */
  private SelectCouponAdapter.ListViewHolder target;

  public SelectCouponAdapter$ListViewHolder_ViewBinding(SelectCouponAdapter.ListViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the row or the view is not of the
    // given class. The quoted text names the field in that error message.
    target.ivSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'ivSelect'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.ivDashed = Utils.findRequiredViewAsType(source, R.id.iv_dashed, "field 'ivDashed'", ImageView.class);
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tvValue'", TextView.class);
    target.tvValueunit = Utils.findRequiredViewAsType(source, R.id.tv_valueunit, "field 'tvValueunit'", TextView.class);
    target.tvPreq = Utils.findRequiredViewAsType(source, R.id.tv_preq, "field 'tvPreq'", TextView.class);
    target.llView = Utils.findRequiredViewAsType(source, R.id.ll_view, "field 'llView'", LinearLayout.class);
    target.llLinearlayout = Utils.findRequiredViewAsType(source, R.id.ll_linearlayout, "field 'llLinearlayout'", LinearLayout.class);
    target.flMask = Utils.findRequiredViewAsType(source, R.id.fl_mask, "field 'flMask'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    // The field is read into a local and nulled before the views are cleared, so any later unbind
    // call fails the null check.
    SelectCouponAdapter.ListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the holder's references to every view bound in the constructor.
    target.ivSelect = null;
    target.tvName = null;
    target.tvType = null;
    target.tvDesc = null;
    target.tvTime = null;
    target.ivDashed = null;
    target.tvValue = null;
    target.tvValueunit = null;
    target.tvPreq = null;
    target.llView = null;
    target.llLinearlayout = null;
    target.flMask = null;
  }
}
