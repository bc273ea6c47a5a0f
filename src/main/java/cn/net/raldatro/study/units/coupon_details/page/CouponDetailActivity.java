/*
 * Shows one coupon's details and acts on its use button. initData parses the coupon record from
 * the unit's construct parameter and loads the coupon-type style table. onConstructUnitData is
 * reached through constructUnitData in doBusiness; it fills the top bar, rule and notes sections
 * from the page response and colours the card from that table by the coupon's type. Clicking the
 * use button does nothing, submits an experience request, or opens another unit chosen by
 * getRange. The top-bar back button and the system back key both run the back command stored from
 * the page response.
 */
package cn.net.raldatro.study.units.coupon_details.page;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.raldatro.study.R;
import cn.net.raldatro.study.SkbApp;
import cn.net.raldatro.study.pdu.utils.Style;
import cn.net.raldatro.study.pdu.widget.Alert;
import cn.net.raldatro.study.ui.base.BaseActivity;
import cn.net.raldatro.study.utils.CommonUtil;
import cn.net.raldatro.study.utils.DensityUtil;
import cn.net.raldatro.study.utils.EasyShapeUtils;
import cn.net.raldatro.study.utils.JsonUtil;
import cn.net.raldatro.study.utils.LogUtil;
import cn.net.raldatro.study.utils.TimeUtils;
import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

public class CouponDetailActivity extends BaseActivity {
    //region baseData
    String backCmdType;
    String backParam;
    String backIcon;
    String dashIcon;
    String label1;
    String label2;
    String label2Content;
    JSONObject dataObject;
    /**
     * Date pattern for both ends of the validity period.
     */
    private String format = "yyyy/MM/dd";
    @Override
    public void initData(Bundle bundle) {
        // dataObject is the content node of the constructParam JSON: the coupon record read by
        // onConstructUnitData and the click handlers.
        dataObject= JsonUtil.toJSONObject(JsonUtil.getJsonData(JsonUtil.toJSONObject(unit.constructParam),"content"));
        // cStyle maps each coupon type to its display name, bgcolor1, valueunit and btn_text.
        cStyle = Pdu.dp.getJsonObject("c.coupontype");//优惠券类型
    }

    //endregion
    //region init
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.iv_dashed)
    ImageView ivDashed;
    @BindView(R.id.tv_value)
    TextView tvValue;
    @BindView(R.id.tv_valueunit)
    TextView tvValueunit;
    @BindView(R.id.tv_preq)
    TextView tvPreq;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_use)
    TextView tvUse;

    @BindView(R.id.ll_view_theme)
    LinearLayout llViewTheme;
    @BindView(R.id.tv_label)
    TextView tvLabel;
    @BindView(R.id.tv_label_desc)
    TextView tvLabelDesc;
    @BindView(R.id.tv_label2)
    TextView tvLabel2;
    @BindView(R.id.tv_label2_desc)
    TextView tvLabel2Desc;
    @BindView(R.id.ll_view_white)
    LinearLayout llViewWhite;
    @Override
    public void initView(Bundle bundle, View view) {
        ButterKnife.bind(this, view);
        //region 设置上圆角
        float [] radius = new float[8];
        radius[0] = radius[1] = 0.0f;
        radius[2] = radius[3] = 0.0f;
        radius[4] = radius[5] = DensityUtil.dp2px(this, 10);
        radius[6] = radius[7] = DensityUtil.dp2px(this, 10);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Style.white1);
        drawable.setCornerRadii(radius);
        llViewWhite.setBackground(drawable);
        //endregion
    }
    //endregion


    //region busi
    @Override
    public void reload(String param) {

    }
    @Override
    public void doBusiness() {
        constructUnitData();
    }
    @Override
    public void onConstructUnitData(String
                                            res, boolean isFromServer, String result) {
        // Top-bar values share the data.topbar. prefix, and icon names go through
        // SkbApp.style.iconStr before they are loaded.
        JSONObject json=JsonUtil.toJSONObject(res);
        String topTitle="data.topbar.";
        String title= JsonUtil.getJsonData(json,topTitle+"title");
        backCmdType= JsonUtil.getJsonData(json,topTitle+"btn_left.cmd_click.cmdType");
        backParam= JsonUtil.getJsonData(json,topTitle+"btn_left.cmd_click.param");
        backIcon= JsonUtil.getJsonData(json,topTitle+"btn_left.icon");
        backIcon= SkbApp.style.iconStr(backIcon);
        dashIcon= JsonUtil.getJsonData(json,"data.area_info.icon");
        dashIcon= SkbApp.style.iconStr(dashIcon);

        //标题
        label1 = JsonUtil.getJsonData(json, "data.area_rule.title");
        label2 = JsonUtil.getJsonData(json, "data.area_notes.title");
        label2Content = JsonUtil.getJsonData(json, "data.area_notes.content");

        Glide.with(this).load(dashIcon).into(ivDashed);
        tvTopbarTitle.setText(title);


        CommonUtil.bindImgWithColor(backIcon,Style.gray2,ivTopbarLeft);
        tvLabel.setText(label1);
        tvLabel2.setText(label2);

        //拼接字符串
        JSONArray jsonArr = JsonUtil.toJSONArray(label2Content);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < jsonArr.size(); i++){
            if (i == jsonArr.size() -1){
                sb.append(jsonArr.get(i));
            }else {
                sb.append(jsonArr.get(i)+"\n");
            }
        }
        tvLabel2Desc.setText(sb.toString());



        //根据类型需要变换颜色
        String name = JsonUtil.getJsonData(dataObject,"name");
        String intro = JsonUtil.getJsonData(dataObject,"intro");
        String pd_from = JsonUtil.getJsonData(dataObject,"pd_from");
        String pd_to = JsonUtil.getJsonData(dataObject,"pd_to");
        String type = JsonUtil.getJsonData(dataObject,"type");
        String preq = JsonUtil.getJsonData(dataObject,"preq");
        String value = JsonUtil.getJsonData(dataObject,"value");
        String desc = JsonUtil.getJsonData(dataObject,"desc");
        // Looks up the style entry for this coupon's type. bgcolor1 must be a colour string
        // Color.parseColor accepts, since it is parsed for the card, the type tag and the use
        // button.
        JSONObject cData = cStyle.getJSONObject(type);
        String tname = cData.getString("name");
        final String bgcolor1 = cData.getString("bgcolor1");
        String valueunit = cData.getString("valueunit");
        String btn_text = cData.getString("btn_text");

        // The theme block takes bgcolor1 for both colour arguments, with sizes converted from dp.
        EasyShapeUtils.setShapeCorner_Color_Stroke(llViewTheme, Color.parseColor(bgcolor1),DensityUtil.dp2px(this,3),Color.parseColor(bgcolor1),DensityUtil.dp2px(this,1));

        tvLabelDesc.setText(desc);
        tvName.setText(name);
        tvDesc.setText(intro);
        // Both ends are formatted with yyyy/MM/dd and shown as from-to, joined by a hyphen.
        String sf = TimeUtils.getStrTimeFormat(pd_from,format);
        String st = TimeUtils.getStrTimeFormat(pd_to,format);
        tvTime.setText(sf+"-"+st);
        tvValue.setText(value);
        tvValueunit.setText(valueunit);
        tvType.setText(tname);
        EasyShapeUtils.setShapeCorner_Color_Stroke(
                tvType, Color.parseColor(bgcolor1),
                DensityUtil.dp2px(this,9),
                Style.white1,
                2);
