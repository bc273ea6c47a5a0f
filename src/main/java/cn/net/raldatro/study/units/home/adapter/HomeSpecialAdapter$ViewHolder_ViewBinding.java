/*
 * Butter Knife binding for HomeSpecialAdapter.ViewHolder. The constructor looks up the tag, title
 * and description TextViews by id in the row view, and unbind clears them again.
 */
package cn.net.raldatro.study.units.home.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.raldatro.study.R;

public class HomeSpecialAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HomeSpecialAdapter.ViewHolder target;

  public HomeSpecialAdapter$ViewHolder_ViewBinding(HomeSpecialAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or is not a TextView.
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeSpecialAdapter.ViewHolder target = this.target;
    // A second unbind fails here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTag = null;
    target.tvTitle = null;
    target.tvDesc = null;
  }
}
