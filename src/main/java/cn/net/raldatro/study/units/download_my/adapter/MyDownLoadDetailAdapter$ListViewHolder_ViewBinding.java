/*
 * Binds a MyDownLoadDetailAdapter.ListViewHolder to one detail row. The constructor looks up seven
 * views under the row root and stores them. unbind nulls target and then the fields, and throws if
 * it is called twice. The view with id tv_num is stored as tvTime, matching the holder's
 * annotation, and the adapter writes each item's time into it.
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

public class MyDownLoadDetailAdapter$ListViewHolder_ViewBinding implements Unbinder {
  private MyDownLoadDetailAdapter.ListViewHolder target;

  /**
   * Any missing id or mismatched view class throws with the field name, so layout edits surface at
   * the first bind.
   */
  public MyDownLoadDetailAdapter$ListViewHolder_ViewBinding(
      MyDownLoadDetailAdapter.ListViewHolder target, View source) {
    this.target = target;

    target.ivCache = Utils.findRequiredViewAsType(source, R.id.iv_cache, "field 'ivCache'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.llCache = Utils.findRequiredViewAsType(source, R.id.ll_cache, "field 'llCache'", LinearLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvTime'", TextView.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
    target.rlOne = Utils.findRequiredViewAsType(source, R.id.rl_one, "field 'rlOne'", RelativeLayout.class);
    target.llDelete = Utils.findRequiredViewAsType(source, R.id.ll_delete, "field 'llDelete'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyDownLoadDetailAdapter.ListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCache = null;
    target.tvName = null;
    target.llCache = null;
    target.tvTime = null;
    target.tvSize = null;
    target.rlOne = null;
    target.llDelete = null;
  }
}
