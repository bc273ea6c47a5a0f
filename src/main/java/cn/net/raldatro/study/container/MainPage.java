/*
 * Hosts the five bottom-tab fragments of the main screen and switches between them. The launching
 * bundle's container_config JSON sets each tab's label, idle and active icons and visibility.
 * changeFragment maps a unit key to a tab index, and switchFragment hides the old fragment, shows
 * the new one and has setMainBottomImg recolour the bar. Tab taps and push payloads do not switch
 * tabs directly; they are dispatched as Pdu commands. The screen also registers two push services,
 * configures the download service, pauses or resumes cached video downloads by network type, and
 * asks for storage permission.
 */
package cn.net.raldatro.study.container;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.raldatro.study.R;
import cn.net.raldatro.study.SkbApp;
import cn.net.raldatro.study.pdu.utils.AtyManager;
import cn.net.raldatro.study.pdu.utils.BaseUnit;
import cn.net.raldatro.study.pdu.utils.BaseUnitFragment;
import cn.net.raldatro.study.pdu.utils.Style;
import cn.net.raldatro.study.pdu.widget.Alert;
import cn.net.raldatro.study.ui.base.BaseMainActivity;
import cn.net.raldatro.study.units.download_downloading.model.DownLoadingBean;
import cn.net.raldatro.study.units.download_my.util.CacheVideoUtil;
import cn.net.raldatro.study.units.home.page.HomeFragment;
import cn.net.raldatro.study.units.shop_productlist.page.ShopProductFragment;
import cn.net.raldatro.study.units.user_center.page.UserCenterFragment;
import cn.net.raldatro.study.units.user_course_center.page.UserCourseCenterFragment;
import cn.net.raldatro.study.units.user_news.page.UserNewsFragment;
import cn.net.raldatro.study.utils.CommonUtil;
import cn.net.raldatro.study.utils.JsonUtil;
import cn.net.raldatro.study.utils.jpush.JPushHelper;
import cn.net.liantigou.pdu.Pdu;
import cn.woblog.android.downloader.DownloadService;
import cn.woblog.android.downloader.callback.DownloadManager;
import cn.woblog.android.downloader.config.Config;
import cn.woblog.android.downloader.domain.DownloadInfo;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 用户容器
 */

public class MainPage extends BaseMainActivity implements EasyPermissions.PermissionCallbacks{
    private final static String TAG = "MainPage";
    /**
     * Fragment host; switchFragment adds fragments by the id R.id.main_fragment_container rather
     * than through this field.
     */
    @BindView(R.id.main_fragment_container)
    FrameLayout flMainContainer;

    /**
     * Five tab slots: slot n matches fragments index n-1 and the navN fields. Taps reach
     * onClickListener only if these are direct children of mainBottomeSwitcherContainer, since
     * setListener walks that container's children.
     */
    @BindView(R.id.home_buttom_linear1)
    LinearLayout homeButtomLinear1;
    @BindView(R.id.home_buttom_linear2)
    LinearLayout homeButtomLinear2;
    @BindView(R.id.home_buttom_linear3)
    LinearLayout homeButtomLinear3;
    @BindView(R.id.home_buttom_linear4)
    LinearLayout homeButtomLinear4;
    @BindView(R.id.home_buttom_linear5)
    LinearLayout homeButtomLinear5;

    /**
     * Tab labels: text comes from the config, and the colour is Style.themeA1 for the active tab
     * and Style.gray3 for the others.
     */
    @BindView(R.id.home_buttom_text1)
    TextView homeButtomText1;
    @BindView(R.id.home_buttom_text2)
    TextView homeButtomText2;
    @BindView(R.id.home_buttom_text3)
    TextView homeButtomText3;
    @BindView(R.id.home_buttom_text4)
    TextView homeButtomText4;
    @BindView(R.id.home_buttom_text5)
    TextView homeButtomText5;

