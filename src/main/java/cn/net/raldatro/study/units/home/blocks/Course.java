/*
 * Builds the recommended-course block. show walks a catalogue object keyed by item number, keeps
 * the items that pass the subject filter, and binds them through HomeStoreAdapter in a two-column
 * RecyclerView. setUI passes it p.course and the current subject setting, while Store reuses show
 * with another catalogue and no filter. A tap runs the block's list.cmd_click with the tapped
 * item's number written into its param. The return value tells the caller whether anything is
 * visible.
 */
package cn.net.raldatro.study.units.home.blocks;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.net.raldatro.study.units.home.adapter.HomeStoreAdapter;
import cn.net.raldatro.study.units.home.model.HomeCourseBean;
import cn.net.raldatro.study.units.home.viewholder.HomeHolder;
import cn.net.raldatro.study.utils.CommonUtil;
import cn.net.raldatro.study.utils.JsonUtil;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页推荐课程：p.course 中 recommend 为 "1" 且 subject_key 含当前科目的课程，两列显示。
 * 点击运行 list.cmd_click（options.constructParam.no 为该课程编号）。没有课程时隐藏。
 */
public class Course {

    public static boolean setUI(HomeHolder.CourseViewHolder holder, Context context, JSONObject jsonObject) {
        // If the subject setting reads as null, show applies no filter and lists every course.
        return show(holder, context, jsonObject, Pdu.dp.getJsonObject("p.course"), Pdu.dp.get("p.user.setting.subject"));
    }

    /** 列出 catalogue 中的商品；subject 为 null 时列出全部，否则只列推荐给该科目的 */
    static boolean show(HomeHolder.BlockViewHolder<RecyclerView> holder, final Context context, JSONObject jsonObject,
                        JSONObject catalogue, String subject) {
        holder.setHeader(context, jsonObject);
        final List<HomeCourseBean> list = new ArrayList<>();
        if (catalogue != null) {
            // Each key is taken as an item number, and its value is converted to a HomeCourseBean.
            for (String no : catalogue.keySet()) {
                JSONObject item = catalogue.getJSONObject(no);
                // && binds tighter than ||, so a null subject accepts every item. Otherwise all
                // three tests must pass: recommend reads as "1", subject_key exists, and it
                // contains the subject.
                if (subject == null || "1".equals(item.getString("recommend")) && item.getJSONArray("subject_key") != null
                        && item.getJSONArray("subject_key").contains(subject)) {
                    list.add(item.toJavaObject(HomeCourseBean.class));
                }
            }
        }
        // Both values are read once per bind and captured by the listener, so a click uses this
        // bind's config.
        final String cmdType = JsonUtil.getJsonData(jsonObject, "list.cmd_click.cmdType");
        final String param = JsonUtil.getJsonData(jsonObject, "list.cmd_click.param");
        HomeStoreAdapter adapter = new HomeStoreAdapter(context, list);
        adapter.setOnItemClickListener(new HomeStoreAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The item's no is written into options.constructParam.no of the configured param
                // before it runs, so one command opens whichever item was tapped.
                Pdu.cmd.run(context, cmdType, Pdu.dp.updateNode(param, "options.constructParam.no", list.get(position).no));
            }
        });
        // A new layout manager and adapter are set on every bind, replacing those a reused holder
        // had from an earlier bind.
        holder.content.setLayoutManager(new GridLayoutManager(context, 2));
        holder.content.setAdapter(adapter);
        // When nothing matched, the block is hidden but still bound to an empty list.
        CommonUtil.setRvVisibility(!list.isEmpty(), holder.llView);
        return !list.isEmpty();
    }
}
