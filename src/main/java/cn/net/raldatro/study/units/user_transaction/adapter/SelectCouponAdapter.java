/*
 * Renders a selectable coupon list in a RecyclerView. The constructor resolves four icon strings
 * from area_list through the app style and loads a coupon type table. onBindViewHolder reads each
 * coupon's fields from dataArray, looks up its type's label, colour and value unit in that table,
 * and takes the selection icon and mask from the couponList entry at the same index. Row clicks
 * pass the bound position to the listener given to setOnItemClickListener, which must be set
 * before any row is clicked. setData swaps both lists and redraws every row.
 */
package cn.net.raldatro.study.units.user_transaction.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.net.raldatro.study.R;
import cn.net.raldatro.study.SkbApp;
import cn.net.raldatro.study.pdu.utils.Style;
import cn.net.raldatro.study.units.coupon_my.adapter.MyCouponAdapter;
import cn.net.raldatro.study.units.user_transaction.model.SelectCouponBean;
import cn.net.raldatro.study.utils.CommonUtil;
import cn.net.raldatro.study.utils.DensityUtil;
import cn.net.raldatro.study.utils.EasyShapeUtils;
import cn.net.raldatro.study.utils.JsonUtil;
import cn.net.raldatro.study.utils.TimeUtils;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Shows one coupon per dataArray entry; its selection state is read from couponList at the same
 * position, so couponList must stay index-aligned with dataArray and be at least as long.
 */
