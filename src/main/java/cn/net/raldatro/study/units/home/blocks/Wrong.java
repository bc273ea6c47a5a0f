/*
 * Adds up the wrong counts from the question sets CommonUtil returns for "wrong" and from the
 * chapter record, then shows the total followed by the configured text. Sets with 3 and 5 wrong
 * plus a chapter with 2 show 10 and then the text.
 */
package cn.net.raldatro.study.units.home.blocks;

import android.content.Context;

import cn.net.raldatro.study.model.NoteChapterBean;
import cn.net.raldatro.study.model.QuestionSetBean;
import cn.net.raldatro.study.units.home.viewholder.HomeHolder;
import cn.net.raldatro.study.utils.CommonUtil;
import cn.net.raldatro.study.utils.JsonUtil;

import com.alibaba.fastjson.JSONObject;

/**
 * 首页错题块：当前科目的错题数（已开卷题库的错题加章节练习的错题）后接配置的 text。没有错题时隐藏。
 */
public class Wrong {

    public static boolean setUI(HomeHolder.WrongsViewHolder holder, Context context, JSONObject jsonObject) {
        holder.setHeader(context, jsonObject);
        int count = 0;
        for (QuestionSetBean bean : CommonUtil.get_NWFdata("wrong")) {
            count += bean.wrong;
        }
        NoteChapterBean chapter = CommonUtil.getNoteChapterBean("wrong");
        // A missing chapter record adds nothing; a total of zero hides the block.
        if (chapter != null) {
            count += chapter.wrong;
        }
        holder.content.setText(count + JsonUtil.getJsonData(jsonObject, "text"));
        CommonUtil.setRvVisibility(count > 0, holder.llView);
        return count > 0;
    }
}
