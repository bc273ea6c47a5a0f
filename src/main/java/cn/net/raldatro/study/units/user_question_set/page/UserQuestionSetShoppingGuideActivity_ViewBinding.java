/*
 * Binds the shopping-guide screen's views into the activity's fields, routes clicks on five of
 * them to its onClick, and undoes all of it in unbind. Every lookup runs against one root view, so
 * each id must exist in the layout or construction fails. Views that carry listeners are also held
 * here, because unbind nulls the activity fields first and still needs these references to detach
 * the listeners. The binding is single-use: after unbind, target is null and a second call throws.
 */
package cn.net.raldatro.study.units.user_question_set.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.raldatro.study.R;
import cn.net.raldatro.study.widgets.ScrollableLayout;
import cn.net.raldatro.study.widgets.StateButton;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class UserQuestionSetShoppingGuideActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. It is set once in the constructor and cleared by unbind, which uses null
   * to detect a repeated call.
   */
  private UserQuestionSetShoppingGuideActivity target;

  /**
   * Clickable views are kept apart from the activity fields so unbind can remove their listeners
   * even after those fields are set to null.
   */
  private View llTopbarRightView;

  private View llTopbarLeftView;

  private View tvGetCouponView;

  private View llAreaBuyLeftView;

  private View btnBuyView;

  /**
   * Uses the window's decor view as the lookup root, so the content view must already be set when
   * this runs, or the required lookups fail.
   */
  @UiThread
  public UserQuestionSetShoppingGuideActivity_ViewBinding(UserQuestionSetShoppingGuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredView call throws with the quoted field description if the id is missing. Each
   * castView or AsType call throws if the view has another class. A layout change must therefore
   * keep every id and view type below.
   */
  @UiThread
  public UserQuestionSetShoppingGuideActivity_ViewBinding(final UserQuestionSetShoppingGuideActivity target, View source) {
    this.target = target;

    View view;
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    target.ivTopbarRight = Utils.findRequiredViewAsType(source, R.id.iv_topbar_right, "field 'ivTopbarRight'", ImageView.class);
    target.tvTopbarRight = Utils.findRequiredViewAsType(source, R.id.tv_topbar_right, "field 'tvTopbarRight'", TextView.class);
    // Right top-bar item: looked up as a plain View first so the same object can be stored as a
    // field and also given the click listener.
    view = Utils.findRequiredView(source, R.id.ll_topbar_right, "field 'llTopbarRight' and method 'onClick'");
    target.llTopbarRight = Utils.castView(view, R.id.ll_topbar_right, "field 'llTopbarRight'", LinearLayout.class);
    llTopbarRightView = view;
    // Each listener forwards to the activity's single onClick, which must tell the five sources
    // apart by the view passed in. The debouncing wrapper drops clicks that arrive before its
    // posted re-enable runs on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The id ll_topbar_Left has a capital L and must match the layout's id exactly.
    view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "field 'llTopbarLeft' and method 'onClick'");
    target.llTopbarLeft = Utils.castView(view, R.id.ll_topbar_Left, "field 'llTopbarLeft'", LinearLayout.class);
    llTopbarLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.flTopbarMiddle = Utils.findRequiredViewAsType(source, R.id.fl_topbar_middle, "field 'flTopbarMiddle'", FrameLayout.class);
    target.barLayout = Utils.findRequiredViewAsType(source, R.id.bar_layout, "field 'barLayout'", RelativeLayout.class);
    // Bound as a plain View, so any view class in the layout is accepted; the same holds for
    // tv_subtitlev and the blank-line and underline views.
    target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tv_subtitlev = Utils.findRequiredView(source, R.id.tv_subtitlev, "field 'tv_subtitlev'");
    target.llCoupons = Utils.findRequiredViewAsType(source, R.id.ll_coupons, "field 'llCoupons'", LinearLayout.class);
    target.ivCoupons = Utils.findRequiredViewAsType(source, R.id.iv_coupons, "field 'ivCoupons'", ImageView.class);
    target.tvCouponsDesc = Utils.findRequiredViewAsType(source, R.id.tv_coupons_desc, "field 'tvCouponsDesc'", TextView.class);
    // Coupon text is both a displayed field and a click source, like the two top-bar items.
    view = Utils.findRequiredView(source, R.id.tv_get_coupon, "field 'tvGetCoupon' and method 'onClick'");
    target.tvGetCoupon = Utils.castView(view, R.id.tv_get_coupon, "field 'tvGetCoupon'", TextView.class);
    tvGetCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tvSubtitle'", TextView.class);
    // The id tv_topbar_middle is cast to ImageView, so the layout element with that id must be an
    // ImageView or binding throws.
    target.ivTopbarMiddle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_middle, "field 'ivTopbarMiddle'", ImageView.class);
    target.llMiddleType1 = Utils.findRequiredViewAsType(source, R.id.ll_middle_type1, "field 'llMiddleType1'", LinearLayout.class);
    target.tvLabel1 = Utils.findRequiredViewAsType(source, R.id.tv_label1, "field 'tvLabel1'", TextView.class);
    target.ivIcon1 = Utils.findRequiredViewAsType(source, R.id.iv_icon1, "field 'ivIcon1'", ImageView.class);
    target.tvLabel2 = Utils.findRequiredViewAsType(source, R.id.tv_label2, "field 'tvLabel2'", TextView.class);
    target.ivIcon2 = Utils.findRequiredViewAsType(source, R.id.iv_icon2, "field 'ivIcon2'", ImageView.class);
    target.llMiddleType2 = Utils.findRequiredViewAsType(source, R.id.ll_middle_type2, "field 'llMiddleType2'", LinearLayout.class);
    target.llCoupon = Utils.findRequiredViewAsType(source, R.id.ll_coupon, "field 'llCoupon'", LinearLayout.class);
    target.blankLineTopline = Utils.findRequiredView(source, R.id.blank_line_topline, "field 'blankLineTopline'");
    target.blankLine = Utils.findRequiredView(source, R.id.blank_line, "field 'blankLine'");
    target.ivPrompt = Utils.findRequiredViewAsType(source, R.id.iv_prompt, "field 'ivPrompt'", ImageView.class);
    target.tvPrompt = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'tvPrompt'", TextView.class);
    target.llPromptBg = Utils.findRequiredViewAsType(source, R.id.ll_prompt_bg, "field 'llPromptBg'", LinearLayout.class);
    target.llPrompt = Utils.findRequiredViewAsType(source, R.id.ll_prompt, "field 'llPrompt'", LinearLayout.class);
    target.blankLineUnderline = Utils.findRequiredView(source, R.id.blank_line_underline, "field 'blankLineUnderline'");
    target.ivArrowT = Utils.findRequiredViewAsType(source, R.id.iv_arrow_t, "field 'ivArrowT'", ImageView.class);
    target.tvBuyInfo = Utils.findRequiredViewAsType(source, R.id.tv_buy_info, "field 'tvBuyInfo'", TextView.class);
    // The left part of the buy area is clickable; the second left area below is bound for display
    // only and gets no listener.
    view = Utils.findRequiredView(source, R.id.ll_area_buy_left, "field 'llAreaBuyLeft' and method 'onClick'");
    target.llAreaBuyLeft = Utils.castView(view, R.id.ll_area_buy_left, "field 'llAreaBuyLeft'", LinearLayout.class);
    llAreaBuyLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.areaBuyUnderline = Utils.findRequiredView(source, R.id.area_buy_underline, "field 'areaBuyUnderline'");
    target.llAreaBuyLeft2 = Utils.findRequiredViewAsType(source, R.id.ll_area_buy_left2, "field 'llAreaBuyLeft2'", LinearLayout.class);
    target.tvBuyInfo2 = Utils.findRequiredViewAsType(source, R.id.tv_buy_info2, "field 'tvBuyInfo2'", TextView.class);
    target.llAreaBuy = Utils.findRequiredViewAsType(source, R.id.ll_area_buy, "field 'llAreaBuy'", LinearLayout.class);
    // The buy button is a StateButton, so the layout must use that widget class for btn_buy.
    view = Utils.findRequiredView(source, R.id.btn_buy, "field 'btnBuy' and method 'onClick'");
    target.btnBuy = Utils.castView(view, R.id.btn_buy, "field 'btnBuy'", StateButton.class);
    btnBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llAreaInfo = Utils.findRequiredViewAsType(source, R.id.ll_area_info, "field 'llAreaInfo'", LinearLayout.class);
    // These are the last lookups, so a failure in any earlier lookup leaves them unset while the
    // earlier fields stay assigned.
    target.slRoot = Utils.findRequiredViewAsType(source, R.id.sl_root, "field 'slRoot'", ScrollableLayout.class);
    target.activityQuestionSetShoppingGuide = Utils.findRequiredViewAsType(source, R.id.activity_question_set_shopping_guide, "field 'activityQuestionSetShoppingGuide'", RelativeLayout.class);
    target.stlLabel = Utils.findRequiredViewAsType(source, R.id.stl_label, "field 'stlLabel'", SmartTabLayout.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local and clearing the field before any other work makes a second unbind
    // throw instead of clearing twice.
    UserQuestionSetShoppingGuideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every bound field on the activity; any activity code that runs after this sees null.
    target.ivTopbarLeft = null;
    target.tvTopbarTitle = null;
    target.ivTopbarRight = null;
    target.tvTopbarRight = null;
    target.llTopbarRight = null;
    target.llTopbarLeft = null;
    target.flTopbarMiddle = null;
    target.barLayout = null;
    target.topbarUnderline = null;
    target.tvTitle = null;
    target.tv_subtitlev = null;
    target.llCoupons = null;
    target.ivCoupons = null;
    target.tvCouponsDesc = null;
    target.tvGetCoupon = null;
    target.tvSubtitle = null;
    target.ivTopbarMiddle = null;
    target.llMiddleType1 = null;
    target.tvLabel1 = null;
    target.ivIcon1 = null;
    target.tvLabel2 = null;
    target.ivIcon2 = null;
    target.llMiddleType2 = null;
    target.llCoupon = null;
    target.blankLineTopline = null;
    target.blankLine = null;
    target.ivPrompt = null;
    target.tvPrompt = null;
    target.llPromptBg = null;
    target.llPrompt = null;
    target.blankLineUnderline = null;
    target.ivArrowT = null;
    target.tvBuyInfo = null;
    target.llAreaBuyLeft = null;
    target.areaBuyUnderline = null;
    target.llAreaBuyLeft2 = null;
    target.tvBuyInfo2 = null;
    target.llAreaBuy = null;
    target.btnBuy = null;
    target.llAreaInfo = null;
    target.slRoot = null;
    target.activityQuestionSetShoppingGuide = null;
    target.stlLabel = null;
    target.vpContent = null;

    // Listeners are detached through the kept references, since the matching activity fields were
    // already nulled above; each reference is then dropped.
    llTopbarRightView.setOnClickListener(null);
    llTopbarRightView = null;
    llTopbarLeftView.setOnClickListener(null);
    llTopbarLeftView = null;
    tvGetCouponView.setOnClickListener(null);
    tvGetCouponView = null;
    llAreaBuyLeftView.setOnClickListener(null);
    llAreaBuyLeftView = null;
    btnBuyView.setOnClickListener(null);
    btnBuyView = null;
  }
}
