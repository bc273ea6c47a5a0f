/*
 * Shows one owned course. initData takes the course number from constructParam, and doBusiness
 * asks for the unit data to be constructed locally; the result arrives in onConstructUnitData.
 * That callback keeps data.pages.detail in the detail field as the page configuration and reads
 * the course from the data store at p.course.<no>. It then fills the header, the notice, the
 * button tags and the cache label, and it builds the tabbed pager on the first construction. Taps
 * go through onClick, which runs configured commands via Pdu.cmd, toggles the notice, or opens the
 * share widget; reload repeats the local construction.
 */
package cn.net.raldatro.study.units.user_course.page;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.net.raldatro.study.R;
import cn.net.raldatro.study.SkbApp;
import cn.net.raldatro.study.pdu.utils.Style;
import cn.net.raldatro.study.ui.base.BaseActivity;
import cn.net.raldatro.study.units.user_course.model.CourseAreaBean;
import cn.net.raldatro.study.units.user_course.model.CourseBtnBean;
import cn.net.raldatro.study.utils.CommonUtil;
import cn.net.raldatro.study.utils.DensityUtil;
import cn.net.raldatro.study.utils.DrawableUtil;
import cn.net.raldatro.study.utils.EasyShapeUtils;
import cn.net.raldatro.study.utils.JsonUtil;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONObject;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

/**
 * 已拥有课程的详情（课程 p.course.<no>，界面配置 u.user_course 的 data.pages.detail）：头部的名称、
 * 副标题和有效期；公告（点按展开 / 收起）；课程的按钮（btns：type 为指令类型，content 为其参数）；
 * 按 areas 的 type 分页的直播（live）、练习（exer）、考试（exam）列表。直播列表得知可缓存时显示
 * 缓存入口，点按运行 cache.cmd_click（带上课程编号）。
 */
public class UserCourseDetailActivity extends BaseActivity {

    ImageView ivHeadLeft;
    LinearLayout llHeadLeft;
    ImageView ivHeadRight;
    ImageView ivShare;
    TextView tvHeadRight;
    LinearLayout llHeadRight;
    TextView tvTitle;
    TextView tvSubtitle;
    TextView tvValidity;
    LinearLayout llHeaderContainer;
    ImageView ivNoticeIcon;
    TextView tvNoticeTitle;
    ImageView ivNoticeArrow;
    LinearLayout llNotice;
    View underline;
    TextView tvNoticeContent;
    SmartTabLayout stlLabel;
    ViewPager vpContent;
    LinearLayout activityUserCourseDetail;
    FrameLayout flHeaderContainer;
    TagFlowLayout tagFlowLayout;
    ImageView ivCache;
    TextView tvCache;
    LinearLayout llCache;

    private String no;
    /**
     * Page configuration from data.pages.detail, replaced on every construction; area(), icon()
     * and onClick all read it, so they depend on onConstructUnitData having run first.
     */
    private JSONObject detail;

    @Override
    public int bindLayout() {
        return R.layout.activity_user_course_detail;
    }

