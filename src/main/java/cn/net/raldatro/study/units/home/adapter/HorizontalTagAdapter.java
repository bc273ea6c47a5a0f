/*
 * Shows a horizontally scrolling row of menu entries, each an icon with a label. The constructor
 * fixes one item width from the screen width and the item count. onBindViewHolder applies that
 * width to every row, loads the icon with Picasso at 38dp square and styles the label. A click on
 * the row container reports its position to the listener set through setOnItemClickLitener.
 */
package cn.net.raldatro.study.units.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.raldatro.study.R;
import cn.net.raldatro.study.SkbApp;
import cn.net.raldatro.study.pdu.utils.Style;
import cn.net.raldatro.study.units.home.model.HomeMenuNewBean;
import cn.net.raldatro.study.utils.DensityUtil;
import cn.net.raldatro.study.utils.ScreenUtils;

import com.squareup.picasso.Picasso;

import java.util.List;

public class HorizontalTagAdapter extends RecyclerView.Adapter<HorizontalTagAdapter.ViewHolder> {
    private static final String TAG = "HorizontalTagAdapter";

    private LayoutInflater mInflater;
    private List<HomeMenuNewBean> list;
    /**
     * Width in pixels shared by every item. The constructor computes it once, and setData does not
     * recalculate it.
     */
    private int itemWidth;

    private Activity activity;

    private OnItemClickLitener mOnItemClickLitener;

    /**
     * context must be an Activity, as it is cast here and later used for Picasso and density
     * conversion. list must not be null, because its size is read right away.
     */
    public HorizontalTagAdapter(Context context, List<HomeMenuNewBean> list, boolean isUi4) {
        activity = (Activity) context;
        this.list = list;
        mInflater = LayoutInflater.from(context);

        // With a 1080-pixel screen, isUi4 gives 1080 / 5.5 = 196.36, cast down to 196, and
        // otherwise 1080 / 5 = 216. Five or fewer items get 216 whatever isUi4 is, so five items
        // span the screen exactly.
        int screenW = ScreenUtils.getScreenWidth();
        // more than five items: show 5.5 per screen so the row hints at scrolling
        itemWidth = (int) (isUi4 ? screenW / 5.5f : screenW / 5);
        if (this.list.size() <= 5) {
            itemWidth = screenW / 5;
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = View.inflate(parent.getContext(), R.layout.item_grid_menu, null);
        return new ViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        HomeMenuNewBean bean = list.get(position);

        // New params are built on each bind so the container always gets the fixed width, with
        // height wrapping content.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.width = itemWidth;
        holder.ll_container.setLayoutParams(layoutParams);

        String text = bean.getName();
        String iconUrl = bean.getIcon();

        holder.mTextView.setText(text);
        holder.mTextView.setTextColor(Style.gray1);
        holder.mTextView.setTextSize(SkbApp.style.fontsize(24, false));

        Picasso.with(activity).load(iconUrl).into(holder.img_item);

        ViewGroup.LayoutParams layoutParams_img = holder.img_item.getLayoutParams();
        layoutParams_img.height = DensityUtil.dp2px(activity.getApplicationContext(), 38.0f);
        layoutParams_img.width = DensityUtil.dp2px(activity.getApplicationContext(), 38.0f);
        holder.img_item.setLayoutParams(layoutParams_img);

        // The click reports the position captured at bind time, and the listener must already be
        // set when a row is tapped.
        holder.ll_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickLitener.onItemClick(v, position);
            }
        });
    }

    /**
     * Replaces the list and redraws all rows. Item width stays as computed for the original list.
     */
    public void setData(List<HomeMenuNewBean> dataSet) {
        this.list = dataSet;
        notifyDataSetChanged();
    }

    public List<HomeMenuNewBean> getList() {
        return list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mTextView;
        public ImageView img_item;
        public LinearLayout ll_container;

        public ViewHolder(View view) {
            super(view);
            mTextView = (TextView) view.findViewById(R.id.text_item);
            img_item = (ImageView) view.findViewById(R.id.img_item);
            ll_container = (LinearLayout) view.findViewById(R.id.ll_container);

        }
    }
}