//        "preq":0 为0 的时候不显示，
        if (preq.equals("0")){
            tvPreq.setVisibility(View.GONE);
        }else {
            // Every other preq value is shown wrapped in the 满…可用 wording and made visible again.
            tvPreq.setText("满" + preq + "可用");
            tvPreq.setVisibility(View.VISIBLE);
        }

        //判断使用范围
        /**
         * 类型:
         * products:商品
         * identity:身份
         * question_set:题库
         * course:课程
         */
        JSONArray items = dataObject.getJSONObject("range").getJSONArray("item");
        JSONArray types = dataObject.getJSONObject("range").getJSONArray("type");
        JSONArray tags = dataObject.getJSONObject("range").getJSONArray("tag");
        if (items.size()==0 && types.size()==0 && tags.size()==0){
            //都没有的时候不显示use
            tvUse.setVisibility(View.GONE);
        }else if (items.size()==0 && types.size()==0 && tags.size()!=0){
            tvUse.setVisibility(View.GONE);
        }else{
            //切圆角
            float [] radius2 = new float[8];
            radius2[0] = radius2[1] = 0.0f;
            radius2[2] = radius2[3] = 0.0f;
            radius2[4] = radius2[5] = DensityUtil.dp2px(this, 8);
            radius2[6] = radius2[7] = DensityUtil.dp2px(this, 8);
            GradientDrawable drawable = new GradientDrawable();
            drawable.setStroke(2,Color.parseColor(bgcolor1));
            drawable.setColor(Style.white1);
            drawable.setCornerRadii(radius2);
            tvUse.setBackground(drawable);
            tvUse.setTextColor(Color.parseColor(bgcolor1));
            tvUse.setText(btn_text);
            tvUse.setVisibility(View.VISIBLE);
        }

    }


    JSONObject cStyle;
    /**
     * Bound to the top-bar back area and the use button through the ViewBinding class.
     */
    @OnClick({R.id.ll_topbar_Left, R.id.tv_use})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                Pdu.cmd.run(this, backCmdType, backParam);
                break;
            case R.id.tv_use:
                //跳转使用范围
                String type = dataObject.getString("type");
                if (type.equals("gift")){
                    //礼包的时候不动作
                }else if (type.equals("exp")){

                    submit_experience(JsonUtil.getJsonData(dataObject,"id"));
                }else {
                    getRange(dataObject);
                }

                break;
        }
    }

    /**
     * Sends {"curid": id} as this unit's submit_experience call. Loading starts after request(),
     * and each callback ends it.
     */
    private void submit_experience(String id) {
        Map<String, Object> m=new HashMap<>();
        m.put("curid",id);
        String param= new JSONObject(m).toJSONString();
        new Api(unit.unitKey,"submit_experience" , param, new ApiCallBack() {
            @Override
            public void onResponse(String res, boolean ok) {
                loading.finish();
                LogUtil.e("提交答案结果：" + res);

                JSONObject json = JsonUtil.toJSONObject(res);
                if (json == null) {
                    Alert.open("服务器忙");
                } else {
                    // The reply carries rt.d.msg, which is shown whatever rt.s is, and rt.s, which
                    // signals success.
                    json = json.getJSONObject("rt");

                    Alert.open(json.getJSONObject("d").getString("msg"));
                    if (json.getBooleanValue("s")) {
                        //拼接参数刷新页面
                        backParam=Pdu.dp.updateNode(backParam,"options","{\"refresh\":\"success\"}");
                        Pdu.cmd.run(CouponDetailActivity.this, backCmdType, backParam);
                    }
                }
            }

            @Override
            public void onError(String msg) {
                loading.finish();
                Alert.open(msg);
            }
        }, this).request();
        loading.start();
    }

    /**
     * 根据优惠券的使用范围打开对应的页面
     * @param data
     */
    public void getRange(JSONObject data) {
        //s代表题库，
        //c代表课程
        //p代表商品
        JSONArray items = data.getJSONObject("range").getJSONArray("item");
        if (items.size() > 0) {
            String s = items.getString(0);
            JSONObject params = genParam(s);
            // Classifies the first item by its first two characters, so the item needs at least
            // two characters. For example, "12" opens user_identity, "p3" opens shop_product, "c3"
            // opens user_course and "sx" opens user_question_set, each with the whole item as no.
            String firstChar = s.substring(0, 1);
            String secondChar = s.substring(1, 2);
            String event = "";

            if (isNumeric(firstChar)){
                event = CommonUtil.genClickEventJson("user_identity", params, "");
            }else {
                if (isNumeric(secondChar)){
                    //为数字代表课程、商品
                    switch (firstChar) {
                        case "p":
                            event =  CommonUtil.genClickEventJson("shop_product", params, "");
                            break;
                        case "c":
                            event =  CommonUtil.genClickEventJson("user_course", params, "");
                            break;
                    }
                }else {
                    //s1-2  是题库
                    event = CommonUtil.genClickEventJson("user_question_set", params, "");
                }
            }

            Pdu.cmd.run(this, "openUnit", event);
        } else {
            JSONArray types = data.getJSONObject("range").getJSONArray("type");
            JSONArray tags = data.getJSONObject("range").getJSONArray("tag");
            if (types.size() > 0) {
                String type = types.getString(0);
                String event = "";
                // Type values outside these four open nothing.
                switch (type) {
                    case "products":
                        event =  CommonUtil.genClickEventJson("shop_productlist", null, "");
                        Pdu.cmd.run(this, "openUnit", event);
                        break;
                    case "identity":
                        // Uses the first key of p.identity, which is the identity's number.
                        // With no keys, event stays "" and openUnit still runs.
                        Set<String> strings = Pdu.dp.getJsonObject("p.identity").keySet();
                        if (strings.iterator().hasNext()) {
                            String next = strings.iterator().next();
                            event =  CommonUtil.genClickEventJson("user_identity", genParam(next), "");
                        }
                        Pdu.cmd.run(this, "openUnit", event);
                        break;
                    case "question_set":
                        //题库列表
                        event =  CommonUtil.genClickEventJson("user_question_set_list", null, "");
                        Pdu.cmd.run(this, "openUnit", event);
                        break;

                    case "course":
                        event =  CommonUtil.genClickEventJson("user_course_center", null, "");
                        Pdu.cmd.run(this, "openUnit", event);
                        break;

                }
            }
        }
    }

    /**
     * Wraps the id as {"constructParam":{"no": id}}, the parameter shape passed to
     * genClickEventJson.
     */
    private JSONObject genParam(String id) {
        Map<String, Object> params = new HashMap<>();
        params.put("no", id);
        JSONObject json = new JSONObject();
        json.put("constructParam", new JSONObject(params));
        return  json;
    }

    public static boolean isNumeric(String str){
        // [0-9]* also matches the empty string; callers pass one character, so this tests for a
        // single digit.
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }

    @Override
    public void onBackPressed() {
        Pdu.cmd.run(this, backCmdType, backParam);
    }

    //endregion

    @Override
    public int bindLayout() {
        // Layout whose views the ViewBinding class looks up.
        return R.layout.activity_coupon_detail;
    }

}
