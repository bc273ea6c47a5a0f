/*
 * Shows the login form for the user_login unit and submits it. initData looks up the back icon,
 * initView binds and styles the views and disables the login button, and doBusiness starts
 * building the unit data. That data arrives in onConstructUnitData, which fills in the texts and
 * stores the back command. The TextWatcher callbacks keep the clear buttons and the login button
 * in step with what the fields hold. onClick handles each click: back runs the stored command,
 * login posts the trimmed mobile and password with the action "submit", and forgot-password opens
 * user_findpassword with the current mobile.
 */
package cn.net.raldatro.study.units.user_login.page;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.net.raldatro.study.R;
import cn.net.raldatro.study.SkbApp;
import cn.net.raldatro.study.pdu.utils.AtyManager;
import cn.net.raldatro.study.pdu.utils.Style;
import cn.net.raldatro.study.pdu.widget.Alert;
import cn.net.raldatro.study.ui.base.BaseActivity;
import cn.net.raldatro.study.utils.CommonUtil;
import cn.net.raldatro.study.utils.JsonUtil;
import cn.net.raldatro.study.utils.LogUtil;
import cn.net.raldatro.study.widgets.StateButton;
import cn.net.raldatro.study.widgets.edittext.MaterialEditText;
import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.HashMap;
import java.util.Map;

public class UserLoginActivity extends BaseActivity implements TextWatcher {

    // topbar
    ImageView ivTopbarLeft;
    LinearLayout llTopbarLeft;
    TextView tvTopbarTitle;
    ImageView ivTopbarMiddle;
    LinearLayout llMiddleType1;
    SmartTabLayout stlMiddle;
    LinearLayout llMiddleType2;
    FrameLayout flTopbarMiddle;
    ImageView ivTopbarRight;
    TextView tvTopbarRight;
    LinearLayout llTopbarRight;
    View topbarUnderline;
    RelativeLayout barLayout;
    /**
     * initView reads this, so initData must set it first.
     */
    private String back_url;

    @Override
    public void initData(Bundle savedInstanceState) {
        back_url = SkbApp.style.icon("back");
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        // Fills the view fields and sets the click listeners through
        // UserLoginActivity_ViewBinding; every view access below depends on it.
        ButterKnife.bind(this, contentView);
        // INVISIBLE hides these views but keeps their space, so the topbar layout does not shift.
        tvTopbarTitle.setVisibility(View.INVISIBLE);
        llTopbarRight.setVisibility(View.INVISIBLE);

        manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Both fields share this watcher, so an edit in either one re-checks the clear buttons and
        // the login button.
        etPhone.addTextChangedListener(this);
        etPassword.addTextChangedListener(this);
        etPhone.requestFocus();

        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        tvTitle.setTextSize(SkbApp.style.fontsize(70, false));
        tvTitle.setTextColor(Style.black1);

        etPhone.setTextSize(SkbApp.style.fontsize(32, false));
        etPhone.setHintTextColor(Style.gray3);
        etPhone.setTextColor(Style.black1);
        etPhone.setPrimaryColor(Style.themeA1);
        etPhone.setUnderlineColor(Style.gray3);

        etPassword.setTextSize(SkbApp.style.fontsize(32, false));
        etPassword.setHintTextColor(Style.gray3);
        etPassword.setTextColor(Style.black1);
        etPassword.setPrimaryColor(Style.themeA1);
        etPassword.setUnderlineColor(Style.gray3);

        loging.setTextSize(SkbApp.style.fontsize(36, false));
        loging.setStateBackgroundColor(Style.themeA1, Style.themeA2, Style.themeA2);
        loging.setStateTextColor(Style.white1, Style.themeA3, Style.themeA3);
        // Both fields start empty, so the button starts disabled; onTextChanged enables it.
        loging.setEnabled(false);

        forgetPassword.setTextSize(SkbApp.style.fontsize(28, false));
        forgetPassword.setTextColor(Style.gray2);

        // The back icon is tinted gray2 to match the forgot-password link.
        CommonUtil.bindImgWithColor(back_url, Style.gray2, ivTopbarLeft);
    }

    @Override
    public void doBusiness() {
        // 构建单元数据
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String pb_unitData, boolean isFromServer, String result) {
        // The back command's type and param are stored for onClick and onBackPressed; both stay
        // null until this callback runs.
        String backCmdPath = "data.topbar.btn_left.cmd_click";
        // Each value below is read by its dotted path from the root object, for example the title
        // from data.title.
        JSONObject jsonObject = JsonUtil.toJSONObject(pb_unitData);
        btn_left_cmdType = JsonUtil.getJsonData(jsonObject, backCmdPath + ".cmdType");   //点击返回触发命令
        btn_left_param = JsonUtil.getJsonData(jsonObject, backCmdPath + ".param");

        // 单元标题
        String titlePath = "data.title";
        String title = JsonUtil.getJsonData(jsonObject, titlePath);

        // 手机号Hint
        String phonePath = "data.form.input_mobile.placeholder";
        String phoneHint = JsonUtil.getJsonData(jsonObject, phonePath);

        // 密码Hint
        String pwdPath = "data.form.input_password.placeholder";
        String pwdHint = JsonUtil.getJsonData(jsonObject, pwdPath);

        // 登录按钮名
        String loginPath = "data.form.btn_submit.text";
        String loginText = JsonUtil.getJsonData(jsonObject, loginPath);

        // 忘记密码按钮名
        String pwdForgetPath = "data.form.link_findpassword.text";
        String pwdForgetText = JsonUtil.getJsonData(jsonObject, pwdForgetPath);

        tvTitle.setText(title);
        etPhone.setHint(phoneHint);
        etPassword.setHint(pwdHint);
        loging.setText(loginText);
        forgetPassword.setText(pwdForgetText);
    }

