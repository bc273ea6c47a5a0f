/*
 * Binds the password-recovery screen's views to fields of a UserFindpasswordActivity and sends
 * clicks on six of them to that activity's single onClick method. The constructor finds each view
 * under one root view, casts it to the field's type and stores it on the activity. For the
 * clickable views, the uncast View is also kept in this object so that unbind can remove its
 * listener later. unbind may be called only once; afterwards both the activity's view fields and
 * these references are null.
 */
package cn.net.raldatro.study.units.user_findpassword.page;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.raldatro.study.R;
import cn.net.raldatro.study.widgets.StateButton;
import cn.net.raldatro.study.widgets.edittext.MaterialEditText;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class UserFindpasswordActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a second call.
   */
  private UserFindpasswordActivity target;

  /**
   * Kept apart from the activity's field because unbind clears that field before it detaches the
   * listener.
   */
  private View llTopbarLeftView;

  private View phoneClearView;

  private View authcodeClearView;

  private View btnResendView;

  private View passwordClearView;

  private View logingView;

  /**
   * Uses the window's decor view as the root for lookups, so the layout's views are found only
   * after the activity's content view has been set; if called earlier, the first required lookup
   * throws.
   */
  public UserFindpasswordActivity_ViewBinding(UserFindpasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required. A missing id, or a view of the wrong class, raises an
   * IllegalStateException whose message includes the quoted field description, so a layout change
   * that drops or retypes an id fails here at bind time.
   */
  public UserFindpasswordActivity_ViewBinding(final UserFindpasswordActivity target, View source) {
    this.target = target;

    View view;
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    // Each clickable view is found once as a plain View; that reference then gets the cast field,
    // the saved copy and the listener.
    view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "field 'llTopbarLeft' and method 'onClick'");
    target.llTopbarLeft = Utils.castView(view, R.id.ll_topbar_Left, "field 'llTopbarLeft'", LinearLayout.class);
    llTopbarLeftView = view;
    // DebouncingOnClickListener drops clicks that arrive before it re-enables clicking on the main
    // thread after the previous one, so a double tap reaches onClick once. The listener captures
    // target, which is why unbind has to remove it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six clickable views call the same method with the clicked view, so onClick must tell
        // them apart by the view it receives.
        target.onClick(p0);
      }
    });
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    target.ivTopbarMiddle = Utils.findRequiredViewAsType(source, R.id.iv_topbar_middle, "field 'ivTopbarMiddle'", ImageView.class);
    target.llMiddleType1 = Utils.findRequiredViewAsType(source, R.id.ll_middle_type1, "field 'llMiddleType1'", LinearLayout.class);
    target.stlMiddle = Utils.findRequiredViewAsType(source, R.id.stl_middle, "field 'stlMiddle'", SmartTabLayout.class);
    target.llMiddleType2 = Utils.findRequiredViewAsType(source, R.id.ll_middle_type2, "field 'llMiddleType2'", LinearLayout.class);
    target.flTopbarMiddle = Utils.findRequiredViewAsType(source, R.id.fl_topbar_middle, "field 'flTopbarMiddle'", FrameLayout.class);
    target.ivTopbarRight = Utils.findRequiredViewAsType(source, R.id.iv_topbar_right, "field 'ivTopbarRight'", ImageView.class);
    target.tvTopbarRight = Utils.findRequiredViewAsType(source, R.id.tv_topbar_right, "field 'tvTopbarRight'", TextView.class);
    target.llTopbarRight = Utils.findRequiredViewAsType(source, R.id.ll_topbar_right, "field 'llTopbarRight'", LinearLayout.class);
    // Bound as a plain View with no cast, so any view class with this id is accepted.
    target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
    target.barLayout = Utils.findRequiredViewAsType(source, R.id.bar_layout, "field 'barLayout'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", MaterialEditText.class);
    view = Utils.findRequiredView(source, R.id.phone_clear, "field 'phoneClear' and method 'onClick'");
    target.phoneClear = Utils.castView(view, R.id.phone_clear, "field 'phoneClear'", Button.class);
    phoneClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etAuthcode = Utils.findRequiredViewAsType(source, R.id.et_authcode, "field 'etAuthcode'", MaterialEditText.class);
    view = Utils.findRequiredView(source, R.id.authcode_clear, "field 'authcodeClear' and method 'onClick'");
    target.authcodeClear = Utils.castView(view, R.id.authcode_clear, "field 'authcodeClear'", Button.class);
    authcodeClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_resend, "field 'btnResend' and method 'onClick'");
    target.btnResend = Utils.castView(view, R.id.btn_resend, "field 'btnResend'", StateButton.class);
    btnResendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", MaterialEditText.class);
    view = Utils.findRequiredView(source, R.id.password_clear, "field 'passwordClear' and method 'onClick'");
    target.passwordClear = Utils.castView(view, R.id.password_clear, "field 'passwordClear'", Button.class);
    passwordClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.loging, "field 'loging' and method 'onClick'");
    target.loging = Utils.castView(view, R.id.loging, "field 'loging'", StateButton.class);
    logingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Clears the field before doing anything else, so a repeated call throws at the null check
    // while the local still lets this call finish its cleanup.
    UserFindpasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTopbarLeft = null;
    target.llTopbarLeft = null;
    target.tvTopbarTitle = null;
    target.ivTopbarMiddle = null;
    target.llMiddleType1 = null;
    target.stlMiddle = null;
    target.llMiddleType2 = null;
    target.flTopbarMiddle = null;
    target.ivTopbarRight = null;
    target.tvTopbarRight = null;
    target.llTopbarRight = null;
    target.topbarUnderline = null;
    target.barLayout = null;
    target.tvTitle = null;
    target.etPhone = null;
    target.phoneClear = null;
    target.etAuthcode = null;
    target.authcodeClear = null;
    target.btnResend = null;
    target.etPassword = null;
    target.passwordClear = null;
    target.loging = null;

    // These references cannot be null here, because the constructor either sets all six or throws
    // before returning.
    llTopbarLeftView.setOnClickListener(null);
    llTopbarLeftView = null;
    phoneClearView.setOnClickListener(null);
    phoneClearView = null;
    authcodeClearView.setOnClickListener(null);
    authcodeClearView = null;
    btnResendView.setOnClickListener(null);
    btnResendView = null;
    passwordClearView.setOnClickListener(null);
    passwordClearView = null;
    logingView.setOnClickListener(null);
    logingView = null;
  }
}
