/*
 * Binds a MyDownLoadAdapter.ListViewHolder to one inflated row. The constructor finds eleven views
 * under the given root and stores each in the holder field of the same role, and unbind clears
 * them again. The views form two groups, one around rl_one and one around rl_two.
 * MyDownLoadAdapter fills and shows only the second group. No click listeners are set here; the
 * adapter attaches its own in onBindViewHolder.
 */
package cn.net.raldatro.study.units.download_my.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.raldatro.study.R;

public class MyDownLoadAdapter$ListViewHolder_ViewBinding implements Unbinder {
  private MyDownLoadAdapter.ListViewHolder target;

  /**
   * The root must be the row view given to the holder; a missing id or a view of another class
   * throws an exception that names the field.
   */
  public MyDownLoadAdapter$ListViewHolder_ViewBinding(MyDownLoadAdapter.ListViewHolder target,
      View source) {
    this.target = target;

    target.ivCache = Utils.findRequiredViewAsType(source, R.id.iv_cache, "field 'ivCache'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.llCache = Utils.findRequiredViewAsType(source, R.id.ll_cache, "field 'llCache'", LinearLayout.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
    target.rlOne = Utils.findRequiredViewAsType(source, R.id.rl_one, "field 'rlOne'", RelativeLayout.class);
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", ImageView.class);
    target.tvName2 = Utils.findRequiredViewAsType(source, R.id.tv_name2, "field 'tvName2'", TextView.class);
    target.tvNum2 = Utils.findRequiredViewAsType(source, R.id.tv_num2, "field 'tvNum2'", TextView.class);
    target.tvSize2 = Utils.findRequiredViewAsType(source, R.id.tv_size2, "field 'tvSize2'", TextView.class);
    target.rlTwo = Utils.findRequiredViewAsType(source, R.id.rl_two, "field 'rlTwo'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MyDownLoadAdapter.ListViewHolder target = this.target;
    // A second unbind throws, because the first one nulled target before it cleared the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCache = null;
    target.tvName = null;
    target.llCache = null;
    target.tvNum = null;
    target.tvSize = null;
    target.rlOne = null;
    target.ivPic = null;
    target.tvName2 = null;
    target.tvNum2 = null;
    target.tvSize2 = null;
    target.rlTwo = null;
  }
}
