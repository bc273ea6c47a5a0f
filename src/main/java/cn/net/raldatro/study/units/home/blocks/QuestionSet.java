/*
 * Binds the recommended question-set block. It reads every stored question set from Pdu.dp under
 * "p.question_set", an object whose values are the sets. Sets that pass the filter below are shown
 * as image cells in the holder's grid, and clicking a cell writes its no into the list click
 * command's param and runs it. setUI returns false when the stored text fails to parse or no set
 * is recommended; the header button is wired either way.
 */
package cn.net.raldatro.study.units.home.blocks;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import cn.net.raldatro.study.units.home.adapter.HomeQuestionSetAdapter;
import cn.net.raldatro.study.units.home.model.HomeQuestionSetBean;
import cn.net.raldatro.study.units.home.viewholder.HomeHolder;
import cn.net.raldatro.study.utils.CommonUtil;
import cn.net.raldatro.study.utils.JsonUtil;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;

public class QuestionSet {
    public static boolean setUI(HomeHolder.QuestionSetViewHolder holder, final Context context, JSONObject jsonObject){
        String title=JsonUtil.getJsonData(jsonObject,"title");
        holder.tvTitle.setText(title);
        String label=JsonUtil.getJsonData(jsonObject,"btn.label");
        holder.tvAll.setText(label);
        final String cmdType=JsonUtil.getJsonData(jsonObject,"btn.cmd_click.cmdType");
        final String param=JsonUtil.getJsonData(jsonObject,"btn.cmd_click.param");
        final String question_cmdType=JsonUtil.getJsonData(jsonObject,"list.cmd_click.cmdType");
        final String question_param=JsonUtil.getJsonData(jsonObject,"list.cmd_click.param");
        String subject = Pdu.dp.get("p.user.setting.subject");
        String questionSet = Pdu.dp.get("p.question_set");
        boolean visible = true;
        final List<HomeQuestionSetBean> recommendedList=new ArrayList<>();
        try {
            // Parsed with org.json so the keys can be walked; invalid text raises JSONException,
            // which is handled at the bottom.
            org.json.JSONObject questionSets = new org.json.JSONObject(questionSet);
            Iterator<String> keys = questionSets.keys();
            while (keys.hasNext()) {
                String next = keys.next();
                // Each value is taken as text and parsed again by JsonUtil into a fastjson object
                // for the filter checks.
                JSONObject questionSetObj = JsonUtil.toJSONObject(questionSets.getString(next));
                // A set is listed only if recommend is the string "1" and its subject_key array
                // contains the current subject; a set without either is not listed.
                if ("1".equals(questionSetObj.getString("recommend"))&&questionSetObj.getJSONArray("subject_key")!=null&&questionSetObj.getJSONArray("subject_key").contains(subject)){
                    HomeQuestionSetBean homeQuestionSetBean = new HomeQuestionSetBean();
                    // Only img and no are kept: img feeds the cell and no feeds the click param.
                    homeQuestionSetBean.img=questionSetObj.getString("img");
                    homeQuestionSetBean.no=questionSetObj.getString("no");
                    recommendedList.add(homeQuestionSetBean);
                }
            }
            if (recommendedList.size()>0){
                CommonUtil.setRvVisibility(true,holder.llView);
                HomeQuestionSetAdapter homeQuestionSetAdapter=new HomeQuestionSetAdapter(context,recommendedList);
                holder.gridView.setAdapter(homeQuestionSetAdapter);
                holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        String clickDataJson = question_param;
                        // updateNode returns new JSON text and leaves question_param unchanged for
                        // later clicks; a cell with no "7" sends options.constructParam.no set to
                        // "7".
                        clickDataJson = Pdu.dp.updateNode(clickDataJson, "options.constructParam.no", recommendedList.get(position).no);
                        Pdu.cmd.run(context, question_cmdType, clickDataJson);
                    }
                });
            }else {
                visible=false;
                CommonUtil.setRvVisibility(false, holder.llView);
            }
        } catch (JSONException e) {
            // On a parse failure only the return value changes; llView visibility is left as it
            // was.
            visible=false;
            e.printStackTrace();
        }
        holder.tvAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Pdu.cmd.run(context, cmdType, param);
            }
        });
        return visible;
    }
}
