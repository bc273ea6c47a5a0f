/*
 * Shows the result page after binding. onConstructUnitData reads paths under data.pages.result to
 * fill the title, button text and top-bar icon, and puts the user's mobile number into the result
 * text. The back button and the top-bar left area both go through onBackPressed, which runs the
 * closeUnit command.
 */
package cn.net.raldatro.study.units.tourist_binding.page;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.net.raldatro.study.R;
import cn.net.raldatro.study.SkbApp;
import cn.net.raldatro.study.pdu.utils.Style;
import cn.net.raldatro.study.ui.base.BaseActivity;
import cn.net.raldatro.study.utils.CommonUtil;
import cn.net.raldatro.study.utils.JsonUtil;
import cn.net.raldatro.study.widgets.StateButton;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONObject;

public class TouristSuccessActivity extends BaseActivity {


    ImageView ivTopbarLeft;
    TextView tvTitle;
    TextView tvResult;
    StateButton btnBack;


    @Override
    public int bindLayout() {
        return R.layout.activity_tourist_success;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        // Fields must be bound before btnBack is styled.
        ButterKnife.bind(this, contentView);
        btnBack.setStateBackgroundColor(Style.themeA1, Style.themeA1, Style.themeA1);
        btnBack.setStateStrokeWidth(1, 1, 1);
        btnBack.setTextColor(Style.white1);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String data, boolean isFromServer, String serverResult) {
        JSONObject jsonObject = JsonUtil.toJSONObject(data);
        String path = "data.pages.result.";
        tvTitle.setText(JsonUtil.getJsonData(jsonObject, path + "area_content.title"));
//        将提示拼接上用户的手机号
        String mobile = Pdu.dp.get("p.user.profile.mobile");
        // Every "-" in the configured text is replaced with the mobile number. For example, "Bound
        // to -" with mobile 12345 becomes "Bound to 12345".
        String result = JsonUtil.getJsonData(jsonObject, path + "area_content.text").replace("-",mobile);
        tvResult.setText(result);
        btnBack.setText(JsonUtil.getJsonData(jsonObject, path + "area_btn.text"));
        String icon = JsonUtil.getJsonData(jsonObject, path + "topbar.btn_left.icon");
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(icon), Style.gray2, ivTopbarLeft);
    }

    @Override
    public void reload(String data) {

    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Both ids call onBackPressed, so they behave the same.
            case R.id.ll_topbar_Left:

                onBackPressed();
                break;
            case R.id.btn_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Uses the same closeUnit command and exit animation as the binding page.
        String param = CommonUtil.genClickEventJson(null, null, null);
        Pdu.cmd.run(this, "closeUnit", param);
        overridePendingTransition(0, R.anim.slide_out_bottom);
    }
}
