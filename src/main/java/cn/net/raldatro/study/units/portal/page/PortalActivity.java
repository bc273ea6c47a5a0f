/*
 * Shows the portal page: a logo, two buttons and an optional link, whose texts and click commands
 * come from the unit data rather than the layout. doBusiness asks for that data through
 * constructUnitData. onConstructUnitData then fills the views and stores each command type and
 * parameter in fields, which onClick later hands to Pdu.cmd.run. If loading fails, failInfo swaps
 * the content for a retry panel, and its button repeats the request. The visitor sign-up path
 * posts the tourist_reg API and either runs the command the reply names or shows the reply's
 * message.
 */
package cn.net.raldatro.study.units.portal.page;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.net.raldatro.study.R;
import cn.net.raldatro.study.SkbApp;
import cn.net.raldatro.study.pdu.utils.Style;
import cn.net.raldatro.study.pdu.widget.Alert;
import cn.net.raldatro.study.ui.base.BaseActivity;
import cn.net.raldatro.study.utils.JsonUtil;
import cn.net.raldatro.study.widgets.StateButton;
import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.jaeger.library.StatusBarUtil;

/**
 * 门户
 */
public class PortalActivity extends BaseActivity {

    ImageView image;
    StateButton btnLogin;
    StateButton btnRegister;
    TextView tvUserTry;

    LinearLayout linearlayout;

    TextView shuaxinText;
    Button shuaxinButton;
    LinearLayout shuaxinLinear;

    /**
     * Command type and parameter for each clickable element. They are set in onConstructUnitData
     * and read in onClick, and stay null until data has arrived.
     */
    private String btn1cmdType;
    private String btn1param;
    private String btn2cmdType;
    private String btn2param;
    private String link1cmdType;
    private String link1param;


    /**
     * @ purpose 处理其他初始化操作
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        // Hides the system status bar on this page.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }


    /**
     * @ return 获取布局文件layoutId的方法
     */
    @Override
    public int bindLayout() {
        return R.layout.activity_portal;
    }

