/*
 * Buy page for an identity product. onConstructUnitData reads the page configuration from
 * data.pages.buy and the product from the data store at p.identity.<no>. From these it fills the
 * title, tags, coupon banner, prompt, the tabbed intro pages inside a ScrollableLayout and the buy
 * bar, and it loads the plans into caseAdapter, which is shown in a bottom popup. The chosen plan
 * is tracked through the defaultX flags and caseId. setAreaBuyInfo writes the plan to the buy bar,
 * and the buy button passes no and caseId into the configured command. Owning the identity swaps
 * in the owned text and disables the button.
 */
package cn.net.raldatro.study.units.user_identity.page;

import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.net.raldatro.study.R;
import cn.net.raldatro.study.SkbApp;
import cn.net.raldatro.study.model.IntroBean;
import cn.net.raldatro.study.model.ShoppingGuideCaseBean;
import cn.net.raldatro.study.pdu.utils.Style;
import cn.net.raldatro.study.pdu.widget.Alert;
import cn.net.raldatro.study.ui.adapter.RotateTransformation;
import cn.net.raldatro.study.ui.adapter.ShoppingGuideCaseAdapter;
import cn.net.raldatro.study.ui.adapter.ShoppingGuidePagerAdapter;
import cn.net.raldatro.study.ui.base.BaseActivity;
import cn.net.raldatro.study.units.coupon_my.model.MyCouponModel;
import cn.net.raldatro.study.utils.CommonUtil;
import cn.net.raldatro.study.utils.DensityUtil;
import cn.net.raldatro.study.utils.DrawableUtil;
import cn.net.raldatro.study.utils.EasyShapeUtils;
import cn.net.raldatro.study.utils.JsonUtil;
import cn.net.raldatro.study.widgets.ScrollableHelper;
import cn.net.raldatro.study.widgets.ScrollableLayout;
import cn.net.raldatro.study.widgets.StateButton;
import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.List;

/**
 * 身份（会员）购买指南：p.identity.<no> 的名称、副标题、标签、领券、提示、介绍页和购买栏。
 * 已开通的身份只显示已开通；未开通时在方案弹窗中选方案，购买按钮执行 product 指令
 * （constructParam 带 product 和 case）。
 */
public class UserIdentityShoppingGuideActivity extends BaseActivity implements RecyclerArrayAdapter.OnItemClickListener {

    ImageView ivTopbarLeft;
    LinearLayout llTopbarLeft;
    TextView tvTopbarTitle;
    ImageView ivTopbarMiddle;
    LinearLayout llMiddleType1;
    LinearLayout llMiddleType2;
    FrameLayout flTopbarMiddle;
    ImageView ivTopbarRight;
    TextView tvTopbarRight;
    LinearLayout llTopbarRight;
    View topbarUnderline;
    RelativeLayout barLayout;
    TextView tvTitle;
    TextView tvSubtitle;
    ImageView ivIcon1;
    TextView tvLabel1;
    ImageView ivIcon2;
    TextView tvLabel2;
    View blankLineTopline;
    View blankLine;
    View blankLineUnderline;
    LinearLayout llAreaInfo;
    SmartTabLayout stlLabel;
    ViewPager vpContent;
    ScrollableLayout slRoot;
    TextView tvBuyInfo;
    ImageView ivArrowT;
    LinearLayout llAreaBuyLeft;
    StateButton btnBuy;
    LinearLayout llAreaBuy;
    View areaBuyUnderline;
    RelativeLayout activityUserIdentity;
    LinearLayout llTags;
    TextView tvText1;
    TextView tvText2;
    LinearLayout llAreaBuyLeft2;
    ImageView ivPrompt;
    TextView tvPrompt;
    LinearLayout llPromptBg;
    LinearLayout llPrompt;
    View tv_subtitlev;
    LinearLayout llCoupons;
    TextView tvCouponsDesc;
    TextView tvGetCoupon;
    ImageView ivCoupons;

