/*
 * Drives the binding form. onConstructUnitData fills labels, hints and the login command from JSON
 * paths under data.pages.main. The send button posts the phone number as submit_1 and, on success,
 * disables itself and runs a one-second Handler countdown. The binding button posts the phone and
 * code as submit_2 and opens TouristSuccessActivity when rt.s is "true". Views are bound in
 * initView, which must run before any method touches them; back and the top-bar left area both run
 * closeUnit.
 */
package cn.net.raldatro.study.units.tourist_binding.page;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.net.raldatro.study.R;
import cn.net.raldatro.study.SkbApp;
import cn.net.raldatro.study.pdu.utils.Style;
import cn.net.raldatro.study.pdu.widget.Alert;
import cn.net.raldatro.study.ui.base.BaseActivity;
import cn.net.raldatro.study.utils.CommonUtil;
import cn.net.raldatro.study.utils.EasyShapeUtils;
import cn.net.raldatro.study.utils.JsonUtil;
import cn.net.raldatro.study.widgets.StateButton;
import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONObject;

public class TouristBinddingActivity extends BaseActivity {

    ImageView ivTopbarLeft;
    TextView tvTitle;
    TextView tvPhone;
    EditText etPhone;
    TextView tvCode;
    EditText etCode;
    StateButton btnSend;
    LinearLayout llCode;
    StateButton btnBinding;
    StateButton btnLogin;
    TextView tvTip;

