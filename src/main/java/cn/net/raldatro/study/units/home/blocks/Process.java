/*
 * Binds the study-progress block of the home page. setUI loads the enabled question sets for the
 * current subject once and passes them to setProcess, which draws a completion percentage on the
 * dashboard view. The same list goes to setGridView, which fills a four-cell grid of wrong,
 * favorite, note and question-set counts. setSuggest then fills the recommendation card, fetching
 * it from the server when nothing is stored. The subject name and change button are bound only
 * when CommonUtil.getSubject returns a subject, and every button and cell runs a command from the
 * block JSON or the suggestion JSON through Pdu.cmd.
 */
package cn.net.raldatro.study.units.home.blocks;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import cn.net.raldatro.study.SkbApp;
import cn.net.raldatro.study.model.NoteChapterBean;
import cn.net.raldatro.study.model.QuestionSetBean;
import cn.net.raldatro.study.model.SubjectBean;
import cn.net.raldatro.study.pdu.utils.Style;
import cn.net.raldatro.study.units.home.adapter.HomeProcessAdapter;
import cn.net.raldatro.study.units.home.model.HomeProcessBean;
import cn.net.raldatro.study.units.home.viewholder.HomeHolder;
import cn.net.raldatro.study.utils.CommonUtil;
import cn.net.raldatro.study.utils.JsonUtil;
import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Process {
    public static boolean setUI(HomeHolder.ProcessViewHolder holder, final Activity context, String unitkey, JSONObject jsonObject){
        // Never reassigned, so setUI always returns true.
        boolean user_process=true;

        String subject = Pdu.dp.get("p.user.setting.subject");
        // Shared by setProcess, which sums its totals and done counts, and by setGridView, which
        // counts its entries.
        List<QuestionSetBean> enableQuestionSetList = CommonUtil.getEnableQuestionSetList(subject);

        setProcess(holder, context, enableQuestionSetList, subject);

        // Only the area_overview sub-object is passed on, so the paths inside setGridView are
        // relative to it.
        setGridView(holder, context, enableQuestionSetList, jsonObject.getJSONObject("area_overview"));

        setSuggest(holder, context, unitkey);

        SubjectBean subjectBean = CommonUtil.getSubject();
        if(subjectBean != null){
            holder.tvCourse.setText(subjectBean.name);

            String icon = JsonUtil.getJsonData(jsonObject, "area_process.btn.icon");
            // 换科图标
            CommonUtil.bindImgWithColor(SkbApp.style.iconStr(icon), Style.gray2, holder.ivReplace);
            final String cmdType = JsonUtil.getJsonData(jsonObject, "area_process.btn.cmd_click.cmdType");
            final String param = JsonUtil.getJsonData(jsonObject, "area_process.btn.cmd_click.param");
            holder.llReplace.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Pdu.cmd.run(context, cmdType, param);
                }
            });

        }

        // The dashboard click uses the area_process.area_left command and is wired whether or not
        // a subject was found.
        final String cmdType = JsonUtil.getJsonData(jsonObject, "area_process.area_left.cmd_click.cmdType");
        final String param = JsonUtil.getJsonData(jsonObject, "area_process.area_left.cmd_click.param");
        holder.dashView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Pdu.cmd.run(context, cmdType, param);
            }
        });
        return user_process;
    }

    // 设置进度
    private static void setProcess(HomeHolder.ProcessViewHolder holder, Context context, List<QuestionSetBean> questionSetList, String subject){
        // 仪表盘样式
        holder.dashView.setFirstProgressColor(Style.themeA1);
        holder.dashView.setFirstProgressWidth(1);
        holder.dashView.setMaxProgressColor(Style.gray4);
        holder.dashView.setMaxProgressWidth(1);
        holder.dashView.setDotColor(Style.themeA1);
        holder.dashView.setDotDiameter(4);

        // p.subject holds, per subject group, an array of items with key and questiontotal; an
        // item may instead carry a child array of the same shape, which is searched when the
        // item's own key does not match the subject.
        String subjectgroup = Pdu.dp.get("p.user.setting.subjectgroup");
        String subjectblock = Pdu.dp.get("p.subject");
        JSONObject blockResult = JsonUtil.toJSONObject(subjectblock);
        int count = 0; //总数
        int validCount = 0; //有效的
        //计算已开卷
        for (int i=0;i<questionSetList.size();i++){
            // count collects total questions and validCount answered ones across the enabled
            // question sets.
            count += questionSetList.get(i).questiontotal;
            validCount += questionSetList.get(i).done;
        }
        // 计算章节
        //当前的科目
        if (blockResult!=null){
            JSONArray result = blockResult.getJSONArray(subjectgroup);
            boolean isbreak=false;
            // Only the first match is added: a top-level match breaks at once, and a child match
            // sets isbreak so the outer loop stops too.
            for (int j = 0; j < result.size(); j++) {
                JSONObject item = result.getJSONObject(j);
                String type = item.getString("key");
                if (TextUtils.equals(subject,type)){
                    count +=item.getIntValue("questiontotal");
                    break;
                }else {
                    // 是二级
                    JSONArray childs = item.getJSONArray("child");
                    for (int k = 0; k < childs.size(); k++) {
                        JSONObject item2 = childs.getJSONObject(k);
                        String type2 = item2.getString("key");
                        if (TextUtils.equals(subject,type2)){
                            count +=item2.getIntValue("questiontotal");
                            isbreak=true;
                            break;
                        }
                    }
                    if (isbreak){
                        break;
                    }
                }
            }
        }


        // The chapter total was already added to count from p.subject; this stored object supplies
        // the matching done count.
        JSONObject chapterJson = JsonUtil.toJSONObject(Pdu.dp.get("p.user.process.exercise.chapter.subject." + subject));

        // 没有章节进度时只算已开卷题库的进度
        int chapterDone = chapterJson == null ? 0 : chapterJson.getIntValue("done");
        // Rounds half up by adding 0.5 before the int cast: 41 done of 200 gives 20.5 + 0.5 = 21,
        // while 40 of 200 gives 20.
        int progress = (int) ((validCount + chapterDone) * 100f / count + 0.5f);
        // Any result above 100 is capped before it is drawn, so the gauge never goes past full.
        if (progress > 100){
            progress = 100;
        }
        holder.dashView.setFirstProgress(progress);
    }

    // 设置功能区
    private static void setGridView(HomeHolder.ProcessViewHolder holder, final Context context, List<QuestionSetBean> questionSetList, JSONObject jsonObject){
        // Each count adds per-question-set figures from get_NWFdata to a chapter-level figure:
        // favorites from get_SCdata, notes from get_SCnote, and wrong answers from
        // getNoteChapterBean when it returns a bean.
        List<QuestionSetBean> mynote = CommonUtil.get_NWFdata("mynote");
        int noteCount = 0;
        for(int i = 0; i < mynote.size(); i ++){
            noteCount += mynote.get(i).noted;
        }

        List<QuestionSetBean> mycollect = CommonUtil.get_NWFdata("favorited");
        int collectCount = 0;
        for(int i = 0; i < mycollect.size(); i ++){
            collectCount += mycollect.get(i).favorited;
        }

        int collectCountChapter= CommonUtil.get_SCdata();
        int collectCounts = collectCount+collectCountChapter;
        int noteCountChapter=CommonUtil.get_SCnote();
        int mynotes = noteCount+noteCountChapter;

        // The question-set cell shows how many sets are enabled, not how many questions they hold.
        int questionSetCount = questionSetList.size();

        List<QuestionSetBean> myWrong = CommonUtil.get_NWFdata("wrong");
        NoteChapterBean noteChapterBean = CommonUtil.getNoteChapterBean("wrong");
        int wrongCount = 0;
        for(int i = 0; i < myWrong.size(); i ++){
            wrongCount += myWrong.get(i).wrong;
        }

        if(noteChapterBean != null){
            wrongCount += noteChapterBean.wrong;
        }
        // 错题
        final String wrongText = JsonUtil.getJsonData(jsonObject, "wrongs.text");
        final String wrongLabel = JsonUtil.getJsonData(jsonObject, "wrongs.btn.label");
        final String wrongCmdType = JsonUtil.getJsonData(jsonObject, "wrongs.btn.cmd_click.cmdType");
        final String wrongParam = JsonUtil.getJsonData(jsonObject, "wrongs.btn.cmd_click.param");

        // 收藏
        final String collectText = JsonUtil.getJsonData(jsonObject, "favorite.text");
        final String collectLabel = JsonUtil.getJsonData(jsonObject, "favorite.btn.label");
        final String collectCmdType = JsonUtil.getJsonData(jsonObject, "favorite.btn.cmd_click.cmdType");
        final String collectParam = JsonUtil.getJsonData(jsonObject, "favorite.btn.cmd_click.param");

        // 笔记
        final String noteText = JsonUtil.getJsonData(jsonObject, "note.text");
        final String noteLabel = JsonUtil.getJsonData(jsonObject, "note.btn.label");
        final String noteCmdType = JsonUtil.getJsonData(jsonObject, "note.btn.cmd_click.cmdType");
        final String noteParam = JsonUtil.getJsonData(jsonObject, "note.btn.cmd_click.param");

        // 题库
        final String questionSetText = JsonUtil.getJsonData(jsonObject, "question_set.text");
        final String questionSetLabel = JsonUtil.getJsonData(jsonObject, "question_set.btn.label");
        final String questionSetCmdType = JsonUtil.getJsonData(jsonObject, "question_set.btn.cmd_click.cmdType");
        final String questionSetParam = JsonUtil.getJsonData(jsonObject, "question_set.btn.cmd_click.param");

        final List<HomeProcessBean> list = new ArrayList<>();
        // Grid positions follow this index: 0 wrong, 1 favorite, 2 note, 3 question set; the click
        // listener relies on the same order through list.
        for (int i = 0; i < 4; i++) {
            HomeProcessBean bean = new HomeProcessBean();
            switch (i){
                case 0:
                    bean.title = wrongLabel;
                    // The count is followed by the configured text, so 5 with text "x" shows "5x".
                    bean.num = wrongCount + wrongText;
                    bean.cmdtype = wrongCmdType;
                    bean.cmdparam = wrongParam;
                    break;
                case 1:
                    bean.title = collectLabel;
                    bean.num = collectCounts + collectText;
                    bean.cmdtype = collectCmdType;
                    bean.cmdparam = collectParam;
                    break;
                case 2:
                    bean.title = noteLabel;
                    bean.num = mynotes + noteText;
                    bean.cmdtype = noteCmdType;
                    bean.cmdparam = noteParam;
                    break;
                case 3:
                    bean.title = questionSetLabel;
                    bean.num = questionSetCount + questionSetText;
                    bean.cmdtype = questionSetCmdType;
                    bean.cmdparam = questionSetParam;
                    break;
                    default:
                        break;
            }
            list.add(bean);
        }
        HomeProcessAdapter adapter = new HomeProcessAdapter(context, list);
        holder.gridView.setAdapter(adapter);
        // 设置点击事件
        holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String cmdType = list.get(position).cmdtype;
                String param = list.get(position).cmdparam;
                Pdu.cmd.run(context, cmdType, param);
            }
        });
    }

    // 设置学习推荐
    private static void setSuggest(HomeHolder.ProcessViewHolder holder, final Activity context, final String unitkey){
        // Font size and state colors are set before any suggestion loads, so the button is styled
        // even while a request is pending.
        holder.btnStart.setTextSize(SkbApp.style.fontsize(32, false));
        holder.btnStart.setStateBackgroundColor(Style.gray5, Style.gray5, Style.gray5);
        holder.btnStart.setStateTextColor(Style.gray4, Style.gray4, Style.gray4);
        holder.btnStart.setTextColor(Style.themeA1);

        // A stored suggestion is shown at once; otherwise this unit's get_suggest API is
        // requested, and the card is filled only when the response reports success.
        String result = Pdu.dp.get("p.user.suggest");
        if (TextUtils.isEmpty(result)) {
            Api api = new Api(unitkey, "get_suggest", "", new ApiCallBack() {
                @Override
                public void onResponse(String result, boolean success) {
                    if (!success) {
                        return;
                    }
                    // Reads p.user.suggest again rather than using the response string, so the
                    // card shows whatever that key holds when onResponse runs.
                    String suggest = Pdu.dp.get("p.user.suggest");
                    initSuggest(suggest, holder, context);
                }

                // On an error nothing is updated, and the card keeps its earlier text and
                // listener.
                @Override
                public void onError(String msg) {

                }
            }, context);

            api.request();
        } else {
            initSuggest(result, holder, context);
        }

    }
    private static void initSuggest(String suggest, HomeHolder.ProcessViewHolder holder, Context context){

        // Title, description, button text and button command all come from this one suggestion
        // object, and the button listener is replaced each time the card is filled.
        JSONObject jsonObject = JsonUtil.toJSONObject(suggest);
        final String cmdType = JsonUtil.getJsonData(jsonObject, "btn.cmd_click.cmdType");
        final String param = JsonUtil.getJsonData(jsonObject, "btn.cmd_click.param");

        String des = JsonUtil.getJsonData(jsonObject, "description");
        String title = JsonUtil.getJsonData(jsonObject, "title");
        String startLabel = JsonUtil.getJsonData(jsonObject, "btn.text");

        holder.tvTitle.setText(title);
        holder.tvDescription.setText(des);
        holder.btnStart.setText(startLabel);
        holder.btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Pdu.cmd.run(context, cmdType, param);
            }
        });
    }
}
