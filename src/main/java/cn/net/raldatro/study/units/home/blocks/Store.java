/*
 * Reuses Course.show with the p.identity catalogue and a null subject, so every identity entry is
 * listed with the same two-column layout, click handling and hide-when-empty rule.
 */
package cn.net.raldatro.study.units.home.blocks;

import android.content.Context;

import cn.net.raldatro.study.units.home.viewholder.HomeHolder;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONObject;

/**
 * 首页商城块：p.identity 中的全部身份（会员），点击运行 list.cmd_click（constructParam.no 为其编号）
 */
public class Store {

    public static boolean setUI(HomeHolder.StoreViewHolder holder, Context context, JSONObject jsonObject) {
        return Course.show(holder, context, jsonObject, Pdu.dp.getJsonObject("p.identity"), null);
    }
}
