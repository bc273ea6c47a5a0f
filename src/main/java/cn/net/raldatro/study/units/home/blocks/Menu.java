/*
 * Builds the home menu block. It reads the menu list from Pdu.dp under "p.menu" and keeps entries
 * whose subject_key contains "all" or the user's current subject. It shows them in the holder's
 * RecyclerView, either as one horizontal row (style "roll") or as a five-column grid. The adapter
 * field is created on the first setUI call that has entries, and later calls reuse it through
 * setData, so one Menu instance carries its adapter across binds. Item clicks turn the chosen
 * entry's click settings into a command run through Pdu.cmd.
 */
package cn.net.raldatro.study.units.home.blocks;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import cn.net.raldatro.study.units.home.adapter.HorizontalTagAdapter;
import cn.net.raldatro.study.units.home.model.HomeMenuNewBean;
import cn.net.raldatro.study.units.home.viewholder.HomeHolder;
import cn.net.raldatro.study.utils.CommonUtil;
import cn.net.raldatro.study.utils.DensityUtil;
import cn.net.raldatro.study.utils.JsonUtil;
import cn.net.raldatro.study.utils.LogUtil;
import cn.net.liantigou.pdu.Pdu;

import java.util.List;

public class Menu {
    /**
     * Stays null until the first bind with at least one entry; after that it decides whether a
     * bind builds a new adapter or only swaps the data.
     */
    HorizontalTagAdapter adapter=null;

    /**
     * Returns true only when the filtered list has entries; a null parse result or an empty list
     * hides llView and returns false.
     */
    public  boolean setUI(HomeHolder.MenuViewHolder holder, Context context,String style) {
        boolean state=false;
        LinearLayout llView = holder.llView;
        String menu = Pdu.dp.get("p.menu");
        String subject = Pdu.dp.get("p.user.setting.subject");
        List<HomeMenuNewBean> homeMenuBeans = JsonUtil.toJSONArray(menu, HomeMenuNewBean.class);
        if (homeMenuBeans!=null){
            for (int i = 0; i < homeMenuBeans.size(); i++) {
                if (!homeMenuBeans.get(i).getSubject_key().contains("all")&&!homeMenuBeans.get(i).getSubject_key().contains(subject)) {
                    homeMenuBeans.remove(i);
                    // Steps back so the element that slid into index i after the removal is
                    // checked too; removing index 2 of five moves the old index 3 to 2.
                    i--;
                }
            }
            if (homeMenuBeans.size() == 0) {
                CommonUtil.setRvVisibility(false, llView);
            } else {
                CommonUtil.setRvVisibility(true, llView);
                if (style.equals("roll")) {
                    // The layout manager, adapter and 15dp top and bottom margins are set only on
                    // the first roll bind; later roll binds just replace the data.
                    if (adapter==null){
                        LinearLayoutManager manager = new LinearLayoutManager(context);
                        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        holder.recyclerView.setLayoutManager(manager);
                        adapter = new HorizontalTagAdapter(context, homeMenuBeans, true);
                        holder.recyclerView.setAdapter(adapter);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams.setMargins(0, DensityUtil.dp2px(context,15),0,DensityUtil.dp2px(context, 15));
                        holder.recyclerView.setLayoutParams(layoutParams);
                    }else {
                        adapter.setData(homeMenuBeans);
                    }

                } else {
                    // Unlike roll style, the grid manager and the 10dp side margins are applied on
                    // every bind.
                    GridLayoutManager manager = new GridLayoutManager(context, 5);
                    holder.recyclerView.setLayoutManager(manager);
                    if (adapter==null){
                        adapter = new HorizontalTagAdapter(context, homeMenuBeans, true);
                        holder.recyclerView.setAdapter(adapter);
                    }else {
                        adapter.setData(homeMenuBeans);
                    }
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(DensityUtil.dp2px(context,10), DensityUtil.dp2px(context,15), DensityUtil.dp2px(context,10), DensityUtil.dp2px(context,15));
                    holder.recyclerView.setLayoutParams(layoutParams);
                }
                // Installed again on each bind so the listener reads positions from this call's
                // filtered list, the same list the adapter was given.
                adapter.setOnItemClickLitener(new HorizontalTagAdapter.OnItemClickLitener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        HomeMenuNewBean homeMenuNewBean = homeMenuBeans.get(position);
                        String cmdType = homeMenuNewBean.getClick().getCmdType();
                        String unitkey = homeMenuNewBean.getClick().getParam().getUnitKey();
                        String action = homeMenuNewBean.getClick().getParam().action;
                        String clickEventJson = CommonUtil.genClickEventJson(unitkey, homeMenuNewBean.getClick().getParam().options, action);
                        LogUtil.e("  unitKey  " + unitkey);
                        Pdu.cmd.run(context, cmdType, clickEventJson);
                    }
                });
                state=true;
            }
        }else {
            CommonUtil.setRvVisibility(false, llView);
        }
        return state;
    }

}