    @Override
    public void initData(Bundle bundle) {
        // The course number read here is reused for the data-store path p.course.<no>, for every
        // area list, for the cache command and for the share link.
        no = JsonUtil.getJsonData(JsonUtil.toJSONObject(unit.constructParam), "no");
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this, contentView);
        activityUserCourseDetail.setBackgroundColor(Style.white1);
        flHeaderContainer.setBackgroundColor(Style.themeA1);
        tvTitle.setTextSize(SkbApp.style.fontsize(36, false));
        for (TextView tv : new TextView[]{tvTitle, tvSubtitle, tvValidity, tvHeadRight}) {
            tv.setTextColor(Style.white1);
        }
        tvNoticeTitle.setTextColor(Style.gray1);
        tvNoticeContent.setTextColor(Style.gray2);
        tvCache.setTextColor(Style.themeA1);
        underline.setBackgroundColor(Style.gray4);
        // -90 is the collapsed arrow angle; onClick turns the arrow to 90 when the notice content
        // opens and back to -90 when it closes.
        ivNoticeArrow.setRotation(-90);
        stlLabel.setSelectedIndicatorColors(Style.themeA1);
        stlLabel.setDefaultTabTextColor(DrawableUtil.createColorStateListSelected(Style.gray1, Style.themeA1));
    }

    @Override
    public void doBusiness() {
        // doBusiness and reload both request the same LOCAL construction of the unit data.
        constructUnitData(LOCAL);
    }

    @Override
    public void onConstructUnitData(String pb_unitData, boolean isFromServer, String result) {
        // The whole unit data is parsed, and only the data.pages.detail subtree is kept, so every
        // later path such as "topbar.btn_right.text" is relative to that subtree.
        detail = JsonUtil.toJSONObject(JsonUtil.getJsonData(JsonUtil.toJSONObject(pb_unitData), "data.pages.detail"));
        JSONObject course = Pdu.dp.getJsonObject("p.course." + no);
        CommonUtil.bindImgWithColor(icon("topbar.btn_left.icon"), Style.white1, ivHeadLeft);
        CommonUtil.bindImgWithColor(icon("topbar.btn_share.icon"), Style.white1, ivShare);
        CommonUtil.bindImgWithColor(icon("topbar.btn_right.icon"), Style.white1, ivHeadRight);
        tvHeadRight.setText(JsonUtil.getJsonData(detail, "topbar.btn_right.text"));
        tvTitle.setText(course.getString("name"));
        tvSubtitle.setText(course.getString("subtitle"));
        // The validity line is the configured prefix from detail followed directly by the course's
        // own validity value, with no separator between them.
        tvValidity.setText(JsonUtil.getJsonData(detail, "validity") + JsonUtil.getJsonData(course, "validity"));

        JSONObject notice = course.getJSONObject("notice");
        // A course without a notice object hides the whole notice row and skips binding its title,
        // its content and its icons.
        llNotice.setVisibility(notice == null ? View.GONE : View.VISIBLE);
        if (notice != null) {
            tvNoticeTitle.setText(notice.getString("title"));
            tvNoticeContent.setText(notice.getString("content"));
            CommonUtil.bindImgWithColor(icon("notice.icon"), Style.themeA1, ivNoticeIcon);
            CommonUtil.bindImgWithColor(icon("notice.arrow"), Style.gray3, ivNoticeArrow);
        }

        // btns is captured by both the tag adapter and the click listener, so the tag at position
        // n runs the type and content of btns.get(n) as a command.
        final List<CourseBtnBean> btns = JsonUtil.toJSONArray(JsonUtil.getJsonData(course, "btns"), CourseBtnBean.class);
        tagFlowLayout.setAdapter(new TagAdapter<CourseBtnBean>(btns) {
            @Override
            public View getView(FlowLayout parent, int position, CourseBtnBean btn) {
                View tag = View.inflate(UserCourseDetailActivity.this, R.layout.item_course_btn, null);
                // Each tag gets a gray6 background with 4 dp rounded corners, converted to pixels
                // for the current screen.
                EasyShapeUtils.setShapeCorner_Color(tag, Style.gray6, DensityUtil.dp2px(UserCourseDetailActivity.this, 4));
                CommonUtil.bindImgWithColor(SkbApp.style.iconStr(btn.icon), Style.themeA1, (ImageView) tag.findViewById(R.id.iv_icon));
                ((TextView) tag.findViewById(R.id.tv_label)).setText(btn.label);
                return tag;
            }
        });
        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                Pdu.cmd.run(UserCourseDetailActivity.this, btns.get(position).type, btns.get(position).content);
                return true;
            }
        });

        CommonUtil.bindImgWithColor(icon("cache.icon"), Style.themeA1, ivCache);
        tvCache.setText(JsonUtil.getJsonData(detail, "cache.label"));

        final List<CourseAreaBean> areas = JsonUtil.toJSONArray(JsonUtil.getJsonData(course, "areas"), CourseAreaBean.class);
        // The pager adapter is set only the first time areas is non-null. Later constructions,
        // such as a reload, keep the first list of areas and its fragments.
        if (areas != null && vpContent.getAdapter() == null) {
            vpContent.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    // Each page is built from its area's type, so page order and tab titles follow
                    // the order of areas in the course.
                    return area(areas.get(position).type);
                }

                @Override
                public int getCount() {
                    return areas.size();
                }

                @Override
                public CharSequence getPageTitle(int position) {
                    return areas.get(position).title;
                }
            });
            stlLabel.setViewPager(vpContent);
        }
    }

    /** The list of an area type: live, exam, else practice; each with its config of data.pages.detail.areas. */
    private Fragment area(String type) {
        // config is the subtree of detail at areas.<type>, for example areas.live for a live page;
        // it is handed to the fragment together with the unit key and course number.
        String config = JsonUtil.getJsonData(detail, "areas." + type);
        if ("live".equals(type)) {
            return UserCourseLiveListFragment.newInstance(unit.unitKey, no, config);
        }
        if ("exam".equals(type)) {
            return UserCourseExamListFragment.newInstance(unit.unitKey, no, config, "cs");
        }
        // Any type other than "live" or "exam", including a missing one, falls through to the
        // exercise list.
        return UserCourseExerListFragment.newInstance(unit.unitKey, no, config, "");
    }

    private String icon(String path) {
        // Reads an icon name at a path under detail and resolves it through the app style.
        return SkbApp.style.iconStr(JsonUtil.getJsonData(detail, path));
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_head_left:
                finish();
                break;
            case R.id.ll_head_right:
                Pdu.cmd.run(this, JsonUtil.getJsonData(detail, "topbar.btn_right.cmd_click.cmdType"),
                        JsonUtil.getJsonData(detail, "topbar.btn_right.cmd_click.param"));
                break;
            case R.id.ll_notice: {
                // The decision to open depends on the content's current visibility, so each tap
                // switches between shown with the arrow at 90 and hidden with the arrow at -90.
                boolean open = tvNoticeContent.getVisibility() != View.VISIBLE;
                tvNoticeContent.setVisibility(open ? View.VISIBLE : View.GONE);
                ivNoticeArrow.setRotation(open ? 90 : -90);
                break;
            }
            case R.id.ll_cache:
                Pdu.cmd.run(this, JsonUtil.getJsonData(detail, "cache.cmd_click.cmdType"),
                        CommonUtil.genNoParam(JsonUtil.getJsonData(detail, "cache.cmd_click.param"), no));
                break;
            case R.id.ll_share: {
                JSONObject share = Pdu.dp.getJsonObject("c.other.share_config.share_course");
                // If the data store has no share_course entry, a share tap does nothing.
                if (share != null) {
                    JSONObject options = new JSONObject();
                    options.put("title", share.getString("title"));
                    // The [title] placeholder in the share content is replaced with the course
                    // title currently shown in the header.
                    options.put("description", share.getString("content").replace("[title]", tvTitle.getText()));
                    options.put("thumbUrl", share.getString("img"));
                    options.put("shareUrl", CommonUtil.spellShareUrl(this, share.getString("url"), no));
                    JSONObject param = new JSONObject();
                    param.put("widget", "share_page");
                    param.put("options", options);
                    // The share options are wrapped as the options of the share_page widget and
                    // opened through the openWidget command.
                    Pdu.cmd.run(this, "openWidget", param.toJSONString());
                }
                break;
            }
        }
    }

    @Override
    public void reload(String options) {
        // A reload rebinds the header, notice, buttons and cache label from fresh local data, but
        // the pager keeps its first adapter.
        constructUnitData(LOCAL);
    }
}
