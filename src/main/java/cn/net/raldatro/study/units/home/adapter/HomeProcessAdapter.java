/*
 * Binds HomeProcessBean items to item_home_process_tile cells, each showing a count above a title.
 * A cell is inflated only when none is offered for reuse, then rebound. This adapter reads only
 * num and title from each bean.
 */
package cn.net.raldatro.study.units.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.net.raldatro.study.R;
import cn.net.raldatro.study.pdu.utils.Style;
import cn.net.raldatro.study.units.home.model.HomeProcessBean;

import java.util.List;

/**
 * 学习进度块的功能格：数量在上，标题在下
 */
public class HomeProcessAdapter extends BaseAdapter {

    private final Context context;
    private final List<HomeProcessBean> list;

    public HomeProcessAdapter(Context context, List<HomeProcessBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_home_process_tile, parent, false);
        }
        TextView num = convertView.findViewById(R.id.tv_num);
        TextView title = convertView.findViewById(R.id.tv_title);
        // Both texts and both colours are reset on every call, so a recycled tile never keeps the
        // previous item's values.
        num.setText(list.get(position).num);
        num.setTextColor(Style.black1);
        title.setText(list.get(position).title);
        title.setTextColor(Style.gray2);
        return convertView;
    }
}
