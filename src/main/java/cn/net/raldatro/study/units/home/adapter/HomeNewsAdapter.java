/*
 * Binds a list of HomeNewsBean to rows of item_home_news for an AdapterView. Each row shows the
 * title, tag, time and number of its item in fixed Style colours. A row is inflated only when the
 * AdapterView has no view to reuse; a reused row gets all four texts rebound.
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
import cn.net.raldatro.study.units.home.model.HomeNewsBean;

import java.util.List;

/**
 * 首页资讯块的列表：标题，下面是标签、时间与阅读数
 */
public class HomeNewsAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Stored as given, not copied, so later edits the caller makes to this list are what getCount
     * and getView read.
     */
    private final List<HomeNewsBean> list;

    public HomeNewsAdapter(Context context, List<HomeNewsBean> list) {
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
        // Ids are plain positions, so an id follows a place in the list rather than a particular
        // item.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_home_news, parent, false);
        }
        HomeNewsBean bean = list.get(position);
        // Text and colour are set for every field on every bind, because a reused row still holds
        // the previous item's values.
        text(convertView, R.id.tv_title, bean.title, Style.black1);
        text(convertView, R.id.tv_tag, bean.tag, Style.themeA1);
        text(convertView, R.id.tv_time, bean.time, Style.gray3);
        text(convertView, R.id.tv_number, bean.number, Style.gray3);
        return convertView;
    }

    /**
     * Finds the TextView under the row by id and sets both its text and colour; a null text leaves
     * the view empty.
     */
    private static void text(View item, int id, String text, int color) {
        TextView view = item.findViewById(id);
        view.setText(text);
        view.setTextColor(color);
    }
}
