/*
 * Shows used or expired coupons with the same cards as MyCouponAdapter. It binds through the
 * parent first, then restyles the card and type tag in gray, hides the click area and drops the
 * click listener.
 */
package cn.net.raldatro.study.units.coupon_my.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.net.raldatro.study.pdu.utils.Style;
import cn.net.raldatro.study.utils.DensityUtil;
import cn.net.raldatro.study.utils.EasyShapeUtils;

import com.alibaba.fastjson.JSONArray;

/**
 * 已使用或已过期的优惠券：与可用券同样的卡片，灰色，不可点击
 */
public class MyDisCouponAdapter extends MyCouponAdapter {

    public MyDisCouponAdapter(Context context, JSONArray dataArray) {
        super(context, dataArray);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The parent's binding must run first, since the lines below override its colors,
        // visibility and listener.
        super.onBindViewHolder(holder, position);
        ListViewHolder h = (ListViewHolder) holder;
        EasyShapeUtils.setShapeCorner_Color(h.llView, Style.gray4, DensityUtil.dp2px(h.itemView.getContext(), 2));
        EasyShapeUtils.setShapeCorner_Color_Stroke(h.tvType, Style.gray4, DensityUtil.dp2px(h.itemView.getContext(), 9), Style.white1, 2);
        h.llShowClick.setVisibility(View.GONE);
        // Clearing the listener removes any click handler the parent set on llView, leaving the
        // card inert.
        h.llView.setOnClickListener(null);
    }
}
