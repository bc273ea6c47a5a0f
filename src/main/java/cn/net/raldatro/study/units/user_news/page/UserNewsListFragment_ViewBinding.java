/*
 * Wires the three view fields of UserNewsListFragment to the views with matching ids in the
 * inflated layout, and clears them again on unbind. findRequiredView fails at bind time if an id
 * is missing from the layout, and unbind can run only once per binding.
 */
package cn.net.raldatro.study.units.user_news.page;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.raldatro.study.R;

import com.jude.easyrecyclerview.EasyRecyclerView;

public class UserNewsListFragment_ViewBinding implements Unbinder {
    private UserNewsListFragment target;

    @UiThread
    public UserNewsListFragment_ViewBinding(UserNewsListFragment target, View source) {
        this.target = target;

        target.ervNews = Utils.findRequiredViewAsType(source, R.id.erv_news, "field 'ervNews'", EasyRecyclerView.class);
        target.ervlinear = Utils.findRequiredViewAsType(source, R.id.erv_newslinear, "field 'ervlinear'", LinearLayout.class);
        target.topbg = Utils.findRequiredView(source, R.id.erv_topbg, "field 'topbg'");
    }

    @Override
    public void unbind() {
        UserNewsListFragment target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ervNews = null;
        target.ervlinear = null;
        target.topbg = null;
    }
}
