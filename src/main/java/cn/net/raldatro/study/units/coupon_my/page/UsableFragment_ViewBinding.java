/*
 * Binds UsableFragment's view fields to views in its layout and routes clicks on the redeem text
 * to onViewClicked; unbind undoes this. Each lookup fails with a message naming the field if the
 * id is missing or the view has the wrong type. The redeem view is kept in a field so that unbind
 * can remove its listener. unbind may be called only once per binding.
 */
package cn.net.raldatro.study.units.coupon_my.page;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.raldatro.study.R;

public class UsableFragment_ViewBinding implements Unbinder {
  private UsableFragment target;

  private View tvConvertConponView;

  public UsableFragment_ViewBinding(final UsableFragment target, View source) {
    this.target = target;

    View view;
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.flNoItem = Utils.findRequiredViewAsType(source, R.id.fl_no_item, "field 'flNoItem'", FrameLayout.class);
    // Looked up and cast in two steps, because the same view fills a field and also receives the
    // click listener.
    view = Utils.findRequiredView(source, R.id.tv_convert_conpon, "field 'tvConvertConpon' and method 'onViewClicked'");
    target.tvConvertConpon = Utils.castView(view, R.id.tv_convert_conpon, "field 'tvConvertConpon'", TextView.class);
    tvConvertConponView = view;
    // ButterKnife's debouncing listener filters out rapid repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
  }

  @Override
  public void unbind() {
    UsableFragment target = this.target;
    // A second unbind throws instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.flNoItem = null;
    target.tvConvertConpon = null;
    target.tvName = null;
    target.ivLeft = null;
    target.ivRight = null;

    // Removing the listener drops the view's reference to the fragment, which is held through the
    // anonymous listener.
    tvConvertConponView.setOnClickListener(null);
    tvConvertConponView = null;
  }
}