    /**
     * Tab icons, drawn by setMainBottomImg through CommonUtil.bindImgWithColor.
     */
    @BindView(R.id.home_buttom_iamge1)
    ImageView homeButtomImage1;
    @BindView(R.id.home_buttom_iamge2)
    ImageView homeButtomImage2;
    @BindView(R.id.home_buttom_iamge3)
    ImageView homeButtomImage3;
    @BindView(R.id.home_buttom_iamge4)
    ImageView homeButtomImage4;
    @BindView(R.id.home_buttom_iamge5)
    ImageView homeButtomImage5;

    @BindView(R.id.activity_main)
    LinearLayout activityMain;


    /**
     * Every direct child of this bar gets the shared onClickListener.
     */
    @BindView(R.id.bottome_switcher_container)
    LinearLayout mainBottomeSwitcherContainer;


    @BindView(R.id.buttom_msg_text)
    TextView buttomMsgText;
    @BindView(R.id.bottom_line)
    View bottomLine;

    /**
     * Fixed order: home, user_course_center, user_news, shop_productlist, user_center. The indices
     * 0–4 in bindData2Activity, changeFragment, setMainBottomImg and onActivityResult all assume
     * this order, so adding or reordering a tab means changing every one of them.
     */
    ArrayList<BaseUnitFragment> fragments = new ArrayList<>();

    /**
     * Icon strings from SkbApp.style.iconStr: navN is tab N's idle icon (icon1), and navN_active
     * is its active icon (icon2). They stay null for tabs that are absent from the config.
     */
    private String nav1;
    private String nav1_active;
    private String nav2;
    private String nav2_active;
    private String nav3;
    private String nav3_active;
    private String nav4;
    private String nav4_active;
    private String nav5;
    private String nav5_active;
    private String container_config;

    /**
     * Storage permissions checked in initView and requested with request code 1.
     */
    String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    int READ_PHONE_STATE_CODE = 0;
    String appName = "";

    @Override
    public int bindLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void doBusiness() {

    }

    @Override
    public void reload(String typeKey) {

    }

    @Override
    public void initData(Bundle bundle) {
        // This is the tab bar config parsed by bindData2Activity. The same call also runs any push
        // command carried by the launching intent, and resumes or pauses cached video downloads
        // depending on the network.
        // A start without extras has no config, and bindData2Activity then shows the default tabs.
        container_config = bundle == null ? null : bundle.getString("container_config");
        setPushActivity(getIntent());
        isDownVideo();
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        // Must run before any @BindView field below is used, otherwise those views are null.
        ButterKnife.bind(this, contentView);
        // Registers with the XG push service; the outcome is only logged.
        initXG();

        //初始化极光推送
        JPushHelper.getInstance(getApplicationContext()).initJpush();

        //初始化文件下载配置
        initDownLoadConfig();

        //首界面相关组件加载
        activityMain.setBackgroundColor(Style.white1);
        bottomLine.setBackgroundColor(Style.gray3);
        mainBottomeSwitcherContainer.setBackgroundColor(Style.gray6);

        //init fragments
        fragments.add(new HomeFragment());
        fragments.add(new UserCourseCenterFragment());
        fragments.add(new UserNewsFragment());
        fragments.add(new ShopProductFragment());
        fragments.add(new UserCenterFragment());

        // 加载布局
        bindData2Activity(container_config);

        //添加监听事件
        setListener();

        // Used only in the permission messages.
        appName= getResources().getString(R.string.app_name);
        //检查存储权限，未授权时请求，结果交给 onPermissionsGranted / onPermissionsDenied
        if (!EasyPermissions.hasPermissions(this, perms)) {
            // Request code 1 comes back through onRequestPermissionsResult to onPermissionsGranted
            // or onPermissionsDenied.
            EasyPermissions.requestPermissions(this, "使用"+appName+"需要获取存储权限", 1, perms);
        }
    }

