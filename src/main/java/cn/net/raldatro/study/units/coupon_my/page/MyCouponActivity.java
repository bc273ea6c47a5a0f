/*
 * Hosts two coupon tabs in a ViewPager under a SmartTabLayout. Position 0 is a UsableFragment and
 * position 1 is a DisableFragment. onConstructUnitData keeps the whole snapshot in unitObject and
 * the empty-state text in noitem for the fragments to read. It then creates the pager adapter and
 * links the tabs to it. Both tabs refresh when reload receives {"refresh":"success"}. Only the
 * usable tab refreshes when ConvertCouponActivity returns result 2 for request code 1.
 */
package cn.net.raldatro.study.units.coupon_my.page;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.net.raldatro.study.R;
import cn.net.raldatro.study.SkbApp;
import cn.net.raldatro.study.pdu.utils.Style;
import cn.net.raldatro.study.ui.base.BaseActivity;
import cn.net.raldatro.study.units.coupon_my.adapter.MyCouponPagerAdapter;
import cn.net.raldatro.study.utils.CommonUtil;
import cn.net.raldatro.study.utils.DrawableUtil;
import cn.net.raldatro.study.utils.JsonUtil;

import com.alibaba.fastjson.JSONObject;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class MyCouponActivity extends BaseActivity {

    ImageView ivTopbarLeft;
    TextView tvTopbarTitle;
    SmartTabLayout stlLabel;
    ViewPager vpContent;
    MyCouponPagerAdapter adapter;

    private String backIcon;
    private String backCmd;
    private String backParam;
    /**
     * Public so the tab fragments can read the snapshot from their host.
     */
    public JSONObject unitObject;
    public String noitem;

    @Override
    public int bindLayout() {
        return R.layout.activity_my_coupon;
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        ButterKnife.bind(this, view);

        // A fixed title shown until onConstructUnitData replaces it with the configured one.
        tvTopbarTitle.setText("我的优惠券");
        tvTopbarTitle.setTextColor(Style.black1);

        stlLabel.setBackgroundColor(Style.white1);
        ColorStateList colorStateList = DrawableUtil.createColorStateListSelected(Style.gray1, Style.gray1);
        stlLabel.setDefaultTabTextColor(colorStateList);
        stlLabel.setSelectedIndicatorColors(Style.themeA1);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onConstructUnitData(String snapshot, boolean isFromServer, String result) {
        unitObject = JsonUtil.toJSONObject(snapshot);
        String prefix = "data.pages.main.";
        String title = JsonUtil.getJsonData(unitObject, prefix + "topbar." + "title");

        backIcon = JsonUtil.getJsonData(unitObject, prefix + "topbar." + "btn_left.icon");
        backIcon = SkbApp.style.iconStr(backIcon);

        backCmd = JsonUtil.getJsonData(unitObject, prefix + "topbar." + "btn_left.cmd_click.cmdType");
        backParam = JsonUtil.getJsonData(unitObject, prefix + "topbar." + "btn_left.cmd_click.param");

        tvTopbarTitle.setText(title);
        CommonUtil.bindImgWithColor(backIcon, Style.gray2, ivTopbarLeft);

        // Read before the pager adapter is created, so the fragments' initView finds the text
        // already set.
        noitem = JsonUtil.getJsonData(unitObject,  "data.pages.main.area_list.noitem");

        // The adapter exists only from this point, so the refresh methods below fail if they are
        // called earlier.
        adapter = new MyCouponPagerAdapter(getSupportFragmentManager());
        vpContent.setAdapter(adapter);
        stlLabel.setViewPager(vpContent);

    }

    @Override
    public void reload(String extra) {
        JSONObject jsonObject = JsonUtil.toJSONObject(extra);
        if (jsonObject != null) {
            // Only the string "success" triggers a refresh. For example, {"refresh":"success"}
            // reloads both tabs, while any other value, or text that is not JSON, does nothing.
            String refresh = jsonObject.getString("refresh");
            if ("success".equals(refresh)) {
                refreshUsableFragment();
                refreshDisableFragment();
            }

        }
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    /**
     * The binding class calls this for the back area.
     */
    public void onViewClicked() {
        finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // a coupon was exchanged successfully
        if (requestCode == 1 && resultCode == 2) {
            refreshUsableFragment();
        }
    }

    public void refreshUsableFragment() {
        // The casts rely on the adapter's order: index 0 is cast to UsableFragment and index 1 to
        // DisableFragment.
        UsableFragment fragment = (UsableFragment) adapter.getItem(0);
        fragment.getData();
    }

    public void refreshDisableFragment() {
        DisableFragment fragment = (DisableFragment) adapter.getItem(1);
        fragment.getData();
    }
}
