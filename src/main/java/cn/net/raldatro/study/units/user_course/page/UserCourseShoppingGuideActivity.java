/*
 * Shows the purchase guide for one course and wires its buy, coupon, share and case-selection
 * actions. initData works out font sizes. initView binds and styles the views and builds the popup
 * that lists price cases. When the unit's data arrives in onConstructUnitData, it reads the page
 * config (paths under data.pages.buy) and the course record stored at "p.course."+no, then fills
 * the header, tags, coupon strip, prompt, intro tabs and bottom bar. That pass also stores the
 * course number, usability, qualification, selected case and buy command in fields. onClick,
 * reload and onItemClick read those fields later, so they depend on a completed build.
 */
package cn.net.raldatro.study.units.user_course.page;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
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

import butterknife.BindView;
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
import cn.net.raldatro.study.units.exer_chapter.model.BlockEvent;
import cn.net.raldatro.study.utils.CommonUtil;
import cn.net.raldatro.study.utils.DensityUtil;
import cn.net.raldatro.study.utils.DrawableUtil;
import cn.net.raldatro.study.utils.EasyShapeUtils;
import cn.net.raldatro.study.utils.JsonUtil;
import cn.net.raldatro.study.utils.LogUtil;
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
import com.jude.easyrecyclerview.decoration.DividerDecoration;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Registers itself as the case adapter's item-click listener, so a tap on a price case in the
 * popup reaches onItemClick.
 */
