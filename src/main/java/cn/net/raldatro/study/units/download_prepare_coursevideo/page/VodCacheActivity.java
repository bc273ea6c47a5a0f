/*
 * Lists a course's recorded videos so they can be chosen for caching. onConstructUnitData reads
 * the labels and the confirm command, then requests the video list. showVideos builds the group
 * tabs with an all-videos tab first, prepares each video's paths and cache state, and attaches the
 * pager. The CachePrepareFragment pages share this activity's public fields: list_check, the
 * totals and the visible page index. Select-all state lives in each fragment's isSelect, which the
 * select-all click and the helpers below keep consistent between the all-videos page and the group
 * pages.
 */
package cn.net.raldatro.study.units.download_prepare_coursevideo.page;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.net.raldatro.study.Config;
import cn.net.raldatro.study.R;
import cn.net.raldatro.study.SkbApp;
import cn.net.raldatro.study.pdu.utils.Style;
import cn.net.raldatro.study.pdu.widget.Alert;
import cn.net.raldatro.study.ui.base.BaseActivity;
import cn.net.raldatro.study.units.download_downloading.model.DownLoadingBean;
import cn.net.raldatro.study.units.download_my.util.CacheVideoUtil;
import cn.net.raldatro.study.units.download_prepare_coursevideo.adapter.CachePreparePagerAdapter;
import cn.net.raldatro.study.units.download_prepare_coursevideo.model.GroupsBean;
import cn.net.raldatro.study.utils.CommonUtil;
import cn.net.raldatro.study.utils.JsonUtil;
import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONObject;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择要缓存的课程录播视频（constructParam.no 为课程编号）：视频按分组分页（第一页为全部），
 * 未缓存的可勾选，全选按钮作用于当前页，底部显示已选的个数和大小；确定后记下所选视频
 * （cache 1）并运行 btn_confirm 的指令（打开正在缓存页，由它开始下载）。
 */
public class VodCacheActivity extends BaseActivity {

    /**
     * Package-private so VodCacheActivity_ViewBinding can assign them.
     */
    ImageView ivTopbarLeft;
    TextView tvTopbarTitle;
    SmartTabLayout stlGroup;
    ViewPager vpGroup;
    ImageView ivSelectAll;
    TextView tvSelectAll;
    TextView tvTotal;
    TextView tvConfirm;

    /**
     * Icon strings resolved once from the unit data and used for the select-all image.
     */
    public String selectIcon, unselectIcon;
    /** 课程的全部视频，各页共用其勾选状态 */
    public List<DownLoadingBean> list_check = new ArrayList<>();
    /**
     * totalSize is in KB and totalCount counts videos; neither is changed in this class, and
     * setTotalSize shows them. index is the pager position last selected, starting at 0.
     */
    public int totalSize, totalCount, index;

    private String no, totalText, allLabel, confirmCmdType, confirmParam;
    /**
     * Index i matches pager position i: position 0 holds the all-videos group and the server
     * groups follow in order.
     */
    private final List<GroupsBean> groups = new ArrayList<>();

    @Override
    public int bindLayout() {
        return R.layout.activity_vod_cache;
    }

    @Override
    public void initData(Bundle bundle) {
        // The course number is later copied into each video's courseNo and used in its paths by
        // showVideos.
        no = JsonUtil.getJsonData(JsonUtil.toJSONObject(unit.constructParam), "no");
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this, contentView);
        tvTopbarTitle.setTextColor(Style.black1);
        tvConfirm.setBackgroundColor(Style.themeA1);
        tvConfirm.setTextColor(Style.white1);
        // ViewPager fires onPageSelected only on a change, not for the first page shown, so index
        // keeps its default 0 until the user swipes.
        vpGroup.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                index = position;
                // The icon is reset on every page change whatever the new page's isSelect is, and
                // the page is redrawn only if its fragment exists.
                setUnSelect();
                CachePrepareFragment page = page(position);
                if (page != null) {
                    page.setNotifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String data, boolean isFromServer, String result) {
        JSONObject obj = JsonUtil.toJSONObject(data);
        String path = "data.pages.main.";
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(JsonUtil.getJsonData(obj, path + "topbar.btn_left.icon")), Style.gray2, ivTopbarLeft);
        tvTopbarTitle.setText(JsonUtil.getJsonData(obj, path + "topbar.title"));
        selectIcon = SkbApp.style.iconStr(JsonUtil.getJsonData(obj, path + "select_icon"));
        unselectIcon = SkbApp.style.iconStr(JsonUtil.getJsonData(obj, path + "unselect_icon"));
        allLabel = JsonUtil.getJsonData(obj, path + "tab_all");
        tvSelectAll.setText(JsonUtil.getJsonData(obj, path + "btn_all"));
        totalText = JsonUtil.getJsonData(obj, path + "total");
        tvConfirm.setText(JsonUtil.getJsonData(obj, path + "btn_confirm.label"));
        confirmCmdType = JsonUtil.getJsonData(obj, path + "btn_confirm.cmd_click.cmdType");
        confirmParam = JsonUtil.getJsonData(obj, path + "btn_confirm.cmd_click.param");

