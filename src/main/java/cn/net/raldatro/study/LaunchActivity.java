/*
 * Runs at launch: it shows a privacy dialog until that dialog's listener has fired once, then
 * initializes Pdu and the SDKs, opens the startup unit and finishes. A hasHint flag in the zhitiku
 * preferences records that the listener fired, so later launches go straight to startUp. The
 * EasyPermissions callbacks also lead to startUp when permissions are granted, or to the app
 * settings screen when they are denied.
 */
package cn.net.raldatro.study;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;

import cn.net.raldatro.study.pdu.utils.Style;
import cn.net.raldatro.study.pdu.widget.Alert;
import cn.net.raldatro.study.units.startup.page.StartupActivity;
import cn.net.raldatro.study.units.startup_first.page.StartupFirstActivity;
import cn.net.raldatro.study.utils.CommonUtil;
import cn.net.raldatro.study.utils.SharedPreferencesHelper;
import cn.net.raldatro.study.widgets.dialog.UrlDialog;
import cn.net.liantigou.pdu.Pdu;

import com.jakewharton.picasso.OkHttp3Downloader;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.squareup.picasso.Picasso;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;
import com.tencent.bugly.beta.upgrade.UpgradeListener;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

import java.util.Collections;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 启动页面，处理启动逻辑
 */
public class LaunchActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * Inside the permission callbacks, the perms parameter shadows this field.
     */
    String[] perms = {"android.permission.READ_PHONE_STATE",
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.CAMERA"};
    int READ_PHONE_STATE_CODE = 0;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appName = getResources().getString(R.string.app_name);
        // hasHint defaults to false, so a fresh install always takes the dialog branch first.
        final SharedPreferencesHelper sp = new SharedPreferencesHelper(this, "zhitiku");
        boolean hasHint = (Boolean) sp.getSharedPreference("hasHint", false);
        if (hasHint) {
            startUp();
        } else {
            final UrlDialog urlDialog = new UrlDialog(this, R.style.AlertDialogStyle, new UrlDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    // The flag is stored before startUp, so later launches take the direct branch.
                    sp.put("hasHint", true);
                    startUp();
                }
            });
            urlDialog.setTitle("请阅读并同意用户隐私协议").setPositiveButton("同意").setNegativeButton("退出").show();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Pdu receives the units package, which holds the startup and startup_first pages, plus the
     * key and version from BuildConfig.
     */
    private void initPdu() {
        Pdu.init(getApplicationContext(),
                BuildConfig.MYAPP_KEY,
                BuildConfig.MYAPP_VERSION,
                "cn.net.raldatro.study.units");
        // The style singleton is stored in the static SkbApp.style field.
        SkbApp.style = Style.getInstance();
    }

    public void initSdk() {
        // UMConfigure is initialized with the default channel and the phone device type.
        UMConfigure.init(getApplicationContext(), BuildConfig.UMENG_APPKEY, "default", UMConfigure.DEVICE_TYPE_PHONE, "");
        initBugly();
        configPicasso();
        PlatformConfig.setWeixin(BuildConfig.WEIXIN_APPID, BuildConfig.WEIXIN_SECRET);
        PlatformConfig.setSinaWeibo(BuildConfig.SINA_APPID, BuildConfig.SINA_SECRET, "http://sns.whalecloud.com");
        PlatformConfig.setQQZone(BuildConfig.QQ_APPID, BuildConfig.QQ_APPKEY);
        // Log output is printed without thread info and tagged SKB2.
        PrettyFormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                .showThreadInfo(false)  // (Optional) Whether to show thread info or not. Default true
                .tag("SKB2")         // (Optional) Global tag for every log. Default PRETTY_LOGGER
                .build();
        Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy));
        // The image download path is computed once and cached in the static SkbApp.imageDownPath.
        SkbApp.imageDownPath = CommonUtil.setImageDownPath();
    }

    /**
     * 进入startup页面和设置数据
     */
    private void startUp() {
        // initPdu runs first so Pdu is initialized before Pdu.cmd.run issues openUnit.
        initPdu();
        initSdk();
        String json = CommonUtil.genClickEventJson(Config.STARTUP, null, null);
        Pdu.cmd.run(LaunchActivity.this, "openUnit", json);
        // This activity never sets a content view, so finishing it keeps Back from the startup
        // unit from landing on an empty screen.
        this.finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions routes the result to onPermissionsGranted or onPermissionsDenied on this
        // activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Filled in onCreate from R.string.app_name; it starts empty, so the denial message never
     * contains null.
     */
    String appName = "";

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        startUp();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // When no rationale would be shown for the first denied permission, as after the user
        // picks "don't ask again", it alerts, opens settings and finishes. Otherwise it opens
        // settings first and this activity stays open.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(LaunchActivity.this, perms.get(0))) {
            Alert.open("使用" + appName + "需要获取唯一设备号，请前往应用设置中打开 > 访问手机识别码权限");
            startActivity(getAppDetailSettingIntent());
            this.finish();
        } else {
            startActivity(getAppDetailSettingIntent());
            Alert.open("使用" + appName + "需要获取唯一设备号，请前往应用设置中打开 > 访问手机识别码权限");
        }
    }

    /**
     * Builds an intent to this app's page in system settings, flagged to start in a new task.
     * Since SDK values of FROYO or lower are exactly those below GINGERBREAD, one of the two
     * branches always sets the action.
     */
    private Intent getAppDetailSettingIntent() {
        Intent appIntent = new Intent();
        appIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            appIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            appIntent.setData(Uri.fromParts("package", getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            appIntent.setAction(Intent.ACTION_VIEW);
            appIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            appIntent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
        }
        return appIntent;
    }


    /**
     * 初始化bugly
     */
    private void initBugly() {
        // Upgrade checks have no start delay but do not run automatically, hotfix is off, both
        // notification icons use the launcher icon, and downloads go to the public Downloads
        // directory.
        Beta.initDelay = 0;
        Beta.autoCheckUpgrade = false;
        Beta.largeIconId = R.mipmap.ic_launcher;
        Beta.smallIconId = R.mipmap.ic_launcher;
        Beta.storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        Beta.enableHotfix = false;
        //设置在这两个页面才出更新提示
        Beta.canShowUpgradeActs.add(StartupActivity.class);
        Beta.canShowUpgradeActs.add(StartupFirstActivity.class);
        // A non-null strategy means an update exists, so the download starts at once and an alert
        // is shown; a null strategy only shows a no-update alert.
        Beta.upgradeListener = new UpgradeListener() {
            @Override
            public void onUpgrade(int ret, UpgradeInfo strategy, boolean isManual, boolean isSilence) {
                if (strategy != null) {
// 有更新
                    Beta.startDownload();
                    Alert.open("正在下载更新，请稍候");
                } else {
// 无更新
                    Alert.open("没有更新");
                }
            }
        };
    }

    /**
     * 配置Picasso对象
     */
    private void configPicasso() {
        // Image requests use a client limited to HTTP/1.1, so they never negotiate HTTP/2.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .protocols(Collections.singletonList(Protocol.HTTP_1_1))
                .build();
        Picasso picasso = new Picasso.Builder(getApplicationContext())
                .downloader(new OkHttp3Downloader(okHttpClient))
                .build();
        try {
            // Picasso throws if a singleton already exists, for example when this runs a second
            // time. The exception is ignored, so the earlier instance stays in use.
            Picasso.setSingletonInstance(picasso);
        } catch (Exception ignored) {
        }
    }
}
