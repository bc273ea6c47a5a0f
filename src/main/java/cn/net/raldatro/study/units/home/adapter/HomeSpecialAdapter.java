/*
 * Lists special-topic items in an AdapterView. getView reuses row views through a tagged
 * ViewHolder and looks up the item's type in the blocks config to get the tag label and the click
 * command. It writes that command back into the item bean, then fills the three text views.
 */
package cn.net.raldatro.study.units.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.net.raldatro.study.R;
import cn.net.raldatro.study.pdu.utils.Style;
import cn.net.raldatro.study.units.home.model.HomeSpecialBean;
import cn.net.raldatro.study.utils.JsonUtil;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class HomeSpecialAdapter extends BaseAdapter {

    List<HomeSpecialBean> list;
    /**
     * Config keyed by item type, where each section holds text, cmd_click.cmdType and
     * cmd_click.param. getView reads it through dotted paths.
     */
    JSONObject blocksObj;
    Context context;
    ViewHolder holder;


    public HomeSpecialAdapter(Context context, List<HomeSpecialBean> list,JSONObject blocksObj) {
        this.context = context;
        this.list = list;
        this.blocksObj=blocksObj;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The first use of a row inflates the layout and stores its ViewHolder in the view's tag.
        // Recycled rows get the holder back from the tag and skip the id lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_blocks_special, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HomeSpecialBean homeSpecialBean = list.get(position);

        String tag = "";
        // A String switch throws NullPointerException if type is null. The bean is changed in
        // place, so once a row is shown its list item carries cmdtype and param. course,
        // question_set and products set typeNo to no, live and vod set it to id, and news leaves
        // it as it was. An unknown type leaves the bean untouched and the tag empty.
        switch (homeSpecialBean.type) {
            case "course":
                tag = JsonUtil.getJsonData(blocksObj,"course.text");
                homeSpecialBean.cmdtype=JsonUtil.getJsonData(blocksObj,"course.cmd_click.cmdType");
                homeSpecialBean.param=JsonUtil.getJsonData(blocksObj,"course.cmd_click.param");
                homeSpecialBean.typeNo="no";
                break;
            case "question_set":
                tag = JsonUtil.getJsonData(blocksObj,"question_set.text");
                homeSpecialBean.cmdtype=JsonUtil.getJsonData(blocksObj,"question_set.cmd_click.cmdType");
                homeSpecialBean.param=JsonUtil.getJsonData(blocksObj,"question_set.cmd_click.param");
                homeSpecialBean.typeNo="no";
                break;
            case "live":
                tag = JsonUtil.getJsonData(blocksObj,"live.text");
                homeSpecialBean.cmdtype=JsonUtil.getJsonData(blocksObj,"live.cmd_click.cmdType");
                homeSpecialBean.param=JsonUtil.getJsonData(blocksObj,"live.cmd_click.param");
                homeSpecialBean.typeNo="id";
                break;
            case "vod":
                tag = JsonUtil.getJsonData(blocksObj,"vod.text");
                homeSpecialBean.cmdtype=JsonUtil.getJsonData(blocksObj,"vod.cmd_click.cmdType");
                homeSpecialBean.param=JsonUtil.getJsonData(blocksObj,"vod.cmd_click.param");
                homeSpecialBean.typeNo="id";
                break;
            case "products":
                tag = JsonUtil.getJsonData(blocksObj,"products.text");
                homeSpecialBean.cmdtype=JsonUtil.getJsonData(blocksObj,"products.cmd_click.cmdType");
                homeSpecialBean.param=JsonUtil.getJsonData(blocksObj,"products.cmd_click.param");
                homeSpecialBean.typeNo="no";
                break;
            case "news":
                tag = JsonUtil.getJsonData(blocksObj,"news.text");
                homeSpecialBean.cmdtype=JsonUtil.getJsonData(blocksObj,"news.cmd_click.cmdType");
                homeSpecialBean.param=JsonUtil.getJsonData(blocksObj,"news.cmd_click.param");
                break;
            default:
                break;
        }
        // The tag takes the theme colour, while the title and description come straight from the
        // bean.
        holder.tvTag.setTextColor(Style.themeA1);
        holder.tvTag.setText(tag);
        holder.tvTitle.setText(homeSpecialBean.title);
        holder.tvDesc.setText(homeSpecialBean.desc);
        return convertView;
    }

    static class ViewHolder {
        TextView tvTag;
        TextView tvTitle;
        TextView tvDesc;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