    /**
     * The callback only logs the token or the error code and message, so a failed registration
     * does not stop startup.
     */
    private void initXG() {
        XGPushManager.registerPush(getApplicationContext(),
                new XGIOperateCallback() {
                    @Override
                    public void onSuccess(Object data, int flag) {
                        Log.w("TPush", "+++ register push sucess. token:" + data
                                + "flag" + flag);
                    }

                    @Override
                    public void onFail(Object data, int errCode, String msg) {
                        Log.w("TPush", "+++ register push fail. token:" + data
                                + ", errCode:" + errCode + ",msg:"
                                + msg);
                    }
                });
    }

    /**
     * Reloads the visible tab each time the activity returns to the foreground. currentTabIndex
     * must already be 0–4 here; at -1, fragments.get would throw.
     */
    @Override
    protected void onResume() {
        super.onResume();
        fragments.get(currentTabIndex).reload("");
        passivecmd();

    }

    /**
     * When the activity is already running, a new launch arrives here. setIntent makes later
     * getIntent calls return this intent, and its payload is handled the same way as the launch
     * intent in initData.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        setPushActivity(intent);
    }

    /**
     * Expects customContent to be JSON shaped like {"cmd_click":{"cmdType":"…","param":{…}}}. An
     * absent or empty extra, unparseable JSON or a missing cmd_click does nothing.
     */
    private void setPushActivity(Intent intent){
        String customContent = intent.getStringExtra("customContent");
        Log.e("TAG", "onNewIntent: "+customContent );
        if(!TextUtils.isEmpty(customContent)){
            JSONObject jsonObject = JsonUtil.toJSONObject(customContent);
            if(null!=jsonObject){
                JSONObject cmdClick = jsonObject.getJSONObject("cmd_click");
                if(null!=cmdClick){
                    String cmdType = cmdClick.getString("cmdType");
                    // The param object is serialised back to a string because Pdu.cmd.run and
                    // Pdu.dp.updateNode take text.
                    String cmdParam = cmdClick.getJSONObject("param").toJSONString();
                    // This is a plain substring test on the whole param text, so the key appearing
                    // anywhere in it triggers the rewrite. The rewrite is the same
                    // options.constructParam.type = main change that a tap on the second tab
                    // makes.
                    if(cmdParam.contains("user_course_center")){
                        cmdParam = Pdu.dp.updateNode(cmdParam, "options.constructParam.type", "main");
                    }
                    Pdu.cmd.run(MainPage.this,cmdType,cmdParam);
                }
            }
        }
    }
    /**
     * Notifies the XG SDK on every pause of this activity.
     */
    @Override
    protected void onPause() {
        super.onPause();
        XGPushManager.onActivityStoped(this);
    }

