/*
 * Fills the six view fields of a CachePrepareAdapter.ListViewHolder from a row view by resource
 * id, and clears them again on unbind. The constructor does the binding, and unbind() drops the
 * holder reference together with its fields.
 */
package cn.net.raldatro.study.units.download_prepare_coursevideo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.raldatro.study.R;

public class CachePrepareAdapter$ListViewHolder_ViewBinding implements Unbinder {
  private CachePrepareAdapter.ListViewHolder target;

  public CachePrepareAdapter$ListViewHolder_ViewBinding(CachePrepareAdapter.ListViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the row layout or the view has
    // another type. The quoted text names the field in that error.
    target.ivCache = Utils.findRequiredViewAsType(source, R.id.iv_cache, "field 'ivCache'", ImageView.class);
    target.llCache = Utils.findRequiredViewAsType(source, R.id.ll_cache, "field 'llCache'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
    target.rlView = Utils.findRequiredViewAsType(source, R.id.rl_view, "field 'rlView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CachePrepareAdapter.ListViewHolder target = this.target;
    // Unbinding works only once: a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCache = null;
    target.llCache = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvSize = null;
    target.rlView = null;
  }
}
