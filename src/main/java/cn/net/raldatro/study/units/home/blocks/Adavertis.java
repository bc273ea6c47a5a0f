/*
 * Fills the home banner block from the p.advertising.home_banner value read through Pdu.dp, then
 * starts it scrolling. setUI keeps the last bound banner view and its data string in static
 * fields. It rebuilds the pages and the click handler only when the view or the data changed;
 * otherwise it just restarts the banner. The return value tells the caller whether the block is
 * visible. BannerViewHolder turns each page into a centre-cropped image.
 */
package cn.net.raldatro.study.units.home.blocks;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cn.net.raldatro.study.model.ADBannerBean;
import cn.net.raldatro.study.units.home.viewholder.HomeHolder;
import cn.net.raldatro.study.utils.CommonUtil;
import cn.net.raldatro.study.utils.ScreenUtils;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.List;

/**
 * 首页广告轮播：p.advertising.home_banner {config:{width,height}, datas:[{img, click}]}，
 * 高度按 config 的宽高比随屏宽，点击运行该图的指令。没有广告时隐藏。
 */
public class Adavertis {
    /** 当前的轮播（HomeFragment 隐藏或暂停时停下它） */
    public static MZBannerView banner;
    /** 轮播上已显示的广告数据：同样的数据再次绑定时不重建页面；HomeFragment 新建列表时清空 */
    public static String oldBanner;

    public static boolean setUI(HomeHolder.AdvertisViewHolder holder, final Activity activity) {
        // Compared before banner is overwritten: a different holder means a fresh view with no
        // pages, so it must be rebuilt even when the data matches.
        boolean sameBanner = banner == holder.banner;
        banner = holder.banner;
        JSONObject ads = Pdu.dp.getJsonObject("p.advertising.home_banner");
        JSONArray datas = ads == null ? null : ads.getJSONArray("datas");
        if (datas == null || datas.isEmpty()) {
            CommonUtil.setRvVisibility(false, banner);
            return false;
        }
        CommonUtil.setRvVisibility(true, banner);
        // Rebuilds only when the view or the JSON text changed; a rebind with identical datas on
        // the same view skips setPages and keeps the current page.
        if (!sameBanner || !datas.toJSONString().equals(oldBanner)) {
            oldBanner = datas.toJSONString();
            JSONObject config = ads.getJSONObject("config");
            // The height follows the screen width by config's ratio: a 1080px screen with config
            // 750x300 gives 1080*300/750 = 432px. Multiplying before dividing keeps integer
            // precision.
            banner.getLayoutParams().height = ScreenUtils.getScreenWidth() * config.getIntValue("height") / config.getIntValue("width");
            // The click listener captures beans, so a tapped position indexes the same list that
            // was given to setPages.
            final List<ADBannerBean> beans = datas.toJavaList(ADBannerBean.class);
            banner.setPages(beans, new MZHolderCreator<BannerViewHolder>() {
                @Override
                public BannerViewHolder createViewHolder() {
                    return new BannerViewHolder();
                }
            });
            banner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
                @Override
                public void onPageClick(View view, int position) {
                    ADBannerBean.Click click = beans.get(position).click;
                    // A page with no click object does nothing when tapped.
                    if (click != null) {
                        Pdu.cmd.run(activity, click.cmdType, CommonUtil.genClickEventJson(click.param.unitKey, click.param.options, click.param.action));
                    }
                }
            });
        }
        // start runs whether or not the pages were rebuilt, so a rebind after a pause resumes
        // scrolling.
        banner.start();
        return true;
    }

    static class BannerViewHolder implements MZViewHolder<ADBannerBean> {
        /**
         * Each holder creates one ImageView and binds into it, so onBind needs createView to have
         * run first.
         */
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageView;
        }

        @Override
        public void onBind(Context context, int position, ADBannerBean data) {
            Glide.with(context).load(data.img).into(imageView);
        }
    }
}
