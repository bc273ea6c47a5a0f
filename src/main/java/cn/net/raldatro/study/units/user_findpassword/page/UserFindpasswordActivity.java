/*
 * Password reset form with three fields: mobile, SMS code and new password. The title, hints,
 * resend label, a prefilled mobile and nextaction all come from the unit data in
 * onConstructUnitData. onClick builds a request that starts from the trimmed mobile: resend posts
 * submit_1, and confirm posts submit_2 with the code and password added. post() always shows the
 * server's message. On success it either starts the resend countdown driven by handler or, when
 * nextaction is "login", closes the unit. The text watcher keeps the clear buttons and the confirm
 * button in step with the fields.
 */
package cn.net.raldatro.study.units.user_findpassword.page;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.net.raldatro.study.R;
import cn.net.raldatro.study.SkbApp;
import cn.net.raldatro.study.pdu.utils.Style;
import cn.net.raldatro.study.pdu.widget.Alert;
import cn.net.raldatro.study.ui.base.BaseActivity;
import cn.net.raldatro.study.utils.CommonUtil;
import cn.net.raldatro.study.utils.JsonUtil;
import cn.net.raldatro.study.widgets.StateButton;
import cn.net.raldatro.study.widgets.edittext.MaterialEditText;
import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONObject;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

/**
 * 找回密码：手机号、短信验证码（submit_1 获取）、新密码，确定后提交 submit_2；
 * 成功后按 data.nextaction 返回（"login" 关闭本单元回到登录页）。
 */
public class UserFindpasswordActivity extends BaseActivity implements TextWatcher {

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

    TextView tvTitle;
    MaterialEditText etPhone;
    Button phoneClear;
    MaterialEditText etAuthcode;
    Button authcodeClear;
    StateButton btnResend;
    MaterialEditText etPassword;
    Button passwordClear;
    StateButton loging;

