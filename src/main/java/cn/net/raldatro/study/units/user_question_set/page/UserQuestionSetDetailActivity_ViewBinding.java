/*
 * Binds the chapter-detail screen's four views into the activity and sends clicks on the left
 * top-bar item to its onClick, which closes the page. Unbind reverses both steps and may run only
 * once.
 */
package cn.net.raldatro.study.units.user_question_set.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.raldatro.study.R;

public class UserQuestionSetDetailActivity_ViewBinding implements Unbinder {
  private UserQuestionSetDetailActivity target;

  /**
   * Kept so unbind can detach the click listener after the activity's field has been cleared.
   */
  private View llTopbarLeftView;

  @UiThread
  public UserQuestionSetDetailActivity_ViewBinding(UserQuestionSetDetailActivity target) {
    // Looks views up under the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserQuestionSetDetailActivity_ViewBinding(final UserQuestionSetDetailActivity target, View source) {
    this.target = target;

    View view;
    // Throws with the quoted description if the id is missing or the view has another class.
    view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "field 'llTopbarLeft' and method 'onClick'");
    target.llTopbarLeft = Utils.castView(view, R.id.ll_topbar_Left, "field 'llTopbarLeft'", LinearLayout.class);
    llTopbarLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    target.elvChapter = Utils.findRequiredViewAsType(source, R.id.elv_chapter, "field 'elvChapter'", ExpandableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserQuestionSetDetailActivity target = this.target;
    // A null target means unbind already ran. Clearing it before anything else makes every later
    // call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llTopbarLeft = null;
    target.ivTopbarLeft = null;
    target.tvTopbarTitle = null;
    target.elvChapter = null;

    llTopbarLeftView.setOnClickListener(null);
    llTopbarLeftView = null;
  }
}
