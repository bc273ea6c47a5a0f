/*
 * Finds each start-up view by id and assigns it to the activity's package-private fields. Each
 * view is cast with a descriptive message, so a missing or mistyped view fails at bind time. The
 * retry button is also kept in its own field so unbind can detach its listener. Its clicks reach
 * StartupActivity.onClick through a debouncing listener. Unbind clears everything once, and a
 * second call throws.
 */
package cn.net.raldatro.study.units.startup.page;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.raldatro.study.R;

/**
 * Binds the activity_startup views to StartupActivity fields and sends retry clicks to
 * StartupActivity.onClick. Written by hand in ButterKnife 8's generated style.
 */
public class StartupActivity_ViewBinding implements Unbinder {
  private StartupActivity target;

  /**
   * Kept only so unbind can remove the click listener after the target fields are cleared.
   */
  private View btnRetryView;

  public StartupActivity_ViewBinding(StartupActivity target) {
    // The window's decor view is used as the root, so ids anywhere in the activity layout are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public StartupActivity_ViewBinding(final StartupActivity target, View source) {
    this.target = target;

    View view;
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvAppName = Utils.findRequiredViewAsType(source, R.id.tv_app_name, "field 'tvAppName'", TextView.class);
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.llFail = Utils.findRequiredViewAsType(source, R.id.ll_fail, "field 'llFail'", LinearLayout.class);
    target.tvFail = Utils.findRequiredViewAsType(source, R.id.tv_fail, "field 'tvFail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_retry, "field 'btnRetry' and method 'onClick'");
    target.btnRetry = Utils.castView(view, R.id.btn_retry, "field 'btnRetry'", Button.class);
    btnRetryView = view;
    // The debouncing listener drops a click that arrives right after another, so one tap on retry
    // gives one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StartupActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a repeat call hits the throw above.
    this.target = null;

    target.ivLogo = null;
    target.tvAppName = null;
    target.pbLoading = null;
    target.tvStatus = null;
    target.llFail = null;
    target.tvFail = null;
    target.btnRetry = null;

    // Removing the listener drops the anonymous class's hold on the activity.
    btnRetryView.setOnClickListener(null);
    btnRetryView = null;
  }
}
