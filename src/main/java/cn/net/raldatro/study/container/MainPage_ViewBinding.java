/*
 * Looks up each view of the main page layout under the source view and stores it in the matching
 * field of the MainPage target, then clears those same fields in unbind(). The constructor must
 * run once with the page's root view before any of the fields is used, and unbind() is its
 * one-time teardown, since it nulls its own target reference. Every lookup is a required one, so a
 * layout that lacks one of these ids, or holds a view of another class under it, makes the
 * constructor throw rather than leave a field null.
 */
package cn.net.raldatro.study.container;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.raldatro.study.R;

/**
 * Binds the activity_main views to MainPage's @BindView fields. Written by hand in ButterKnife 8's
 * generated style.
 */
public class MainPage_ViewBinding implements Unbinder {
  /**
   * The page whose fields this binding fills; unbind() sets it to null, which is how a second
   * unbind() is detected.
   */
  private MainPage target;

  /**
   * Fills the target's fields from views found under source; the string passed with each lookup
   * names the field in the error raised when its id is missing or its view has another type.
   */
  public MainPage_ViewBinding(MainPage target, View source) {
    this.target = target;

    target.flMainContainer = Utils.findRequiredViewAsType(source, R.id.main_fragment_container, "field 'flMainContainer'", FrameLayout.class);
    target.homeButtomLinear1 = Utils.findRequiredViewAsType(source, R.id.home_buttom_linear1, "field 'homeButtomLinear1'", LinearLayout.class);
    target.homeButtomLinear2 = Utils.findRequiredViewAsType(source, R.id.home_buttom_linear2, "field 'homeButtomLinear2'", LinearLayout.class);
    target.homeButtomLinear3 = Utils.findRequiredViewAsType(source, R.id.home_buttom_linear3, "field 'homeButtomLinear3'", LinearLayout.class);
    target.homeButtomLinear4 = Utils.findRequiredViewAsType(source, R.id.home_buttom_linear4, "field 'homeButtomLinear4'", LinearLayout.class);
    target.homeButtomLinear5 = Utils.findRequiredViewAsType(source, R.id.home_buttom_linear5, "field 'homeButtomLinear5'", LinearLayout.class);
    target.homeButtomText1 = Utils.findRequiredViewAsType(source, R.id.home_buttom_text1, "field 'homeButtomText1'", TextView.class);
    target.homeButtomText2 = Utils.findRequiredViewAsType(source, R.id.home_buttom_text2, "field 'homeButtomText2'", TextView.class);
    target.homeButtomText3 = Utils.findRequiredViewAsType(source, R.id.home_buttom_text3, "field 'homeButtomText3'", TextView.class);
    target.homeButtomText4 = Utils.findRequiredViewAsType(source, R.id.home_buttom_text4, "field 'homeButtomText4'", TextView.class);
    target.homeButtomText5 = Utils.findRequiredViewAsType(source, R.id.home_buttom_text5, "field 'homeButtomText5'", TextView.class);
    target.homeButtomImage1 = Utils.findRequiredViewAsType(source, R.id.home_buttom_iamge1, "field 'homeButtomImage1'", ImageView.class);
    target.homeButtomImage2 = Utils.findRequiredViewAsType(source, R.id.home_buttom_iamge2, "field 'homeButtomImage2'", ImageView.class);
    target.homeButtomImage3 = Utils.findRequiredViewAsType(source, R.id.home_buttom_iamge3, "field 'homeButtomImage3'", ImageView.class);
    target.homeButtomImage4 = Utils.findRequiredViewAsType(source, R.id.home_buttom_iamge4, "field 'homeButtomImage4'", ImageView.class);
    target.homeButtomImage5 = Utils.findRequiredViewAsType(source, R.id.home_buttom_iamge5, "field 'homeButtomImage5'", ImageView.class);
    target.activityMain = Utils.findRequiredViewAsType(source, R.id.activity_main, "field 'activityMain'", LinearLayout.class);
    target.mainBottomeSwitcherContainer = Utils.findRequiredViewAsType(source, R.id.bottome_switcher_container, "field 'mainBottomeSwitcherContainer'", LinearLayout.class);
    target.buttomMsgText = Utils.findRequiredViewAsType(source, R.id.buttom_msg_text, "field 'buttomMsgText'", TextView.class);
    // bottomLine is declared as a plain View, so it is looked up without any type check.
    target.bottomLine = Utils.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
  }

  @Override
  public void unbind() {
    // Copies the target to a local before the field is cleared, so the page's fields can still be
    // nulled after the binding forgets the page.
    MainPage target = this.target;
    // A binding that was already cleared holds null here, so a second unbind() fails loudly
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the same twenty fields the constructor set, so no bound view stays reachable through
    // the page after unbinding.
    target.flMainContainer = null;
    target.homeButtomLinear1 = null;
    target.homeButtomLinear2 = null;
    target.homeButtomLinear3 = null;
    target.homeButtomLinear4 = null;
    target.homeButtomLinear5 = null;
    target.homeButtomText1 = null;
    target.homeButtomText2 = null;
    target.homeButtomText3 = null;
    target.homeButtomText4 = null;
    target.homeButtomText5 = null;
    target.homeButtomImage1 = null;
    target.homeButtomImage2 = null;
    target.homeButtomImage3 = null;
    target.homeButtomImage4 = null;
    target.homeButtomImage5 = null;
    target.activityMain = null;
    target.mainBottomeSwitcherContainer = null;
    target.buttomMsgText = null;
    target.bottomLine = null;
  }
}
