/*
 * Connects VodCacheActivity's package-private view fields to activity_vod_cache and routes clicks
 * on the back container, the select-all row and the confirm button to onViewClicked, which tells
 * them apart by id. The confirm button is both a field and a click source, so it is found once and
 * cast. unbind clears the fields and the listeners and may run only once.
 */
package cn.net.raldatro.study.units.download_prepare_coursevideo.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.raldatro.study.R;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

/**
 * Binds activity_vod_cache to VodCacheActivity; back, select-all and confirm go to onViewClicked.
 */
public class VodCacheActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private VodCacheActivity target;

  /**
   * Views that received listeners, kept so unbind can detach them.
   */
  private View llTopbarLeftView;
  private View llSelectAllView;
  private View tvConfirmView;

  @UiThread
  public VodCacheActivity_ViewBinding(final VodCacheActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw at bind time when an id is missing or the view has another type.
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    target.stlGroup = Utils.findRequiredViewAsType(source, R.id.stl_group, "field 'stlGroup'", SmartTabLayout.class);
    target.vpGroup = Utils.findRequiredViewAsType(source, R.id.vp_group, "field 'vpGroup'", ViewPager.class);
    target.ivSelectAll = Utils.findRequiredViewAsType(source, R.id.iv_select_all, "field 'ivSelectAll'", ImageView.class);
    target.tvSelectAll = Utils.findRequiredViewAsType(source, R.id.tv_select_all, "field 'tvSelectAll'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    // The confirm view is looked up once as a plain View, then cast to TextView for the field,
    // while the same view gets the click listener.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    tvConfirmView = view;
    // Debouncing drops taps that arrive before the current one has been dispatched, which guards
    // against a double tap saving and running the confirm command twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "method 'onViewClicked'");
    llTopbarLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The select-all row has no field; only the reference to its listener's view is kept.
    view = Utils.findRequiredView(source, R.id.ll_select_all, "method 'onViewClicked'");
    llSelectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VodCacheActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTopbarLeft = null;
    target.tvTopbarTitle = null;
    target.stlGroup = null;
    target.vpGroup = null;
    target.ivSelectAll = null;
    target.tvSelectAll = null;
    target.tvTotal = null;
    target.tvConfirm = null;

    // Listeners are removed so the views stop holding the activity.
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
    llTopbarLeftView.setOnClickListener(null);
    llTopbarLeftView = null;
    llSelectAllView.setOnClickListener(null);
    llSelectAllView = null;
  }
}
