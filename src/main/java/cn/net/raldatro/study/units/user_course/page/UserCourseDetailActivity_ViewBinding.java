/*
 * Finds each required view of UserCourseDetailActivity's layout by id, casts it and stores it in
 * the activity's fields, then wires five containers to the activity's single onClick through
 * debouncing listeners. Construction must happen after the activity's content view is set, because
 * any missing id throws at once, with the quoted description in the message. unbind undoes this
 * once: it clears target first, nulls every bound field, then detaches each listener and drops the
 * kept container references. A second unbind throws.
 */
package cn.net.raldatro.study.units.user_course.page;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.raldatro.study.R;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

@SuppressWarnings("AnonymousInnerClassMayBeStatic")
public class UserCourseDetailActivity_ViewBinding implements Unbinder {
    /**
     * Raw container views kept only so unbind can remove their click listeners; llShareView has no
     * matching activity field, so this is its only reference.
     */
    private View llHeadLeftView, llHeadRightView, llNoticeView, llCacheView, llShareView;
    /**
     * Non-null from construction until unbind; unbind nulls it, which is how a repeated unbind is
     * detected.
     */
    private UserCourseDetailActivity target;

    /**
     * Uses the window's decor view as the lookup root, so the activity's layout must already be
     * set or every required lookup fails.
     */
    public UserCourseDetailActivity_ViewBinding(UserCourseDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public UserCourseDetailActivity_ViewBinding(final UserCourseDetailActivity target, View source) {
        this.target = target;

        target.ivHeadLeft = Utils.findRequiredViewAsType(source, R.id.iv_head_left, "field 'ivHeadLeft'", ImageView.class);
        // The view is looked up raw first and cast separately, so the uncast reference can be kept
        // for listener removal while castView still checks that it is a LinearLayout.
        llHeadLeftView = Utils.findRequiredView(source, R.id.ll_head_left, "field 'llHeadLeft' and method 'onClick'");
        target.llHeadLeft = Utils.castView(llHeadLeftView, R.id.ll_head_left, "field 'llHeadLeft'", LinearLayout.class);
        // DebouncingOnClickListener drops a click that arrives before the previous one has been
        // handled, so rapid double taps reach onClick once.
        llHeadLeftView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All five clickable containers funnel into this one onClick, so the activity must
                // tell them apart by the clicked view's id.
                target.onClick(p0);
            }
        });
        target.ivHeadRight = Utils.findRequiredViewAsType(source, R.id.iv_head_right, "field 'ivHeadRight'", ImageView.class);
        target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
        target.tvHeadRight = Utils.findRequiredViewAsType(source, R.id.tv_head_right, "field 'tvHeadRight'", TextView.class);
        llHeadRightView = Utils.findRequiredView(source, R.id.ll_head_right, "field 'llHeadRight' and method 'onClick'");
        target.llHeadRight = Utils.castView(llHeadRightView, R.id.ll_head_right, "field 'llHeadRight'", LinearLayout.class);
        llHeadRightView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tvSubtitle'", TextView.class);
        target.tvValidity = Utils.findRequiredViewAsType(source, R.id.tv_validity, "field 'tvValidity'", TextView.class);
        target.llHeaderContainer = Utils.findRequiredViewAsType(source, R.id.ll_header_container, "field 'llHeaderContainer'", LinearLayout.class);
        target.ivNoticeIcon = Utils.findRequiredViewAsType(source, R.id.iv_notice_icon, "field 'ivNoticeIcon'", ImageView.class);
        target.tvNoticeTitle = Utils.findRequiredViewAsType(source, R.id.tv_notice_title, "field 'tvNoticeTitle'", TextView.class);
        target.ivNoticeArrow = Utils.findRequiredViewAsType(source, R.id.iv_notice_arrow, "field 'ivNoticeArrow'", ImageView.class);
        llNoticeView = Utils.findRequiredView(source, R.id.ll_notice, "field 'llNotice' and method 'onClick'");
        target.llNotice = Utils.castView(llNoticeView, R.id.ll_notice, "field 'llNotice'", LinearLayout.class);
        llNoticeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Bound as a plain View with no cast, so this id may refer to any view type.
        target.underline = Utils.findRequiredView(source, R.id.underline, "field 'underline'");
        target.tvNoticeContent = Utils.findRequiredViewAsType(source, R.id.tv_notice_content, "field 'tvNoticeContent'", TextView.class);
        target.stlLabel = Utils.findRequiredViewAsType(source, R.id.stl_label, "field 'stlLabel'", SmartTabLayout.class);
        target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
        target.activityUserCourseDetail = Utils.findRequiredViewAsType(source, R.id.activity_user_course_detail, "field 'activityUserCourseDetail'", LinearLayout.class);
        target.flHeaderContainer = Utils.findRequiredViewAsType(source, R.id.fl_header_container, "field 'flHeaderContainer'", FrameLayout.class);
        target.tagFlowLayout = Utils.findRequiredViewAsType(source, R.id.tag_flow_layout, "field 'tagFlowLayout'", TagFlowLayout.class);
        target.ivCache = Utils.findRequiredViewAsType(source, R.id.iv_cache, "field 'ivCache'", ImageView.class);
        target.tvCache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'tvCache'", TextView.class);
        llCacheView = Utils.findRequiredView(source, R.id.ll_cache, "field 'llCache' and method 'onClick'");
        target.llCache = Utils.castView(llCacheView, R.id.ll_cache, "field 'llCache'", LinearLayout.class);
        llCacheView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // No field is assigned for ll_share; only its click listener is wired, so the description
        // mentions the method alone.
        llShareView = Utils.findRequiredView(source, R.id.ll_share, "method 'onClick'");
        llShareView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Copied to a local so the bound fields can still be cleared after this.target is nulled.
        UserCourseDetailActivity target = this.target;
        // Guards against a second unbind, which would otherwise find the container references
        // already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field means the activity holds no reference to views from a layout that is
        // being torn down.
        target.ivHeadLeft = null;
        target.llHeadLeft = null;
        target.ivHeadRight = null;
        target.ivShare = null;
        target.tvHeadRight = null;
        target.llHeadRight = null;
        target.tvTitle = null;
        target.tvSubtitle = null;
        target.tvValidity = null;
        target.llHeaderContainer = null;
        target.ivNoticeIcon = null;
        target.tvNoticeTitle = null;
        target.ivNoticeArrow = null;
        target.llNotice = null;
        target.underline = null;
        target.tvNoticeContent = null;
        target.stlLabel = null;
        target.vpContent = null;
        target.activityUserCourseDetail = null;
        target.flHeaderContainer = null;
        target.tagFlowLayout = null;
        target.ivCache = null;
        target.tvCache = null;
        target.llCache = null;

        // Each anonymous listener captures target, so leaving it installed would keep the activity
        // reachable from these views.
        llHeadLeftView.setOnClickListener(null);
        llHeadLeftView = null;
        llHeadRightView.setOnClickListener(null);
        llHeadRightView = null;
        llNoticeView.setOnClickListener(null);
        llNoticeView = null;
        llCacheView.setOnClickListener(null);
        llCacheView = null;
        llShareView.setOnClickListener(null);
        llShareView = null;
    }
}
