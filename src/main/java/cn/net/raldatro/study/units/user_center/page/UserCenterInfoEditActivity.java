/*
 * Subclasses name the profile field. initData parses the page JSON, initView lays out one or two
 * inputs from it, and onClick builds the requests. Both requests go through post(), which shows
 * loading, calls the Api under the unit key and alerts the server's message. Only a successful
 * submit goes back with a reload event. Input i always pairs with inputs[i], so the EditText, its
 * key and its placeholder stay matched by index.
 */
package cn.net.raldatro.study.units.user_center.page;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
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
import cn.net.raldatro.study.utils.JsonUtil;
import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * 个人资料中一项（field()：nickname、mobile、password）的修改页。页面数据为 extra pages_userinfo_<field>：
 * {topbar, inputs:[{key, placeholder}]（一或两个输入框）, btn_code:{label}（有则可获取短信验证码）,
 * btn_submit:{text}}。提交 submit_userinfo {"data":{field:{key:输入,…}}}，提示服务器消息，成功后返回 reload；
 * 空的输入框以其 placeholder 提示而不提交。
 */
public abstract class UserCenterInfoEditActivity extends BaseActivity {
    ImageView ivTopbarLeft;
    LinearLayout llTopbarLeft;
    TextView tvTopbarTitle;
    EditText etFirst;
    LinearLayout llSecond;
    EditText etSecond;
    Button btnCode;
    Button btnSubmit;

    /**
     * Both are set in initData and read by every later step.
     */
    private JSONObject page;
    private JSONArray inputs;

    /** 修改的资料项 */
    protected abstract String field();

    @Override
    public int bindLayout() {
        return R.layout.activity_user_center_info_edit;
    }

    @Override
    public void initData(Bundle bundle) {
        // The extra key is built from field(), so the nickname page reads pages_userinfo_nickname,
        // which UserCenterFragment.openPage sets.
        page = JsonUtil.toJSONObject(bundle.getString("pages_userinfo_" + field()));
        inputs = page.getJSONArray("inputs");
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this, contentView);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        tvTopbarTitle.setText(JsonUtil.getJsonData(page, "topbar.title"));
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(JsonUtil.getJsonData(page, "topbar.btn_left.icon")), Style.gray2, ivTopbarLeft);
        // Both boxes get a hint even when there is only one input; the second then gets "" and its
        // row is hidden below.
        EditText[] ets = {etFirst, etSecond};
        for (int i = 0; i < ets.length; i++) {
            if ("password".equals(field())) {
                // For the password page both boxes mask their text.
                ets[i].setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
            ets[i].setHint(i < inputs.size() ? inputs.getJSONObject(i).getString("placeholder") : "");
        }
        // For example, one input leaves only the first box showing; two show both.
        llSecond.setVisibility(inputs.size() > 1 ? View.VISIBLE : View.GONE);
        // The presence of the btn_code key alone decides whether the code button shows.
        btnCode.setVisibility(page.containsKey("btn_code") ? View.VISIBLE : View.GONE);
        btnCode.setText(JsonUtil.getJsonData(page, "btn_code.label"));
        btnSubmit.setText(JsonUtil.getJsonData(page, "btn_submit.text"));
        btnSubmit.setTextColor(Style.white1);
        btnSubmit.setBackgroundColor(Style.themeA1);
    }

    @Override
    public void doBusiness() {
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                Pdu.cmd.run(this, JsonUtil.getJsonData(page, "topbar.btn_left.cmd_click.cmdType"), JsonUtil.getJsonData(page, "topbar.btn_left.cmd_click.param"));
                break;
            case R.id.btn_code:
                // The code request sends the first box as the mobile number. When that box is
                // empty, its placeholder is alerted and nothing is sent.
                if (!refuseEmpty(etFirst, 0)) {
                    JSONObject param = new JSONObject();
                    param.put("mobile", etFirst.getText().toString().trim());
                    post("send_authcode", param);
                }
                break;
            case R.id.btn_submit:
                JSONObject value = new JSONObject();
                EditText[] ets = {etFirst, etSecond};
                // Stops at the first empty box; for example, with two inputs and the second one
                // empty, inputs[1].placeholder is alerted and nothing is posted. Values are
                // trimmed before they are stored under their keys.
                for (int i = 0; i < inputs.size(); i++) {
                    if (refuseEmpty(ets[i], i)) {
                        return;
                    }
                    value.put(inputs.getJSONObject(i).getString("key"), ets[i].getText().toString().trim());
                }
                JSONObject data = new JSONObject();
                // The request nests the values under the field name, e.g.
                // {"data":{"mobile":{key0:value0,key1:value1}}} for the mobile page.
                data.put(field(), value);
                JSONObject param = new JSONObject();
                param.put("data", data);
                post("submit_userinfo", param);
                break;
        }
    }

    /** 输入框为空时提示其 placeholder，返回 true */
    private boolean refuseEmpty(EditText et, int index) {
        if (!TextUtils.isEmpty(et.getText().toString().trim())) {
            return false;
        }
        // index selects the placeholder of the same input as the box being checked.
        Alert.open(inputs.getJSONObject(index).getString("placeholder"));
        return true;
    }

    private void post(final String action, JSONObject param) {
        // Both callbacks finish the loading state.
        loading.start();
        new Api(unit.unitKey, action, param.toJSONString(), new ApiCallBack() {
            @Override
            public void onResponse(String result, boolean isSuccess) {
                loading.finish();
                JSONObject json = JsonUtil.toJSONObject(result);
                // The server's message is alerted for both actions, whether or not they succeeded.
                Alert.open(JsonUtil.getJsonData(json, "rt.d.msg"));
                // Only a submit with rt.s equal to "true" leaves the page; a sent code keeps it
                // open.
                if ("submit_userinfo".equals(action) && "true".equals(JsonUtil.getJsonData(json, "rt.s"))) {
                    // Goes back with the click-event JSON made for "reload", so the page below can
                    // refresh its data.
                    Pdu.cmd.run(UserCenterInfoEditActivity.this, "back", CommonUtil.genClickEventJson(null, null, "reload"));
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
    public void onConstructUnitData(String pb_unitData, boolean isFromServer, String result) {
    }

    @Override
    public void reload(String options) {
    }
}