    /**
     * Set from data.nextaction; after a successful submit_2, only the value "login" leads to any
     * action.
     */
    private String nextaction;
    /**
     * The resend button's idle label, shown again when the countdown ends.
     */
    private String resendLabel;
    // 验证码重发倒计时（秒）
    private int timeCount = 60;
    /**
     * Runs the resend countdown with one message per second. For example, after a successful
     * submit_1 the button reads 60s and the first tick makes it 59s. The tick that brings
     * timeCount to 0 resets it to 60 and shows resendLabel again, with the button enabled.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            timeCount--;
            if (timeCount > 0) {
                btnResend.setText(timeCount + "s");
                // Each tick schedules the next one, and the chain stops only when timeCount
                // reaches 0 or onDestroy clears the queue.
                handler.sendEmptyMessageDelayed(1, 1000);
            } else {
                timeCount = 60;
                btnResend.setText(resendLabel);
                btnResend.setEnabled(true);
            }
            return true;
        }
    });

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this, contentView);
        // The shared top bar's title and right button are hidden but still take up their space.
        tvTopbarTitle.setVisibility(View.INVISIBLE);
        llTopbarRight.setVisibility(View.INVISIBLE);
        CommonUtil.bindImgWithColor(SkbApp.style.icon("back"), Style.gray2, ivTopbarLeft);

        tvTitle.setTextSize(SkbApp.style.fontsize(70, false));
        tvTitle.setTextColor(Style.black1);
        for (MaterialEditText et : new MaterialEditText[]{etPhone, etAuthcode, etPassword}) {
            et.setTextSize(SkbApp.style.fontsize(32, false));
            et.setHintTextColor(Style.gray3);
            et.setTextColor(Style.black1);
            et.setPrimaryColor(Style.themeA1);
            et.setUnderlineColor(Style.gray3);
            // All three fields share this activity as their TextWatcher, so any edit reruns
            // onTextChanged over all three fields.
            et.addTextChangedListener(this);
        }
        for (StateButton btn : new StateButton[]{btnResend, loging}) {
            btn.setStateBackgroundColor(Style.themeA1, Style.themeA2, Style.themeA2);
            btn.setStateTextColor(Style.white1, Style.themeA3, Style.themeA3);
        }
        // Confirm starts disabled; onTextChanged enables it once all three fields contain text.
        loging.setEnabled(false);
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String unitData, boolean isFromServer, String result) {
        JSONObject jsonObject = JsonUtil.toJSONObject(unitData);
        String form = "data.form.";
        tvTitle.setText(JsonUtil.getJsonData(jsonObject, "data.title"));
        etPhone.setHint(JsonUtil.getJsonData(jsonObject, form + "input_mobile.placeholder"));
        etAuthcode.setHint(JsonUtil.getJsonData(jsonObject, form + "input_authcode.placeholder"));
        etPassword.setHint(JsonUtil.getJsonData(jsonObject, form + "input_password.placeholder"));
        loging.setText(JsonUtil.getJsonData(jsonObject, form + "btn_submit.text"));
        resendLabel = JsonUtil.getJsonData(jsonObject, form + "input_authcode.btn.label");
        btnResend.setText(resendLabel);
        // 登录页带来的手机号
        etPhone.setText(JsonUtil.getJsonData(jsonObject, "data.default_mobile"));
        nextaction = JsonUtil.getJsonData(jsonObject, "data.nextaction");
    }

    public void onClick(View view) {
        // The request object is built on every click, including back and the clear buttons, but
        // only the resend and confirm branches send it.
        JSONObject param = new JSONObject();
        param.put("mobile", etPhone.getText().toString().trim());
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                finish();
                break;
            case R.id.phone_clear:
                etPhone.setText("");
                break;
            case R.id.authcode_clear:
                etAuthcode.setText("");
                break;
            case R.id.password_clear:
                etPassword.setText("");
                break;
            case R.id.btn_resend:
                // The code request sends only the mobile.
                post("submit_1", param);
                break;
            case R.id.loging:
                param.put("authcode", etAuthcode.getText().toString().trim());
                param.put("password", etPassword.getText().toString().trim());
                // This check runs after trimming. The button's enabled state counts raw length, so
                // a field holding only spaces can enable the button but is stopped here. The
                // authcode is not checked again at this point.
                if (TextUtils.isEmpty(param.getString("mobile")) || TextUtils.isEmpty(param.getString("password"))) {
                    Alert.open("用户名或密码不能为空");
                    break;
                }
                post("submit_2", param);
                break;
            default:
                break;
        }
    }

    /**
     * 提交 submit_1（发送验证码，成功后倒计时）或 submit_2（重置密码，成功后按 nextaction 返回），并提示服务器消息
     */
    private void post(final String action, JSONObject param) {
        loading.start();
        new Api(unit.unitKey, action, param.toJSONString(), new ApiCallBack() {
            @Override
            public void onResponse(String response, boolean isSuccess) {
                loading.finish();
                JSONObject jsonObject = JsonUtil.toJSONObject(response);
                // The server message is shown for every response, successful or not, before the
                // result is checked.
                Alert.open(JsonUtil.getJsonData(jsonObject, "rt.d.msg"));
                // Success means rt.s reads exactly "true"; any other value ends the handling after
                // the message.
                if (!"true".equals(JsonUtil.getJsonData(jsonObject, "rt.s"))) {
                    return;
                }
                if ("submit_1".equals(action)) {
                    // Resend is disabled while the countdown runs, so it cannot be tapped again;
                    // the first tick arrives one second later.
                    btnResend.setEnabled(false);
                    btnResend.setText(timeCount + "s");
                    handler.sendEmptyMessageDelayed(1, 1000);
                } else if ("login".equals(nextaction)) {
                    // With any other nextaction, a successful reset leaves this page open.
                    Pdu.cmd.run(UserFindpasswordActivity.this, "closeUnit", CommonUtil.genClickEventJson(null, null, null));
                }
            }

            @Override
            public void onError(String msg) {
                loading.finish();
                Alert.open(msg);
            }
        }, this).request();
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_findpassword;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Each clear button is visible only while its own field has text.
        phoneClear.setVisibility(etPhone.getText().length() == 0 ? View.GONE : View.VISIBLE);
        authcodeClear.setVisibility(etAuthcode.getText().length() == 0 ? View.GONE : View.VISIBLE);
        passwordClear.setVisibility(etPassword.getText().length() == 0 ? View.GONE : View.VISIBLE);
        loging.setEnabled(etPhone.getText().length() > 0 && etAuthcode.getText().length() > 0
                && etPassword.getText().length() > 0);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void reload(String param) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending countdown ticks are dropped so the handler does not update the button after the
        // activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