    private String no;
    /**
     * Coupon code from coupon_got.c_no; it is sent as "code" when claiming and is used to check
     * possession.
     */
    private String c_no;
    /**
     * coupon_got.limit, sent unchanged with the claim request.
     */
    private String limit;
    /**
     * True once MyCouponModel reports that the coupon is held; while it is true, tapping the
     * banner sends no further claim requests.
     */
    private boolean isGetCoupon;
    /**
     * Id of the selected plan, empty until a default or chosen plan sets it; on buy it is written
     * to options.constructParam.case.
     */
    private String caseId = "";
    /**
     * Currency prefix from area_case.currency, placed before the amount in the buy bar.
     */
    private String currency = "";
    /**
     * Command of the top bar's left button, also run by the back key.
     */
    private String topbar_btn_left_cmdType;
    private String topbar_btn_left_param;
    /**
     * The buy command is always taken from the product branch of btn_right.
     */
    private String buy_cmdType;
    private String buy_param;
    private final MyCouponModel model = new MyCouponModel();
    private ShoppingGuideCaseAdapter caseAdapter;
    private ShoppingGuidePagerAdapter guidePagerAdapter;
    private EasyRecyclerView ervCase;
    /**
     * Bottom popup holding the plan list; it is built once in initView and reused.
     */
    private PopupWindow popupWindow;

    @Override
    public int bindLayout() {
        return R.layout.activity_user_identity_shopping_guide;
    }