public class UserCourseShoppingGuideActivity extends BaseActivity implements RecyclerArrayAdapter.OnItemClickListener {


    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.fl_topbar_middle)
    FrameLayout flTopbarMiddle;

    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.ll_area_info)
    LinearLayout llAreaInfo;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_subtitle)
    TextView tvSubtitle;
    @BindView(R.id.tv_subtitlev)
    View tv_subtitlev;
    @BindView(R.id.iv_icon1)
    ImageView ivIcon1;
    @BindView(R.id.tv_label1)
    TextView tvLabel1;
    @BindView(R.id.iv_icon2)
    ImageView ivIcon2;
    @BindView(R.id.tv_label2)
    TextView tvLabel2;
    @BindView(R.id.ll_coupon)
    LinearLayout llCoupon;
    @BindView(R.id.ll_coupons)
    LinearLayout llCoupons;
    @BindView(R.id.iv_coupons)
    ImageView ivCoupons;
    @BindView(R.id.tv_coupons_desc)
    TextView tvCouponsDesc;
    @BindView(R.id.tv_get_coupon)
    TextView tvGetCoupon;
    @BindView(R.id.blank_line_topline)
    View blankLineTopline;
    @BindView(R.id.ll_prompt_bg)
    LinearLayout llPromptBg;
    @BindView(R.id.iv_prompt)
    ImageView ivPrompt;
    @BindView(R.id.tv_prompt)
    TextView tvPrompt;
    @BindView(R.id.ll_prompt)
    LinearLayout llPrompt;
    @BindView(R.id.blank_line)
    View blankLine;
    @BindView(R.id.blank_line_underline)
    View blankLineUnderline;
    @BindView(R.id.stl_label)
    SmartTabLayout stlLabel;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    @BindView(R.id.ll_area_buy_left)
    LinearLayout llAreaBuyLeft;
    @BindView(R.id.tv_buy_info)
    TextView tvBuyInfo;
    @BindView(R.id.ll_area_buy_left2)
    LinearLayout llAreaBuyLeft2;
    @BindView(R.id.tv_buy_info2)
    TextView tvBuyInfo2;
    @BindView(R.id.btn_buy)
    StateButton btnBuy;
    @BindView(R.id.ll_area_buy)
    LinearLayout llAreaBuy;
    @BindView(R.id.area_buy_underline)
    View areaBuyUnderline;
    @BindView(R.id.ll_middle_type1)
    LinearLayout llMiddleType1;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.ll_middle_type2)
    LinearLayout llMiddleType2;
    @BindView(R.id.iv_topbar_middle)
    ImageView ivTopbarMiddle;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    @BindView(R.id.tv_topbar_right)
    TextView tvTopbarRight;
    @BindView(R.id.activity_user_course_shopping_guide)
    RelativeLayout activityUserCourseShoppingGuide;
    @BindView(R.id.iv_arrow_t)
    ImageView ivArrowT;
    @BindView(R.id.sl_root)
    ScrollableLayout slRoot;

    /**
     * Coupon limit taken from coupon_got and sent as "limit" when claiming.
     */
    private String limit;
    /**
     * Coupon code from coupon_got; used to check whether the coupon is already held and sent as
     * "code" when claiming.
     */
    private String c_no;
    /**
     * Coupon store queried by checkPossessCoupon to decide the claim label.
     */
    private MyCouponModel model;
    private ShoppingGuideCaseAdapter caseAdapter;
    /**
     * Popup holding the case list; opened and closed by tapping the price area, and closed after a
     * pick or in onDestroy.
     */
    private PopupWindow popupWindow;
    private EasyRecyclerView ervCase;
    /**
     * The sp values go to setTextSize; the px values are pixel sizes for AbsoluteSizeSpan in
     * setAreaBuyInfo, which is why only 22, 24 and 36 have a px version.
     */
    private int sp22;
    private int sp24;
    private int sp32;
    private int sp36;
    private int px22;
    private int px24;
    private int px36;
    /**
     * Icon loaded in initView, rotated and tinted for ivArrowT; not the same as the local back_url
     * in onConstructUnitData.
     */
    private String back_url;
    /**
     * Course number from the unit's constructParam, set on each build and used for sharing, the
     * "share" buy param and the virtual-goods request.
     */
    private String no;
    /**
     * Command and param for the top-left button; onBackPressed runs the same pair.
     */
    private String topbar_btn_left_cmdType;
    private String topbar_btn_left_param;
    private String unlockCmd;
    private String iconCoupons;
    private String unlockText;
    private String coupontext;
    /**
     * Course usability string; the cases handled are "free", "identity" and "share", and any other
     * value takes the product path.
     */
    private String usability;
    private String unlockParam;
    /**
     * associated_no of the course; empty by default, and when empty the buy click puts null rather
     * than "" into constructParam.
     */
    private String productNo = "";
    /**
     * Whether the user holds the course; reload and the buy click branch on it.
     */
    private boolean isQualified;
    /**
     * Command and param the buy button runs; which config key they come from depends on
     * qualification and usability.
     */
    private String buy_btn_right_cmdType;
    private String buy_btn_right_param;
    /**
     * Whether gifted goods exist for the held course; when true the buy button opens the detail
     * screen.
     */
    private boolean isExistVirtualGoods;
    /**
     * Currency text placed before the price in setAreaBuyInfo and passed to the case adapter.
     */
    private String area_case_currency="";
    /**
     * Id of the case currently flagged default, sent as "case" in the product buy param; stays
     * empty until a case is chosen.
     */
    private String caseId="";
    /**
     * Built on the first build that has intro items; later builds pass new data to it instead of
     * creating another one.
     */
    private ShoppingGuidePagerAdapter guidePagerAdapter;
    /**
     * True once the coupon is held; stops the claim action from firing again.
     */
    private boolean isGetCoupon=false;

    @Override
    public void initData(Bundle savedInstanceState) {

        // Font sizes come from the app style scaled from base values 22, 24, 32 and 36, then the
        // three used in spans are converted to pixels.
        sp22 = SkbApp.style.fontsize(22, false);
        sp24 = SkbApp.style.fontsize(24, false);
        sp32 = SkbApp.style.fontsize(32, false);
        sp36 = SkbApp.style.fontsize(36, false);
        px22 = DensityUtil.sp2px(this, sp22);
        px24 = DensityUtil.sp2px(this, sp24);
        px36 = DensityUtil.sp2px(this, sp36);


        // Only the icon URL is read here; it is loaded in initView after the views are bound.
        back_url = SkbApp.style.icon("back");
        model = new MyCouponModel();


    }

    @Override
    public void initView(Bundle savedInstanceState,View mView) {

        // Views must be bound before the styling below touches them. Registering with EventBus
        // here lets onEvent receive BlockEvent, and onDestroy unregisters it.
        ButterKnife.bind(this,mView);
        EventBus.getDefault().register(this);

        tvTopbarTitle.setTextSize(sp36);
        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);
        activityUserCourseShoppingGuide.setBackgroundColor(Style.gray6);
        llAreaInfo.setBackgroundColor(Style.white1);
        tvTitle.setTextSize(sp32);
        tvTitle.setTextColor(Style.gray1);
        tvSubtitle.setTextSize(sp24);
        tvSubtitle.setTextColor(Style.gray2);
        tvLabel1.setTextSize(sp22);
        tvLabel1.setTextColor(Style.gray2);
        tvLabel2.setTextSize(sp22);
        tvLabel2.setTextColor(Style.gray2);
        tvPrompt.setTextSize(sp22);
        tvPrompt.setTextColor(Style.gray1);
        tvBuyInfo2.setTextSize(sp36);
        tvBuyInfo2.setTextColor(Style.red1);
        blankLineTopline.setBackgroundColor(Style.gray4);
        blankLine.setBackgroundColor(Style.gray6);
        llPrompt.setBackgroundColor(Style.gray6);
        blankLineUnderline.setBackgroundColor(Style.gray4);
        areaBuyUnderline.setBackgroundColor(Style.gray4);
        llAreaBuy.setBackgroundColor(Style.white1);
        stlLabel.setBackgroundColor(Style.white1);
        stlLabel.setSelectedIndicatorColors(Style.themeA1);
        // Tab text is gray1 normally and themeA1 when selected, which matches the indicator color
        // set just above.
        ColorStateList colorStates = DrawableUtil.createColorStateListSelected(Style.gray1, Style.themeA1);
        stlLabel.setDefaultTabTextColor(colorStates);

        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override   
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The ScrollableLayout must know which page's list is active, so the header
                // scrolls against the visible page. Every pager fragment is a
                // ShoppingGuideWebviewFragment, which implements ScrollableContainer, and its list
                // index equals the page position.
                slRoot.getHelper().setCurrentScrollableContainer(guidePagerAdapter.getmFragmentList().get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The same three-state order is used for background and text, so the first state shows
        // themeA1 with white text and the other two show themeA2 with themeA3.
        btnBuy.setStateBackgroundColor(Style.themeA1, Style.themeA2, Style.themeA2);
        btnBuy.setStateTextColor(Style.white1, Style.themeA3, Style.themeA3);

        // Loads the back icon as a bitmap, rotates it 90 degrees, tints it gray2 and shows it in
        // ivArrowT, so one config icon serves as two different arrows.
        Glide.with(SkbApp.getmContext())
                .load(back_url)
                .asBitmap()
                .transform(
                        new RotateTransformation(this, 90) //旋转
                )
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> arg1) {
                        Drawable drawable = DrawableUtil.tintDrawable(DrawableUtil.bitmap2drawable(bitmap), Style.gray2);
                        ivArrowT.setImageDrawable(drawable);

                    }
                });

        // The case list is sized to half the display height, so a 1920 px tall screen gives a 960
        // px list inside a popup that wraps its content.
        int height = getWindowManager().getDefaultDisplay().getHeight();
        View inflate = View.inflate(this, R.layout.view_case_list, null);
        ervCase = (EasyRecyclerView)inflate.findViewById(R.id.erv_case);
        ervCase.setBackgroundColor(Style.white1);
        ervCase.setLayoutParams(new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, //宽度
                (int) (height * 0.5f)//高度
        ));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        ervCase.setLayoutManager(layoutManager);
        DividerDecoration dividerDecoration = new DividerDecoration(Style.gray4, DensityUtil.dp2px(this, 0.5f), 0, 0);
        dividerDecoration.setDrawHeaderFooter(true);
        ervCase.addItemDecoration(dividerDecoration);

        // Full-width popup whose height follows the fixed-height list; its background is a 50%
        // black fill.
        popupWindow = new PopupWindow(inflate, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x80000000));  // 半透明的背景
        //点击外部关闭
        popupWindow.setFocusable(true);
        // With focus and outside touches enabled, a tap outside the popup dismisses it and goes
        // through the dismiss listener below.
        popupWindow.setOutsideTouchable(true);

        //动画
        popupWindow.setAnimationStyle(R.style.setting_anim);
        //关闭时恢复窗口透明度
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Every dismissal path (outside tap, picking a case, tapping the price area again,
                // onDestroy) restores window alpha to 1.0 after onClick dimmed it to 0.5.
                WindowManager.LayoutParams wl = getWindow().getAttributes();
                wl.alpha = 1.0f;
                getWindow().setAttributes(wl);
            }
        });

        //设置viewPager的缓存页面数
        vpContent.setOffscreenPageLimit(5);



    }


    @Override
    public void doBusiness() {

        // Only starts the data load; the UI is filled once the data comes back in
        // onConstructUnitData.
        constructUnitData();
    }


    @Override
    public void onConstructUnitData(String data,final boolean isFromServer, String result) {

        // Page config JSON; each value below is read by a dotted path through data.pages.buy.
        final JSONObject allObj = JsonUtil.toJSONObject(data);

        //得到解锁CMD
        unlockCmd = JsonUtil.getJsonData(allObj, "data.pages.buy.area_buy.btn_right.unlock.cmd_click.cmdType");
        //得到解锁param
        unlockParam = JsonUtil.getJsonData(allObj, "data.pages.buy.area_buy.btn_right.unlock.cmd_click.param");
        //得到解锁的文案
        unlockText = JsonUtil.getJsonData(allObj, "data.pages.buy.area_buy.btn_right.unlock.label");

        //得到返回CMD
        topbar_btn_left_cmdType  = JsonUtil.getJsonData(allObj, "data.pages.buy.topbar.btn_left.cmd_click.cmdType");
        //得到返回param
        topbar_btn_left_param  = JsonUtil.getJsonData(allObj, "data.pages.buy.topbar.btn_left.cmd_click.param");
        //顶部标题
        String title = JsonUtil.getJsonData(allObj, "data.pages.buy.topbar.title");
        tvTopbarTitle.setText(title);

        //顶部图标
        String back_icon = JsonUtil.getJsonData(allObj, "data.pages.buy.topbar.btn_left.icon");
        // This local back_url is the config's top-left icon and is kept apart from the field of
        // the same name used for ivArrowT.
        String back_url = SkbApp.style.iconStr(back_icon);
        //顶部右侧分享icon
        String topbarShare_icon = JsonUtil.getJsonData(allObj, "data.pages.buy.topbar.btn_right.icon");
        String sharetop_url = SkbApp.style.iconStr(topbarShare_icon);

        CommonUtil.bindImgWithColor(back_url, Style.gray2, ivTopbarLeft);
        CommonUtil.bindImgWithColor(sharetop_url,Style.gray2, ivTopbarRight);

        // The construct param supplies the course number, which is kept in the field for later
        // clicks and requests.
        String constructParam = unit.constructParam;
        JSONObject jsonObject = JsonUtil.toJSONObject(constructParam);
        String no = JsonUtil.getJsonData(jsonObject, "no");
        this.no = no;

        //得到当前课程的数据
        JSONObject course = JsonUtil.toJSONObject(Pdu.dp.get("p.course." + no));
        if (course != null) {
            //0.0整个课程的数据对象
            productNo = JsonUtil.getJsonData(course, "associated_no");
            //0.1大标题
            String name = JsonUtil.getJsonData(course, "name");
            tvTitle.setText(name);
            //0.2小标题
            String subtitle = JsonUtil.getJsonData(course, "subtitle");
            tvSubtitle.setText(subtitle);
            // An empty subtitle hides its text view and shows tv_subtitlev in its place.
            if (subtitle.equals("")) {
                tvSubtitle.setVisibility(View.GONE);
                tv_subtitlev.setVisibility(View.VISIBLE);
            }

            //1.是否有优惠券
            boolean  coupon = course.getBooleanValue("coupon");
            if (coupon) {
                tvLabel1.setVisibility(View.VISIBLE);
                ivIcon1.setVisibility(View.VISIBLE);
                String icon_coupon = JsonUtil.getJsonData(allObj, "data.pages.buy.area_info.tags.coupon.icon");
                String coupon_url = SkbApp.style.iconStr(icon_coupon);
                String coupon_text = JsonUtil.getJsonData(allObj, "data.pages.buy.area_info.tags.coupon.label");
                tvLabel1.setText(coupon_text);
                CommonUtil.bindImgWithColor(coupon_url, Style.gray2, ivIcon1);
            } else {
                tvLabel1.setVisibility(View.GONE);
                ivIcon1.setVisibility(View.GONE);
            }




          // A coupon_got object turns on the coupon strip. Its text, code and limit are read from
          // it, and the claim label depends on whether the coupon is already held.
          JSONObject  coupon_got = course.getJSONObject("coupon_got");
            if (coupon_got!=null) {
                coupontext = JsonUtil.getJsonData(allObj, "data.pages.buy.area_info.coupons.text");
                iconCoupons = JsonUtil.getJsonData(allObj, "data.pages.buy.area_info.coupons.icon");
                llCoupons.setVisibility(View.VISIBLE);

                iconCoupons = SkbApp.style.iconStr(iconCoupons);
                CommonUtil.bindImgWithColor(iconCoupons, Style.white1, ivCoupons);
                tvCouponsDesc.setText(coupon_got.getString("text"));
                tvGetCoupon.setTextColor(Style.themeA1);
                EasyShapeUtils.setShapeCorner_Color(llCoupons, Style.themeA1, DensityUtil.dp2px(this, 2));
                EasyShapeUtils.setShapeCorner_Color(tvGetCoupon, Style.white1, DensityUtil.dp2px(this, 6));

                c_no = coupon_got.getString("c_no");
                limit = coupon_got.getString("limit");
                // Checked on every build, so after a reload the label shows the claimed text
                // whenever the coupon store already holds the code.
                isGetCoupon = model.checkPossessCoupon(c_no);
                if (isGetCoupon) {
                    tvGetCoupon.setText("已领取");
                } else {
                    tvGetCoupon.setText(coupontext);
                }

            } else {
                llCoupons.setVisibility(View.GONE);
            }





            //2.是否有快递
            boolean express = course.getBooleanValue("express");
            if (express) {
                tvLabel2.setVisibility(View.VISIBLE);
                ivIcon2.setVisibility(View.VISIBLE);
                //快递icon
                String icon_express = JsonUtil.getJsonData(allObj, "data.pages.buy.area_info.tags.express.icon");
                String express_url = SkbApp.style.iconStr(icon_express);
                //快递文字
                String express_text = JsonUtil.getJsonData(allObj, "data.pages.buy.area_info.tags.express.label");
                tvLabel2.setText(express_text);
                CommonUtil.bindImgWithColor(express_url, Style.gray2, ivIcon2);
            } else {
                tvLabel2.setVisibility(View.GONE);
                ivIcon2.setVisibility(View.GONE);
            }

            // The tag row is hidden only when both tags are off; either one keeps it shown.
            if (!coupon && !express) {
                llCoupon.setVisibility(View.GONE);
            }

            //3.prompt提示模块
            String prompt = course.getString("prompt");
            // A non-null, non-empty prompt shows the prompt block and hides the three blank
            // separator lines that would otherwise sit there.
            if (prompt != null && !prompt.equals("")) {
                llPrompt.setVisibility(View.VISIBLE);
                blankLineTopline.setVisibility(View.GONE);
                blankLine.setVisibility(View.GONE);
                blankLineUnderline.setVisibility(View.GONE);

                tvPrompt.setText(prompt);
                //上icon
                String icon_prompt = JsonUtil.getJsonData(allObj, "data.pages.buy.area_info.prompt.icon_prompt");
                String prompt_url = SkbApp.style.iconStr(icon_prompt);
                //背景icon
                String icon_backgroud = JsonUtil.getJsonData(allObj, "data.pages.buy.area_info.prompt.icon_backgroud");
                String backgroud_url = SkbApp.style.iconStr(icon_backgroud);
                CommonUtil.bindImgWithColor(prompt_url, Style.themeA1, ivPrompt);

                // The prompt background is loaded untinted as the background of llPromptBg, while
                // the prompt icon above is tinted themeA1.
                Glide.with(SkbApp.getmContext())
                        .load(backgroud_url)
                        .asBitmap()
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> arg1) {
                                Drawable drawable = DrawableUtil.bitmap2drawable(bitmap);
                                llPromptBg.setBackground(drawable);
                            }
                        });

            }

            // Runs after the prompt step, so with both tags present the prompt block is hidden
            // even when a prompt was set, and the blank line comes back.
            if (coupon && express) {
                llPrompt.setVisibility(View.GONE);
                blankLine.setVisibility(View.VISIBLE);
            }


            //4.课程案例和课程介绍页
            //案例标题
            String area_case_title = JsonUtil.getJsonData(allObj, "data.pages.buy.area_case.title");
            //案例图标
            String icon_case = JsonUtil.getJsonData(allObj, "data.pages.buy.area_case.icon");
            //案例对应的货币
            area_case_currency = JsonUtil.getJsonData(allObj, "data.pages.buy.area_case.currency");
            // The adapter is created on the first build only. Later builds keep it and just
            // refresh, so the icon and currency given at creation are not passed again.
            if (caseAdapter == null) {
                caseAdapter = new ShoppingGuideCaseAdapter(this,icon_case, area_case_currency);
                ervCase.setAdapter(caseAdapter);
            } else {
                caseAdapter.notifyDataSetChanged();
            }
            caseAdapter.setOnItemClickListener(this);
            // Removing headers before adding one keeps exactly one header when the page is built
            // more than once.
            caseAdapter.removeAllHeader();
            //增加HeaderView
            caseAdapter.addHeader(new RecyclerArrayAdapter.ItemView() {
                @Override
                public View onCreateView(ViewGroup parent) {
                    View header = View.inflate(parent.getContext(), R.layout.view_header_case, null);
                    TextView tvHeadTitle = (TextView) header.findViewById(R.id.tv_head_title);
                    tvHeadTitle.setText(area_case_title);
                    tvHeadTitle.setTextColor(Style.black1);
                    tvHeadTitle.setTextSize(SkbApp.style.fontsize(36, false));
                    return header;
                }

                @Override
                public void onBindView(View headerView) {
                    ((ViewGroup) headerView).requestDisallowInterceptTouchEvent(true);
                }
            });

            //5.课程介绍和学习指南的数据
            JSONArray introJsonArr = course.getJSONArray("intro");
            if (introJsonArr != null) {
                List<IntroBean> introBeanList = introJsonArr.toJavaList(IntroBean.class);
                // The tab strip shows only when there are two or more intro pages; one page or
                // none hides it.
                if (introBeanList.size() <= 1) {
                    stlLabel.setVisibility(View.GONE);
                } else {
                    stlLabel.setVisibility(View.VISIBLE);
                }

                if (introBeanList.size()>0) {

                    // Reusing the adapter keeps the fragment manager's pages in step; new intro
                    // data replaces the old list.
                    if (guidePagerAdapter == null) {
                        guidePagerAdapter = new ShoppingGuidePagerAdapter(getSupportFragmentManager(), introBeanList);
                        vpContent.setAdapter(guidePagerAdapter);
                    } else {
                        guidePagerAdapter.setNewData(introBeanList);
                    }
                    stlLabel.setViewPager(vpContent);

                    // onPageSelected only fires on later page changes, so the container is seeded
                    // here with the page shown: fragment 0 at first, the same tab after a reload.
                    slRoot.getHelper().setCurrentScrollableContainer(guidePagerAdapter.getmFragmentList().get(vpContent.getCurrentItem()));
                } else {
                    // With an empty intro list there is no page to scroll against, so the
                    // ScrollableLayout is told not to intercept touches.
                    slRoot.requestScrollableLayoutDisallowInterceptTouchEvent(true);
                }


            }

            //6.课程的使用状态
            usability = JsonUtil.getJsonData(course, "usability");


            //6.1 得到最下面购买按钮的json数据
            String btn_right = JsonUtil.getJsonData(allObj, "data.pages.buy.area_buy.btn_right");
            String text_left = JsonUtil.getJsonData(allObj, "data.pages.buy.area_buy.text_left");
            JSONObject btnRightObj = JsonUtil.toJSONObject(btn_right);
            JSONObject textLeftObj = JsonUtil.toJSONObject(text_left);

            // text1 is shown for free or share use, text2 is added after the identity name, and
            // text3 is shown when held courses come with goods.
            final String  canuseLeft = JsonUtil.getJsonData(textLeftObj, "can_use.text1");
            final String  notenoughLeft = JsonUtil.getJsonData(textLeftObj, "can_use.text2");
            final String  hasBuyLeft = JsonUtil.getJsonData(textLeftObj, "can_use.text3");

            //6.2 查询当前的课程是否购买了
            isQualified = CommonUtil.checkQualification("course", no);

            //7.1.1 如果当前课程购买了，再查询是否当前按钮有权限状态下的赠送的物品
            if (isQualified) {
                // Checked only for held courses; it decides between opening the detail screen and
                // running the can_use command.
                isExistVirtualGoods = CommonUtil.checkVirtualGoods("course", no);
                //7.1.2 如果有权限状态下的物品存在，则进入课程指南详情
                if (isExistVirtualGoods) {

                    // INVISIBLE rather than GONE keeps the price area's space, so the second info
                    // line fills the same slot.
                    llAreaBuyLeft.setVisibility(View.INVISIBLE);
                    llAreaBuyLeft2.setVisibility(View.VISIBLE);

                    // In the goods case a "free" course leaves the second info line as it was.
                    if (!"free".equals(usability)) {
                        setAreaBuyInfo2(hasBuyLeft);
                    }
                    String hasBuyCanuse = JsonUtil.getJsonData(btnRightObj, "has_buy.label");
                    btnBuy.setText(hasBuyCanuse);
                }
                //7.1.3 如果当前课程购买了，且没有权限状态下的物品
                else {
                    String buyBtnLabel = "";
                    llAreaBuyLeft.setVisibility(View.INVISIBLE);
                    llAreaBuyLeft2.setVisibility(View.VISIBLE);


                    buy_btn_right_cmdType =  JsonUtil.getJsonData(btnRightObj, "can_use.cmd_click.cmdType");
                    buy_btn_right_param = JsonUtil.getJsonData(btnRightObj, "can_use.cmd_click.param");
                    buyBtnLabel = JsonUtil.getJsonData(btnRightObj, "can_use.label");
                    btnBuy.setText(buyBtnLabel);


                    // Starts from the can_use label and command. "share" then swaps in the unlock
                    // label and command, and any other value keeps the can_use ones with the info
                    // line unchanged.
                    switch (usability) {
                        case "free":
                            setAreaBuyInfo2(canuseLeft);

                            break;
                        case "identity":
                            // The text is the identity name stored at
                            // "p.identity."+productNo+".name" followed by text2. For example, name
                            // "N" and text2 "T" give "NT".
                            setAreaBuyInfo2(Pdu.dp.get("p.identity."+productNo+".name")+notenoughLeft);
                            break;
                        case "share":
                            setAreaBuyInfo2(canuseLeft);
                            btnBuy.setText(unlockText);
                            buy_btn_right_cmdType =  JsonUtil.getJsonData(btnRightObj, "unlock.cmd_click.cmdType");
                            buy_btn_right_param = JsonUtil.getJsonData(btnRightObj, "unlock.cmd_click.param");
                            break;
                    }

                }


            } else {
                //7.2.1 如果当前课程没购买，且当前用户的授权状态为identity
                if ("identity".equals(usability)) {
                    llAreaBuyLeft.setVisibility(View.INVISIBLE);
                    llAreaBuyLeft2.setVisibility(View.VISIBLE);
                    setAreaBuyInfo2(Pdu.dp.get("p.identity."+productNo+".name")+notenoughLeft);
                    buy_btn_right_cmdType =  JsonUtil.getJsonData(btnRightObj, "identity.cmd_click.cmdType");
                    buy_btn_right_param = JsonUtil.getJsonData(btnRightObj, "identity.cmd_click.param");
                    String  identityLabel = JsonUtil.getJsonData(btnRightObj, "identity.label");
                    btnBuy.setText(identityLabel);
                } else {
                    llAreaBuyLeft.setVisibility(View.VISIBLE);
                    llAreaBuyLeft2.setVisibility(View.INVISIBLE);
                    // Cases are loaded only on this unheld, non-identity path. Every case flagged
                    // defaultX is passed to setAreaBuyInfo, so when several are flagged the last
                    // one sets the price and caseId.
                    String case_list = JsonUtil.getJsonData(course, "case_list");
                    if (!TextUtils.isEmpty(case_list)) {
                        JSONArray caseJsonArr = JsonUtil.toJSONArray(case_list);
                        List<ShoppingGuideCaseBean> caseBeanList = caseJsonArr.toJavaList(ShoppingGuideCaseBean.class);
                        // Clearing first means a rebuild replaces the case list instead of adding
                        // to it.
                        caseAdapter.clear();
                        caseAdapter.addAll(caseBeanList);
                        for (ShoppingGuideCaseBean caseBean : caseBeanList) {
                            if (caseBean.defaultX) {
                                setAreaBuyInfo(caseBean);
                            }
                        }
                    }


                    // Share use runs the unlock command; every other usability runs the product
                    // purchase command.
                    if ("share".equals(usability)) {
                        buy_btn_right_cmdType = JsonUtil.getJsonData(btnRightObj, "unlock.cmd_click.cmdType");
                        buy_btn_right_param = JsonUtil.getJsonData(btnRightObj, "unlock.cmd_click.param");
                        String  unlockLabel = JsonUtil.getJsonData(btnRightObj, "unlock.label");
                        btnBuy.setText(unlockLabel);
                    } else {
                        buy_btn_right_cmdType = JsonUtil.getJsonData(btnRightObj, "product.cmd_click.cmdType");
                        buy_btn_right_param = JsonUtil.getJsonData(btnRightObj, "product.cmd_click.param");
                        String  productLabel = JsonUtil.getJsonData(btnRightObj, "product.label");
                        btnBuy.setText(productLabel);
                    }
                }
            }

        }

    }



    /**
     * Builds the bottom price line: the currency at px24, the whole part at px36, the dot at px24,
     * the fraction at px22, then two spaces and the short name in gray2 at px24. For amount
     * "99.50" the text reads currency+"99"+"."+"50"+"  "+shortname. It also records caseId for the
     * buy param.
     */
    private void setAreaBuyInfo(ShoppingGuideCaseBean caseBean) {

        LogUtil.e("读取信息："+caseBean.toString());
        caseId = caseBean.id;
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        // now marks where each segment starts, so every span covers only the text just appended.
        int now = ssb.length();
        ssb.append(area_case_currency);
        ssb.setSpan(new AbsoluteSizeSpan(px24), now, ssb.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);//设置字体大小
        ssb.setSpan(new ForegroundColorSpan(Style.red1), now, ssb.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // The dot is escaped because split takes a regex. "100" gives one part and no dot, while
        // "99.50" gives "99" and "50".
        String[] amounts = caseBean.amount.split("\\.");

        for (int i = 0; i < amounts.length; i++) {
            now = ssb.length();
            if (i == 0) {
                ssb.append(amounts[i]);
                ssb.setSpan(new AbsoluteSizeSpan(px36), now, ssb.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);//设置字体大小
                ssb.setSpan(new ForegroundColorSpan(Style.red1), now, ssb.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            } else {
                ssb.append(".");
                ssb.setSpan(new AbsoluteSizeSpan(px24), now, ssb.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);//设置字体大小
                ssb.setSpan(new ForegroundColorSpan(Style.red1), now, ssb.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

                now = ssb.length();
                ssb.append(amounts[i]);
                ssb.setSpan(new AbsoluteSizeSpan(px22), now, ssb.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);//设置字体大小
                ssb.setSpan(new ForegroundColorSpan(Style.red1), now, ssb.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        }
        now = ssb.length();
        ssb.append("  "+caseBean.shortname);
        ssb.setSpan(new AbsoluteSizeSpan(px24), now, ssb.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);//设置字体大小
        ssb.setSpan(new ForegroundColorSpan(Style.gray2), now, ssb.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        LogUtil.e("信息："+ssb.toString());
        tvBuyInfo.setText(ssb);
    }


    /**
     * Rebuilds the screen from local data first, so the qualification and usability fields are
     * fresh before they are checked.
     */
    @Override
    public void reload(String event) {
        //用本地数据刷新界面
        constructUnitData(LOCAL);


        // A held course that is neither identity nor share opens the detail screen for result code
        // 1; every other case runs passivecmd.
        if (isQualified && !"identity".equals(usability) && !"share".equals(usability)) {
            //跳转到课程指南详情

            Intent intent = new Intent(this, UserCourseDetailActivity.class);
            intent.putExtra("unit", unit);
            JSONObject jsonObject = JsonUtil.toJSONObject(unit.constructParam);
            jsonObject.put("type", isQualified);
            startActivityForResult(intent, 1);
        } else {
            passivecmd();
        }

    }

    /**
     * Dispatches by view id. The price area toggles the case popup, and the buy, back, share and
     * coupon controls run their stored commands.
     */
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ll_area_buy_left://当前课程的案例价格
                // Showing the popup dims the window to half alpha, and the dismiss listener
                // restores it.
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    popupWindow.showAtLocation(activityUserCourseShoppingGuide, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    WindowManager.LayoutParams wl = getWindow().getAttributes();
                    wl.alpha = 0.5f;
                    getWindow().setAttributes(wl);
                }
                break;
            case R.id.btn_buy://购买操作
            {

               // For a course the user does not hold, the stored param is parsed and its
               // options.constructParam is filled by usability: identity adds no=productNo, share
               // adds cno=course number, and anything else adds product=productNo and case=caseId.
               // For example, productNo "P1" with case "c2" gives product P1, case c2.
               if (!isQualified) {
                   JSONObject passive = JsonUtil.toJSONObject(buy_btn_right_param);
                   if (passive != null) {

                       JSONObject passiveOpt = passive.getJSONObject("options");
                       JSONObject constructParam = passiveOpt.getJSONObject("constructParam");
                       if ("identity".equals(usability)) {
                           constructParam.put("no", !TextUtils.isEmpty(productNo)?productNo:null);
                       } else if ("share".equals(usability)) {
                           constructParam.put("cno", no);
                       } else {
                           constructParam.put("product", !TextUtils.isEmpty(productNo)?productNo:null);
                           constructParam.put("case", caseId);

                       }
                       // The patched JSON is what gets run; the stored buy_btn_right_param string
                       // itself is not changed on this path.
                       String passiveJson = passive.toJSONString();
                       Pdu.cmd.run(this, buy_btn_right_cmdType, passiveJson);
                   }
               } else {

                   // A held course with goods opens the detail screen. Without goods the stored
                   // command runs, and for share use the stored param is first rewritten through
                   // genNoParam with the course number.
                   if (isExistVirtualGoods) {
                       //跳转到课程指南详情
                       Intent intent = new Intent(this, UserCourseDetailActivity.class);
                       intent.putExtra("unit", unit);
                       JSONObject jsonObject = JsonUtil.toJSONObject(unit.constructParam);
                       jsonObject.put("type", isQualified);
                       startActivityForResult(intent, 1);
                   } else {
                       if ("share".equals(usability)) {
                           buy_btn_right_param = CommonUtil.genNoParam(buy_btn_right_param, no);
                       }
                       Pdu.cmd.run(this, buy_btn_right_cmdType, buy_btn_right_param);
                   }

               }




            }
            break;
            case R.id.ll_topbar_Left:
                Pdu.cmd.run(this,topbar_btn_left_cmdType,topbar_btn_left_param);
                break;
            case R.id.ll_topbar_right :{
                //获得分享的数据 share_course
                JSONObject c_share_course = Pdu.dp.getJsonObject("c.other.share_config.share_course");
                if (c_share_course != null) {

                    String share_course_content = c_share_course.getString("content");
                    // Every "[title]" in the configured content is replaced with the course title
                    // currently shown.
                    String content = share_course_content.replace("[title]", tvTitle.getText().toString());
                    JSONObject openParam = new JSONObject();
                    openParam.put("title", c_share_course.getString("title"));
                    openParam.put("description",content);
                    openParam.put("thumbUrl",c_share_course.getString("img"));

                    // The share URL is built from the configured URL and the course number, then
                    // everything is wrapped as the options of the share_page widget.
                    String spellUrl =  CommonUtil.spellShareUrl(this,c_share_course.getString("url"),no);
                    openParam.put("shareUrl", spellUrl);
                    //示例: {"widget":"f_widget_test_1","options":{"key":"value"}}
                    JSONObject passiveParam = new JSONObject();
                    passiveParam.put("widget", "share_page");
                    passiveParam.put("options", openParam);
                    String passiveParamStr = passiveParam.toJSONString();
                    Pdu.cmd.run(this, "openWidget", passiveParamStr);
                }
            }

                break;
            case R.id.tv_get_coupon:
                // A tap only claims when the coupon is not already held; after that the label
                // stays on the claimed text.
                if (!isGetCoupon) {
                    submit_buy_coupon();
                }

                break;


        }

    }

    /**
     * Sends the construct param plus code and limit to submit_buy_coupon. The loading indicator
     * starts here and is finished in both callbacks.
     */
    private void  submit_buy_coupon() {
        loading.start();
        String constructParam = unit.constructParam;
        JSONObject jsonObject = JsonUtil.toJSONObject(constructParam);
        jsonObject.put("code", c_no);
        jsonObject.put("limit", limit);
        String param = jsonObject.toJSONString();
        Api api = new Api(unit.unitKey, "submit_buy_coupon", param, new ApiCallBack() {
            @Override
            public void onResponse(String response, boolean isSuccess) {
                loading.finish();
                JSONObject jsonObj = JsonUtil.toJSONObject(response);
                // A response that is not parseable JSON only shows a busy alert.
                if (jsonObj == null) {
                    Alert.open("服务器忙");
                    return;
                }
                JSONObject rt = jsonObj.getJSONObject("rt");
                if (rt != null) {
                    boolean s = rt.getBoolean("s");
                    if (s) {
                        // On success the coupon store is checked again, and the label changes only
                        // if it now reports the coupon as held.
                        isGetCoupon = model.checkPossessCoupon(c_no);
                        if (isGetCoupon) {
                            tvGetCoupon.setText("已领取");
                        }
                    }
                    // The server's msg is shown whenever d is present, whether the claim succeeded
                    // or not.
                    JSONObject  d = rt.getJSONObject("d");
                    if (d != null) {
                        String msg = d.getString("msg");
                        Alert.open(msg);
                    }
                }


            }

            @Override
            public void onError(String error) {
                loading.finish();
                Alert.open("网络错误");
            }
        }, this);
        api.request();
    }

    /**
     * Dismissing a showing popup ties it to the activity's lifetime, and unregistering matches the
     * register call in initView.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        EventBus.getDefault().unregister(this);

    }

    /**
     * Clears defaultX on every case, then sets it on the tapped one so exactly one is default. It
     * updates the price line and caseId, redraws the list and closes the popup, which also
     * restores window alpha.
     */
    @Override
    public void onItemClick(int position) {

        //先清除所有案例的选中状态
        List<ShoppingGuideCaseBean> allCaseBeanList = caseAdapter.getAllData();
        for (ShoppingGuideCaseBean caseBean: allCaseBeanList) {
            caseBean.defaultX = false;
        }
        //找到当前点击的那个，然后设置选中状态
        ShoppingGuideCaseBean caseBean = allCaseBeanList.get(position);
        caseBean.defaultX = true;
        setAreaBuyInfo(caseBean);


        caseAdapter.notifyDataSetChanged();


        popupWindow.dismiss();
    }

    /**
     * Sets the second bottom info line, used instead of the price line when no case price is
     * shown.
     */
    public void setAreaBuyInfo2(String currTxt) {
        tvBuyInfo2.setText(currTxt);
    }

    /**
     * 领取虚拟物品
     */
    public void submit_user_virtual_goods(Activity activity) {
        // The passed activity is cast to this class, and its course number, unit key and loading
        // indicator are used. On success it rebuilds from local data and runs passivecmd; on
        // failure it shows the server's msg.
        final UserCourseShoppingGuideActivity usg = ((UserCourseShoppingGuideActivity) activity);
        Map<String, Object> map = new HashMap();
        map.put("no", usg.no);
        JSONObject param = new JSONObject(map);
        Api api = new Api( usg.unit.unitKey, "submit_user_virtual_goods", param.toJSONString(), new ApiCallBack() {
            @Override
            public void onResponse(String response,boolean isSuccess) {
                //隐藏加载框
                usg.loading.finish();
                JSONObject result = JsonUtil.toJSONObject(response);
                JSONObject rt = result.getJSONObject("rt");
                if (rt.getBooleanValue("s")) {
                    usg.constructUnitData(LOCAL);
                    usg.passivecmd();
                } else {
                    JSONObject d = rt.getJSONObject("d");
                    Alert.open(d.getString("msg"));
                }
            }

            @Override
            public void onError(String error) {
                //隐藏加载框
                usg.loading.finish();
            }
        }, this);

        //显示加载框
        usg.loading.start();
        api.request();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back does not finish the screen directly; the
        // top-left command decides what happens.
        Pdu.cmd.run(this,topbar_btn_left_cmdType,topbar_btn_left_param);
    }

    /**
     * The BlockEvent message is taken as the course number and passed to unlock.
     */
    @Subscribe
    public void onEvent(BlockEvent blockEvent){
        unlock(blockEvent.getMessage());
    }

    /**
     * Sends the number with type unlock_course to the unlock API. Any response triggers a full
     * constructUnitData rebuild, and errors are ignored.
     */
    private void unlock(String  no){
        Map<String, Object> map = new HashMap();
        map.put("no", no);
        map.put("type", "unlock_course");
        JSONObject param = new JSONObject(map);
        Api api = new Api( unit.unitKey, "unlock", param.toJSONString(), new ApiCallBack() {
            @Override
            public void onResponse(String response,boolean isSuccess) {
               constructUnitData();
            }

            @Override
            public void onError(String error) {
            }
        }) ;
        api.request();
    }

    /**
     * Layout resource for this screen, which holds every view bound above.
     */
    @Override
    public int bindLayout() {
        return R.layout.activity_user_course_shopping_guide;
    }
}
