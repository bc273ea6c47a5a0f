/*
 * Looks up the exercise fragment's expandable list and refresh layout by id and stores them in its
 * fields, failing at once if either id is missing. unbind clears target first, so a second call
 * throws, and then nulls both fields.
 */
package cn.net.raldatro.study.units.user_course.page;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.raldatro.study.R;

public class UserCourseExerListFragment_ViewBinding implements Unbinder {
    private UserCourseExerListFragment target;

    public UserCourseExerListFragment_ViewBinding(UserCourseExerListFragment target, View source) {
        this.target = target;

        target.elvExer = Utils.findRequiredViewAsType(source, R.id.elv_exer, "field 'elvExer'", ExpandableListView.class);
        target.srlExer = Utils.findRequiredViewAsType(source, R.id.srl_exer, "field 'srlExer'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        // Copied to a local so the fields can still be cleared after this.target is nulled.
        UserCourseExerListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.elvExer = null;
        target.srlExer = null;
    }
}
