/*
 * Assigns every package-private view field of ExerChapterActivity from the given root view and
 * installs the two click listeners, so the activity's fields are usable only between construction
 * and unbind. The one-argument constructor starts the lookups at the window's decor view, which
 * covers the whole content. unbind nulls every field, detaches both listeners and throws if it is
 * called a second time.
 */
package cn.net.raldatro.study.units.exer_chapter.page;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.raldatro.study.R;

/**
 * Binds the activity_exer_chapter views to ExerChapterActivity fields and sends clicks on the
 * top-bar left container and the subject switch bar to ExerChapterActivity.onClick.
 */
public class ExerChapterActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null means the bindings are already gone.
   */
  private ExerChapterActivity target;

  /**
   * Only the two clickable views are kept, so unbind can remove their listeners.
   */
  private View llTopbarLeftView;
  private View llHeaderContainerView;

  /**
   * The activity's content must already be set, since the lookups search the decor view.
   */
  public ExerChapterActivity_ViewBinding(ExerChapterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ExerChapterActivity_ViewBinding(final ExerChapterActivity target, View source) {
    this.target = target;

    View view;
    // Every lookup is required: a missing id or a view of another type throws here, with the field
    // named in the message.
    target.exerChapterContainer = Utils.findRequiredViewAsType(source, R.id.exer_chapter_container, "field 'exerChapterContainer'", LinearLayout.class);
    // This container is both a field and a click source, so it is found once, cast for the field
    // and given the listener.
    view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "field 'llTopbarLeft' and method 'onClick'");
    target.llTopbarLeft = Utils.castView(view, R.id.ll_topbar_Left, "field 'llTopbarLeft'", LinearLayout.class);
    llTopbarLeftView = view;
    // Debouncing drops taps that arrive before the current one has been dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The right container, the middle frame and the other top-bar views are bound as fields only,
    // with no listeners.
    target.llTopbarRight = Utils.findRequiredViewAsType(source, R.id.ll_topbar_right, "field 'llTopbarRight'", LinearLayout.class);
    target.flTopbarMiddle = Utils.findRequiredViewAsType(source, R.id.fl_topbar_middle, "field 'flTopbarMiddle'", FrameLayout.class);
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    target.ivTopbarMiddle = Utils.findRequiredViewAsType(source, R.id.iv_topbar_middle, "field 'ivTopbarMiddle'", ImageView.class);
    target.ivTopbarRight = Utils.findRequiredViewAsType(source, R.id.iv_topbar_right, "field 'ivTopbarRight'", ImageView.class);
    target.tvTopbarRight = Utils.findRequiredViewAsType(source, R.id.tv_topbar_right, "field 'tvTopbarRight'", TextView.class);
    target.barLayout = Utils.findRequiredViewAsType(source, R.id.bar_layout, "field 'barLayout'", RelativeLayout.class);
    // Plain View fields need no cast, so findRequiredView is used directly.
    target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
    // The header container shares the onClick handler with the back container.
    view = Utils.findRequiredView(source, R.id.ll_header_container, "field 'llHeaderContainer' and method 'onClick'");
    target.llHeaderContainer = Utils.castView(view, R.id.ll_header_container, "field 'llHeaderContainer'", LinearLayout.class);
    llHeaderContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The middle layouts, labels, list and spacer views are bound without listeners.
    target.llMiddleType1 = Utils.findRequiredViewAsType(source, R.id.ll_middle_type1, "field 'llMiddleType1'", LinearLayout.class);
    target.chapterLabel = Utils.findRequiredViewAsType(source, R.id.chapter_label, "field 'chapterLabel'", TextView.class);
    target.chapterSublabel = Utils.findRequiredViewAsType(source, R.id.chapter_sublabel, "field 'chapterSublabel'", TextView.class);
    target.llMiddleType2 = Utils.findRequiredViewAsType(source, R.id.ll_middle_type2, "field 'llMiddleType2'", LinearLayout.class);
    target.expandListView = Utils.findRequiredViewAsType(source, R.id.expand_list_view, "field 'expandListView'", ExpandableListView.class);
    target.spaceBlockTopline = Utils.findRequiredView(source, R.id.space_block_topline, "field 'spaceBlockTopline'");
    target.spaceBlock = Utils.findRequiredView(source, R.id.space_block, "field 'spaceBlock'");
    target.spaceBlockUnderline = Utils.findRequiredView(source, R.id.space_block_underline, "field 'spaceBlockUnderline'");
  }

  @Override
  public void unbind() {
    ExerChapterActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.exerChapterContainer = null;
    target.llTopbarLeft = null;
    target.llTopbarRight = null;
    target.flTopbarMiddle = null;
    target.ivTopbarLeft = null;
    target.tvTopbarTitle = null;
    target.ivTopbarMiddle = null;
    target.ivTopbarRight = null;
    target.tvTopbarRight = null;
    target.barLayout = null;
    target.topbarUnderline = null;
    target.llHeaderContainer = null;
    target.llMiddleType1 = null;
    target.chapterLabel = null;
    target.chapterSublabel = null;
    target.llMiddleType2 = null;
    target.expandListView = null;
    target.spaceBlockTopline = null;
    target.spaceBlock = null;
    target.spaceBlockUnderline = null;

    // Detaching the listeners drops their references to the activity.
    llTopbarLeftView.setOnClickListener(null);
    llTopbarLeftView = null;
    llHeaderContainerView.setOnClickListener(null);
    llHeaderContainerView = null;
  }
}