    /**
     * @ purpose 获取控件
     */
    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this, contentView);
        // The page starts with the content visible and the retry panel hidden; failInfo and
        // onConstructUnitData switch these two later.
        linearlayout.setVisibility(View.VISIBLE);
        shuaxinLinear.setVisibility(View.GONE);


        // Both buttons get the same three colors for stroke and text, so they look alike in every
        // state.
        int strokeColor = Style.themeA1;
        int textSelect = Style.gray3;
        int bg = Style.gray3;
        btnLogin.setTextSize(SkbApp.style.fontsize(32, false));
        btnLogin.setStateStrokeColor(strokeColor, textSelect, bg);
        btnLogin.setStateTextColor(strokeColor, textSelect, bg);

        btnRegister.setTextSize(SkbApp.style.fontsize(32, false));
        btnRegister.setStateStrokeColor(strokeColor, textSelect, bg);
        btnRegister.setStateTextColor(strokeColor, textSelect, bg);

        tvUserTry.setTextSize(SkbApp.style.fontsize(28, false));


    }

    /**
     * @ purpose 加载数据，逻辑
     */
    @Override
    public void doBusiness() {


        constructUnitData();
    }

    @Override
    public void reload(String containerKey) {

    }

    @Override
    protected void setStatusBar() {
        // An alpha of 0 makes the status bar fully see-through.
        StatusBarUtil.setTranslucent(this, 0);
    }

    /**
     * 回调
     *
     * @param unitData
     * @param isFromServer
     * @param result
     */
    @Override
    public void onConstructUnitData(final String unitData, boolean isFromServer, String result) {

        // The server's answer (after a retry too) shows the content in place of the retry panel.
        if (isFromServer) {
            linearlayout.setVisibility(View.VISIBLE);
            shuaxinLinear.setVisibility(View.GONE);
        }
        // Each value is looked up by a dotted path into the JSON. For example, btn1's click
        // command type is read from data.layout.btn1.cmd_click.cmdType.
        JSONObject jsonObject = JsonUtil.toJSONObject(unitData);
        String logo = JsonUtil.getJsonData(jsonObject, "data.layout.logo");

        String btn2Text = JsonUtil.getJsonData(jsonObject, "data.layout.btn2.text");
        String btn1Text = JsonUtil.getJsonData(jsonObject, "data.layout.btn1.text");

        String link1Text = JsonUtil.getJsonData(jsonObject, "data.layout.link1.text");

        btn1cmdType = JsonUtil.getJsonData(jsonObject, "data.layout.btn1.cmd_click.cmdType");
        btn1param = JsonUtil.getJsonData(jsonObject, "data.layout.btn1.cmd_click.param");

        btn2cmdType = JsonUtil.getJsonData(jsonObject, "data.layout.btn2.cmd_click.cmdType");
        btn2param = JsonUtil.getJsonData(jsonObject, "data.layout.btn2.cmd_click.param");

        link1cmdType = JsonUtil.getJsonData(jsonObject, "data.layout.link1.cmd_click.cmdType");
        link1param = JsonUtil.getJsonData(jsonObject, "data.layout.link1.cmd_click.param");


        logo = Pdu.dp.str(logo);
        Glide.with(SkbApp.getmContext()).load(logo).into(image);

        // The login button shows btn2's text and the register button shows btn1's. onClick pairs
        // each button with the same entry's command, so each button's text and action stay
        // matched.
        btnLogin.setText(btn2Text);
        btnRegister.setText(btn1Text);


        // INVISIBLE rather than GONE, so the hidden link still keeps its space in the layout.
        if (TextUtils.isEmpty(link1Text)) {
            tvUserTry.setVisibility(View.INVISIBLE);
        } else {
            tvUserTry.setVisibility(View.VISIBLE);
            tvUserTry.setText(link1Text);
        }
    }

    @Override
    public void failInfo(String message) {
        // Any failure hides the content and shows the retry panel. The content comes back when a
        // later answer arrives from the server.
        linearlayout.setVisibility(View.GONE);
        shuaxinLinear.setVisibility(View.VISIBLE);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.shuaxin_button:
                // Retry repeats the same data request that doBusiness makes.
                constructUnitData();
                break;

            case R.id.btn_login:
                // Each command is whatever the last loaded data set. Before any data has loaded,
                // the null type and parameter are passed as they are.
                Pdu.cmd.run(this, btn2cmdType, btn2param);
                break;
            case R.id.btn_register:
                Pdu.cmd.run(this, btn1cmdType, btn1param);
                break;
            case R.id.tv_user_try:

                Pdu.cmd.run(this, link1cmdType, link1param);

                break;
            default:
                break;
        }
    }

    /**
     * 点击游客体验
     */
    public void tourist_reg(Activity activity) {
        ((PortalActivity) activity).postTouristReg();
    }

    /**
     * Sends the tourist_reg API call under this unit's key and acts on its JSON reply; a reply
     * that does not parse to an object is ignored.
     */
    private void postTouristReg() {
        new Api(unit.unitKey, //cmptId
                "tourist_reg", // apiId
                "",
                new ApiCallBack() {
                    @Override
                    public void onResponse(String data, boolean isSuccess) {

                        JSONObject jsonObject = JsonUtil.toJSONObject(data);
                        if (jsonObject != null) {
                            JSONObject rt = jsonObject.getJSONObject("rt");
                            boolean rtS = rt.getBooleanValue("s");
                            JSONObject d = rt.getJSONObject("d");
                            // On success rt.s is true and rt.d.cmd_next gives the next command to
                            // run; otherwise rt.d.msg is shown in an alert.
                            if (rtS) {
                                //下一个指令
                                JSONObject cmdNext = d.getJSONObject("cmd_next");
                                String cmdType = cmdNext.getString("cmdType");

                                JSONObject param = cmdNext.getJSONObject("param");
                                // A missing param object becomes an empty string, so the command
                                // always gets a string; a present one is passed as its JSON text.
                                String paramText = "";
                                if (param != null) {
                                    paramText = param.toJSONString();
                                }
                                Pdu.cmd.run(PortalActivity.this, cmdType, paramText);

                            } else {
                                //提示"msg"
                                String msg = d.getString("msg");
                                Alert.open(msg);

                            }
                        }
                    }

                    // An error is shown as a message, and the page stays as it was.
                    @Override
                    public void onError(String error) {
                        Alert.open(error);
                    }
                }, this).request();
    }


}
