/*
 * Shows a question set as a product page and lets the user buy it, unlock it, claim its coupon or
 * open it. initData reads the set's "no" from unit.constructParam and checks qualification.
 * initView styles the views, tracks the pager for the scrollable layout and builds a popup that
 * lists price cases. doBusiness starts constructUnitData, and onConstructUnitData fills the page
 * from the page config under "data.pages.buy" and from the product JSON stored in Pdu.dp under
 * "p.question_set.<no>". It leaves usability, productNo, caseId and the buy command in fields, and
 * onClick reads them when the buy button is pressed. reload, the BlockEvent unlock and
 * submit_user_virtual_goods rebuild the page through constructUnitData.
 */
package cn.net.raldatro.study.units.user_question_set.page;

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
import cn.net.raldatro.study.widgets.ScrollableLayout;
import cn.net.raldatro.study.widgets.StateButton;
import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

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

public class UserQuestionSetShoppingGuideActivity extends BaseActivity
		implements RecyclerArrayAdapter.OnItemClickListener {
	@BindView(R.id.iv_topbar_left)
	ImageView ivTopbarLeft;
	@BindView(R.id.tv_topbar_title)
	TextView tvTopbarTitle;
	@BindView(R.id.iv_topbar_right)
	ImageView ivTopbarRight;
	@BindView(R.id.tv_topbar_right)
	TextView tvTopbarRight;
	@BindView(R.id.ll_topbar_right)
	LinearLayout llTopbarRight;
	@BindView(R.id.ll_topbar_Left)
	LinearLayout llTopbarLeft;
	@BindView(R.id.fl_topbar_middle)
	FrameLayout flTopbarMiddle;
	@BindView(R.id.bar_layout)
	RelativeLayout barLayout;
	@BindView(R.id.topbar_underline)
	View topbarUnderline;
	private EasyRecyclerView ervCase;
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.tv_subtitlev)
	View tv_subtitlev;
	@BindView(R.id.ll_coupons)
	LinearLayout llCoupons;
	@BindView(R.id.iv_coupons)
	ImageView ivCoupons;
	@BindView(R.id.tv_coupons_desc)
	TextView tvCouponsDesc;
	@BindView(R.id.tv_get_coupon)
	TextView tvGetCoupon;
	@BindView(R.id.tv_subtitle)
	TextView tvSubtitle;
	@BindView(R.id.tv_topbar_middle)
	ImageView ivTopbarMiddle;
	@BindView(R.id.ll_middle_type1)
	LinearLayout llMiddleType1;
	@BindView(R.id.tv_label1)
	TextView tvLabel1;
	@BindView(R.id.iv_icon1)
	ImageView ivIcon1;
	@BindView(R.id.tv_label2)
	TextView tvLabel2;
	@BindView(R.id.iv_icon2)
	ImageView ivIcon2;
	@BindView(R.id.ll_middle_type2)
	LinearLayout llMiddleType2;
	@BindView(R.id.ll_coupon)
	LinearLayout llCoupon;
	@BindView(R.id.blank_line_topline)
	View blankLineTopline;
	@BindView(R.id.blank_line)
	View blankLine;
	@BindView(R.id.iv_prompt)
	ImageView ivPrompt;
	@BindView(R.id.tv_prompt)
	TextView tvPrompt;
	@BindView(R.id.ll_prompt_bg)
	LinearLayout llPromptBg;
	@BindView(R.id.ll_prompt)
	LinearLayout llPrompt;
	@BindView(R.id.blank_line_underline)
	View blankLineUnderline;
	@BindView(R.id.iv_arrow_t)
	ImageView ivArrowT;
	@BindView(R.id.tv_buy_info)
	TextView tvBuyInfo;
	@BindView(R.id.ll_area_buy_left)
	LinearLayout llAreaBuyLeft;
	@BindView(R.id.area_buy_underline)
	View areaBuyUnderline;
	@BindView(R.id.ll_area_buy_left2)
	LinearLayout llAreaBuyLeft2;
	@BindView(R.id.tv_buy_info2)
	TextView tvBuyInfo2;
	@BindView(R.id.ll_area_buy)
	LinearLayout llAreaBuy;
	@BindView(R.id.btn_buy)
	StateButton btnBuy;
	@BindView(R.id.ll_area_info)
	LinearLayout llAreaInfo;
	@BindView(R.id.sl_root)
	ScrollableLayout slRoot;
	@BindView(R.id.activity_question_set_shopping_guide)
	RelativeLayout activityQuestionSetShoppingGuide;
	@BindView(R.id.stl_label)
	SmartTabLayout stlLabel;
	@BindView(R.id.vp_content)
	ViewPager vpContent;

	private PopupWindow popupWindow;
	/**
	 * Pixel text sizes for style font sizes 22, 24 and 36, computed once in initData;
	 * setAreaBuyInfo uses them to size the parts of the price.
	 */
	private int px22;
	private int px24;
	private int px36;
	/**
	 * The product's associated_no; empty until product JSON loads, and an empty value is sent as
	 * null in the buy parameters.
	 */
	private String productNo = "";
	private String back_url;
	private String iconCoupons;
	/**
	 * Code of the claimable coupon from "coupon_got"; sent as "code" by submit_buy_coupon and
	 * checked against MyCouponModel to know whether it is already held.
	 */
	private String c_no;
	private String limit;
	private String coupontext;
	/**
	 * The set's number from constructParam; it keys the product lookup, the qualification and
	 * virtual-goods checks, and the share and unlock parameters.
	 */
	private String no;
	/**
	 * Set in initData, reload and the unlock response; it chooses which branch fills the buy area
	 * and what the buy button does.
	 */
	private boolean isQualified;
	/**
	 * Only assigned when the set is qualified; otherwise it keeps its previous value.
	 */
	private boolean isExistVirtualGoods;
	private String unlockText;
	/**
	 * The product's usability; the code compares it with "free", "identity" and "share", and any
	 * other value takes the plain purchase path.
	 */
	private String usability;
	/**
	 * Id of the selected price case, sent as "case" when buying; it stays empty until a default
	 * case or a popup pick sets it.
	 */
	private String caseId = "";
	private String topbar_btn_left_cmdType;
	private String topbar_btn_left_param;
	private MyCouponModel model;
	/**
	 * True once the coupon is held; tv_get_coupon clicks are ignored while it is true.
	 */
	private boolean isGetCoupon = false;
	private ShoppingGuideCaseAdapter caseAdapter;
	private ShoppingGuidePagerAdapter guidePagerAdapter;
	/**
	 * Command and JSON parameter the buy button runs; each branch of onConstructUnitData may
	 * overwrite them, and a branch that sets none leaves the old values.
	 */
	private String buy_btn_right_cmdType;
	private String buy_btn_right_param;
	/**
	 * Currency prefix for prices, read from "data.pages.buy.area_case.currency" before the case
	 * adapter or setAreaBuyInfo use it.
	 */
	private String area_case_currency = "";

	@Override
	public void initData(Bundle bundlePrev) {
		// Font sizes go from sp to px here, before any price is built, because setAreaBuyInfo
		// needs the px values.
		px22 = DensityUtil.sp2px(this, SkbApp.style.fontsize(22, false));
		px24 = DensityUtil.sp2px(this, SkbApp.style.fontsize(24, false));
		px36 = DensityUtil.sp2px(this, SkbApp.style.fontsize(36, false));
		back_url = SkbApp.style.icon("back");
		no = JsonUtil.getJsonData(JsonUtil.toJSONObject(unit.constructParam), "no");
		// Qualification is checked once at start; reload and unlock check it again after the state
		// may have changed.
		isQualified = CommonUtil.checkQualification("question_set", no);
		model = new MyCouponModel();
	}

	@Override
	public int bindLayout() {
		return R.layout.activity_user_question_set_shopping_guide;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void initView(Bundle bundle, View view) {
		// Views must be bound before any styling below; registering with EventBus lets onEvent
		// receive BlockEvent until onDestroy unregisters.
		ButterKnife.bind(this, view);
		EventBus.getDefault().register(this);
		tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));// 设置标题
		barLayout.setBackgroundColor(Style.white1);
		topbarUnderline.setBackgroundColor(Style.gray4);
		activityQuestionSetShoppingGuide.setBackgroundColor(Style.gray6);
		llAreaInfo.setBackgroundColor(Style.white1);
		tvTitle.setTextSize(SkbApp.style.fontsize(32, false));
		tvTitle.setTextColor(Style.gray1);
		tvSubtitle.setTextSize(SkbApp.style.fontsize(24, false));
		tvSubtitle.setTextColor(Style.gray2);
		tvLabel1.setTextSize(SkbApp.style.fontsize(22, false));
		tvLabel1.setTextColor(Style.gray2);
		tvLabel2.setTextSize(SkbApp.style.fontsize(22, false));
		tvLabel2.setTextColor(Style.gray2);



		tvBuyInfo2.setTextSize(SkbApp.style.fontsize(36, false));
		tvBuyInfo2.setTextColor(Style.red1);

		blankLineTopline.setBackgroundColor(Style.gray4);
		blankLine.setBackgroundColor(Style.gray6);
		llPrompt.setBackgroundColor(Style.gray6);
		blankLineUnderline.setBackgroundColor(Style.gray4);
		areaBuyUnderline.setBackgroundColor(Style.gray4);
		llAreaBuy.setBackgroundColor(Style.white1);

		stlLabel.setBackgroundColor(Style.white1);
		stlLabel.setSelectedIndicatorColors(Style.themeA1);
		ColorStateList csl = DrawableUtil.createColorStateListSelected(Style.gray1, Style.themeA1);
		stlLabel.setDefaultTabTextColor(csl);
		// Only page selection matters; the scroll and state callbacks are left empty.
		vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// The scrollable layout tracks the visible page's fragment to know when inner
				// content is at its top. Every pager fragment is a ShoppingGuideWebviewFragment, which
				// implements ScrollableContainer.
				slRoot.getHelper().setCurrentScrollableContainer(guidePagerAdapter.getmFragmentList().get(position));
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

		btnBuy.setStateBackgroundColor(Style.themeA1, Style.themeA2, Style.themeA2);
		btnBuy.setStateTextColor(Style.white1, Style.themeA3, Style.themeA3);
		// The back icon is loaded asynchronously, turned 90 degrees and tinted gray2 so it serves
		// as the arrow next to the price.
		Glide.with(SkbApp.getmContext()).load(back_url).asBitmap().transform(new RotateTransformation(this,90)).
				into(new SimpleTarget<Bitmap>() {
					@Override
					public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
						Drawable drawable = DrawableUtil.bitmap2drawable(resource);
						drawable = DrawableUtil.tintDrawable(drawable, Style.gray2);
						ivArrowT.setImageDrawable(drawable);
					}
				});


		// The case list is half the display height; for a 1920 px display it gets 960 px.
		int height = getWindowManager().getDefaultDisplay().getHeight();
		View view_case_list = View.inflate(this, R.layout.view_case_list, null);
		ervCase = (EasyRecyclerView) view_case_list.findViewById(R.id.erv_case);
		ervCase.setBackgroundColor(Style.white1);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (0.5 * height));
		ervCase.setLayoutParams(layoutParams);
		ervCase.setLayoutManager(new LinearLayoutManager(this));
		DividerDecoration divider = new DividerDecoration(Style.gray4, DensityUtil.dp2px(this, 0.5f), 0, 0);
		divider.setDrawHeaderFooter(true);
		ervCase.addItemDecoration(divider);
		// Full width popup over a half-transparent black background; focusable and
		// outside-touchable so a tap outside or back closes it.
		popupWindow = new PopupWindow(view_case_list, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0x80000000));
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setAnimationStyle(R.style.setting_anim);
		// Restores the window alpha that the ll_area_buy_left click lowers to 0.5 while the popup
		// is shown.
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				//设置背景颜色变化
				WindowManager.LayoutParams lp = getWindow()
						.getAttributes();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
			}
		});
		// Keeps up to five pages on each side of the current one alive.
		vpContent.setOffscreenPageLimit(5);
	}

	@Override
	public void doBusiness() {
		constructUnitData();
	}

	@Override
	public void onConstructUnitData(String pb_unitData, boolean isFromServer, String result) {
		// Every value below comes from two sources: page config paths in the unit data and fields
		// of the product JSON.
		JSONObject j_unitData = JsonUtil.toJSONObject(pb_unitData);
		unlockText = JsonUtil.getJsonData(j_unitData, "data.pages.buy.area_buy.btn_right.unlock.label");
		topbar_btn_left_cmdType = JsonUtil.getJsonData(j_unitData, "data.pages.buy.topbar.btn_left.cmd_click.cmdType");
		topbar_btn_left_param = JsonUtil.getJsonData(j_unitData, "data.pages.buy.topbar.btn_left.cmd_click.param");
		String title = JsonUtil.getJsonData(j_unitData, "data.pages.buy.topbar.title");
		// The top bar is filled before the product check, so it is set even when the product is
		// missing.
		tvTopbarTitle.setText(title);
		String btnLeftIconJson = JsonUtil.getJsonData(j_unitData, "data.pages.buy.topbar.btn_left.icon");
		String btnLeftIconUrl = SkbApp.style.iconStr(btnLeftIconJson);

		String btnRightIconJson = JsonUtil.getJsonData(j_unitData, "data.pages.buy.topbar.btn_right.icon");
		String btnRightIconUrl = SkbApp.style.iconStr(btnRightIconJson);

		CommonUtil.bindImgWithColor(btnLeftIconUrl, Style.gray2, ivTopbarLeft);
		CommonUtil.bindImgWithColor(btnRightIconUrl, Style.gray2, ivTopbarRight);

		// Without product data the method stops here and the rest of the page keeps whatever it
		// showed before.
		String productJson = Pdu.dp.get("p.question_set." + no);
		JSONObject j_product = JsonUtil.toJSONObject(productJson);
		if (j_product == null) {
			return;
		}
		productNo = JsonUtil.getJsonData(j_product, "associated_no");
		String name = JsonUtil.getJsonData(j_product, "name");
		tvTitle.setText(name);
		String subtitle = JsonUtil.getJsonData(j_product, "subtitle");
		tvSubtitle.setText(subtitle);
		// An empty subtitle swaps the subtitle text for the tv_subtitlev view.
		if (subtitle.equals("")) {
			tvSubtitle.setVisibility(View.GONE);
			tv_subtitlev.setVisibility(View.VISIBLE);
		}
		boolean isCoupon = j_product.getBooleanValue("coupon");
		if (isCoupon) {
			tvLabel1.setVisibility(View.VISIBLE);
			ivIcon1.setVisibility(View.VISIBLE);
			String tagIconJson = JsonUtil.getJsonData(j_unitData, "data.pages.buy.area_info.tags.coupon.icon");
			String tagIcon1 = SkbApp.style.iconStr(tagIconJson);
			String label1 = JsonUtil.getJsonData(j_unitData, "data.pages.buy.area_info.tags.coupon.label");
			tvLabel1.setText(label1);
			CommonUtil.bindImgWithColor(tagIcon1, Style.gray2, ivIcon1);
		} else {
			tvLabel1.setVisibility(View.GONE);
			ivIcon1.setVisibility(View.GONE);
		}
		// The coupon banner appears only when the product has a "coupon_got" object; its text,
		// code and limit come from there.
		JSONObject j_couponGot = j_product.getJSONObject("coupon_got");
		if (j_couponGot != null) {
			coupontext = JsonUtil.getJsonData(j_unitData, "data.pages.buy.area_info.coupons.text");
			iconCoupons = JsonUtil.getJsonData(j_unitData, "data.pages.buy.area_info.coupons.icon");
			llCoupons.setVisibility(View.VISIBLE);
			iconCoupons = SkbApp.style.iconStr(iconCoupons);
			CommonUtil.bindImgWithColor(iconCoupons, Style.white1, ivCoupons);
			tvCouponsDesc.setText(j_couponGot.getString("text"));
			tvGetCoupon.setText(coupontext);
			tvGetCoupon.setTextColor(Style.themeA1);

			EasyShapeUtils.setShapeCorner_Color(llCoupons, Style.themeA1, DensityUtil.dp2px(this, 2f));
			EasyShapeUtils.setShapeCorner_Color(tvGetCoupon, Style.white1, DensityUtil.dp2px(this, 6f));

			c_no = j_couponGot.getString("c_no");
			limit = j_couponGot.getString("limit");
			// An already held coupon shows the fixed claimed text instead of the claim label.
			isGetCoupon = model.checkPossessCoupon(c_no);
			if (isGetCoupon) {

				tvGetCoupon.setText("已领取");
			} else {
				tvGetCoupon.setText(coupontext);
			}
		} else {
			llCoupons.setVisibility(View.GONE);
		}
		boolean isExpress = j_product.getBooleanValue("express");
		if (isExpress) {
			tvLabel2.setVisibility(View.VISIBLE);
			ivIcon2.setVisibility(View.VISIBLE);
			String tagIconJson = JsonUtil.getJsonData(j_unitData, "data.pages.buy.area_info.tags.express.icon");
			String tagIcon2 = SkbApp.style.iconStr(tagIconJson);
			String label2 = JsonUtil.getJsonData(j_unitData, "data.pages.buy.area_info.tags.express.label");
			tvLabel2.setText(label2);
			CommonUtil.bindImgWithColor(tagIcon2, Style.gray2, ivIcon2);
		} else {
			tvLabel2.setVisibility(View.GONE);
			ivIcon2.setVisibility(View.GONE);
		}
		// With neither tag shown, the whole tag row is hidden.
		if (!isCoupon && !isExpress) {
			llCoupon.setVisibility(View.GONE);
		}
		// A non-empty prompt replaces the three blank separator lines with the prompt block.
		String prompt = j_product.getString("prompt");
		if (!prompt.equals("")) {
			llPrompt.setVisibility(View.VISIBLE);
			blankLineTopline.setVisibility(View.GONE);
			blankLine.setVisibility(View.GONE);
			blankLineUnderline.setVisibility(View.GONE);
			// Literal backslash-n pairs in the stored text become real line breaks, so "a\nb" as
			// typed shows on two lines.
			tvPrompt.setText(prompt.replace("\\n", "\n"));
			String promptIconJson = JsonUtil.getJsonData(j_unitData, "data.pages.buy.area_info.prompt.icon_prompt");
			String promptIconUrl = SkbApp.style.iconStr(promptIconJson);
			String bgJson = JsonUtil.getJsonData(j_unitData, "data.pages.buy.area_info.prompt.icon_backgroud");
			String bgUrl = SkbApp.style.iconStr(bgJson);
			CommonUtil.bindImgWithColor(promptIconUrl, Style.themeA1, ivPrompt);
			Glide.with(SkbApp.getmContext()).load(bgUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
				@Override
				public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
					Drawable drawable = DrawableUtil.bitmap2drawable(resource);
					llPromptBg.setBackground(drawable);
				}
			});
		}
		final String area_case_title = JsonUtil.getJsonData(j_unitData, "data.pages.buy.area_case.title");
		String area_case_icon = JsonUtil.getJsonData(j_unitData, "data.pages.buy.area_case.icon");
		area_case_currency = JsonUtil.getJsonData(j_unitData, "data.pages.buy.area_case.currency");
		// The adapter is created once with the first icon and currency; later calls reuse it and
		// only refresh it.
		if (caseAdapter == null) {
			caseAdapter = new ShoppingGuideCaseAdapter(this,area_case_icon,area_case_currency);
			ervCase.setAdapter(caseAdapter);
		} else {
			caseAdapter.notifyDataSetChanged();
		}
		caseAdapter.setOnItemClickListener(this);
		// Old headers are removed first so each rebuild leaves exactly one header.
		caseAdapter.removeAllHeader();
		caseAdapter.addHeader(new RecyclerArrayAdapter.ItemView() {
			@Override
			public View onCreateView(ViewGroup parent) {
				View view = View.inflate(parent.getContext(), R.layout.view_header_case, null);
				TextView tv_head_title = (TextView) view.findViewById(R.id.tv_head_title);
				tv_head_title.setText(area_case_title);
				tv_head_title.setTextColor(Style.black1);
				tv_head_title.setTextSize(SkbApp.style.fontsize(36, false));
				return view;
			}

			@Override
			public void onBindView(View headerView) {
				((ViewGroup) headerView).requestDisallowInterceptTouchEvent(true);
			}

		});
		// Tabs only appear with two or more intro pages; with one page the tabs hide and the pager
		// still shows it.
		List<IntroBean> introBeanList = j_product.getJSONArray("intro").toJavaList(IntroBean.class);
		if (introBeanList.size() <= 1) {
			stlLabel.setVisibility(View.GONE);
		} else {
			stlLabel.setVisibility(View.VISIBLE);
		}
		if (introBeanList.size() > 0) {
			if (guidePagerAdapter == null) {
				guidePagerAdapter = new ShoppingGuidePagerAdapter(getSupportFragmentManager(), introBeanList);
				vpContent.setAdapter(guidePagerAdapter);
			} else {
				guidePagerAdapter.setNewData(introBeanList);
			}
			stlLabel.setViewPager(vpContent);
			// Matches the page shown (the starting page, or the same tab after a reload). Without
			// this, nothing is tracked until the first page change.
			slRoot.getHelper().setCurrentScrollableContainer(guidePagerAdapter.getmFragmentList().get(vpContent.getCurrentItem()));
		} else {
			// With no intro pages, the scrollable layout is told not to intercept touch events.
			slRoot.requestScrollableLayoutDisallowInterceptTouchEvent(true);
		}

		JSONObject j_productJson = JsonUtil.toJSONObject(productJson);
		usability = JsonUtil.getJsonData(j_productJson, "usability");


		String area_buy_btn_right = JsonUtil.getJsonData(j_unitData, "data.pages.buy.area_buy.btn_right");
		String area_buy_text = JsonUtil.getJsonData(j_unitData, "data.pages.buy.area_buy.text_left");
		JSONObject j_area_buy_btn_right = JsonUtil.toJSONObject(area_buy_btn_right);
		JSONObject j_area_buy_text_left = JsonUtil.toJSONObject(area_buy_text);
		String can_use_text1 = JsonUtil.getJsonData(j_area_buy_text_left, "can_use.text1");
		String can_use_text2 = JsonUtil.getJsonData(j_area_buy_text_left, "can_use.text2");
		String can_use_text3 = JsonUtil.getJsonData(j_area_buy_text_left, "can_use.text3");
		// The buy area has four states: qualified with virtual goods, qualified without them, not
		// qualified with identity usability, and not qualified otherwise, which shows price cases.
		if (isQualified) {
			isExistVirtualGoods = CommonUtil.checkVirtualGoods("question_set", no);
			if (isExistVirtualGoods) {
				llAreaBuyLeft.setVisibility(View.INVISIBLE);
				llAreaBuyLeft2.setVisibility(View.VISIBLE);
				// Free sets show no left text here; others show text3.
				if (!"free".equals(usability)) {
					setAreaBuyInfo2(can_use_text3);
				}
				String has_buy_label = JsonUtil.getJsonData(j_area_buy_btn_right, "has_buy.label");
				btnBuy.setText(has_buy_label);
			} else {
				llAreaBuyLeft.setVisibility(View.INVISIBLE);
				llAreaBuyLeft2.setVisibility(View.VISIBLE);
				buy_btn_right_cmdType = JsonUtil.getJsonData(j_area_buy_btn_right, "can_use.cmd_click.cmdType");
				buy_btn_right_param = JsonUtil.getJsonData(j_area_buy_btn_right, "can_use.cmd_click.param");
				String can_use_label = JsonUtil.getJsonData(j_area_buy_btn_right, "can_use.label");
				btnBuy.setText(can_use_label);
				// Each case sets the left text; "share" also swaps the button label and command
				// for the unlock ones. Other values leave the left text unchanged.
				switch (usability) {
					case "free":
						setAreaBuyInfo2(can_use_text1);
						break;
					case "identity":
						// The identity name is looked up by productNo and joined with text2.
						String product_identity = Pdu.dp.get("p.identity." + productNo + ".name");
						setAreaBuyInfo2(product_identity + can_use_text2);
						break;
					case "share":
						setAreaBuyInfo2(can_use_text1);
						btnBuy.setText(unlockText);
						buy_btn_right_cmdType = JsonUtil.getJsonData(j_area_buy_btn_right, "unlock.cmd_click.cmdType");
						buy_btn_right_param = JsonUtil.getJsonData(j_area_buy_btn_right, "unlock.cmd_click.param");
						break;
				}
			}
		} else {
			if ("identity".equals(usability)) {
				llAreaBuyLeft.setVisibility(View.INVISIBLE);
				llAreaBuyLeft2.setVisibility(View.VISIBLE);
				String product_identity = Pdu.dp.get("p.identity." + productNo + ".name");
				setAreaBuyInfo2(product_identity + can_use_text2);
				buy_btn_right_cmdType = JsonUtil.getJsonData(j_area_buy_btn_right, "identity.cmd_click.cmdType");
				buy_btn_right_param = JsonUtil.getJsonData(j_area_buy_btn_right, "identity.cmd_click.param");
				String identity_label = JsonUtil.getJsonData(j_area_buy_btn_right, "identity.label");
				btnBuy.setText(identity_label);
			} else {
				llAreaBuyLeft.setVisibility(View.VISIBLE);
				llAreaBuyLeft2.setVisibility(View.INVISIBLE);
				// The case list fills the popup; each case flagged default is shown in the price
				// area, so if several are flagged the last one in the list sets caseId.
				String case_list = JsonUtil.getJsonData(j_productJson, "case_list");
				if (!TextUtils.isEmpty(case_list)) {
					List<ShoppingGuideCaseBean> shoppingGuideList = JsonUtil.toJSONArray(case_list).toJavaList(ShoppingGuideCaseBean.class);
					caseAdapter.clear();
					caseAdapter.addAll(shoppingGuideList);
					for (ShoppingGuideCaseBean caseBean : shoppingGuideList) {
						if (caseBean.defaultX) {
							setAreaBuyInfo(caseBean);
						}
					}
				}
				// Share sets use the unlock command and label; all others use the product purchase
				// command.
				if ("share".equals(usability)) {
					buy_btn_right_cmdType = JsonUtil.getJsonData(j_area_buy_btn_right, "unlock.cmd_click.cmdType");
					buy_btn_right_param = JsonUtil.getJsonData(j_area_buy_btn_right, "unlock.cmd_click.param");
					String unlock_label = JsonUtil.getJsonData(j_area_buy_btn_right, "unlock.label");
					btnBuy.setText(unlock_label);
				} else {
					buy_btn_right_cmdType = JsonUtil.getJsonData(j_area_buy_btn_right, "product.cmd_click.cmdType");
					buy_btn_right_param = JsonUtil.getJsonData(j_area_buy_btn_right, "product.cmd_click.param");
					String purchase_label = JsonUtil.getJsonData(j_area_buy_btn_right, "product.label");
					btnBuy.setText(purchase_label);
				}

			}
		}


	}

	/**
	 * Builds the price line: the currency at px24, the amount's integer part at px36, each "." at
	 * px24 and each fractional part at px22, all red, then two spaces and the short name at px24
	 * in gray2. For amount "19.9" the parts are "19", ".", "9".
	 */
	private void setAreaBuyInfo(ShoppingGuideCaseBean shoppingGuideCaseBean) {
		// Stored so a later buy click sends the case now shown.
		caseId = shoppingGuideCaseBean.id;
		SpannableStringBuilder sp = new SpannableStringBuilder();
		int start = sp.length();
		sp.append(area_case_currency);
		sp.setSpan(new AbsoluteSizeSpan(px24), start, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//为该区域设置样式
		sp.setSpan(new ForegroundColorSpan(Style.red1), start, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//为该区域设置样式
		// An amount with no dot yields one part and shows only the integer.
		String[] split = shoppingGuideCaseBean.amount.split("\\.");
		for (int i = 0; i < split.length; i++) {
			int start1 = sp.length();
			if(i==0){
				sp.append(split[i]);
				sp.setSpan(new AbsoluteSizeSpan(px36), start1, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//为该区域设置样式
				sp.setSpan(new ForegroundColorSpan(Style.red1), start1, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//为该区域设置样
			}else{
				sp.append(".");
				sp.setSpan(new AbsoluteSizeSpan(px24), start1, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//为该区域设置样式
				sp.setSpan(new ForegroundColorSpan(Style.red1), start1, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//为该区域设置样

				int start2 = sp.length();
				sp.append(split[i]);
				sp.setSpan(new AbsoluteSizeSpan(px22), start2, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//为该区域设置样式
				sp.setSpan(new ForegroundColorSpan(Style.red1), start2, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//为该区域设置样
			}
		}
		int start3 = sp.length();
		sp.append("  "+shoppingGuideCaseBean.shortname);
		sp.setSpan(new AbsoluteSizeSpan(px24), start3, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//为该区域设置样式
		sp.setSpan(new ForegroundColorSpan(Style.gray2), start3, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//为该区域设置样
		tvBuyInfo.setText(sp);
	}

	@Override
	public void reload(String options) {
		isQualified = CommonUtil.checkQualification("question_set", no);
		if (isQualified) {
			constructUnitData(LOCAL);
			if ("identity".equals(usability) || "share".equals(usability)) {
				passivecmd();
			} else {
				Intent intent = new Intent(this, UserQuestionSetDetailActivity.class);
				intent.putExtra("unit", unit);
				// Adds "type" set to the qualification flag to the unit's constructParam; it is
				// written back onto the shared unit.
				unit.constructParam = JsonUtil.toJSONObject(unit.constructParam).fluentPut("type", isQualified).toJSONString();
				startActivityForResult(intent, 1);
			}
		} else {
			constructUnitData(LOCAL);
			passivecmd();
		}

	}

	public void onClick(View v) {
		// Dispatches clicks by view id; ids not listed do nothing.
		switch (v.getId()) {
			case R.id.ll_topbar_Left:
				Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
				break;
			case R.id.ll_topbar_right: {
				//分享
				JSONObject j_shareConfig = Pdu.dp.getJsonObject("c.other.share_config.share_questionset");
				if (j_shareConfig != null) {
					String title = j_shareConfig.getString("title");
					// The config title's "[title]" placeholder is replaced by the title currently
					// shown.
					title = title.replace("[title]", tvTitle.getText().toString());
					JSONObject j_param = JsonUtil.toJSONObject(unit.constructParam);
					String no = JsonUtil.getJsonData(j_param, "no");
					JSONObject j_data = new JSONObject();
					j_data.put("title", title);
					j_data.put("description", j_shareConfig.getString("content"));
					j_data.put("thumbUrl", j_shareConfig.getString("img"));
					String share_url = j_shareConfig.getString("url");
					share_url = CommonUtil.spellShareUrl(this, share_url, no);
					j_data.put("shareUrl", share_url);
					JSONObject j_param2 = new JSONObject();
					j_param2.put("widget", "share_page");
					j_param2.put("options", j_data);
					Pdu.cmd.run(this, "openWidget", j_param2.toJSONString());
				}
				break;
			}
			case R.id.btn_buy:
				// Before purchase, the stored command parameter is parsed and its
				// options.constructParam gets keys by usability: "no" for identity, "cno" for
				// share, and "product" plus "case" otherwise.
				if(!isQualified){//如果未购买
					JSONObject j_buy_btn_right_param = JsonUtil.toJSONObject(buy_btn_right_param);
					if(j_buy_btn_right_param==null){
						return;
					}
					JSONObject j_options = j_buy_btn_right_param.getJSONObject("options");
					JSONObject j_constructParam = j_options.getJSONObject("constructParam");
					if("identity".equals(usability)){//身份
						j_constructParam.put("no", TextUtils.isEmpty(productNo)?null:productNo);
					}else if("share".equals(usability)){
						j_constructParam.put("cno", no);
					}else{
						j_constructParam.put("product", TextUtils.isEmpty(productNo)?null:productNo);
						j_constructParam.put("case", caseId);
					}
					// The parameter is serialized after these edits, so the command receives the
					// filled constructParam.
					String buy_btn_right_newParam = j_buy_btn_right_param.toJSONString();
					Pdu.cmd.run(this, buy_btn_right_cmdType, buy_btn_right_newParam);
				}else{//如果已购买
					// After purchase, a set with virtual goods opens the detail screen; otherwise
					// the stored command runs.
					if (isExistVirtualGoods) {
						Intent intent = new Intent(this, UserQuestionSetDetailActivity.class);
						intent.putExtra("unit", unit);
						unit.constructParam = JsonUtil.toJSONObject(unit.constructParam).fluentPut("type", isQualified).toJSONString();
						startActivityForResult(intent, 1);
					}else{
						if("share".equals(usability)){
							// For share sets the set number is added to the parameter and kept in
							// the field for later clicks.
							buy_btn_right_param = CommonUtil.genNoParam(buy_btn_right_param,no);
						}
						Pdu.cmd.run(this,buy_btn_right_cmdType,buy_btn_right_param);
					}
				}
				break;
			case R.id.ll_area_buy_left:
				// Toggles the case popup; showing it dims the window to half alpha, and the
				// dismiss listener restores it.
				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
				} else {
					popupWindow.showAtLocation(activityQuestionSetShoppingGuide, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
					WindowManager.LayoutParams lp = getWindow()
							.getAttributes();
					lp.alpha = 0.5f;
					getWindow().setAttributes(lp);
				}
				break;
			case R.id.tv_get_coupon:
				if (!isGetCoupon) {
					submit_buy_coupon();
				}
				break;
		}
	}

	private void submit_buy_coupon() {
		// The loading indicator is started here and finished in both callbacks.
		loading.start();
		JSONObject j_constructParam = JsonUtil.toJSONObject(unit.constructParam);
		// The request sends constructParam plus the coupon code and limit.
		j_constructParam.put("code", c_no);
		j_constructParam.put("limit", limit);
		String param = j_constructParam.toJSONString();
		Api api = new Api(unit.unitKey, "submit_buy_coupon", param, new ApiCallBack() {
			@Override
			public void onError(String error) {
				loading.finish();
				Alert.open("网络错误");
			}

			@Override
			public void onResponse(String response, boolean isSuccess) {
				loading.finish();
				JSONObject j_response = JsonUtil.toJSONObject(response);
				if (j_response == null) {
					Alert.open("服务器忙");
					return;
				}
				JSONObject rt = j_response.getJSONObject("rt");
				if (rt != null) {
					boolean s = rt.getBoolean("s");
					// On success the holding is checked again in the local coupon model before the
					// label changes.
					if (s) {
						isGetCoupon = model.checkPossessCoupon(c_no);
						if (isGetCoupon) {
							tvGetCoupon.setText("已领取");
						}
					}
					// A message under "d" is shown whenever present, after success or failure.
					JSONObject d = rt.getJSONObject("d");
					if (d != null) {
						String msg = d.getString("msg");
						Alert.open(msg);
						return;
					}
				}
			}
		}, this);
		api.request();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The popup is closed so it does not stay shown after the activity is gone.
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onItemClick(int position) {
		// Only one case stays flagged default: all flags are cleared, the clicked one is set, the
		// price is rebuilt and the popup closes.
		List<ShoppingGuideCaseBean> allData = caseAdapter.getAllData();
		for (ShoppingGuideCaseBean bean : allData) {
			bean.defaultX = false;
		}
		ShoppingGuideCaseBean bean = allData.get(position);
		bean.defaultX = true;
		setAreaBuyInfo(bean);
		caseAdapter.notifyDataSetChanged();
		popupWindow.dismiss();
	}

	public void setAreaBuyInfo2(String text) {
		tvBuyInfo2.setText(text);
	}

	/**
	 * Works on the activity passed in, using its set number, unit and loading indicator. It posts
	 * the number to "submit_user_virtual_goods", and on success rebuilds from local data and runs
	 * passivecmd.
	 */
	public void submit_user_virtual_goods(Activity activity) {
		final UserQuestionSetShoppingGuideActivity shoppingGuideActivity = (UserQuestionSetShoppingGuideActivity) activity;
		Map<String, Object> params = new HashMap<>();
		params.put("no", shoppingGuideActivity.no);
		String param = new JSONObject(params).toJSONString();
		Api api = new Api(shoppingGuideActivity.unit.unitKey, "submit_user_virtual_goods", param, new ApiCallBack() {
			@Override
			public void onError(String info) {
				shoppingGuideActivity.loading.finish();
			}

			@Override
			public void onResponse(String response, boolean fromCache) {
				shoppingGuideActivity.loading.finish();
				JSONObject j_response = JsonUtil.toJSONObject(response);
				// A missing response or "rt" shows the busy alert and stops.
				if (j_response == null || j_response.getJSONObject("rt") == null) {
					Alert.open("服务器忙");
					return;
				}
				JSONObject rt = j_response.getJSONObject("rt");
				boolean s = rt.getBooleanValue("s");
				if (s) {
					shoppingGuideActivity.constructUnitData(LOCAL);
					shoppingGuideActivity.passivecmd();
				} else {
					JSONObject d = rt.getJSONObject("d");
					String msg = d.getString("msg");
					Alert.open(msg);
				}
			}
		}, this);
		// Loading starts after the request object is built and just before it is sent.
		shoppingGuideActivity.loading.start();
		api.request();
	}

	@Override
	public void onBackPressed() {
		// Back runs the same command as the left top bar button, and the default back handling is
		// not called.
		Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
	}


	@Subscribe
	public void onEvent(BlockEvent messageEvent) {
		unlock(messageEvent.getMessage());
	}

	private void unlock(String cno) {
		// Sends that number with type "unlock_question_set" to the unit's "unlock" API.
		Map<String, Object> params = new HashMap<>();
		params.put("no", cno);
		params.put("type", "unlock_question_set");
		String param = new JSONObject(params).toJSONString();
		Api api = new Api(unit.unitKey, "unlock", param, new ApiCallBack() {
			@Override
			public void onError(String info) {

			}

			@Override
			public void onResponse(String response, boolean fromCache) {
				// The page is rebuilt whatever the response says, with the set's qualification
				// checked again. Errors are ignored, so the page stays as it was.
				isQualified = CommonUtil.checkQualification("question_set", no);
				constructUnitData();
			}
		});
		api.request();
	}
}
