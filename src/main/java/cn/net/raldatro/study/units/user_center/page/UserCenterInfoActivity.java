/*
 * Shows the user-info page: a grouped list of setting buttons built from a JSON page description,
 * with a back action taken from that same JSON. Tapping a button either opens a child page for
 * nickname, mobile or password, or starts the portrait flow. In that flow a dialog offers camera
 * or gallery, UCrop crops the image to a square, the COS client uploads it, and its URL is
 * submitted to the server through the "submit_userinfo" Api call. A successful submission reloads
 * unit data, which comes back through onConstructUnitData into setPageData. camera_file links
 * useCamera to the camera result and is kept across recreation through onSaveInstanceState and
 * initView.
 */
package cn.net.raldatro.study.units.user_center.page;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.raldatro.study.R;
import cn.net.raldatro.study.SkbApp;
import cn.net.raldatro.study.pdu.utils.BaseUnitActivity;
import cn.net.raldatro.study.pdu.utils.Style;
import cn.net.raldatro.study.pdu.widget.Alert;
import cn.net.raldatro.study.ui.base.BaseActivity;
import cn.net.raldatro.study.units.user_center.adapter.UserCenterInfoBtnAdapter;
import cn.net.raldatro.study.units.user_center.model.UserCenterBtnBean;
import cn.net.raldatro.study.utils.CommonUtil;
import cn.net.raldatro.study.utils.JsonUtil;
import cn.net.raldatro.study.utils.LogUtil;
import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.common.Region;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.object.PutObjectRequest;
import com.tencent.qcloud.core.auth.ShortTimeCredentialProvider;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Receives list item clicks from the button adapter and permission outcomes from EasyPermissions.
 */
