/*
 * Binds the edit page's views and routes three click targets, the back area, the code button and
 * the submit button, to onClick through debouncing listeners. Each clickable view is kept in its
 * own field so unbind can detach its listener after the target fields are nulled. unbind runs
 * once; a second call throws.
 */
package cn.net.raldatro.study.units.user_center.page;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.raldatro.study.R;

/**
 * Serves every subclass, since target is typed as the abstract base whose fields and onClick it
 * fills.
 */
public class UserCenterInfoEditActivity_ViewBinding implements Unbinder {
  private UserCenterInfoEditActivity target;

  /**
   * Kept only so unbind can remove this view's listener.
   */
  private View view_ll_topbar_Left;

  private View view_btn_code;

  private View view_btn_submit;

  public UserCenterInfoEditActivity_ViewBinding(UserCenterInfoEditActivity target) {
    // The decor view is used as the root, so every id in the activity layout is reachable.
    this(target, target.getWindow().getDecorView());
  }

  public UserCenterInfoEditActivity_ViewBinding(final UserCenterInfoEditActivity target, View source) {
    this.target = target;

    View view;
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    // findRequiredView then castView keeps the raw view for the listener. The message names both
    // the field and the method, so a missing id shows which binding failed.
    view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "field 'llTopbarLeft' and method 'onClick'");
    target.llTopbarLeft = Utils.castView(view, R.id.ll_topbar_Left, "field 'llTopbarLeft'", LinearLayout.class);
    view_ll_topbar_Left = view;
    // Each debounced listener calls the same onClick, which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    target.etFirst = Utils.findRequiredViewAsType(source, R.id.et_first, "field 'etFirst'", EditText.class);
    target.llSecond = Utils.findRequiredViewAsType(source, R.id.ll_second, "field 'llSecond'", LinearLayout.class);
    target.etSecond = Utils.findRequiredViewAsType(source, R.id.et_second, "field 'etSecond'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_code, "field 'btnCode' and method 'onClick'");
    target.btnCode = Utils.castView(view, R.id.btn_code, "field 'btnCode'", Button.class);
    view_btn_code = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    view_btn_submit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserCenterInfoEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a repeat call hits the throw above.
    this.target = null;

    target.ivTopbarLeft = null;
    target.llTopbarLeft = null;
    target.tvTopbarTitle = null;
    target.etFirst = null;
    target.llSecond = null;
    target.etSecond = null;
    target.btnCode = null;
    target.btnSubmit = null;

    // Removing the listeners drops the anonymous classes' hold on the activity.
    view_ll_topbar_Left.setOnClickListener(null);
    view_ll_topbar_Left = null;
    view_btn_code.setOnClickListener(null);
    view_btn_code = null;
    view_btn_submit.setOnClickListener(null);
    view_btn_submit = null;
  }
}
