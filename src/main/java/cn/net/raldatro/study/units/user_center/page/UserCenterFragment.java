/*
 * The fragment builds its whole view from unit data. onActivityCreated starts the first build;
 * showing the tab again or calling reload rebuilds it from local data. onConstructUnitData fills
 * the header from the pool's profile and rebuilds the button list. It keeps data.pages so openPage
 * can pass each page's JSON to the child activity, which starts for result with request code 1.
 */
package cn.net.raldatro.study.units.user_center.page;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.net.raldatro.study.R;
import cn.net.raldatro.study.SkbApp;
import cn.net.raldatro.study.pdu.utils.Style;
import cn.net.raldatro.study.ui.base.BaseMainFragment;
import cn.net.raldatro.study.utils.CommonUtil;
import cn.net.raldatro.study.utils.DensityUtil;
import cn.net.raldatro.study.utils.JsonUtil;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * 个人中心标签页：上方为登录用户的头像、昵称和手机号（p.user.profile，没有头像时用
 * data.profile.portrait），点击打开个人资料页；下方为 data.btnlist 的各组按钮
 * [[{type, label, icon, cmd_click}]]：userinfo 打开个人资料页，setting 打开设置页，其余运行 cmd_click。
 * 两个页面的 extras 为本单元 unit 与 pages_<页面>（data.pages 下该页的 JSON 文本）。
 */
public class UserCenterFragment extends BaseMainFragment {
    TextView tvTopbarTitle;
    LinearLayout llProfile;
    ImageView ivPortrait;
    TextView tvNickname;
    TextView tvMobile;
    LinearLayout llBtns;

    /**
     * Replaced on every build and read by openPage, so a click before the first build finds it
     * unset.
     */
    private JSONObject pages;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_center, null);
        ButterKnife.bind(this, view);
        view.setBackgroundColor(Style.gray6);
        llProfile.setBackgroundColor(Style.white1);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        tvTopbarTitle.setTextColor(Style.black1);
        tvNickname.setTextColor(Style.black1);
        tvMobile.setTextColor(Style.gray2);
        llProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the header opens the same page as the userinfo button and passes the
                // userinfo page plus its three edit pages.
                openPage(UserCenterInfoActivity.class, "userinfo", "userinfo_nickname", "userinfo_mobile", "userinfo_password");
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first build runs here, after onCreateView has bound the fields it writes to.
        constructUnitData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // The profile is read from the pool on every build, so showing the tab again picks up
            // changes stored there.
            constructUnitData(LOCAL);
        }
    }

    @Override
    public void onConstructUnitData(String pb_unitData, boolean isFromServer, String result) {
        JSONObject json = JsonUtil.toJSONObject(pb_unitData);
        tvTopbarTitle.setText(JsonUtil.getJsonData(json, "data.topbar.title"));
        // data.pages comes back as text and is parsed again into an object for openPage.
        pages = JsonUtil.toJSONObject(JsonUtil.getJsonData(json, "data.pages"));
        JSONObject profile = Pdu.dp.getJsonObject("p.user.profile");
        tvNickname.setText(JsonUtil.getJsonData(profile, "nickname"));
        tvMobile.setText(JsonUtil.getJsonData(profile, "mobile"));
        String portrait = JsonUtil.getJsonData(profile, "portrait");
        // When the profile has no portrait, the default one from the unit data is used.
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(TextUtils.isEmpty(portrait)
                ? JsonUtil.getJsonData(json, "data.profile.portrait") : portrait), 0, ivPortrait);

        // Every build recreates all rows; without clearing first, repeated builds would append
        // duplicates.
        llBtns.removeAllViews();
        JSONArray groups = JsonUtil.toJSONArray(JsonUtil.getJsonData(json, "data.btnlist"));
        // A missing btnlist gives no rows. Each group, including the first, is preceded by a 10 dp
        // spacer; for example, groups of 3 and 2 add 2 spacers and 5 rows, 7 children in all.
        for (int i = 0; groups != null && i < groups.size(); i++) {
            // 组与组之间留出间隔
            llBtns.addView(new View(getActivity()), ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(getActivity(), 10));
            JSONArray group = groups.getJSONArray(i);
            for (int j = 0; j < group.size(); j++) {
                llBtns.addView(btnView(group.getJSONObject(j)));
            }
        }
        activity.passivecmd();
    }

    private View btnView(final JSONObject btn) {
        // Inflating against llBtns with attachToRoot false gives the row LinearLayout params from
        // the item layout, and btnView's caller adds it.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_user_center_btn, llBtns, false);
        view.setBackgroundColor(Style.white1);
        TextView label = view.findViewById(R.id.tv_label);
        label.setText(btn.getString("label"));
        label.setTextColor(Style.gray1);
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(btn.getString("icon")), Style.themeA1, (ImageView) view.findViewById(R.id.iv_icon));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // type decides the action: userinfo and setting open local pages, and any other
                // row runs the command in its own cmd_click.
                if ("userinfo".equals(btn.getString("type"))) {
                    openPage(UserCenterInfoActivity.class, "userinfo", "userinfo_nickname", "userinfo_mobile", "userinfo_password");
                } else if ("setting".equals(btn.getString("type"))) {
                    openPage(UserCenterSettingActivity.class, "setting");
                } else {
                    Pdu.cmd.run(activity, JsonUtil.getJsonData(btn, "cmd_click.cmdType"), JsonUtil.getJsonData(btn, "cmd_click.param"));
                }
            }
        });
        return view;
    }

    /** 打开本单元的页面 page，extras 为 unit 与各 pages_<name> */
    private void openPage(Class<?> page, String... names) {
        Intent intent = new Intent(activity, page);
        // Child pages receive this unit as the extra "unit".
        intent.putExtra("unit", baseUnit);
        for (String name : names) {
            // Each name becomes the extra key pages_<name> holding that page's JSON text. For
            // example, userinfo_nickname becomes pages_userinfo_nickname, which the edit page
            // reads in initData.
            intent.putExtra("pages_" + name, JsonUtil.getJsonData(pages, name));
        }
        // Started on the hosting activity with request code 1, so the result goes to that
        // activity.
        activity.startActivityForResult(intent, 1);
    }

    @Override
    public void reload(String options) {
        constructUnitData(LOCAL);
    }
}