    private InputMethodManager manager;
    /**
     * Filled by onConstructUnitData from data.topbar.btn_left.cmd_click.
     */
    private String btn_left_cmdType, btn_left_param;
    TextView tvTitle;
    MaterialEditText etPhone;
    Button phoneClear;
    MaterialEditText etPassword;
    Button passwordClear;
    LinearLayout llPager1;
    StateButton loging;
    TextView forgetPassword;

    /**
     * UserLoginActivity_ViewBinding wires five views to this method, and it chooses the action by
     * view id.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                Pdu.cmd.run(this, btn_left_cmdType, btn_left_param);
                break;
            case R.id.phone_clear:
                etPhone.setText("");
                break;
            case R.id.password_clear:
                etPassword.setText("");
                break;
            case R.id.loging:
                // Both values are trimmed here, but onTextChanged checks the raw length. A field
                // holding only spaces therefore enables the button, yet ends in the empty-input
                // alert.
                String mobile = etPhone.getText().toString().trim();
                String password = etPassword.getText().toString().trim();
                if (!TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(password)) {
                    // The request body is a JSON object with the keys mobile and password.
                    Map<String, Object> postParam = new HashMap<>(); //构建unitData
                    postParam.put("mobile", mobile);
                    postParam.put("password", password);
                    JSONObject obj = new JSONObject(postParam);
                    // Posts the "submit" action under this unit's key with the JSON body; the
                    // callback runs when the response arrives.
                    Api api = new Api(unit.unitKey, "submit", obj.toJSONString(), new ApiCallBack() {
                        @Override
                        public void onResponse(String response, boolean isSuccess) {
                            // The loading indicator is stopped before the response is handled, on
                            // success and on failure alike.
                            if(loading!=null)
                                loading.finish();
                            JSONObject jsonObject = JsonUtil.toJSONObject(response);
                            // Login counts as successful only when rt.s is the string "true"; any
                            // other value, including a missing one, shows rt.d.msg instead.
                            String status = JsonUtil.getJsonData(jsonObject, "rt.s");
                            if ("true".equals(status)) {
                                // If no tourist_binding activity is open, the page follows the
                                // server's rt.d.cmd_next command. Otherwise it closes this unit
                                // and passes a reload event.
                                if (AtyManager.getInstance().getUnitActivityNum("tourist_binding") == 0) {
                                    String cmdType = JsonUtil.getJsonData(jsonObject, "rt.d.cmd_next.cmdType");
                                    String param = JsonUtil.getJsonData(jsonObject, "rt.d.cmd_next.param");
                                    Pdu.cmd.run(UserLoginActivity.this, cmdType, param);
                                } else {
                                    String param = CommonUtil.genClickEventJson(null, null, "reload");
                                    Pdu.cmd.run(UserLoginActivity.this, "closeUnit", param);
                                }
                            } else {
                                Alert.open(JsonUtil.getJsonData(jsonObject, "rt.d.msg"));
                                LogUtil.e("登录失败,success_result=" + response);
                            }
                        }

                        @Override
                        public void onError(String failedResult) {
                            loading.finish();
                            LogUtil.e("登录失败,failed_result=" + failedResult);
                        }
                    }, this);
                    // The indicator starts before the request, so the callback can always finish
                    // it.
                    loading.start();
                    api.request();
                }else {
                    Alert.open("用户名或密码不能为空");
                }
                break;
            case R.id.forget_password:
                // The current mobile goes to user_findpassword through genParam, so the user does
                // not have to type it again.
                String param = CommonUtil.genClickEventJson("user_findpassword", genParam(), "");
                Pdu.cmd.run(this, "openUnit", param);
                break;
            default:
                break;
        }
    }

    /**
     * 将非json数据转化为json直接传递至找回密码单元
     *
     * @return new JSONObject
     */
    private JSONObject genParam() {
        // Trimmed, so a mobile of only spaces is passed on as an empty string.
        String mobile = etPhone.getText().toString().trim();
        // 手机号按JSON字符串转义后拼入
        String sub = "{\"construct\": \"Local\",\"unitData\": [{\"k\": \"data.default_mobile\",\"v\": " +
                JSON.toJSONString(TextUtils.isEmpty(mobile) ? "" : mobile) + "},{\"k\": \"data.nextaction\",\"v\": \"login\"}]}";
        // The string holds a Local construct with two unitData entries: data.default_mobile, set
        // to the mobile quoted by JSON.toJSONString (123 becomes "123"), and data.nextaction set
        // to "login". Quoting this way also escapes any quotes in the input.
        return JsonUtil.toJSONObject(sub, JSONObject.class);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_login;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Each clear button shows only while its field has text; GONE removes it from the layout.
        phoneClear.setVisibility(etPhone.getText().length() == 0 ? View.GONE : View.VISIBLE);
        passwordClear.setVisibility(etPassword.getText().length() == 0 ? View.GONE : View.VISIBLE);

        // The button is enabled only when both fields hold at least one character.
        if (etPhone.getText().length() > 0 && etPassword.getText().length() > 0) {
            loging.setEnabled(true);
        } else {
            loging.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onBackPressed() {
        // The back key runs the same command as the topbar back button instead of the default
        // finish. Before onConstructUnitData runs, both values are still null.
        Pdu.cmd.run(this, btn_left_cmdType, btn_left_param);
    }

    @Override
    public void reload(String param) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the loading indicator so that it does not outlive the activity.
        loading.finish();
    }
}
