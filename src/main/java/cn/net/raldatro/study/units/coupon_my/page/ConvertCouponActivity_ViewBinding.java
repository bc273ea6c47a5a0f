/*
 * Connects ConvertCouponActivity's package-private view fields to the views of its layout and
 * routes its two clicks to onViewClicked. The constructor looks up each id in the source view,
 * casts the result and assigns it to the target. It also attaches debouncing click listeners to
 * the convert button and the back area. unbind nulls those fields and detaches the listeners.
 */
package cn.net.raldatro.study.units.coupon_my.page;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.raldatro.study.R;
import cn.net.raldatro.study.widgets.StateButton;
import cn.net.raldatro.study.widgets.edittext.VerificationCodeEditText;

public class ConvertCouponActivity_ViewBinding implements Unbinder {
  private ConvertCouponActivity target;

  private View btnConvertView;
  private View llTopbarLeftView;

  public ConvertCouponActivity_ViewBinding(ConvertCouponActivity target) {
    // With no source given, lookups search the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ConvertCouponActivity_ViewBinding(final ConvertCouponActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is absent or the view has a different type. The quoted
    // text names the field in that error.
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.ivTip = Utils.findRequiredViewAsType(source, R.id.iv_tip, "field 'ivTip'", ImageView.class);
    target.ivSan = Utils.findRequiredViewAsType(source, R.id.iv_san, "field 'ivSan'", ImageView.class);
    target.tvExplainTitle = Utils.findRequiredViewAsType(source, R.id.tv_explain_title, "field 'tvExplainTitle'", TextView.class);
    target.tvExplainContent = Utils.findRequiredViewAsType(source, R.id.tv_explain_content, "field 'tvExplainContent'", TextView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", VerificationCodeEditText.class);
    target.llError = Utils.findRequiredViewAsType(source, R.id.ll_error, "field 'llError'", LinearLayout.class);
    // btn_convert is both a bound field and a click target. Its view is kept in btnConvertView so
    // unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.btn_convert, "field 'btnConvert' and method 'onViewClicked'");
    target.btnConvert = Utils.castView(view, R.id.btn_convert, "field 'btnConvert'", StateButton.class);
    btnConvertView = view;
    // ButterKnife's DebouncingOnClickListener ignores a second click that arrives before the first
    // has been handled, so a fast double tap submits once.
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
  }

  @Override
  public void unbind() {
    ConvertCouponActivity target = this.target;
    // A second unbind throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTopbarLeft = null;
    target.tvTopbarTitle = null;
    target.tvLabel = null;
    target.tvTip = null;
    target.ivTip = null;
    target.ivSan = null;
    target.tvExplainTitle = null;
    target.tvExplainContent = null;
    target.etCode = null;
    target.llError = null;
    target.btnConvert = null;

    // Removing the listeners drops the anonymous classes' hold on the activity through the
    // captured target.
    btnConvertView.setOnClickListener(null);
    btnConvertView = null;
    llTopbarLeftView.setOnClickListener(null);
    llTopbarLeftView = null;
  }
}
