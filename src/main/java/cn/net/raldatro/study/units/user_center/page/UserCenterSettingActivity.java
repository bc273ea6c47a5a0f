/*
 * Renders a settings screen whose top-bar title, left icon, left command and grouped button list
 * all come from one JSON settings object, taken from the launch bundle or, on reload, from the
 * unit response path data.pages.setting. setPageData writes into the bound views and the adapter,
 * so it needs initView to have run first. Row taps dispatch on each row's type: running a
 * configured command, flipping dark mode, calling the logout or useroff API, opening the system
 * app-details page, or wiping local data and restarting at LaunchActivity. The top-bar left button
 * and the back key run the same command read from the JSON.
 */
package cn.net.raldatro.study.units.user_center.page;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.raldatro.study.LaunchActivity;
import cn.net.raldatro.study.R;
import cn.net.raldatro.study.SkbApp;
import cn.net.raldatro.study.pdu.utils.Style;
import cn.net.raldatro.study.pdu.widget.Alert;
import cn.net.raldatro.study.ui.base.BaseActivity;
import cn.net.raldatro.study.units.user_center.adapter.UserCenterSettingAdapter;
import cn.net.raldatro.study.units.user_center.model.UserCenterBtnBean;
import cn.net.raldatro.study.utils.CommonUtil;
import cn.net.raldatro.study.utils.DensityUtil;
import cn.net.raldatro.study.utils.JsonUtil;
import cn.net.raldatro.study.utils.ScreenUtils;
import cn.net.raldatro.study.widgets.dialog.UnRegDialog;
import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;

import java.io.File;
import java.util.ArrayList;

/**
 * The adapter holds a flat list mixing UserCenterBtnBean rows with empty-string spacer entries
 * between groups, and only bean entries react to taps.
 */
public class UserCenterSettingActivity extends BaseActivity implements RecyclerArrayAdapter.OnItemClickListener  {
    
    @BindView(R.id.erv_btn)
    EasyRecyclerView ervBtn;

    @BindView(R.id.iv_topbar_left)  ImageView ivTopbarLeft;
    @BindView(R.id.iv_topbar_middle) ImageView ivTopbarMiddle;
    @BindView(R.id.iv_topbar_right) ImageView ivTopbarRight;
    @BindView(R.id.topbar_underline) View topbarUnderline;
    @BindView(R.id.ll_topbar_Left) LinearLayout llTopbarLeft;
    @BindView(R.id.fl_topbar_middle) FrameLayout flTopbarMiddle;
    @BindView(R.id.ll_topbar_right) LinearLayout llTopbarRight;
    @BindView(R.id.ll_middle_type1) LinearLayout llMiddleType1;
    @BindView(R.id.ll_middle_type2) LinearLayout llMiddleType2;
    @BindView(R.id.tv_topbar_title) TextView tvTopbarTitle;
    @BindView(R.id.tv_topbar_right) TextView tvTopbarRight;
    @BindView(R.id.bar_layout) RelativeLayout barLayout;
    @BindView(R.id.activity_user_center_setting)
    LinearLayout activityUserCenterSetting;

    /**
     * Title size taken from the app style; setTextSize reads a bare number as scaled pixels.
     */
    private int sp36;
    private UserCenterSettingAdapter btnAdapter;
    /**
     * Raw settings JSON from the launch bundle; getString gives null when the key is missing.
     */
    private String pages_setting;
    
    /**
     * Filled on each render; null until setPageData has run.
     */
    private String topbar_btn_left_cmdType, topbar_btn_left_param;


    @Override
    public int bindLayout() {
        return R.layout.activity_user_center_setting;
    }

    @Override
    public void initData(Bundle bundle) {
        sp36 = SkbApp.style.fontsize(36,false);
        pages_setting = bundle.getString("pages_setting");

    }

