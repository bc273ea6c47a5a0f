/*
 * Shows the user's downloaded courses as swipeable tabs. The base activity's doBusiness triggers
 * constructUnitData, and the unit JSON arrives in onConstructUnitData. That method fills the top
 * bar, keeps the right button's command and the public fields the course pages read, then builds
 * the pager from the tabs node. Top-bar clicks reach onViewClicked through the binding class. When
 * an activity started with REQUEST_CODE returns, every attached MyDownFragment reloads so its list
 * reflects what changed there.
 */
package cn.net.raldatro.study.units.download_my.page;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.net.raldatro.study.R;
import cn.net.raldatro.study.SkbApp;
import cn.net.raldatro.study.pdu.utils.Style;
import cn.net.raldatro.study.ui.base.BaseActivity;
import cn.net.raldatro.study.units.download_my.adapter.MyDownPagerAdapter;
import cn.net.raldatro.study.utils.CommonUtil;
import cn.net.raldatro.study.utils.JsonUtil;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONObject;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

/**
 * 我的下载：按 tabs 分页（course：已缓存的课程，MyDownFragment）；右上角进入正在缓存；
 * 从课程的缓存视频页（DownLoadActivity，REQUEST_CODE）返回后刷新列表。
 */
public class MyDownLoadActivity extends BaseActivity {

    /**
     * Compared in onActivityResult; the cached-video page must be started with this same code, or
     * the lists are not refreshed on return.
     */
    public static int REQUEST_CODE = 2;

    /**
     * Package-private so MyDownLoadActivity_ViewBinding can assign them; they stay null until
     * initView binds the layout.
     */
    ImageView ivTopbarLeft;
    TextView tvTopbarTitle;
    TextView tvTopbarRight;
    SmartTabLayout stlTab;
    ViewPager vpDown;

    /** 无缓存课程时的提示，不属于本账户的课程的指令（MyDownFragment 写入课程编号） */
    public String noItem, courseCmdType, courseParam;
    /**
     * Command run by the top-bar right button; both stay null until the unit data has been parsed.
     */
    private String rightCmdType, rightParam;

    @Override
    public int bindLayout() {
        return R.layout.activity_my_down_load;
    }

    @Override
    public void initData(Bundle bundle) {
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        // Binding has to come first: the color calls below use views that are null before it.
        ButterKnife.bind(this, contentView);
        tvTopbarTitle.setTextColor(Style.black1);
        tvTopbarRight.setTextColor(Style.themeA1);
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String data, boolean isFromServer, String result) {
        // Every value below is read from the data.pages.main node of the unit JSON.
        JSONObject obj = JsonUtil.toJSONObject(data);
        String path = "data.pages.main.";
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(JsonUtil.getJsonData(obj, path + "topbar.btn_left.icon")), Style.gray2, ivTopbarLeft);
        tvTopbarTitle.setText(JsonUtil.getJsonData(obj, path + "topbar.title"));
        tvTopbarRight.setText(JsonUtil.getJsonData(obj, path + "topbar.btn_right.text"));
        rightCmdType = JsonUtil.getJsonData(obj, path + "topbar.btn_right.cmd_click.cmdType");
        rightParam = JsonUtil.getJsonData(obj, path + "topbar.btn_right.cmd_click.param");
        noItem = JsonUtil.getJsonData(obj, path + "noitem");
        courseCmdType = JsonUtil.getJsonData(obj, path + "course_cmd.cmdType");
        courseParam = JsonUtil.getJsonData(obj, path + "course_cmd.param");
        // A new adapter is set on each call, and the tab strip is attached afterwards so it builds
        // its tabs from this adapter.
        vpDown.setAdapter(new MyDownPagerAdapter(getSupportFragmentManager(), JsonUtil.getJsonData(obj, path + "tabs")));
        stlTab.setViewPager(vpDown);
    }

    @Override
    public void reload(String optionsKey) {
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                finish();
                // Enter animation 0 leaves the screen underneath still while this one slides out
                // downward.
                overridePendingTransition(0, R.anim.slide_out_bottom);
                break;
            case R.id.ll_topbar_right:
                Pdu.cmd.run(this, rightCmdType, rightParam);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is checked; the result code and data are ignored, so any return
        // from that page refreshes.
        if (requestCode == REQUEST_CODE) {
            // Reloads every attached MyDownFragment, one for each tab page the pager has created
            // so far.
            for (Fragment f : getSupportFragmentManager().getFragments()) {
                if (f instanceof MyDownFragment) {
                    ((MyDownFragment) f).getData();
                }
            }
        }
    }
}
