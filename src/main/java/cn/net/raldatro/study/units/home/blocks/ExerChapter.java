/*
 * Shows the current subject's chapter-exercise progress under the block header as the subject
 * name, the configured text and done/total. No current subject hides the block and returns false.
 */
package cn.net.raldatro.study.units.home.blocks;

import android.content.Context;

import cn.net.raldatro.study.model.SubjectBean;
import cn.net.raldatro.study.units.home.viewholder.HomeHolder;
import cn.net.raldatro.study.utils.CommonUtil;
import cn.net.raldatro.study.utils.JsonUtil;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONObject;

/**
 * 首页章节练习块：当前科目章节练习的进度（已做/题量）。没有当前科目时隐藏。
 */
public class ExerChapter {

    public static boolean setUI(HomeHolder.ExerViewHolder holder, Context context, JSONObject jsonObject) {
        holder.setHeader(context, jsonObject);
        SubjectBean subject = CommonUtil.getSubject();
        if (subject != null) {
            JSONObject record = Pdu.dp.getJsonObject("p.user.process.exercise.chapter.subject." + subject.key);
            // A missing record counts as zero: a subject with no record and 120 questions shows
            // 0/120.
            int done = record == null ? 0 : record.getIntValue("done");
            holder.content.setText(subject.name + "：" + JsonUtil.getJsonData(jsonObject, "text") + done + "/" + subject.questiontotal);
        }
        CommonUtil.setRvVisibility(subject != null, holder.llView);
        return subject != null;
    }
}
