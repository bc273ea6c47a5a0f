/*
 * Shows a separator only when its block is visible and it is not at the last position; blockList
 * supplies just the size, so with 5 blocks position 4 never shows.
 */
package cn.net.raldatro.study.units.home.blocks;

import android.support.v7.widget.RecyclerView;

import cn.net.raldatro.study.units.home.viewholder.HomeHolder;
import cn.net.raldatro.study.utils.CommonUtil;

import com.alibaba.fastjson.JSONArray;

/**
 * 块之间的分隔线：只在显示的块之后显示，列表末尾不显示
 */
public class Line {

    public static void setVisiable(HomeHolder.LineViewHolder holder, boolean visiable, RecyclerView rv, int position, JSONArray blockList) {
        CommonUtil.setRvVisibility(visiable && position < blockList.size() - 1, holder.line);
    }
}
