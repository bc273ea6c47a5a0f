/*
 * Builds the special-topic block as a list. The topic array read through Pdu.dp is converted to
 * HomeSpecialBean and handed to HomeSpecialAdapter together with the block config. A tap runs the
 * tapped bean's command, with the bean's number inserted into its param when typeNo is set.
 */
package cn.net.raldatro.study.units.home.blocks;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import cn.net.raldatro.study.units.home.adapter.HomeSpecialAdapter;
import cn.net.raldatro.study.units.home.model.HomeSpecialBean;
import cn.net.raldatro.study.units.home.viewholder.HomeHolder;
import cn.net.raldatro.study.utils.CommonUtil;
import cn.net.raldatro.study.utils.JsonUtil;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * 首页专题推荐：p.home_block.special [{type, no, title, desc}]。各类型的标签与点击指令取自块配置
 * （HomeSpecialAdapter 填入）；点击时把该项的编号写入指令的 options.constructParam.<typeNo>。
 * 没有专题时隐藏。
 */
public class Special {

    public static boolean setUI(HomeHolder.SpecialViewHolder holder, final Context context, JSONObject jsonObject) {
        holder.setHeader(context, jsonObject);
        final List<HomeSpecialBean> list = JsonUtil.toJSONArray(Pdu.dp.get("p.home_block.special"), HomeSpecialBean.class);
        // A null conversion result and an empty array both hide the block; the adapter and
        // listener from any earlier bind are then left in place.
        boolean visible = list != null && !list.isEmpty();
        CommonUtil.setRvVisibility(visible, holder.llView);
        if (visible) {
            holder.content.setAdapter(new HomeSpecialAdapter(context, list, jsonObject));
            holder.content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    HomeSpecialBean bean = list.get(position);
                    // With no typeNo the param runs unchanged; with typeNo "sid" the item's no is
                    // written to options.constructParam.sid.
                    String param = TextUtils.isEmpty(bean.typeNo) ? bean.param
                            : Pdu.dp.updateNode(bean.param, "options.constructParam." + bean.typeNo, bean.no);
                    Pdu.cmd.run(context, bean.cmdtype, param);
                }
            });
        }
        return visible;
    }
}
