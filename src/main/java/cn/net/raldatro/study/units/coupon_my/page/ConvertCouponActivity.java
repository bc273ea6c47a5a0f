/*
 * Runs the screen where a user types a coupon exchange code and submits it to the server. A text
 * watcher enables the convert button only while the code is exactly 8 characters long.
 * onConstructUnitData fills the title, back icon, label, button text, error-panel colours and the
 * explanation text from the snapshot JSON under data.pages.exchange. Clicking the convert button
 * sends the code through submit_exchange. On success the activity sets result code 2 and closes.
 * On failure the server's message is shown in the error panel.
 */
package cn.net.raldatro.study.units.coupon_my.page;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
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
import cn.net.raldatro.study.utils.JsonUtil;
import cn.net.raldatro.study.utils.LogUtil;
import cn.net.raldatro.study.widgets.StateButton;
import cn.net.raldatro.study.widgets.edittext.VerificationCodeEditText;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class ConvertCouponActivity extends BaseActivity {

    ImageView ivTopbarLeft;
    TextView tvTopbarTitle;
    TextView tvLabel;
    TextView tvTip;
    ImageView ivTip;
    ImageView ivSan;
    TextView tvExplainTitle;
    TextView tvExplainContent;
    VerificationCodeEditText etCode;
    LinearLayout llError;
    StateButton btnConvert;

    /**
     * Resolved icon string for the error tip. It is set in onConstructUnitData and bound to ivTip
     * there.
     */
    private String errIcon;

    @Override
    public int bindLayout() {
        return R.layout.activity_convert_coupon;
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        ButterKnife.bind(this, view);

        // Starts disabled so nothing can be submitted until the watcher sees a full-length code.
        btnConvert.setEnabled(false);
        btnConvert.setStateBackgroundColor(Style.themeA1, Style.themeA2, Style.themeA2);
        btnConvert.setStateTextColor(Style.white1, Style.themeA3, Style.themeA3);
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // the exchange code is exactly 8 characters long
                if (s.length() == 8) {
                    btnConvert.setEnabled(true);
                } else {
                    // Emptying the field hides the error panel and its pointer icon. A partial
                    // edit only disables the button. For example, going from "ABCD1234" to
                    // "ABCD123" disables the button but leaves a previous error showing, and
                    // deleting every character hides it.
                    if (s.length() == 0) {
                        llError.setVisibility(View.GONE);
                        ivSan.setVisibility(View.GONE);
                    }
                    btnConvert.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onConstructUnitData(String snapshot, boolean isFromServer, String result) {
        // Keys are dotted paths resolved by JsonUtil.getJsonData. For example, prefix + "topbar."
        // + "title" looks up data.pages.exchange.topbar.title in the snapshot.
        JSONObject json = JsonUtil.toJSONObject(snapshot);
        String prefix = "data.pages.exchange.";

        String title = JsonUtil.getJsonData(json, prefix + "topbar." + "title");
        tvTopbarTitle.setText(title);

        String btn_left_icon = JsonUtil.getJsonData(json, prefix + "topbar." + "btn_left.icon");
        // Icon names from the config pass through the app style before they are bound with a tint
        // colour.
        btn_left_icon = SkbApp.style.iconStr(btn_left_icon);
        CommonUtil.bindImgWithColor(btn_left_icon, Style.gray2, ivTopbarLeft);

        String btn = JsonUtil.getJsonData(json, prefix + "area_content." + "btn");
        String label = JsonUtil.getJsonData(json, prefix + "area_content." + "label");

        String explain_title = JsonUtil.getJsonData(json, prefix + "area_content." + "explain.label");
        //错误提示
        errIcon = JsonUtil.getJsonData(json, prefix + "area_content." + "error.icon1");
        errIcon = SkbApp.style.iconStr(errIcon);
        String bgColor = JsonUtil.getJsonData(json, prefix + "area_content." + "error.bgcolor");
        String fontColor = JsonUtil.getJsonData(json, prefix + "area_content." + "error.fontcolor");
        String errIcon2 = JsonUtil.getJsonData(json, prefix + "area_content." + "error.icon2");
        errIcon2 = SkbApp.style.iconStr(errIcon2);

        String explain_content = JsonUtil.getJsonData(json, prefix + "area_content." + "explain.content");
        // The explain.content value is itself JSON array text, so it is parsed again here to get
        // one entry per line.
        JSONArray array = JsonUtil.toJSONArray(explain_content);

        // Color.parseColor throws IllegalArgumentException on a malformed colour string, which
        // stops the rest of this method before the texts below are set.
        tvTip.setTextColor(Color.parseColor(fontColor));
        CommonUtil.bindImgWithColor(errIcon, Color.parseColor(fontColor), ivTip);
        CommonUtil.bindImgWithColor(errIcon2, Color.parseColor(bgColor), ivSan);
        llError.setBackgroundColor(Color.parseColor(bgColor));

        btnConvert.setText(btn);
        tvLabel.setText(label);
        tvExplainTitle.setText(explain_title);

        // Joins the entries with newlines and no trailing newline. For example, ["a","b","c"]
        // becomes "a\nb\nc", and an empty array leaves the text empty.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < array.size(); i++) {
            if (i == array.size() - 1) {
                sb.append(array.get(i));

            } else {
                sb.append(array.get(i) + "\n");
            }
        }

        tvExplainContent.setText(sb.toString());

    }

    @Override
    public void doBusiness() {
        // Starts loading the unit data from the base class, which leads to onConstructUnitData
        // filling the views.
        constructUnitData();
    }

    @Override
    public void reload(String extra) {

    }


    /**
     * The binding class routes clicks from both the back area and the convert button here, told
     * apart by view id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                finish();
                break;
            case R.id.btn_convert:

                // The button is only enabled at 8 characters, so a click here carries a
                // full-length code.
                String code = etCode.getText().toString();
                submit_exchange(code);

                break;
        }
    }

    /**
     * Sends {"code": code} as a JSON string with the action name "submit_exchange" under this
     * unit's key. Both callbacks end the loading indicator that is started after the request.
     */
    private void submit_exchange(String code) {
        Map<String, Object> param = new HashMap<>();
        param.put("code", code);
        String parameters = new JSONObject(param).toJSONString();
        Api api = new Api(unit.unitKey, "submit_exchange", parameters, new ApiCallBack() {
            @Override
            public void onResponse(String result, boolean isSuccess) {
                loading.finish();
                LogUtil.e("提交答案结果：" + result);

                JSONObject json = JsonUtil.toJSONObject(result);
                // A response that does not parse as JSON gets a generic busy alert and leaves the
                // screen unchanged.
                if (json == null) {
                    Alert.open("服务器忙");
                    return;
                }
                // Expects the shape {"rt":{"s":boolean,"d":{"msg":...}}}. The message is shown as
                // an alert whether or not the exchange succeeded.
                JSONObject rt = json.getJSONObject("rt");
                JSONObject d = rt.getJSONObject("d");
                String msg = d.getString("msg");
                Alert.open(msg);
                boolean s = rt.getBooleanValue("s");
                if (s) {
                    // MyCouponActivity.onActivityResult checks for this result code 2, together
                    // with request code 1, to refresh its usable-coupon tab.
                    setResult(2);
                   ConvertCouponActivity. this.finish();

                } else {
                    // Keeps the failure reason visible in the error panel after the alert goes
                    // away. It is cleared only when the field is emptied.
                    tvTip.setText(msg);
                    llError.setVisibility(View.VISIBLE);
                    ivSan.setVisibility(View.VISIBLE);

                }


            }

            @Override
            public void onError(String error) {
                loading.finish();
                Alert.open(error);
            }
        }, this);

        // The request is issued first and the loading indicator is started right after; onResponse
        // and onError each call loading.finish.
        api.request();
        loading.start();
    }
}
