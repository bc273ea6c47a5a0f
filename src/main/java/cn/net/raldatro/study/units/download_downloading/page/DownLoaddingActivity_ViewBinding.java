/*
 * Finds a DownLoaddingActivity's views under a given root view, stores them in the activity's
 * fields, and sends clicks on three container views to the activity's onViewClicked. The
 * constructor does all the lookups and listener wiring in one pass. unbind reverses it by nulling
 * the activity's view fields and removing the three listeners. The three view fields keep the
 * clicked containers so that unbind can still reach them. A binding can be released only once; a
 * second unbind throws.
 */
package cn.net.raldatro.study.units.download_downloading.page;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.raldatro.study.R;

public class DownLoaddingActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the binding as already
   * released.
   */
  private DownLoaddingActivity target;

  /**
   * Holds the top-bar left container so unbind can remove its listener; the two fields below do
   * the same for the pause and clear containers.
   */
  private View view2131296831;

  private View view2131296809;

  private View view2131296761;

  public DownLoaddingActivity_ViewBinding(DownLoaddingActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public DownLoaddingActivity_ViewBinding(final DownLoaddingActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws an exception naming the field if the id is absent or, for the
    // typed calls, if the view is of another class, so a layout change shows up here rather than
    // as a later null.
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ivAllPause = Utils.findRequiredViewAsType(source, R.id.iv_all_pause, "field 'ivAllPause'", ImageView.class);
    target.tvAllPause = Utils.findRequiredViewAsType(source, R.id.tv_all_pause, "field 'tvAllPause'", TextView.class);
    target.ivAllClear = Utils.findRequiredViewAsType(source, R.id.iv_all_clear, "field 'ivAllClear'", ImageView.class);
    target.tvAllClear = Utils.findRequiredViewAsType(source, R.id.tv_all_clear, "field 'tvAllClear'", TextView.class);
    target.llView = Utils.findRequiredViewAsType(source, R.id.ll_view, "field 'llView'", LinearLayout.class);
    target.fl_no_item = Utils.findRequiredViewAsType(source, R.id.no_item, "field 'fl_no_item'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "method 'onViewClicked'");
    view2131296831 = view;
    // The debouncing listener ignores repeated clicks that arrive in quick succession; all three
    // containers share one handler, which tells them apart by the view it is passed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pause, "method 'onViewClicked'");
    view2131296809 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_clear, "method 'onViewClicked'");
    view2131296761 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    DownLoaddingActivity target = this.target;
    // Reading target into a local first lets the null check reject a second unbind before any
    // field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTopbarLeft = null;
    target.tvTopbarTitle = null;
    target.topbarUnderline = null;
    target.recyclerView = null;
    target.ivAllPause = null;
    target.tvAllPause = null;
    target.ivAllClear = null;
    target.tvAllClear = null;
    target.llView = null;
    target.fl_no_item = null;

    // Clearing each listener drops the anonymous object that holds the activity, so these views no
    // longer keep it reachable.
    view2131296831.setOnClickListener(null);
    view2131296831 = null;
    view2131296809.setOnClickListener(null);
    view2131296809 = null;
    view2131296761.setOnClickListener(null);
    view2131296761 = null;
  }
}