    //控制获取验证码
    String getCodeLabel;
    /**
     * Seconds left on the verification-code countdown. It is reset to 60 when it reaches 0, so the
     * next send starts a full countdown.
     */
    private int timeCount = 60;
    /**
     * Each message with what == 1 is one tick: decrement, show the count, and reschedule one
     * second later. Trace: the first tick shows 59s. The sixtieth shows 0s and then immediately
     * restores getCodeLabel, re-enables the button and resets timeCount to 60, so the button stays
     * locked for about 60 seconds.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                timeCount--;
                btnSend.setText(timeCount + "s");
                if (timeCount > 0) {
                    Message message = handler.obtainMessage(1);
                    handler.sendMessageDelayed(message, 1000);
                } else {
                    timeCount = 60;
                    btnSend.setText(getCodeLabel);
                    btnSend.setEnabled(true);
                }
            }
            // Returning false lets Handler also run its own handleMessage, which is empty by
            // default.
            return false;
        }
    });
    /**
     * Command type and parameter for the login button, read from area_login.cmd_click. They stay
     * null until onConstructUnitData has run.
     */
    String loginType;
    String loginParam;
    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        // Binds fields and click listeners through TouristBinddingActivity_ViewBinding. All the
        // styling below needs those fields to be non-null.
        ButterKnife.bind(this, contentView);
        EasyShapeUtils.setShapeCorner_Color_Stroke(etPhone, Style.white1, 6, Style.themeA1, 1);
        EasyShapeUtils.setShapeCorner_Color_Stroke(llCode, Style.white1, 6, Style.themeA1, 1);
        btnSend.setStateBackgroundColor(Style.themeA1, Style.themeA1, Style.themeA1);
        btnSend.setStateStrokeWidth(1, 1, 1);
        btnSend.setTextColor(Style.white1);
        btnBinding.setStateBackgroundColor(Style.themeA1, Style.themeA1, Style.themeA1);
        btnBinding.setStateStrokeWidth(1, 1, 1);
        btnBinding.setTextColor(Style.white1);
        btnLogin.setStateStrokeColor(Style.themeA1, Style.themeA1, Style.themeA1);
        btnLogin.setStateStrokeWidth(1, 1, 1);
        btnLogin.setTextColor(Style.themeA1);
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String data, boolean isFromServer, String result) {
        // Each value is looked up by a dotted path. For example, path + "area_title.text" reads
        // data.pages.main.area_title.text.
        JSONObject jsonObject = JsonUtil.toJSONObject(data);
        String path = "data.pages.main.";
        String icon = JsonUtil.getJsonData(jsonObject, path + "topbar.btn_left.icon");
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(icon), Style.gray2, ivTopbarLeft);
        tvTitle.setText(JsonUtil.getJsonData(jsonObject, path + "area_title.text"));
        String tipTitle = JsonUtil.getJsonData(jsonObject, path + "area_prompt.label");
        String tipText = JsonUtil.getJsonData(jsonObject, path + "area_prompt.text");
        // The prompt label and text are shown on two lines in one TextView.
        tvTip.setText(tipTitle + "\n" + tipText);
        loginType = JsonUtil.getJsonData(jsonObject, path + "area_login.cmd_click.cmdType");
        loginParam = JsonUtil.getJsonData(jsonObject, path + "area_login.cmd_click.param");
        btnLogin.setText(JsonUtil.getJsonData(jsonObject, path + "area_login.text"));
        btnBinding.setText(JsonUtil.getJsonData(jsonObject, path + "area_submit.text"));
        // Kept in a field because the countdown restores this label when it reaches zero.
        getCodeLabel = JsonUtil.getJsonData(jsonObject, path + "area_form.input_authcode.btn.label");
        btnSend.setText(getCodeLabel);
        tvCode.setText(JsonUtil.getJsonData(jsonObject, path + "area_form.input_authcode.label"));
        etCode.setHint(JsonUtil.getJsonData(jsonObject, path + "area_form.input_authcode.placeholder"));
        tvPhone.setText(JsonUtil.getJsonData(jsonObject, path + "area_form.input_mobile.label"));
        etPhone.setHint(JsonUtil.getJsonData(jsonObject, path + "area_form.input_mobile.placeholder"));
    }

    @Override
    public void reload(String data) {
        // Goes straight to the success page and forwards this page's unit under "unit", as the
        // submit_2 success path does.
        Intent intent = new Intent(this, TouristSuccessActivity.class);
        intent.putExtra("unit", unit);
        startActivity(intent);
    }

    public void onViewClicked(View view) {
        // Dispatches on the view id; every click listener set up by the ViewBinding ends here.
        Api api = null;
        String phone;
        JSONObject param;
        switch (view.getId()) {
            case R.id.btn_binding:
                // The phone is sent as typed, while the code is trimmed. Neither is checked for
                // empty in this branch, unlike btn_send.
                phone = etPhone.getText().toString();
                String code = etCode.getText().toString().trim();
                param = new JSONObject();
                param.put("mobile", phone);
                param.put("authcode", code);
                // The request body is the JSON text with mobile and authcode. Success is decided
                // by rt.s being the string "true", not by isSuccess.
                api = new Api(unit.unitKey, "submit_2", param.toString(), new ApiCallBack() {
                    @Override
                    public void onResponse(String response, boolean isSuccess) {
                        loading.finish();
                        JSONObject jsonObject = JsonUtil.toJSONObject(response);
                        if ("true".equals(JsonUtil.getJsonData(jsonObject, "rt.s"))) {
                            Intent intent = new Intent(TouristBinddingActivity.this, TouristSuccessActivity.class);
                            intent.putExtra("unit", TouristBinddingActivity.this.unit);
                            startActivity(intent);
                        } else {
                            // On failure the server's rt.d.msg is shown and the form stays open.
                            Alert.open(JsonUtil.getJsonData(jsonObject, "rt.d.msg"));
                        }
                    }

                    @Override
                    public void onError(String error) {
                        // Only the loading indicator is dismissed; no message is shown.
                        loading.finish();
                    }
                }, this);
                loading.start();
                api.request();
                break;
            case R.id.btn_send:
                //发送验证码
                phone = etPhone.getText().toString();
                // An empty phone number stops the click before any request is sent or the loading
                // indicator starts.
                if (TextUtils.isEmpty(phone)) {
                    Alert.open("手机号不能为空");
                    return;
                }
                param = new JSONObject();
                param.put("mobile", phone);
                loading.start();
                api = new Api(unit.unitKey, "submit_1", param.toString(), new ApiCallBack() {
                    @Override
                    public void onResponse(String response, boolean isSuccess) {
                        loading.finish();
                        JSONObject jsonObject = JsonUtil.toJSONObject(response);
                        // Only a successful send locks the button and starts the countdown, with
                        // the first tick queued one second later.
                        if ("true".equals(JsonUtil.getJsonData(jsonObject, "rt.s"))) {
                            btnSend.setEnabled(false);
                            Message message = handler.obtainMessage(1);
                            handler.sendMessageDelayed(message, 1000);
                        }
                        // rt.d.msg is shown whether or not rt.s is true, and passivecmd runs after
                        // every response that reaches onResponse.
                        Alert.open(JsonUtil.getJsonData(jsonObject, "rt.d.msg"));
                        TouristBinddingActivity.this.passivecmd();
                    }

                    @Override
                    public void onError(String error) {
                        loading.finish();
                    }
                }, this);
                api.request();
                break;
            case R.id.ll_topbar_Left:
                onBackPressed();
                break;
            case R.id.btn_login:
                // Runs the command configured in the unit data for login. If onConstructUnitData
                // has not run yet, both values are still null.
                Pdu.cmd.run(this,loginType,loginParam);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Closes the unit through the closeUnit command instead of calling super. The
        // slide_out_bottom exit mirrors the slide_in_bottom entry set in Tourist_binding.open.
        String param = CommonUtil.genClickEventJson(null, null, null);
        Pdu.cmd.run(this, "closeUnit", param);
        overridePendingTransition(0, R.anim.slide_out_bottom);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending countdown ticks, so none fires against btnSend after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_tourist_bindding;
    }
}
