/*
 * Shows one row per CachePrepareBean with its title, time and size, and an icon that reflects the
 * video's selection state. That state is not kept in the beans. Each bind searches the activity's
 * list_check for entries with the row's id and reads their check and cache values. The select and
 * unselect icons and list_check are taken from the activity once, in the constructor, so later
 * changes to those entries show on the next bind. Row taps are only forwarded by position to the
 * OnItemClickListener, which does the toggling.
 */
package cn.net.raldatro.study.units.download_prepare_coursevideo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.net.raldatro.study.R;
import cn.net.raldatro.study.pdu.utils.Style;
import cn.net.raldatro.study.units.download_downloading.model.DownLoadingBean;
import cn.net.raldatro.study.units.download_prepare_coursevideo.model.CachePrepareBean;
import cn.net.raldatro.study.units.download_prepare_coursevideo.page.VodCacheActivity;
import cn.net.raldatro.study.utils.CommonUtil;

import java.util.List;

public class CachePrepareAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "CachePrepareAdapter";
    /**
     * Overwritten on every bind, so it only ever refers to the most recently bound row.
     */
    private ListViewHolder holder;
    private List<CachePrepareBean> list;
    private Context mContext;
    private OnItemClickListener mItemClickListener;
    private LayoutInflater mLayoutInflater;
    public String unSelectIcon;
    public String selectIcon;

    private List<DownLoadingBean> list_check;
    public CachePrepareAdapter(VodCacheActivity activity, Context context, List<CachePrepareBean> list) {
        this.mContext = context;
        this.list = list;
        mLayoutInflater = LayoutInflater.from(context);
        this.selectIcon = activity.selectIcon;
        this.unSelectIcon =  activity.unselectIcon;
        this.list_check = activity.list_check;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = mLayoutInflater.inflate(R.layout.item_cache_prepare, parent, false);
        return new ListViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        this.holder = (ListViewHolder) holder;

        this.holder.tvName.setTextColor(Style.gray1);
        this.holder.tvTime.setTextColor(Style.gray2);
        this.holder.tvSize.setTextColor(Style.gray2);

        this.holder.tvName.setText(list.get(position).getTitle());
        this.holder.tvTime.setText(list.get(position).getTime());
        this.holder.tvSize.setText(list.get(position).getSize()/1024+"M");

        // Icon rule for each matching entry: if checked, selectIcon in theme colour. If unchecked
        // and cache is 0, unSelectIcon in gray. Any other cache value gives selectIcon in gray.
        // When no entry matches, the icon is left as it was.
        for (int i = 0; i < list_check.size(); i++) {
            if (list_check.get(i).id.equals(list.get(position).getId())){
                if (list_check.get(i).check){
                    CommonUtil.bindImgWithColor(selectIcon, Style.themeA1, this.holder.ivCache);
                }else if (list_check.get(i).cache == 0){
                    CommonUtil.bindImgWithColor(unSelectIcon, Style.gray2, this.holder.ivCache);
                }else {
                    CommonUtil.bindImgWithColor(selectIcon, Style.gray2, this.holder.ivCache);
                }
            }
        }


        this.holder.rlView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the one captured at bind time. setOnItemClickListener must have been
                // called before any tap.
                mItemClickListener.onItemClick(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        if (list != null) {
            return list.size();
        }
        return 0;
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }


    class ListViewHolder extends RecyclerView.ViewHolder {

        ImageView ivCache;
        LinearLayout llCache;
        TextView tvName;
        TextView tvTime;
        TextView tvSize;
        RelativeLayout rlView;


        public ListViewHolder(View view) {
            super(view);
            // ButterKnife.bind creates the generated ViewBinding, which fills the six fields below
            // from the row view.
            ButterKnife.bind(this, view);
        }


    }

}