    /**
     * The container config is a JSON array of objects keyed by unit key, each with label, icon1
     * (idle), icon2 (active) and display. Keys other than the five units leave index at -1 and
     * change nothing. A null or unparseable config skips straight
     * to changeFragment.
     */
    private void bindData2Activity(String containerConfig) {
        JSONArray jsonArray = JsonUtil.toJSONArray(containerConfig);
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.size(); i++) {
                JSONObject tabEntry = jsonArray.getJSONObject(i);
                // One array element may carry several unit keys. Every entry whose value is a JSON
                // object is applied, and other values are skipped.
                for (Map.Entry<String, Object> entry : tabEntry.entrySet()) {
                    String key = entry.getKey();
                    Object value = entry.getValue();
                    if (value instanceof JSONObject) {
                        JSONObject tabConfig = (JSONObject) value;
                        String label = tabConfig.getString("label");
                        String icon1 = tabConfig.getString("icon1");
                        String icon2 = tabConfig.getString("icon2");
                        boolean show = tabConfig.getBoolean("display");
                        // SkbApp.style must be non-null by now, because icon names and font sizes
                        // are resolved through it.
                        String snav1 = SkbApp.style.iconStr(icon1);
                        String snav2 = SkbApp.style.iconStr(icon2);
                        // A repeated key simply overwrites the earlier label and icons. A slot
                        // hidden by an earlier display:false stays hidden, because nothing here
                        // sets it back to VISIBLE.
                        int index = -1;
                        switch (key) {
                            case "home":
                                index = 0;
                                break;
                            case "user_course_center":
                                index = 1;
                                break;
                            case "user_news":
                                index = 2;
                                break;
                            case "shop_productlist":
                                index = 3;
                                break;
                            case "user_center":
                                index = 4;
                                break;
                        }
                        switch (index) {
                            case 0:
                                this.nav1 = snav1;
                                this.nav1_active = snav2;
                                homeButtomText1.setText(label);
                                homeButtomText1.setTextSize(SkbApp.style.fontsize(22, false));
                                if (!show)
                                    homeButtomLinear1.setVisibility(View.GONE);
                                break;
                            case 1:
                                this.nav2 = snav1;
                                this.nav2_active = snav2;
                                homeButtomText2.setText(label);
                                homeButtomText2.setTextSize(SkbApp.style.fontsize(22, false));
                                if (!show)
                                    homeButtomLinear2.setVisibility(View.GONE);
                                break;
                            case 2:
                                this.nav3 = snav1;
                                this.nav3_active = snav2;
                                homeButtomText3.setText(label);
                                homeButtomText3.setTextSize(SkbApp.style.fontsize(22, false));
                                if (!show)
                                    homeButtomLinear3.setVisibility(View.GONE);
                                break;
                            case 3:
                                this.nav4 = snav1;
                                this.nav4_active = snav2;
                                homeButtomText4.setText(label);
                                homeButtomText4.setTextSize(SkbApp.style.fontsize(22, false));
                                if (!show)
                                    homeButtomLinear4.setVisibility(View.GONE);
                                break;
                            case 4:
                                this.nav5 = snav1;
                                this.nav5_active = snav2;
                                homeButtomText5.setText(label);
                                homeButtomText5.setTextSize(SkbApp.style.fontsize(22, false));
                                if (!show)
                                    homeButtomLinear5.setVisibility(View.GONE);
                                break;
                        }
                    }
                }
            }
            // The fields nav1 and nav2 hold the idle icons. At most one slot is hidden: the first
            // one whose idle icon is empty.
            if (TextUtils.isEmpty(nav1)) {
                homeButtomLinear1.setVisibility(View.GONE);
            } else if (TextUtils.isEmpty(nav2)) {
                homeButtomLinear2.setVisibility(View.GONE);
            } else if (TextUtils.isEmpty(nav3)) {
                homeButtomLinear3.setVisibility(View.GONE);
            } else if (TextUtils.isEmpty(nav4)) {
                homeButtomLinear4.setVisibility(View.GONE);
            } else if (TextUtils.isEmpty(nav5)) {
                homeButtomLinear5.setVisibility(View.GONE);
            }
        }
        // Passes the inherited baseUnit field; when it is null, changeFragment falls back to the
        // home tab.
        changeFragment(baseUnit);
    }

    @Override
    public void changeFragment(BaseUnit baseUnit) {
        // Stored first, so the activity's baseUnit field always holds the last requested unit,
        // null included.
        this.baseUnit = baseUnit;

        // Without a unit, as with an unknown unitKey, home shows.
        String unitKey = baseUnit == null ? "" : baseUnit.unitKey;
        int index = -1;

        // index == 0 home
        // index == 1 user_course_center
        // index == 2 user_news
        // index == 3 shop_productlist
        // index == 4 user_center

        switch (unitKey) {
            case "home":
                index = 0;
                break;
            case "user_course_center":
                index = 1;
                break;
            case "user_news":
                index = 2;
                break;
            case "shop_productlist":
                index = 3;
                break;
            case "user_center":
                index = 4;
                break;
        }

        // 未知的 unitKey 回到首页
        switch (index) {
            case 0:
                index = 0;
                break;
            case 1:
                index = 1;
                break;
            case 2:
                index = 2;
                break;
            case 3:
                index = 3;
                break;
            case 4:
                index = 4;
                break;
            default:
                index = 0;
                break;
        }

        // The fragment gets the unit before switchFragment shows it and calls setData. If index
        // already equals currentTabIndex, the switch returns early, but the new unit is still set
        // on the fragment.
        fragments.get(index).setBaseUnit(baseUnit);
        switchFragment(index);

    }


    /**
     * Taps do not switch fragments here. Each builds a click-event JSON for its unit and runs it
     * as an openUnit command through Pdu.cmd. param is rebuilt on every tap, so no earlier value
     * carries over.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        private String param = "";
        private String cmdType = "openUnit";
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.home_buttom_linear1:
                    param = CommonUtil.genClickEventJson("home", null, "");
                    Pdu.cmd.run(MainPage.this,cmdType,param);
                    break;
                case R.id.home_buttom_linear2:
                    // Only this tab sets options.constructParam.type to main, matching what
                    // setPushActivity does for payloads naming user_course_center.
                    param = CommonUtil.genClickEventJson("user_course_center", null, "");
                    param = Pdu.dp.updateNode(param, "options.constructParam.type", "main");
                    Pdu.cmd.run(MainPage.this,cmdType,param);
                    break;
                case R.id.home_buttom_linear3:
                    param = CommonUtil.genClickEventJson("user_news", null, "");
                    Pdu.cmd.run(MainPage.this,cmdType,param);
                    break;
                case R.id.home_buttom_linear4:
                    param = CommonUtil.genClickEventJson("shop_productlist", null, "");
                    Pdu.cmd.run(MainPage.this,cmdType,param);
                    break;
                case R.id.home_buttom_linear5:
                    param = CommonUtil.genClickEventJson("user_center", null, "");
                    Pdu.cmd.run(MainPage.this,cmdType,param);
                    break;
                // Children of the bar whose id is not one of the five slot ids land here and do
                // nothing.
                default:
                    break;
            }
        }
    };

    /**
     * Attaches one shared listener instance to every direct child of the bottom bar, whatever its
     * id.
     */
    private void setListener() {
        int childCount = mainBottomeSwitcherContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            mainBottomeSwitcherContainer.getChildAt(i).setOnClickListener(onClickListener);
        }
    }

    /**
     * Index of the fragment now shown, or -1 before the first switch. switchFragment hides the
     * fragment at this index, and onResume reloads it.
     */
    int currentTabIndex = -1;

    /**
     * A fragment is added to the container the first time it is shown; after that it is only
     * hidden and shown, so it keeps its view and state across tab changes. Re-selecting the
     * current tab returns at once, with no icon refresh, transaction or setData.
     */
    private void switchFragment(int index) {
        if (index == currentTabIndex) {
            return;
        }
        setMainBottomImg(index);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // On the first switch there is no previous fragment to hide.
        if (currentTabIndex != -1) {
            fragmentTransaction.hide(fragments.get(currentTabIndex));
        }
        if (!fragments.get(index).isAdded()) {
            fragmentTransaction.add(R.id.main_fragment_container, fragments.get(index));
        }
        fragmentTransaction.show(fragments.get(index)).commit();
        currentTabIndex = index;
        // Runs after currentTabIndex is updated, so it targets the newly shown fragment. It passes
        // empty strings, unlike onActivityResult, which passes a name and keys.
        fragments.get(currentTabIndex).setData("", "");
    }

    /**
     * Draws exactly one tab as active: that tab's navN_active icon and label in Style.themeA1, and
     * every other tab's idle icon and label in Style.gray3. Example: index 2 gives image 3
     * nav3_active in themeA1 and images 1, 2, 4 and 5 their idle icons in gray3. Indices outside
     * 0–4 change nothing.
     */
    private void setMainBottomImg(int index) {
        switch (index) {
            case 0:
                CommonUtil.bindImgWithColor(nav1_active, Style.themeA1, homeButtomImage1);
                CommonUtil.bindImgWithColor(nav2, Style.gray3, homeButtomImage2);
                CommonUtil.bindImgWithColor(nav3, Style.gray3, homeButtomImage3);
                CommonUtil.bindImgWithColor(nav4, Style.gray3, homeButtomImage4);
                CommonUtil.bindImgWithColor(nav5, Style.gray3, homeButtomImage5);
                homeButtomText1.setTextColor(Style.themeA1);
                homeButtomText2.setTextColor(Style.gray3);
                homeButtomText3.setTextColor(Style.gray3);
                homeButtomText4.setTextColor(Style.gray3);
                homeButtomText5.setTextColor(Style.gray3);
                break;
            case 1:
                CommonUtil.bindImgWithColor(nav1, Style.gray3, homeButtomImage1);
                CommonUtil.bindImgWithColor(nav2_active, Style.themeA1, homeButtomImage2);
                CommonUtil.bindImgWithColor(nav3, Style.gray3, homeButtomImage3);
                CommonUtil.bindImgWithColor(nav4, Style.gray3, homeButtomImage4);
                CommonUtil.bindImgWithColor(nav5, Style.gray3, homeButtomImage5);
                homeButtomText1.setTextColor(Style.gray3);
                homeButtomText2.setTextColor(Style.themeA1);
                homeButtomText3.setTextColor(Style.gray3);
                homeButtomText4.setTextColor(Style.gray3);
                homeButtomText5.setTextColor(Style.gray3);
                break;
            case 2:
                CommonUtil.bindImgWithColor(nav1, Style.gray3, homeButtomImage1);
                CommonUtil.bindImgWithColor(nav2, Style.gray3, homeButtomImage2);
                CommonUtil.bindImgWithColor(nav3_active, Style.themeA1, homeButtomImage3);
                CommonUtil.bindImgWithColor(nav4, Style.gray3, homeButtomImage4);
                CommonUtil.bindImgWithColor(nav5, Style.gray3, homeButtomImage5);
                homeButtomText1.setTextColor(Style.gray3);
                homeButtomText2.setTextColor(Style.gray3);
                homeButtomText3.setTextColor(Style.themeA1);
                homeButtomText4.setTextColor(Style.gray3);
                homeButtomText5.setTextColor(Style.gray3);
                break;
            case 3:
                CommonUtil.bindImgWithColor(nav1, Style.gray3, homeButtomImage1);
                CommonUtil.bindImgWithColor(nav2, Style.gray3, homeButtomImage2);
                CommonUtil.bindImgWithColor(nav3, Style.gray3, homeButtomImage3);
                CommonUtil.bindImgWithColor(nav4_active, Style.themeA1, homeButtomImage4);
                CommonUtil.bindImgWithColor(nav5, Style.gray3, homeButtomImage5);
                homeButtomText1.setTextColor(Style.gray3);
                homeButtomText2.setTextColor(Style.gray3);
                homeButtomText3.setTextColor(Style.gray3);
                homeButtomText4.setTextColor(Style.themeA1);
                homeButtomText5.setTextColor(Style.gray3);
                break;
            case 4:
                CommonUtil.bindImgWithColor(nav1, Style.gray3, homeButtomImage1);
                CommonUtil.bindImgWithColor(nav2, Style.gray3, homeButtomImage2);
                CommonUtil.bindImgWithColor(nav3, Style.gray3, homeButtomImage3);
                CommonUtil.bindImgWithColor(nav4, Style.gray3, homeButtomImage4);
                CommonUtil.bindImgWithColor(nav5_active, Style.themeA1, homeButtomImage5);
                homeButtomText1.setTextColor(Style.gray3);
                homeButtomText2.setTextColor(Style.gray3);
                homeButtomText3.setTextColor(Style.gray3);
                homeButtomText4.setTextColor(Style.gray3);
                homeButtomText5.setTextColor(Style.themeA1);
                break;
        }
    }


    /**
     * Time in ms of the last back press that showed the exit hint. Its start value of 0 means the
     * first press always shows the hint.
     */
    long startTime = 0;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the download service together with this activity.
        stopService(new Intent(this, DownloadService.class));
    }

    /**
     * Two presses within 2000 ms exit. A press at 10000 ms sets startTime and shows the hint; a
     * press at 11500 ms gives 1500 < 2000 and finishes every activity through AtyManager. A slower
     * second press restarts the window instead. super.onBackPressed is not called here, so the
     * default back behaviour is replaced.
     */
    @Override
    public void onBackPressed() {
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) < 2000) {
            AtyManager.getInstance().finishAllActivity();
        } else {
            startTime = endTime;
            Alert.open("再按一次退出");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only request code 1 with result code 60, and only while the course-center tab
        // (index 1) is shown; that tab's fragment gets the returned name and keys through setData.
        // Results arriving while another tab is shown are dropped.
        if (requestCode == 1 && resultCode == 60) {
            if (currentTabIndex == 1) {
                fragments.get(currentTabIndex).setData(data.getStringExtra("name"), data.getStringExtra("keys"));
            }
        }
    }

    /**
     * Set by isDownVideo; downloadInfo holds the last download looked up there.
     */
    private DownloadManager downloadManager;
    private DownloadInfo downloadInfo;



    /**
     * Any exception while building the config or getting the manager is logged and swallowed, so
     * startup continues without this configuration.
     */
    private void initDownLoadConfig() {
        try {
            Config config = new Config();
            config.setDownloadThread(1);//设置同时下载数 下载专用线程数量 默认1个线程
            config.setEachDownloadThread(1);//设置同时下载数 每个下载最大线程数量 默认1个线程
            config.setConnectTimeout(10000);//设置连接超时时间
            config.setReadTimeout(10000);//设置下载超时时间
            DownloadService.getDownloadManager(getApplicationContext(), config);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "initDownLoadConfig: "+e.toString() );
        }
    }

    /**
     * 当用流量下载时，暂停video的下载
     */
    private void isDownVideo() {
        // Reads the cached video records with argument 1; an empty array leaves every download
        // untouched.
        JSONArray videoStatus = CacheVideoUtil.getInstance().getVideoStatus(1);
        if (videoStatus.size() > 0) {
            downloadManager = DownloadService.getDownloadManager(getApplicationContext());
            // The records are turned into DownLoadingBean objects by a round trip through JSON
            // text.
            List<DownLoadingBean> downLoadingBeans = JsonUtil.toJSONArray(videoStatus.toJSONString(), DownLoadingBean.class);
            for (int i = 0; i < downLoadingBeans.size(); i++) {
                DownLoadingBean downLoadingBean = downLoadingBeans.get(i);
                // Downloads are looked up by the hashCode of the bean's folder string, so a record
                // only matches a download stored under that same id.
                downloadInfo = downloadManager.getDownloadById(downLoadingBean.folder.hashCode());
                // Wi-Fi is checked again for every record.
                if (CommonUtil.isWifi(MainPage.this)) {
                    // Only downloading downloads are resumed or paused. Downloads in any
                    // other state are left as they are.
                    if (downloadInfo.getStatus() == DownloadInfo.STATUS_DOWNLOADING) {
                        downloadManager.resume(downloadInfo);
                    }
                } else {
                    if (downloadInfo.getStatus() == DownloadInfo.STATUS_DOWNLOADING) {
                        downloadManager.pause(downloadInfo);
                    }
                }
                // Waits 10 ms between records on the calling thread; an interrupt is printed and
                // the loop goes on.
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the system result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    /**
     * Only shows a hint pointing to system settings; the permission is not requested again here.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Alert.open( "使用"+appName+"需要获取相关权限，请到系统设置 > 应用中授权"  );
    }

    /**
     * Builds an intent for this app's system details page. From API 9 (GINGERBREAD) it uses the
     * APPLICATION_DETAILS_SETTINGS action with a package: URI. On API 8 or lower it opens the
     * settings app's InstalledAppDetails screen and passes the package name as an extra.
     */
    private Intent getAppDetailSettingIntent(){
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD){
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.fromParts("package", getPackageName(), null));
        } else if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO){
            localIntent.setAction(Intent.ACTION_VIEW);
            localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            localIntent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
        }
        return localIntent;
    }

}
