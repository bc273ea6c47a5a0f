/*
 * Supplies question-set covers for a grid. Each cell is a plain ImageView built in code, 130dp
 * high and centre-cropped, and Glide loads the bean's img into it. Cells are created once and then
 * reused.
 */
package cn.net.raldatro.study.units.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.net.raldatro.study.units.home.model.HomeQuestionSetBean;
import cn.net.raldatro.study.utils.DensityUtil;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 推荐题库的封面格
 */
public class HomeQuestionSetAdapter extends BaseAdapter {

    private final Context context;
    private final List<HomeQuestionSetBean> list;

    public HomeQuestionSetAdapter(Context context, List<HomeQuestionSetBean> list) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because this adapter only ever returns ImageViews, so any recycled view
        // it gets back is one.
        ImageView cover = (ImageView) convertView;
        if (cover == null) {
            cover = new ImageView(context);
            cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // AbsListView.LayoutParams is used because the cell's parent is an AbsListView such as
            // GridView; the width fills the column and 130dp is converted to pixels for the screen
            // density.
            cover.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(context, 130)));
        }
        // Glide cancels whatever a reused view was still loading, so during a fast scroll an older
        // cover does not land in the wrong cell.
        Glide.with(context).load(list.get(position).img).into(cover);
        return cover;
    }
}
