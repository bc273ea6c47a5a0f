/*
 * Connects TouristSuccessActivity to its views. It fills ivTopbarLeft, tvTitle, tvResult and
 * btnBack by id. Clicks on btnBack and the ll_topbar_Left area go to onViewClicked through
 * debouncing listeners. unbind clears the fields and both listeners, and it throws if called
 * twice.
 */
package cn.net.raldatro.study.units.tourist_binding.page;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.raldatro.study.R;
import cn.net.raldatro.study.widgets.StateButton;

public class TouristSuccessActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private TouristSuccessActivity target;

  private View btnBackView;

  private View llTopbarLeftView;

  public TouristSuccessActivity_ViewBinding(TouristSuccessActivity target) {
    // Uses the window's decor view as the default search root.
    this(target, target.getWindow().getDecorView());
  }

  public TouristSuccessActivity_ViewBinding(final TouristSuccessActivity target, View source) {
    this.target = target;

    View view;
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
    // btn_back is both a field and a click target, so it is looked up once, cast, and kept in
    // btnBackView for unbind.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", StateButton.class);
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This area has only a click binding; no field in the activity holds it.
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
    TouristSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTopbarLeft = null;
    target.tvTitle = null;
    target.tvResult = null;
    target.btnBack = null;

    // Listeners can be detached after the fields are nulled because the views are held here, not
    // read back from target.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    llTopbarLeftView.setOnClickListener(null);
    llTopbarLeftView = null;
  }
}
