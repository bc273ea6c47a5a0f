/*
 * Shows store products in a RecyclerView. Each row is inflated from the store item layout, then
 * bound with the product image loaded by Glide and with its name and price in style colours. A
 * click handler on the row container reports the row position to the listener set through
 * setOnItemClickListener.
 */
package cn.net.raldatro.study.units.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.net.raldatro.study.R;
import cn.net.raldatro.study.pdu.utils.Style;
import cn.net.raldatro.study.units.home.model.HomeCourseBean;

import com.bumptech.glide.Glide;

import java.util.List;

public class HomeStoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<HomeCourseBean> list;
    /**
     * The holder bound last; every onBindViewHolder call overwrites it.
     */
    private ListViewHolder holder;
    private OnItemClickListener mItemClickListener;

    public HomeStoreAdapter(Context context, List<HomeCourseBean> list) {
        this.mContext = context;
        this.list = list;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_home_blocks_store, parent, false);
        return new HomeStoreAdapter.ListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        holder = (ListViewHolder) viewHolder;
        holder.tvPrice.setTextColor(Style.gray2);
        holder.tvName.setTextColor(Style.black1);
        Glide.with(mContext).load(list.get(position).img).into(holder.iv);
        holder.tvName.setText(list.get(position).name);
        holder.tvPrice.setText(list.get(position).price);
        // The click reports the position captured when this row was bound. Each rebind sets a
        // fresh handler, so a recycled row reports its new position. The listener must be set
        // before any row is tapped.
        holder.llView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItemClickListener.onItemClick(v, position);
            }
        });


    }

    @Override
    public int getItemCount() {
        // A null list shows as zero rows instead of failing.
        return list != null ? list.size() : 0;
    }

    public interface OnItemClickListener {
        //单击事件
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }


    class ListViewHolder extends RecyclerView.ViewHolder {
        ImageView iv;
        TextView tvName;
        TextView tvPrice;
        LinearLayout llView;

        public ListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }
}
