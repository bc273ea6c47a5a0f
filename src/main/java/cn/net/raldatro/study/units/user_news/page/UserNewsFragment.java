/*
 * Builds the news screen: a top bar, an optional advertising banner, and a tab strip over a
 * ViewPager of news lists. onAttach keeps the hosting MainPage. onCreateView binds and styles the
 * views, then sizes and fills the banner from the configuration in Pdu.dp. onConstructUnitData
 * stores the unit data, fills the top bar and requests the news tags; the response creates the
 * page adapter and the tabs. The unit data is saved before that request so each tab fragment
 * receives it.
 */
package cn.net.raldatro.study.units.user_news.page;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.net.raldatro.study.R;
import cn.net.raldatro.study.SkbApp;
import cn.net.raldatro.study.container.MainPage;
import cn.net.raldatro.study.model.ADBannerBean;
import cn.net.raldatro.study.pdu.utils.Style;
import cn.net.raldatro.study.pdu.widget.Alert;
import cn.net.raldatro.study.ui.base.BaseMainFragment;
import cn.net.raldatro.study.units.user_news.adapter.UserNewsPageAdapter;
import cn.net.raldatro.study.units.user_news.model.NewsTabBean;
import cn.net.raldatro.study.utils.CommonUtil;
import cn.net.raldatro.study.utils.DrawableUtil;
import cn.net.raldatro.study.utils.JsonUtil;
import cn.net.raldatro.study.utils.LogUtil;
import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UserNewsFragment extends BaseMainFragment {
    /**
     * Host activity, assigned in onAttach before any view code here runs. It supplies the screen
     * width, the unit key and the command runner.
     */
    MainPage activity;

    private String btnLeftIcon;
    private String btnRightCmdType;
    private String btnRightParam;
    private String topbarTitle;

    /**
     * Raw unit data from onConstructUnitData, handed to every tab fragment through the page
     * adapter.
     */
    private String pb_unitData;

    // 由UserNewsFragment_ViewBinding绑定
    TabLayout stlLabel;
    ViewPager vpContent;
    ImageView ivTopbarLeft;
    TextView tvTopbarTitle;
    ImageView ivTopbarRight;
    TextView tvCarNum;
    RelativeLayout barLayout;
    BGABanner newsbanner;
    LinearLayout newslinear;

    /**
     * Created on the first successful tags response and reused afterwards.
     */
    UserNewsPageAdapter pagerAdapter;

    public UserNewsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop_productlist, null);
        // Fills the view fields through UserNewsFragment_ViewBinding, and initView relies on those
        // fields being non-null.
        ButterKnife.bind(this, view);

        initView();

        return view;
    }

    private void initView() {
        barLayout.setBackgroundColor(Style.white1);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36,false));

        //tablayout的文字颜色
        ColorStateList csl = DrawableUtil.createColorStateListSelected(Style.gray1, Style.themeA1);
        stlLabel.setTabMode(TabLayout.MODE_SCROLLABLE);
        stlLabel.setSelectedTabIndicatorColor(Style.themeA1);
        stlLabel.setTabTextColors(csl);

        //获取广告轮播
        JSONObject obj = JsonUtil.toJSONObject(Pdu.dp.get("p.advertising.news_banner"));

        if (obj != null) {
            JSONObject configObj = obj.getJSONObject("config");

            // Multiplying by 1.0f keeps the division in floating point. The banner then spans the
            // screen width at the configured ratio: width 750 and height 300 give 2.5, so a
            // 1080-pixel-wide display gets a 432-pixel banner.
            float aspectRatio = configObj.getIntValue("width") *1.0f / configObj.getIntValue("height");

            float bannerHeight = activity.getWindowManager().getDefaultDisplay().getWidth() / aspectRatio * 1.0f;

            ViewGroup.LayoutParams p = newsbanner.getLayoutParams();

            // The cast drops the fractional pixel.
            p.height = (int)bannerHeight;

            newsbanner.setLayoutParams(p);

        } else
            newslinear.setVisibility(View.GONE);

        // initBanner reads the same advertising entry again and can also hide the section when it
        // has no images.
        initBanner();


    }

    /**
     * Unit被构造时初始数据
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.constructUnitData(LOCAL);
    }

    @Override
    public void onConstructUnitData(String unitData, boolean isFromServer, String result) {
        // Stored before getNewsList, so the page adapter built from the tags response passes this
        // data to the tabs.
        this.pb_unitData = unitData;

        // Only the data.topbar object is used: btn_left.icon becomes the left icon and title
        // becomes the bar text.
        JSONObject jo = JsonUtil.toJSONObject(JsonUtil.getJsonData(JsonUtil.toJSONObject(unitData), "data.topbar"));

        btnLeftIcon = JsonUtil.getJsonData(jo,"btn_left.icon");
        // The raw icon name is mapped through the app style before binding.
        btnLeftIcon = SkbApp.style.iconStr(btnLeftIcon);
        topbarTitle = JsonUtil.getJsonData(jo,"title");

        // A failure to tint the icon is only logged, so the title is still set and the tags are
        // still requested.
        try {
            CommonUtil.bindImgWithColor(btnLeftIcon,Style.gray2,ivTopbarLeft);
        }catch (Exception e){
            LogUtil.e("usernews color显示失败");
        }
        tvTopbarTitle.setText(topbarTitle);

        getNewsList();
    }

    @Override
    public void reload(String cmdParam) {

    }

    private void initBanner() {
        JSONObject ads = Pdu.dp.getJsonObject("p.advertising.news_banner");

        // Indexes in this list match the banner image positions, so a click position finds its
        // bean directly.
        final List<ADBannerBean> finalBannerDatas = new ArrayList<>();

        if (ads != null) {
            JSONArray bds = ads.getJSONArray("datas");

            // Without a datas array the method returns here, leaving the section as initView left
            // it.
            if (bds == null) return;

            if (bds != null) {
                int j = 0;
                while (j < bds.size()) {
                    ADBannerBean bb = JsonUtil.toJSONObject(bds.getJSONObject(j), ADBannerBean.class);
                    finalBannerDatas.add(bb);
                    j++;
                }
            }

            // An empty datas array hides the whole banner section, as does a missing advertising
            // entry.
            if (finalBannerDatas.size() > 0) {
                final List<String> tempBannerImgUrls = new ArrayList<>();
                for (int i = 0; i < finalBannerDatas.size(); i++) {
                    tempBannerImgUrls.add(finalBannerDatas.get(i).img);
                }

                newsbanner.setVisibility(View.VISIBLE);

                newsbanner.setAdapter(new BGABanner.Adapter<ImageView, String>() {
                    @Override
                    public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
                        Picasso.with(activity).load(model).into(itemView);
                    }
                });

                // Autoplay is turned on only when there is more than one image.
                newsbanner.setAutoPlayAble(tempBannerImgUrls.size() > 1);
                newsbanner.setData(tempBannerImgUrls, Arrays.asList("", "", ""));
                newsbanner.setDelegate(new BGABanner.Delegate<ImageView, String>() {
                    @Override
                    public void onBannerItemClick(BGABanner banner, ImageView itemView, String model, int position) {
                        ADBannerBean bb = finalBannerDatas.get(position);
                        // A banner without a click definition does nothing when tapped. Otherwise
                        // the click's unit key, options and action are packed into a command
                        // parameter and run as cmdType through the host activity.
                        if (bb.click != null) {
                            final String cmdType = bb.click.cmdType;
                            final String unitKey = bb.click.param.unitKey;
                            final String action = bb.click.param.action;
                            final String cmdParam = CommonUtil.genClickEventJson(unitKey, bb.click.param.options, action);
                            Pdu.cmd.run(activity, cmdType, cmdParam);
                        }
                    }
                });
            } else newslinear.setVisibility(View.GONE);
        } else newslinear.setVisibility(View.GONE);
    }



    private void getNewsList() {
        // Requests the news tags for the host unit's key with an empty parameter. On success the
        // response holds rt.s and the tag array in rt.d.data; on failure rt.d.msg holds the
        // message that is shown.
        Api newsTagsApi = new Api(activity.baseUnit.unitKey, "get_news_tags", "", new ApiCallBack() {
            @Override
            public void onResponse(String rtStd, boolean fromCache) {
                JSONObject jsonObject = JsonUtil.toJSONObject(rtStd);
                // A response that does not parse as JSON is ignored without an alert.
                if (jsonObject != null) {
                    JSONObject rt = jsonObject.getJSONObject("rt");
                    boolean isSuccess = rt.getBooleanValue("s");
                    JSONObject data = rt.getJSONObject("d");
                    if (isSuccess) {
                        List<NewsTabBean> list = data.getJSONArray("data").toJavaList(NewsTabBean.class);
                        if (list != null) {
                            // A later response only notifies the existing adapter, which keeps the
                            // list it was built with. The new list then affects only the offscreen
                            // limit and the tab strip visibility.
                            if (pagerAdapter == null) {
                                pagerAdapter = new UserNewsPageAdapter(getChildFragmentManager(), list ,activity.baseUnit.unitKey,pb_unitData);
                                vpContent.setAdapter(pagerAdapter);
                            } else {
                                pagerAdapter.notifyDataSetChanged();
                            }
                            // The tabs are rebuilt from the pager's titles after every successful
                            // response.
                            stlLabel.setupWithViewPager(vpContent);
                            // An offscreen limit equal to the tab count keeps every tab page alive
                            // once it has been created.
                            vpContent.setOffscreenPageLimit(list.size());
                            // With zero or one tab the strip is hidden, since there is nothing to
                            // switch between.
                            if (list.size()<=1){
                                stlLabel.setVisibility(View.GONE);
                            }else {
                                stlLabel.setVisibility(View.VISIBLE);
                            }
                        }
                        // Runs on any successful response, even when the tag array is absent.
                        activity.passivecmd();
                    } else {
                        Alert.open(data.getString("msg"));
                    }
                }
            }



            @Override
            public void onError(String errorStd) {
                LogUtil.e(errorStd);
                Alert.open(errorStd);
            }
        }, activity);
        newsTagsApi.request();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the fragment is attached to any other activity.
        this.activity = (MainPage) context;
    }

}
