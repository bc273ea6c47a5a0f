/*
 * Binds the news block. The title and header button come from the block's JSON config. Items are
 * read from Pdu.dp under "p.home_block.news." plus the user's subject group, and each is kept only
 * when its area array holds "all" or the user's area. Each kept item becomes a HomeNewsBean shown
 * through HomeNewsAdapter in the holder's list. setUI returns false when no stored array exists or
 * no item passes the area filter.
 */
package cn.net.raldatro.study.units.home.blocks;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import cn.net.raldatro.study.pdu.utils.Style;
import cn.net.raldatro.study.units.home.adapter.HomeNewsAdapter;
import cn.net.raldatro.study.units.home.model.HomeNewsBean;
import cn.net.raldatro.study.units.home.viewholder.HomeHolder;
import cn.net.raldatro.study.utils.CommonUtil;
import cn.net.raldatro.study.utils.JsonUtil;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class News {
    public static boolean setUI(HomeHolder.NewsViewHolder holder, final Context context, JSONObject jsonObject){
        boolean visible=true;
        holder.tvAll.setTextColor(Style.gray2);

        String title = jsonObject.getString("title");
        // Dotted paths are read through JsonUtil.getJsonData; btn.* drives the header button and
        // list.* the per-item click command.
        String label = JsonUtil.getJsonData(jsonObject, "btn.label");
        final String btnCmdType = JsonUtil.getJsonData(jsonObject, "btn.cmd_click.cmdType");
        final String btnParam = JsonUtil.getJsonData(jsonObject, "btn.cmd_click.param");
        String text = JsonUtil.getJsonData(jsonObject, "list.text");
        final String cmdType = JsonUtil.getJsonData(jsonObject, "list.cmd_click.cmdType");
        final String param = JsonUtil.getJsonData(jsonObject, "list.cmd_click.param");

        holder.tvTitle.setText(title);
        holder.tvAll.setText(label);

        // 读取数据
        String area = Pdu.dp.get("p.user.setting.area");
        String group = Pdu.dp.get("p.user.setting.subjectgroup");
        // Example: subject group "g1" reads the array stored at "p.home_block.news.g1".
        JSONArray result = Pdu.dp.getJsonArray("p.home_block.news." + group);
        if (result != null) {
            final List<HomeNewsBean> newsList = new ArrayList<>();
            for (int i = 0; i < result.size(); i++) {
                JSONObject object = result.getJSONObject(i);
                JSONArray areas =object.getJSONArray("area");
                if(areas.contains("all")||areas.contains(area)){
                    HomeNewsBean bean = new HomeNewsBean();
                    bean.tag = object.getString("tag");
                    bean.time = object.getString("time");
                    bean.title = object.getString("title");
                    bean.url = object.getString("url");
                    // The configured list.text is appended to the item's number, so number "12"
                    // with text "x" shows "12x".
                    bean.number = object.getString("number") + text;
                    newsList.add(bean);
                }
            }
            if(newsList.size()>0) {
                CommonUtil.setRvVisibility(true,holder.llView);
                HomeNewsAdapter adapter = new HomeNewsAdapter(context, newsList);
                holder.listView.setAdapter(adapter);
                holder.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The item url gets appkey, client code and version query parameters
                        // appended before it is written into the click param.
                        String targetUrl = newsList.get(position).url+"&appkey=raldatro.study&clientcode="+CommonUtil.getclientcode(context.getApplicationContext())+"&ver=a_2.0.1.6";
                        Log.e("TAG", "onItemClick: "+targetUrl);
                        String clickDataJson = param;
                        // updateNode returns the changed JSON text while param stays as
                        // configured, so every click starts from the same template.
                        clickDataJson = Pdu.dp.updateNode(clickDataJson, "options.constructParam.wv.url", targetUrl);
                        Pdu.cmd.run(context, cmdType, clickDataJson);
                    }
                });
            }else{
                visible = false;
                CommonUtil.setRvVisibility(false, holder.llView);
            }
        }else {
            // With no stored array only the return value changes; llView visibility is left as it
            // was, unlike in the empty-list branch.
            visible=false;
        }
        // The header button is wired in every case, even when the list is hidden.
        holder.tvAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Pdu.cmd.run(context, btnCmdType, btnParam);
            }
        });

        return visible;
    }
}