public class SelectCouponAdapter extends  RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Context context;

    private JSONArray dataArray;
    /**
     * Overwritten on every bind, so it only refers to the current row while onBindViewHolder runs.
     */
    private ListViewHolder holder;
    private LayoutInflater mLayoutInflater;
    /**
     * Year/month/day pattern applied to both ends of a coupon's validity range.
     */
    private String format = "yyyy/MM/dd";
    private MyCouponAdapter.OnItemClickListener mItemClickListener;
    /**
     * Icon used when select is "1". un_xuanzhong is used for "0", and no_xuanzhong for any other
     * value.
     */
    private String xuanzhong;
    private String no_xuanzhong;
    private String un_xuanzhong;
    private String coupon_dashed;
    /**
     * Keyed by coupon type. Each entry supplies name, bgcolor1 and valueunit.
     */
    private JSONObject cStyle;
    List<SelectCouponBean> couponList;
    JSONObject area_list;

    public SelectCouponAdapter(Context context, JSONArray dataArray, List<SelectCouponBean> couponList,
                               JSONObject area_list) {
        this.context = context;
        this.dataArray = dataArray;
        this.area_list = area_list;
        cStyle = Pdu.dp.getJsonObject("c.coupontype");

        // Each area_list icon name is resolved through SkbApp.style.iconStr into the string later
        // passed to Picasso or CommonUtil.
        coupon_dashed = JsonUtil.getJsonData(area_list,"icon");
        coupon_dashed = SkbApp.style.iconStr(coupon_dashed);

        xuanzhong = JsonUtil.getJsonData(area_list,"icon_selected");
        xuanzhong = SkbApp.style.iconStr(xuanzhong);

        no_xuanzhong = JsonUtil.getJsonData(area_list,"icon_noselected");
        no_xuanzhong = SkbApp.style.iconStr(no_xuanzhong);

        un_xuanzhong = JsonUtil.getJsonData(area_list,"icon_unselected");
        un_xuanzhong = SkbApp.style.iconStr(un_xuanzhong);

        this.couponList = couponList;
        this.mLayoutInflater = LayoutInflater.from(context);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = mLayoutInflater.inflate(R.layout.item_select_coupon, viewGroup, false);
        return new ListViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder listViewHolder, final int position) {
        holder = (ListViewHolder) listViewHolder;


        JSONObject jsonObject = dataArray.getJSONObject(position);

        // The result is discarded; selection state comes from couponList instead.
        JsonUtil.getJsonData(jsonObject, "select");
        String name = JsonUtil.getJsonData(jsonObject,"name");
        String intro = JsonUtil.getJsonData(jsonObject,"intro");
        String pd_from = JsonUtil.getJsonData(jsonObject,"pd_from");
        String pd_to = JsonUtil.getJsonData(jsonObject,"pd_to");
        String type = JsonUtil.getJsonData(jsonObject,"type");
        String preq = JsonUtil.getJsonData(jsonObject,"preq");
        String value = JsonUtil.getJsonData(jsonObject,"value");

        // The coupon's type must be a key in cStyle, or type_box is null and the next line throws.
        // bgcolor1 must be a colour string Color.parseColor accepts, such as "#RRGGBB".
        JSONObject type_box = cStyle.getJSONObject(type);
        String typename = type_box.getString("name");
        String bgcolor1 = type_box.getString("bgcolor1");
        String valueunit = type_box.getString("valueunit");


        // The card background gets 2dp rounded corners. The type tag gets a 9dp radius with a
        // white stroke of width 2.
        EasyShapeUtils.setShapeCorner_Color(holder.llView, Color.parseColor(bgcolor1), DensityUtil.dp2px(context, 2.0f));

        holder.tvType.setText(typename);
        EasyShapeUtils.setShapeCorner_Color_Stroke(holder.tvType, Color.parseColor(bgcolor1),
                DensityUtil.dp2px(context, 9.0f), Style.white1, 2);
        holder.tvName.setText(name);
        holder.tvDesc.setText(intro);
        String start = TimeUtils.getStrTimeFormat(pd_from, format);
        String end = TimeUtils.getStrTimeFormat(pd_to, format);
        // Shows the range as start, a hyphen, then end, both in the format pattern.
        holder.tvTime.setText(start + "-" + end);
        holder.tvValue.setText(value);
        holder.tvValueunit.setText(valueunit);

        // A preq of "0" means there is no spending threshold, so the line is hidden. Otherwise
        // preq "100" shows 满100可用.
        if (preq.equals("0")) {
            holder.tvPreq.setVisibility(View.GONE);
        } else {
            holder.tvPreq.setText("满" + preq + "可用");
            holder.tvPreq.setVisibility(View.VISIBLE);
        }

        Picasso.with(context).load(coupon_dashed).into(holder.ivDashed);

        // "1" draws the selected icon tinted with the theme colour, and "0" draws the unselected
        // icon in gray. Any other value, such as "2", loads no_xuanzhong untinted, and "2" also
        // shows the mask below.
        if(couponList.get(position).select.equals("1")){
            CommonUtil.bindImgWithColor(xuanzhong, Style.themeA1, holder.ivSelect);
        }else if(couponList.get(position).select.equals("0")){
            CommonUtil.bindImgWithColor(un_xuanzhong, Style.gray2, holder.ivSelect);
        } else {
            Picasso.with(context).load(no_xuanzhong)
                    .into(holder.ivSelect);
        }


        // A new listener replaces the previous one on each bind and captures the position as it
        // was at bind time.
        holder.llLinearlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mItemClickListener.onItemClick(v,position);

            }
        });
            if (couponList.get(position).select.equals("2")){
                holder.flMask.setVisibility(View.VISIBLE);
            }else {
                holder.flMask.setVisibility(View.GONE);
            }
    }

    /**
     * Both lists are replaced together and must stay index-aligned, since getItemCount counts only
     * dataArray.
     */
    public void setData(JSONArray dataArray, List<SelectCouponBean> couponList){
        this.dataArray = dataArray;
        this.couponList = couponList;
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        // The count comes from dataArray alone, so a shorter couponList makes get(position) throw
        // IndexOutOfBoundsException when a row is bound.
        if (dataArray != null) {
            return dataArray.size();
        }
        return 0;
    }

    /**
     * Takes MyCouponAdapter's listener type rather than the interface declared below.
     */
    public void setOnItemClickListener(MyCouponAdapter.OnItemClickListener listener) {
        this.mItemClickListener = listener;

    }

    public interface OnItemClickListener {
        void onItemClick(View view, int pos);

    }



    /**
     * Its fields are filled by ButterKnife.bind as the holder is constructed.
     */
    class ListViewHolder extends RecyclerView.ViewHolder {
        ImageView ivSelect;
        TextView tvName;
        TextView tvType;
        TextView tvDesc;
        TextView tvTime;
        ImageView ivDashed;
        TextView tvValue;
        TextView tvValueunit;
        TextView tvPreq;
        LinearLayout llView;
        LinearLayout llLinearlayout;
        FrameLayout flMask;

        public ListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