    @Override
    public void initData(Bundle bundle) {
        no = JsonUtil.getJsonData(JsonUtil.toJSONObject(unit.constructParam), "no");
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        ButterKnife.bind(this, view);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);
        activityUserIdentity.setBackgroundColor(Style.gray6);
        llAreaInfo.setBackgroundColor(Style.white1);
        tvTitle.setTextSize(SkbApp.style.fontsize(32, false));
        tvTitle.setTextColor(Style.gray1);
        tvSubtitle.setTextColor(Style.gray2);
        tvLabel1.setTextColor(Style.gray2);
        tvLabel2.setTextColor(Style.gray2);
        tvText1.setTextColor(Style.red1);
        tvText2.setTextColor(Style.gray2);
        blankLineTopline.setBackgroundColor(Style.gray4);
        blankLine.setBackgroundColor(Style.gray6);
        blankLineUnderline.setBackgroundColor(Style.gray4);
        llPrompt.setBackgroundColor(Style.gray6);
        areaBuyUnderline.setBackgroundColor(Style.gray4);
        llAreaBuy.setBackgroundColor(Style.white1);
        stlLabel.setBackgroundColor(Style.white1);
        stlLabel.setSelectedIndicatorColors(Style.themeA1);
        stlLabel.setDefaultTabTextColor(DrawableUtil.createColorStateListSelected(Style.gray1, Style.themeA1));
        // The third colors apply to the disabled state, which is used for an identity the user
        // already owns.
        btnBuy.setStateBackgroundColor(Style.themeA1, Style.themeA2, Style.gray4);
        btnBuy.setStateTextColor(Style.white1, Style.themeA3, Style.white1);
        vpContent.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the ScrollableLayout tracking the fragment of the selected page; this
                // relies on getmFragmentList being in pager order.
                slRoot.getHelper().setCurrentScrollableContainer(guidePagerAdapter.getmFragmentList().get(position));
            }
        });
        // 返回图标转 90 度作方案弹窗的箭头
        Glide.with(SkbApp.getmContext()).load(SkbApp.style.icon("back")).asBitmap().transform(new RotateTransformation(this, 90))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        ivArrowT.setImageDrawable(DrawableUtil.tintDrawable(DrawableUtil.bitmap2drawable(resource), Style.gray2));
                    }
                });
        View caseList = View.inflate(this, R.layout.view_case_list, null);
        ervCase = (EasyRecyclerView) caseList.findViewById(R.id.erv_case);
        ervCase.setBackgroundColor(Style.white1);
        ervCase.setLayoutManager(new LinearLayoutManager(this));
        popupWindow = new PopupWindow(caseList, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x80000000));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.setting_anim);
        // Every way of dismissing the popup restores full window opacity, undoing the 0.5 dim
        // applied when it opens.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });
        // Up to five pages on each side of the current one are kept alive, so intro fragments
        // survive tab switches.
        vpContent.setOffscreenPageLimit(5);
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String pb_unitData, boolean isFromServer, String result) {
        JSONObject data = JsonUtil.toJSONObject(pb_unitData);
        topbar_btn_left_cmdType = JsonUtil.getJsonData(data, "data.pages.buy.topbar.btn_left.cmd_click.cmdType");
        topbar_btn_left_param = JsonUtil.getJsonData(data, "data.pages.buy.topbar.btn_left.cmd_click.param");
        tvTopbarTitle.setText(JsonUtil.getJsonData(data, "data.pages.buy.topbar.title"));
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(JsonUtil.getJsonData(data, "data.pages.buy.topbar.btn_left.icon")), Style.gray2, ivTopbarLeft);
        JSONObject product = Pdu.dp.getJsonObject("p.identity." + no);
        // If the product is not in the data store, only the top bar is filled.
        if (product == null) {
            return;
        }
        String name = product.getString("name");
        tvTitle.setText(name);
        String subtitle = JsonUtil.getJsonData(product, "subtitle");
        tvSubtitle.setText(subtitle);
        // An empty subtitle is hidden and tv_subtitlev is shown in its place; a non-empty subtitle
        // reverses this.
        tvSubtitle.setVisibility(subtitle.isEmpty() ? View.GONE : View.VISIBLE);
        tv_subtitlev.setVisibility(subtitle.isEmpty() ? View.VISIBLE : View.GONE);
        // getBooleanValue returns false for a missing key, so a product without these flags shows
        // neither tag.
        boolean coupon = product.getBooleanValue("coupon");
        boolean express = product.getBooleanValue("express");
        setTag(coupon, data, "coupon", ivIcon1, tvLabel1);
        setTag(express, data, "express", ivIcon2, tvLabel2);
        // The tags row is hidden only when both flags are false.
        llTags.setVisibility(coupon || express ? View.VISIBLE : View.GONE);

        JSONObject couponGot = product.getJSONObject("coupon_got");
        // The coupon banner appears only when the product has a coupon_got object.
        llCoupons.setVisibility(couponGot == null ? View.GONE : View.VISIBLE);
        if (couponGot != null) {
            CommonUtil.bindImgWithColor(SkbApp.style.iconStr(JsonUtil.getJsonData(data, "data.pages.buy.area_info.coupons.icon")), Style.white1, ivCoupons);
            tvCouponsDesc.setText(couponGot.getString("text"));
            tvGetCoupon.setTextColor(Style.themeA1);
            EasyShapeUtils.setShapeCorner_Color(llCoupons, Style.themeA1, DensityUtil.dp2px(this, 2f));
            EasyShapeUtils.setShapeCorner_Color(tvGetCoupon, Style.white1, DensityUtil.dp2px(this, 6f));
            c_no = couponGot.getString("c_no");
            limit = couponGot.getString("limit");
            // Possession is checked through MyCouponModel on every construction, so the label
            // reads 已领取 for a coupon that is already held.
            isGetCoupon = model.checkPossessCoupon(c_no);
            tvGetCoupon.setText(isGetCoupon ? "已领取" : JsonUtil.getJsonData(data, "data.pages.buy.area_info.coupons.text"));
        }

        String prompt = JsonUtil.getJsonData(product, "prompt");
        // A non-empty prompt replaces the three blank separator lines, and each literal
        // backslash-n pair in it becomes a line break.
        if (!prompt.isEmpty()) {
            llPrompt.setVisibility(View.VISIBLE);
            blankLineTopline.setVisibility(View.GONE);
            blankLine.setVisibility(View.GONE);
            blankLineUnderline.setVisibility(View.GONE);
            tvPrompt.setText(prompt.replace("\\n", "\n"));
            CommonUtil.bindImgWithColor(SkbApp.style.iconStr(JsonUtil.getJsonData(data, "data.pages.buy.area_info.prompt.icon_prompt")), Style.themeA1, ivPrompt);
        }

        JSONArray intro = product.getJSONArray("intro");
        List<IntroBean> introList = intro == null ? null : intro.toJavaList(IntroBean.class);
        // Tabs are shown only when there are two or more intro pages; a single page is shown
        // without them.
        stlLabel.setVisibility(introList != null && introList.size() > 1 ? View.VISIBLE : View.GONE);
        if (introList != null && introList.size() > 0) {
            // The pager adapter is created once and later given new data, so a reload does not
            // attach a second adapter.
            if (guidePagerAdapter == null) {
                guidePagerAdapter = new ShoppingGuidePagerAdapter(getSupportFragmentManager(), introList);
                vpContent.setAdapter(guidePagerAdapter);
            } else {
                guidePagerAdapter.setNewData(introList);
            }
            stlLabel.setViewPager(vpContent);
            // The scroll container is pointed at the current page's fragment here, because the
            // page listener fires only when the page changes.
            slRoot.getHelper().setCurrentScrollableContainer(guidePagerAdapter.getmFragmentList().get(vpContent.getCurrentItem()));
        } else {
            slRoot.requestScrollableLayoutDisallowInterceptTouchEvent(true);
        }

        currency = JsonUtil.getJsonData(data, "data.pages.buy.area_case.currency");
        if (caseAdapter == null) {
            caseAdapter = new ShoppingGuideCaseAdapter(this, JsonUtil.getJsonData(data, "data.pages.buy.area_case.icon"), currency);
            caseAdapter.setOnItemClickListener(this);
            ervCase.setAdapter(caseAdapter);
        }
        // The plan list is cleared and refilled on every construction, so a selection made in the
        // popup is lost and the product's defaults apply again.
        caseAdapter.clear();
        JSONArray cases = product.getJSONArray("case_list");
        if (cases != null) {
            caseAdapter.addAll(cases.toJavaList(ShoppingGuideCaseBean.class));
        }
        // Every plan marked defaultX is applied in order, so the last one wins. For example, with
        // plans A and C both marked, caseId ends as C's id. If no plan is marked, caseId and the
        // buy bar keep their earlier values.
        for (ShoppingGuideCaseBean caseBean : caseAdapter.getAllData()) {
            if (caseBean.defaultX) {
                setAreaBuyInfo(caseBean);
            }
        }

        // 已开通的身份不能再买；未开通时按所选方案购买
        boolean owned = CommonUtil.checkVirtualGoods("identity", no);
        llAreaBuyLeft.setVisibility(owned ? View.INVISIBLE : View.VISIBLE);
        llAreaBuyLeft2.setVisibility(owned ? View.VISIBLE : View.INVISIBLE);
        // The label comes from the has_buy or product branch, but the command always comes from
        // product; an owned identity has the button disabled.
        String state = owned ? "has_buy" : "product";
        btnBuy.setText(JsonUtil.getJsonData(data, "data.pages.buy.area_buy.btn_right." + state + ".label"));
        btnBuy.setEnabled(!owned);
        buy_cmdType = JsonUtil.getJsonData(data, "data.pages.buy.area_buy.btn_right.product.cmd_click.cmdType");
        buy_param = JsonUtil.getJsonData(data, "data.pages.buy.area_buy.btn_right.product.cmd_click.param");
        tvText1.setText(name);
        // text1 and text2 fill the owned-state bar, which replaces the left buy area.
        tvText2.setText(JsonUtil.getJsonData(data, "data.pages.buy.area_buy.text_left.has_buy.text1"));
    }

    private void setTag(boolean show, JSONObject data, String tag, ImageView icon, TextView label) {
        // The label text and icon are bound even when they are hidden.
        icon.setVisibility(show ? View.VISIBLE : View.GONE);
        label.setVisibility(show ? View.VISIBLE : View.GONE);
        label.setText(JsonUtil.getJsonData(data, "data.pages.buy.area_info.tags." + tag + ".label"));
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(JsonUtil.getJsonData(data, "data.pages.buy.area_info.tags." + tag + ".icon")), Style.gray2, icon);
    }

    /**
     * 价格栏：币种 + 金额 + 方案简称，并记下所选方案
     */
    private void setAreaBuyInfo(ShoppingGuideCaseBean caseBean) {
        caseId = caseBean.id;
        // The amount and short name are joined with two spaces. For example, currency "$", amount
        // 30 and shortname "basic" give "$30  basic".
        tvBuyInfo.setText(currency + caseBean.amount + "  " + caseBean.shortname);
        tvBuyInfo.setTextColor(Style.red1);
    }

    private void setWindowAlpha(float alpha) {
        // Changes the alpha of the whole activity window: 0.5 dims it behind the popup, and 1
        // restores it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_topbar_Left:
                Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
                break;
            case R.id.ll_area_buy_left:
                // Tapping the price area toggles the plan popup, which is anchored to the bottom
                // of the root layout.
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    popupWindow.showAtLocation(activityUserIdentity, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    setWindowAlpha(0.5f);
                }
                break;
            case R.id.btn_buy:
                // Nothing happens without a configured buy param. Otherwise
                // options.constructParam.product is set to no and options.constructParam.case to
                // caseId, and then the buy command runs.
                if (!TextUtils.isEmpty(buy_param)) {
                    String param = Pdu.dp.updateNode(buy_param, "options.constructParam.product", no);
                    Pdu.cmd.run(this, buy_cmdType, Pdu.dp.updateNode(param, "options.constructParam.case", caseId));
                }
                break;
            case R.id.tv_get_coupon:
                // A coupon that is already held is not requested again.
                if (!isGetCoupon) {
                    submit_buy_coupon();
                }
                break;
        }
    }

    private void submit_buy_coupon() {
        loading.start();
        // The claim request is the unit's constructParam with code and limit added.
        JSONObject param = JsonUtil.toJSONObject(unit.constructParam);
        param.put("code", c_no);
        param.put("limit", limit);
        new Api(unit.unitKey, "submit_buy_coupon", param.toJSONString(), new ApiCallBack() {
            @Override
            public void onResponse(String response, boolean isSuccess) {
                loading.finish();
                // The coupon is marked as claimed only when the request succeeded and
                // MyCouponModel now reports it as held; the server message is shown either way.
                if (isSuccess && model.checkPossessCoupon(c_no)) {
                    isGetCoupon = true;
                    tvGetCoupon.setText("已领取");
                }
                Alert.open(JsonUtil.getJsonData(JsonUtil.toJSONObject(response), "rt.d.msg"));
            }

            @Override
            public void onError(String msg) {
                loading.finish();
                Alert.open("网络错误");
            }
        }, this).request();
    }

    @Override
    public void onItemClick(int position) {
        List<ShoppingGuideCaseBean> all = caseAdapter.getAllData();
        for (ShoppingGuideCaseBean caseBean : all) {
            caseBean.defaultX = false;
        }
        // The flags of all plans are cleared first, so after the tap only the chosen plan has
        // defaultX set.
        all.get(position).defaultX = true;
        setAreaBuyInfo(all.get(position));
        caseAdapter.notifyDataSetChanged();
        // Dismissing the popup also fires its dismiss listener, which restores the window's
        // opacity.
        popupWindow.dismiss();
    }

    @Override
    public void reload(String options) {
        // A reload rebuilds the page from local data through onConstructUnitData and reuses both
        // adapters.
        constructUnitData(LOCAL);
    }

    @Override
    public void onBackPressed() {
        // Back runs the same configured command as the top bar's left button instead of simply
        // finishing.
        Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The popup is dismissed along with the activity so its window is not left showing.
        popupWindow.dismiss();
    }
}