    @Override
    public void initView(Bundle bundle, View contentView) {
        ButterKnife.bind(this, contentView);
        tvTopbarTitle.setTextSize(sp36);
        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);
        activityUserCenterSetting.setBackgroundColor(Style.gray6);
        ervBtn.setLayoutManager(new LinearLayoutManager(this));
        // Divider 0.5dp tall with 12dp insets on both sides, converted to pixels for this screen's
        // density.
        DividerDecoration decoration = new DividerDecoration(Style.gray4, DensityUtil.dp2px(this,0.5f), DensityUtil.dp2px(this,12), DensityUtil.dp2px(this,12));
        decoration.setDrawLastItem(false);//是否绘制分割线
        ervBtn.addItemDecoration(decoration);
        btnAdapter = new UserCenterSettingAdapter(this);
        ervBtn.setAdapter(btnAdapter);
        btnAdapter.setOnItemClickListener(this);
    }
    
    @Override
    public void doBusiness() {
        setPageData(pages_setting);
    }

    /**
     * Picks the settings object out of the full unit response, so a reload uses the same rendering
     * path as the bundle data.
     */
    @Override
    public void onConstructUnitData(String response, boolean isFromServer, String result){
        String settingStr = JsonUtil.getJsonData(JsonUtil.toJSONObject(response), "data.pages.setting");
        setPageData(settingStr);
    }

    /**
     * Example: btnlist [[a,b],[c]] becomes a, b(isEnd), "", c(isEnd), and appendPrivacyActions
     * then adds "", revoke_permission, revoke_personal_info(isEnd).
     */
    private void setPageData(String settingStr){
        JSONObject settingObject = JsonUtil.toJSONObject(settingStr);//自写Utils: json转换

        topbar_btn_left_cmdType = JsonUtil.getJsonData(settingObject,"topbar.btn_left.cmd_click.cmdType");
        topbar_btn_left_param = JsonUtil.getJsonData(settingObject,"topbar.btn_left.cmd_click.param");

        //标题显示
        String title = JsonUtil.getJsonData(settingObject,"topbar.title");
        tvTopbarTitle.setText(title);

        //获取iconstr
        String strIcon = JsonUtil.getJsonData(settingObject,"topbar.btn_left.icon");
        //设置字体
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(strIcon), Style.gray2, ivTopbarLeft);

        final String btnlist = JsonUtil.getJsonData(settingObject, "btnlist");//JSONArray
        // btnlist must be an array of arrays, one inner array per visual group.
        JSONArray btnListData = JsonUtil.toJSONArray(btnlist);

        final ArrayList<Object> btnData = new ArrayList<>();
        for (int i = 0; i < btnListData.size(); i++) {
            JSONArray group = btnListData.getJSONArray(i);
//            组间用一个空格隔开
            for (int j = 0; j < group.size(); j++) {
                JSONObject btnObject = group.getJSONObject(j);
                UserCenterBtnBean btnBean = btnObject.toJavaObject(UserCenterBtnBean.class);
                // isEnd flags the last row of each group so the adapter can style the group's end.
                if (j == group.size() - 1) {
                    btnBean.isEnd = true;
                }
                btnData.add(btnBean);
            }
            // Spacers go only between groups, never after the last one.
            if (i < btnListData.size() - 1) {
                btnData.add("");
            }
        }

        appendPrivacyActions(btnData);

        // Clearing first makes a reload replace the list instead of appending to it.
        btnAdapter.clear();
        btnAdapter.addAll(btnData);

    }

    /**
     * Adds a closing group of two privacy rows that appears whatever the server sends.
     */
    private void appendPrivacyActions(ArrayList<Object> btnData) {
        // Prevents a doubled spacer. Example: [[a],[]] already ends in "", so no second spacer is
        // added. An empty list gets no leading spacer.
        if (!btnData.isEmpty() && !(btnData.get(btnData.size() - 1) instanceof String)) {
            btnData.add("");
        }

        UserCenterBtnBean revokePermission = new UserCenterBtnBean();
        revokePermission.label = "撤回已同意权限";
        revokePermission.type = "revoke_permission";
        btnData.add(revokePermission);

        UserCenterBtnBean revokePersonalInfo = new UserCenterBtnBean();
        revokePersonalInfo.label = "撤回收集个人信息";
        revokePersonalInfo.type = "revoke_personal_info";
        // Only the second row closes the group.
        revokePersonalInfo.isEnd = true;
        btnData.add(revokePersonalInfo);
    }

    @Override
    public void reload(String options) {
        // The options argument is ignored; data is requested with the LOCAL source.
        constructUnitData(LOCAL);
    }

    @OnClick({R.id.ll_topbar_Left})
    public void onClick() {
        Pdu.cmd.run(this, topbar_btn_left_cmdType,topbar_btn_left_param);
    }

    @Override
    public void onItemClick(int position) {
        // Spacer strings fail the instanceof check, so taps on them do nothing.
        Object object = btnAdapter.getItem(position);
        if (object instanceof UserCenterBtnBean) {
            UserCenterBtnBean btnItem = (UserCenterBtnBean) object;

            if ("normal".equals(btnItem.type)) {
                if (btnItem.cmd_click == null) {
                    return;
                }
                String cmdType = btnItem.cmd_click.cmdType;
                // A missing param is sent as an empty string instead of null.
                String param = btnItem.cmd_click.param != null ? btnItem.cmd_click.param.toString() : "";
                Pdu.cmd.run(this, cmdType, param);
            } else {
                switch (btnItem.type) {
                    // No action for this type on this screen.
                    case "user_fontsize":
                        break;
                    case "pattern":
                        // Passes the inverse of the stored isDark flag (default false), so the
                        // first tap asks for dark mode. The tapped row is then redrawn.
                        boolean isDark = !getSharedPreferences("config", MODE_PRIVATE).getBoolean("isDark", false);
                        ScreenUtils.setDarkMode(this, isDark);
                        btnAdapter.notifyItemChanged(position);
                        break;
                    case "logout":
                        // Expects a body of the form rt.s, rt.d. On success it runs the command in
                        // rt.d.cmd_next, otherwise it shows rt.d.msg.
                        new Api(unit.unitKey, "logout","", new ApiCallBack() {
                            @Override
                            public void onResponse(String result, boolean isSuccess) {
                                JSONObject object = JsonUtil.toJSONObject(result);
                                object = object.getJSONObject("rt");
                                boolean s = object.getBooleanValue("s");
                                if (s) {
                                    JSONObject dataObject = object.getJSONObject("d");
                                    JSONObject cmdObject = dataObject.getJSONObject("cmd_next");
                                    String cmdType = cmdObject.getString("cmdType");
                                    String param = cmdObject.getJSONObject("param").toJSONString();
                                    Pdu.cmd.run(UserCenterSettingActivity.this, cmdType, param);
                                } else {
                                    String msg = object.getJSONObject("d").getString("msg");
                                    Alert.open(msg);
                                }
                            }

                            @Override
                            public void onError(String failed_result) {

                            }
                        }, this).request();
                        break;
                    case "subject":
                        if (btnItem.cmd_click == null) {
                            return;
                        }
                        String cmdType = btnItem.cmd_click.cmdType;
                        String param = btnItem.cmd_click.param != null ? btnItem.cmd_click.param.toString() : "";
                        Pdu.cmd.run(this, cmdType, param);
                        break;
                    case "useroff":
                        // When the dialog's close listener fires, the useroff request is sent and
                        // its response is handled the same way as logout.
                        new UnRegDialog(this, R.style.AlertDialogStyle, new UnRegDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                    new Api(unit.unitKey, "useroff","", new ApiCallBack() {
                                        @Override
                                        public void onResponse(String result, boolean isSuccess) {
                                            JSONObject object = JsonUtil.toJSONObject(result);
                                            object = object.getJSONObject("rt");
                                            boolean s = object.getBooleanValue("s");
                                            if (s) {
                                                JSONObject dataObject = object.getJSONObject("d");
                                                JSONObject cmdObject = dataObject.getJSONObject("cmd_next");
                                                String cmdType = cmdObject.getString("cmdType");
                                                String param = cmdObject.getJSONObject("param").toJSONString();
                                                Pdu.cmd.run(UserCenterSettingActivity.this, cmdType, param);
                                            } else {
                                                String msg = object.getJSONObject("d").getString("msg");
                                                Alert.open(msg);
                                            }

                                        }

                                        @Override
                                        public void onError(String failed_result) {
                                            // Failures are only logged; nothing is shown to the
                                            // user.
                                            Log.e("ok", "failed_result = " + failed_result);
                                        }
                                    }, UserCenterSettingActivity.this).request();
                            }
                        }).show();

                        break;
                    case "revoke_permission":
                        openAppDetailSettings();
                        break;
                    case "revoke_personal_info":
                        clearAppDataAndRestart();
                        break;
                }
            }
        }
    }

    @Override
    public void onBackPressed() {

        // super is not called, so the activity does not close by itself; the configured command
        // decides where back goes.
        Pdu.cmd.run(this, topbar_btn_left_cmdType,topbar_btn_left_param);
    }

    private void openAppDetailSettings() {
        // Opens the system details page for this package, where granted permissions can be turned
        // off.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Data is cleared before the restart. finishAffinity closes this task's activities, and
     * NEW_TASK with CLEAR_TASK starts LaunchActivity in a fresh task.
     */
    private void clearAppDataAndRestart() {
        clearLocalAppData();

        Intent intent = new Intent(this, LaunchActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        finishAffinity();
        startActivity(intent);
    }

    private void clearLocalAppData() {
        // commit writes synchronously, so the cleared files are on disk before the app restarts.
        getSharedPreferences("zhitiku", MODE_PRIVATE).edit().clear().commit();
        getSharedPreferences("common", MODE_PRIVATE).edit().clear().commit();
        getSharedPreferences("config", MODE_PRIVATE).edit().clear().commit();
        // Name of the app's default shared preferences file.
        getSharedPreferences(getPackageName() + "_preferences", MODE_PRIVATE).edit().clear().commit();

        String[] databaseNames = databaseList();
        if (databaseNames != null) {
            for (String databaseName : databaseNames) {
                deleteDatabase(databaseName);
            }
        }

        // External directories can be null when storage is unavailable, and deleteChildren accepts
        // null. Only contents are removed, the directories stay, and results are ignored.
        deleteChildren(getFilesDir());
        deleteChildren(getCacheDir());
        deleteChildren(getExternalCacheDir());
        deleteChildren(getExternalFilesDir(null));
        clearWebData();
    }

    /**
     * Any exception is swallowed so that a web cleanup failure cannot stop the restart.
     */
    private void clearWebData() {
        try {
            CookieManager cookieManager = CookieManager.getInstance();
            // Lollipop added the async removeAllCookies plus flush; older releases use the
            // deprecated synchronous calls.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cookieManager.removeAllCookies(null);
                cookieManager.flush();
            } else {
                cookieManager.removeAllCookie();
                cookieManager.removeSessionCookie();
            }

            WebStorage.getInstance().deleteAllData();

            // A WebView must be created on the main thread, so cache, history and form data are
            // cleared only there. clearCache(true) also removes disk files.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                WebView webView = new WebView(getApplicationContext());
                webView.clearCache(true);
                webView.clearHistory();
                webView.clearFormData();
                webView.destroy();
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Returns true for a null, missing or unlistable directory. It keeps going after a failed
     * child and returns false if any child failed.
     */
    private boolean deleteChildren(File dir) {
        if (dir == null || !dir.exists()) {
            return true;
        }

        File[] children = dir.listFiles();
        if (children == null) {
            return true;
        }

        boolean success = true;
        for (File child : children) {
            if (!deleteRecursively(child)) {
                success = false;
            }
        }
        return success;
    }

    /**
     * Deletes depth-first, because File.delete fails on a non-empty directory. The first failing
     * child stops the walk and leaves its remaining siblings in place.
     */
    private boolean deleteRecursively(File file) {
        if (file == null || !file.exists()) {
            return true;
        }

        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    if (!deleteRecursively(child)) {
                        return false;
                    }
                }
            }
        }

        return file.delete();
    }

}