        // The list request starts after the labels are read, because showVideos uses allLabel for
        // the first tab.
        new Api(unit.unitKey, "get_video_list", unit.constructParam, new ApiCallBack() {
            @Override
            public void onResponse(String result, boolean isSuccess) {
                // rt.d is read before the success check, so on failure it is where the msg shown
                // by the alert comes from.
                JSONObject d = JsonUtil.toJSONObject(result).getJSONObject("rt").getJSONObject("d");
                if (isSuccess) {
                    showVideos(d);
                } else {
                    Alert.open(d.getString("msg"));
                }
            }

            @Override
            public void onError(String msg) {
                Alert.open(msg);
            }
        }, this).request();
    }

    /** d.groups 为分组，d.videos 为视频（id, title, time, size, group, type, url） */
    private void showVideos(JSONObject d) {
        // The all-videos tab is put first with id -2, so page(0) can find its fragment by groupId.
        GroupsBean all = new GroupsBean();
        all.id = -2;
        all.title = allLabel;
        groups.add(all);
        groups.addAll(d.getJSONArray("groups").toJavaList(GroupsBean.class));
        list_check = d.getJSONArray("videos").toJavaList(DownLoadingBean.class);
        for (DownLoadingBean video : list_check) {
            video.courseNo = no;
            // Every video carries the full list size; with 8 videos each one gets totalCount 8.
            video.totalCount = list_check.size();
            // Example: no "c1", type "v", id "42" gives VIDEO_URL + "c1/v/42"; folder is the same,
            // and DownPath adds a trailing slash.
            video.dirPath = Config.VIDEO_URL + no + "/" + video.type + "/" + video.id;
            video.folder = video.dirPath;
            video.DownPath = video.dirPath + "/";
            JSONObject cached = CacheVideoUtil.getInstance().getVideoById(video.id);
            // Videos with no stored record start at 0; the others take the stored 1 or 2, so
            // queued or cached ones are recognised.
            video.cache = cached == null ? 0 : cached.getIntValue("cache");
        }
        // The pager receives the raw videos JSON string, not list_check.
        vpGroup.setAdapter(new CachePreparePagerAdapter(getSupportFragmentManager(), groups, d.getString("videos")));
        stlGroup.setViewPager(vpGroup);
        // Resets the select-all icon and shows the totals for the fresh list.
        setUnSelect();
        setTotalSize();
    }

    /** 第 position 页的 fragment，尚未建立时为 null */
    private CachePrepareFragment page(int position) {
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (f instanceof CachePrepareFragment && ((CachePrepareFragment) f).groupId == groups.get(position).getId()) {
                return (CachePrepareFragment) f;
            }
        }
        return null;
    }

    public void setSelect() {
        CommonUtil.bindImgWithColor(selectIcon, Style.themeA1, ivSelectAll);
    }

    public void setUnSelect() {
        CommonUtil.bindImgWithColor(unselectIcon, Style.gray2, ivSelectAll);
    }

    /** 第一页（全部）不再是全选 */
    public void setFirstPageFalse() {
        // Does nothing while the page-0 fragment has not been created.
        CachePrepareFragment first = page(0);
        if (first != null) {
            first.isSelect = false;
        }
    }

    /** 全部页全选后，每一页都是全选 */
    public void setAllSelectTrue() {
        // Fragments not yet created are skipped and keep whatever isSelect they start with.
        for (int i = 0; i < groups.size(); i++) {
            CachePrepareFragment page = page(i);
            if (page != null) {
                page.isSelect = true;
            }
        }
    }

    public void setSelectPageTrue(int position) {
        // Callers must pass the position of a created page, because page returns null for the
        // others.
        page(position).isSelect = true;
        setSelect();
    }

    public void setTotalSize() {
        // Example: totalText "Selected {count}, {size}M", totalCount 3 and totalSize 5000 give
        // "Selected 3, 4M", since the integer division by 1024 truncates.
        tvTotal.setText(totalText.replace("{count}", String.valueOf(totalCount)).replace("{size}", String.valueOf(totalSize / 1024)));
    }

    @Override
    public void reload(String optionsKey) {
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                finish();
                overridePendingTransition(0, R.anim.slide_out_bottom);
                break;
            case R.id.ll_select_all:
                // Select-all acts on the visible page only, and does nothing until that page's
                // fragment exists.
                CachePrepareFragment page = page(index);
                if (page == null) {
                    return;
                }
                // Clearing a fully selected page unchecks videos that the all-videos page also
                // lists, so page 0 is no longer fully selected either.
                if (page.isSelect) {
                    page.unCheckAll();
                    setUnSelect();
                    setFirstPageFalse();
                } else if (page.canSelect()) {
                    page.checkAll();
                    setSelect();
                    // Checking the all-videos page checks every video, so each created page is
                    // marked fully selected too.
                    if (index == 0) {
                        setAllSelectTrue();
                    }
                }
                break;
            case R.id.tv_confirm:
                // Only checked videos are saved, with cache 1 and check cleared; saveVideo
                // replaces any earlier record with the same id.
                for (DownLoadingBean video : list_check) {
                    if (video.check) {
                        video.check = false;
                        video.cache = 1;
                        CacheVideoUtil.getInstance().saveVideo(video);
                    }
                }
                // Records are saved before the command runs, and this screen closes afterwards.
                Pdu.cmd.run(this, confirmCmdType, confirmParam);
                finish();
                break;
        }
    }
}