public class UserCenterInfoActivity extends BaseActivity implements RecyclerArrayAdapter.OnItemClickListener, EasyPermissions.PermissionCallbacks {

    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.iv_topbar_middle)
    ImageView ivTopbarMiddle;
    @BindView(R.id.ll_middle_type1)
    LinearLayout llMiddleType1;
    @BindView(R.id.ll_middle_type2)
    LinearLayout llMiddleType2;
    @BindView(R.id.fl_topbar_middle)
    FrameLayout flTopbarMiddle;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    @BindView(R.id.tv_topbar_right)
    TextView tvTopbarRight;
    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.erv_btn)
    EasyRecyclerView ervBtn;
    @BindView(R.id.activity_user_center_data)
    LinearLayout activityUserCenterData;

    /**
     * Text size for the top bar title, computed once in initData and applied in initView.
     */
    private int sp36;
    private UserCenterInfoBtnAdapter btnAdapter;

    /**
     * pages_userinfo is the page JSON rendered at start; the three other strings are handed
     * unchanged to the child pages.
     */
    private String pages_userinfo;
    private String pages_userinfo_mobile;
    private String pages_userinfo_nickname;
    private String pages_userinfo_password;
    /**
     * Command type and parameter for the back action, filled by setPageData and run by both the
     * top bar left button and the back key.
     */
    private String topbar_btn_left_cmdType;
    private String topbar_btn_left_param;

    /**
     * 调用拍照 凸显菜单选择框
     */
    protected String[] menu_name_array = new String[]{"拍照", "从图库选择", "取消"};
    /**
     * Request codes for startActivityForResult; onActivityResult tells the camera and gallery
     * results apart by them.
     */
    protected static final int IMG_ITEM_CAMERA = 110;//拍照
    protected static final int IMG_ITEM_PICTURE = 111;//图片
    protected static final int IMG_ITEM_CANCEL = 112;//取消
    protected AlertDialog menuDialog;

    /**
     * Target file of the last camera capture; set only by useCamera or restored in initView.
     */
    File camera_file;

    private String imageDownLoadPath = "";
    private final static int PHOTO_REQUEST_CUT = 3;
    private String camera_path = "";

    @Override
    public void initData(Bundle savedInstanceState) {
        // The returned size is applied to the title in initView, which runs after this.
        sp36 = SkbApp.style.fontsize(36, false);

        // These strings come from the bundle handed to initData; pages_userinfo is rendered by
        // doBusiness before any server data arrives.
        pages_userinfo = savedInstanceState.getString("pages_userinfo");
        pages_userinfo_mobile = savedInstanceState.getString("pages_userinfo_mobile");
        pages_userinfo_nickname = savedInstanceState.getString("pages_userinfo_nickname");
        pages_userinfo_password = savedInstanceState.getString("pages_userinfo_password");

        imageDownLoadPath = SkbApp.imageDownPath;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_center_info;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        // Must run before any bound field is used, since the generated binding is what assigns
        // them.
        ButterKnife.bind(this, contentView);
        // A page that the system ended while the camera was in front gets its photo's path back.
        if (savedInstanceState != null && savedInstanceState.getString("camera_file") != null) {
            camera_file = new File(savedInstanceState.getString("camera_file"));
        }
        tvTopbarTitle.setTextSize(sp36);
        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);
        activityUserCenterData.setBackgroundColor(Style.white1);

        // The adapter gets the item click listener here, so onItemClick only fires for rows of
        // this list.
        ervBtn.setLayoutManager(new LinearLayoutManager(this));
        btnAdapter = new UserCenterInfoBtnAdapter(this);
        ervBtn.setAdapter(btnAdapter);
        //item事件
        btnAdapter.setOnItemClickListener(this);
    }

    @Override
    public void doBusiness() {
        // First render uses the page JSON from the bundle; later renders come from
        // onConstructUnitData.
        setPageData(pages_userinfo);
    }

    @Override
    public void onConstructUnitData(String data, boolean isFromServer, String result) {
        // Unit data nests each page under data.pages; the three sub-page strings are refreshed
        // here so child pages opened afterwards receive current values.
        JSONObject json = JsonUtil.toJSONObject(data);

        String userinfo = JsonUtil.getJsonData(json, "data.pages.userinfo");
        this.pages_userinfo_nickname = JsonUtil.getJsonData(json, "data.pages.userinfo_nickname");
        this.pages_userinfo_mobile = JsonUtil.getJsonData(json, "data.pages.userinfo_mobile");
        this.pages_userinfo_password = JsonUtil.getJsonData(json, "data.pages.userinfo_password");

        setPageData(userinfo);
    }

    private void setPageData(String data) {
        JSONObject json = JsonUtil.toJSONObject(data);
        // Stored here because the back command is run later by onClick and onBackPressed; before
        // this method runs both are null.
        topbar_btn_left_cmdType = JsonUtil.getJsonData(json, "topbar.btn_left.cmd_click.cmdType");
        topbar_btn_left_param = JsonUtil.getJsonData(json, "topbar.btn_left.cmd_click.param");


        String topbar_title = JsonUtil.getJsonData(json, "topbar.title");
        tvTopbarTitle.setText(topbar_title);

        String topbar_btn_left = JsonUtil.getJsonData(json, "topbar.btn_left.icon");
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(topbar_btn_left), Style.gray2, ivTopbarLeft);

        // btnlist is an array of groups, each an array of button objects. For [[a,b],[c]] the list
        // becomes a, b, "", c, and only c gets isEnd true. If the last group is empty, no item is
        // marked as the end.
        JSONArray btnlist = JsonUtil.toJSONArray(JsonUtil.getJsonData(json, "btnlist"));
        List<Object> list = new ArrayList<>();

        for (int i = 0; i < btnlist.size(); i++) {
            JSONArray ja = btnlist.getJSONArray(i);
            for (int j = 0; j < ja.size(); j++) {
                UserCenterBtnBean itemB = JsonUtil.toJSONObject(ja.getJSONObject(j).toJSONString(), UserCenterBtnBean.class);
                if (i == btnlist.size() - 1 && j == ja.size() - 1) {
                    itemB.isEnd = true;
                }
                list.add(itemB);
            }
            // 空字符串作为分组之间的分隔项
            if (i < btnlist.size() - 1) {
                list.add("");
            }
        }
        // Clearing first makes a re-render replace the rows instead of appending to them.
        btnAdapter.clear();
        btnAdapter.addAll(list);
    }

    @Override
    public void reload(String source) {
        //重加载页面
        constructUnitData(LOCAL);
    }

    @OnClick(R.id.ll_topbar_Left)
    public void onClick() {
        // Runs the back command read from the page JSON.
        Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
    }

    @Override
    public void onItemClick(int position) {
        Object object = btnAdapter.getItem(position);
        // Separator rows are plain Strings, so this check skips them; buttons of type "normal" do
        // nothing when tapped.
        if (object instanceof UserCenterBtnBean) {
            UserCenterBtnBean bean = (UserCenterBtnBean) object;
            if ("normal".equals(bean.type)) {

            } else {
                switch (bean.type) {
                    case "portrait":
                        getImg();
                        break;
                    case "nickname":
                        // The child pages start with request code 1, which onActivityResult has no
                        // case for, so their results fall through to the default branch.
                        Intent nicknameIntent = new Intent(this, UserCenterInfoNicknameActivity.class);
                        nicknameIntent.putExtra("unit", unit);
                        nicknameIntent.putExtra("pages_userinfo_nickname", pages_userinfo_nickname);
                        startActivityForResult(nicknameIntent, 1);
                        break;
                    case "mobile":
                        Intent mobileIntent = new Intent(this, UserCenterInfoMobileActivity.class);
                        mobileIntent.putExtra("unit", unit);
                        mobileIntent.putExtra("pages_userinfo_mobile", pages_userinfo_mobile);
                        startActivityForResult(mobileIntent, 1);
                        break;
                    case "password":
                        Intent password = new Intent(this, UserCenterInfoPasswordActivity.class);
                        password.putExtra("unit", unit);
                        password.putExtra("pages_userinfo_password", pages_userinfo_password);
                        startActivityForResult(password, 1);
                        break;
                }
            }
        }
    }

    protected void getImg() {
        // show() comes first so the dialog has built its own layout, which setContentView on its
        // window then replaces with the image-select layout.
        menuDialog = new AlertDialog.Builder(this).create();
        menuDialog.show();
        Window window = menuDialog.getWindow();
        window.setContentView(R.layout.dialog_image_select);

        ListView menuListView = (ListView) window.findViewById(R.id.menu_listview);
        menuListView.setAdapter(getMenuAdapter(menu_name_array));
        menuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow menu_name_array: 0 is camera, 1 is gallery, 2 is cancel.
                switch (position) {
                    case 0:
                        // All three permissions in perms are needed; request code 99 is the one
                        // onPermissionsGranted checks before opening the camera.
                        if (!EasyPermissions.hasPermissions(UserCenterInfoActivity.this, perms)) {
                            EasyPermissions.requestPermissions(UserCenterInfoActivity.this, "拍照需要获取相机权限", 99, perms);
                        } else {
                            useCamera();
                        }
                        break;
                    case 1:
                        // The picked image comes back to onActivityResult under IMG_ITEM_PICTURE,
                        // with its Uri in the result intent.
                        Intent intentFromGallery = new Intent(Intent.ACTION_PICK, null);
                        intentFromGallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        startActivityForResult(intentFromGallery, IMG_ITEM_PICTURE);
                        break;
                    case 2:
                        break;
                    default:
                        break;
                }
                // The dialog closes after every choice, including cancel.
                if (menuDialog.isShowing()) {
                    menuDialog.dismiss();
                }
            }
        });

        menuDialog.show();
    }

    /**
     * 调用拍照 凸显菜单选择框
     */
    protected SimpleAdapter getMenuAdapter(String[] menu_name_array) {
        // Each entry is stored under the key itemText, which the SimpleAdapter binds to
        // R.id.item_text in the item layout.
        List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < menu_name_array.length; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("itemText", menu_name_array[i]);
            data.add(map);
        }
        return new SimpleAdapter(this, data, R.layout.dialog_image_select_item
                , new String[]{"itemText"},
                new int[]{R.id.item_text});
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result that is not RESULT_OK, such as a cancelled camera, gallery or crop, is
        // dropped before the switch.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) { //此处的 RESULT_OK 是系统自定义得一个常量
            return;
        }
        switch (requestCode) {
            case IMG_ITEM_CAMERA://调用相机后返回
                Uri uri = null;
                // From Android N onward a content Uri from the FileProvider is used, with the same
                // authority as in useCamera; older versions use a plain file Uri.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = FileProvider.getUriForFile(this, "cn.net.raldatro.study.fileprovider", camera_file);
                } else {
                    uri = Uri.fromFile(camera_file);
                }
                // Camera and gallery both crop into the same cache file crop.jpeg, so each crop
                // overwrites the last; output is square and at most 200 by 200 pixels.
                Uri destination = Uri.fromFile(new File(this.getCacheDir(), "crop.jpeg"));
                UCrop.of(uri, destination)
                        .withAspectRatio(1, 1)
                        .withMaxResultSize(200, 200)
                        .start(UserCenterInfoActivity.this);
                break;
            case UCrop.REQUEST_CROP:
                // UCrop puts the output Uri in the result intent; its path is the cache file,
                // which is uploaded directly.
                final Uri resultUri = UCrop.getOutput(data);
                final File usingFile = new File(resultUri.getPath());
                uploadFile_oss(usingFile);
                break;
            case IMG_ITEM_PICTURE:
                // The gallery may return no intent, in which case there is nothing to crop.
                if (data == null) {
                    return;
                }
                UCrop.of(data.getData(), Uri.fromFile(new File(this.getCacheDir(), "crop.jpeg")))
                        .withAspectRatio(1, 1)
                        .withMaxResultSize(200, 200)
                        .start(UserCenterInfoActivity.this);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only set once useCamera has run; saving the path lets the camera result find the photo
        // if the activity is recreated meanwhile.
        if (camera_file != null) {
            outState.putString("camera_file", camera_file.getPath());
        }
    }

    // 调用相机
    private void useCamera() {
        Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The file name is the current time in milliseconds, giving e.g. <external
        // storage>/images/<millis>.jpg, so each capture gets a new file.
        String path = Environment
                .getExternalStorageDirectory().getAbsolutePath()
                + "/images/"
                + System.currentTimeMillis()
                + ".jpg";

        camera_file = new File(path);
        File camera_dir = camera_file.getParentFile();
        camera_dir.mkdirs();// 创建文件夹
        Uri imageUri = FileProvider.getUriForFile(UserCenterInfoActivity.this, "cn.net.raldatro.study.fileprovider", camera_file);
        // EXTRA_OUTPUT tells the camera app where to write the full-size image, so the result is
        // read from camera_file rather than from the returned intent.
        intentFromCapture.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intentFromCapture, IMG_ITEM_CAMERA);
    }

    // 裁剪
    private void setPicToView(Intent data) {
        // When a crop returns the image inline, it arrives as a Bitmap under "data"; it is written
        // to a file and then uploaded.
        Bundle extra = data.getExtras();
        if (extra != null) {
            //取得裁剪后的图片
            Bitmap bm = extra.getParcelable("data");
            File file = set(bm);
            uploadFile_oss(file);
        }
    }

    public File set(Bitmap bitmap) {
        // imageDownLoadPath serves as both the directory and the prefix of the file path, so the
        // file only lands inside that directory if the path ends with a separator.
        File dir = new File(imageDownLoadPath); //目录路径
        //判断是否存在目录，不存在则新建目录
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(imageDownLoadPath + System.currentTimeMillis() + ".jpg"); //指定文件名及路径
        try {
            FileOutputStream out = new FileOutputStream(file);  //创建文件输出流对象
            // JPEG at quality 100; on an IOException the trace is printed and the file is still
            // returned.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);  //压缩文件
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return file;
    }

    /**
     * Builds a COS client for a fixed Beijing region, with appid, bucket and credentials read from
     * Pdu.dp, then uploads the file asynchronously; on success it submits the resulting URL as the
     * new portrait.
     */
    public void uploadFile_oss(File usingFile) {
        // 1 初始化用户身份信息（secretId, secretKey）。
        String appid = Pdu.dp.get("c.other.cos.appid");
        String region = Region.AP_Beijing.getRegion();
        String cos_secret_id = Pdu.dp.get("c.other.cos.secret_id"); //用户的 SecretId
        String cos_secret_key = Pdu.dp.get("c.other.cos.secret_key");//用户的 SecretKey

        CosXmlServiceConfig cosXmlServiceConfig = new CosXmlServiceConfig.Builder()
                .setAppidAndRegion(appid, region)
                .setDebuggable(true)
                .builder();

        // The short-time credentials are valid for 600 seconds.
        long keyDuration = 600; // 秘钥的有效期，单位秒
        ShortTimeCredentialProvider shortTimeCredentialProvider = new ShortTimeCredentialProvider(
                cos_secret_id, cos_secret_key, keyDuration);

        Context context = getApplicationContext(); // 应用的上下文
        CosXmlService cosXmlService = new CosXmlService(context, cosXmlServiceConfig, shortTimeCredentialProvider);

        String bucket = Pdu.dp.get("c.other.cos.bucket"); //对象所在的存储桶
        //uuid
        String dateUuid = "app/raldatro.study/user/photo/" + UUID.randomUUID().toString().replace("-", "").substring(0, 25);
        String cosPath = dateUuid + ".jpg"; //对象在存储桶中的位置标识符，即称对象键
        String srcPath = usingFile.getPath();//本地文件的绝对路径

        // 上传对象
        PutObjectRequest putObjectRequest = new PutObjectRequest(bucket, cosPath, srcPath);
        // The request signature is also valid for 600 seconds.
        putObjectRequest.setSign(600, null, null);

        putObjectRequest.setProgressListener(new CosXmlProgressListener() {
            @Override
            public void onProgress(long complete, long target) {
                // Percent done as a float; for complete 512 and target 2048 it is 25.0, logged as
                // "25%".
                float progress = (float) (complete * 100.0 / target);
                Log.w("TEST", "progress =" + (long) progress + "%");
            }
        });

        cosXmlService.putObjectAsync(putObjectRequest, new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest cosXmlRequest, CosXmlResult cosXmlResult) {
                // The loading indicator closes as soon as the upload reports success, before the
                // server submission.
                loading.finish();

                if (cosXmlResult != null) {
                    final String source_url;
                    // 没有协议的地址（存储桶域名/对象键）补上 https://
                    if (!cosXmlResult.accessUrl.contains("://")) {
                        source_url = "https://" + cosXmlResult.accessUrl;
                    } else {
                        source_url = cosXmlResult.accessUrl;
                    }

                    // The Api request and the Alerts it leads to are issued from the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //上传头像
                            Map<String, Object> body = new HashMap<String, Object>();
                            Map<String, Object> data = new HashMap<String, Object>();
                            Map<String, Object> portrait = new HashMap<String, Object>();
                            portrait.put("v", source_url);
                            data.put("portrait", new JSONObject(portrait));
                            body.put("data", new JSONObject(data));
                            final JSONObject json = new JSONObject(body);
                            String jsonStr = json.toJSONString();

                            new Api(unit.unitKey, "submit_userinfo", jsonStr, new ApiCallBack() {
                                @Override
                                public void onResponse(String result, boolean isSuccess) {
                                    LogUtil.i("上传服务器成功success=" + result);
                                    // The reply is read as {"rt":{"s":<bool>,"d":{"msg":...}}};
                                    // the message is shown when present, and a missing d or msg is
                                    // caught and only logged.
                                    JSONObject rt = JsonUtil.toJSONObject(result).getJSONObject("rt");
                                    boolean s = rt.getBooleanValue("s");

                                    try {
                                        JSONObject d = rt.getJSONObject("d");
                                        String msg = d.getString("msg");
                                        Alert.open(msg);
                                    } catch (Exception error) {
                                        LogUtil.e("UserCenterInfoActivity error");
                                    }

                                    // After a successful submission, the thread pauses 500 ms and
                                    // the page is rebuilt from LOCAL unit data so the new portrait
                                    // shows.
                                    if (s) {
                                        try {
                                            Thread.sleep(500);
                                            constructUnitData(BaseUnitActivity.LOCAL);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                @Override
                                public void onError(String result) {
                                    LogUtil.i("上传服务器失败failed_result=" + result);
                                }
                            }).request();
                        }
                    });
                }
            }

            @Override
            public void onFail(CosXmlRequest cosXmlRequest, CosXmlClientException exception, CosXmlServiceException e) {
                // The client exception is reported when present, otherwise the service exception.
                String errorMsg = exception != null ? exception.toString() : e.toString();
                Log.w("TEST", errorMsg);
            }
        });


    }

    @Override
    public void onBackPressed() {
        // The back key runs the same page command as the top bar left button instead of the
        // default finish.
        Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
    }


    /**
     * PERM
     */
    String[] perms = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets EasyPermissions call onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * 权限回调
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        Log.e("ok", "requestCode = " + requestCode);
        // Only request 99, made from the image dialog, goes on to the camera.
        if (requestCode == 99) {
            useCamera();
        }
    }

    /**
     * 权限回调
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Called for any denied request; it only shows a hint to enable the camera permission in
        // the app settings.
        Alert.open("拍照需要获取相机权限，请前往应用设置中打开 > 相机权限");
    }
}
