/*
 * Shows the user's coupons as a RecyclerView list, one JSON object per row, and routes taps to
 * other units. onBindViewHolder reads each coupon's fields, styles the card from the per-type
 * entry in cStyle, and decides whether the bottom footer appears. Tapping the card goes to the
 * item click listener. Tapping the footer either hands the coupon id to the disc listener or calls
 * getRange, which picks a target unit from the coupon's range and opens it through Pdu.cmd. Both
 * listeners must be set before rows are tapped.
 */
package cn.net.raldatro.study.units.coupon_my.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.net.raldatro.study.R;
import cn.net.raldatro.study.SkbApp;
import cn.net.raldatro.study.pdu.utils.Style;
import cn.net.raldatro.study.utils.CommonUtil;
import cn.net.raldatro.study.utils.DensityUtil;
import cn.net.raldatro.study.utils.EasyShapeUtils;
import cn.net.raldatro.study.utils.JsonUtil;
import cn.net.raldatro.study.utils.TimeUtils;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MyCouponAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    private JSONArray dataArray;

    private OnItemClickListener mItemClickListener;
    private OnItemDiscListener mItemDiscListener;

    /**
     * Style table keyed by coupon type; each entry supplies name, bgcolor1, bgcolor2, valueunit
     * and btn_text for that type.
     */
    private JSONObject cStyle;

    private String format = "yyyy/MM/dd";

    /**
     * Overwritten on every bind, so it points at whichever row was bound last; the click listeners
     * rely on captured locals instead.
     */
    private ListViewHolder holder;
    private String coupon_dashed;

    public MyCouponAdapter(Context mContext, JSONArray dataArray) {
        this.mContext = mContext;
        this.dataArray = dataArray;
        mLayoutInflater = LayoutInflater.from(mContext);
        // Resolved once here, then loaded by Glide into each row's dashed divider image.
        this.coupon_dashed = SkbApp.style.icon("coupon_dashed");
        this.cStyle = Pdu.dp.getJsonObject("c.coupontype");
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_my_coupon, parent, false);

        return new ListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        holder = (ListViewHolder) viewHolder;
        JSONObject dataObject = dataArray.getJSONObject(position);

        String name = JsonUtil.getJsonData(dataObject, "name");//	优惠券名称
        String intro = JsonUtil.getJsonData(dataObject, "intro");//	描述
        String pdFrom = JsonUtil.getJsonData(dataObject, "pd_from");//	起始时间
        String pdTo = JsonUtil.getJsonData(dataObject, "pd_to");//	结束时间
        String type = JsonUtil.getJsonData(dataObject, "type");//优惠券类型
        String preq = JsonUtil.getJsonData(dataObject, "preq");//使用门槛
        String value = JsonUtil.getJsonData(dataObject, "value");//优惠券面值

        // Every coupon type must have an entry in cStyle. An unknown type gives a null typeStyle,
        // and the next line then throws.
        JSONObject typeStyle = cStyle.getJSONObject(type);
        String typeName = typeStyle.getString("name");
        String bgcolor1 = typeStyle.getString("bgcolor1");
        String bgcolor2 = typeStyle.getString("bgcolor2");
        String value_unit = typeStyle.getString("valueunit");
        String btn_text = typeStyle.getString("btn_text");

        holder.tvBtn.setText(btn_text);
        // bgcolor1 and bgcolor2 must be strings that Color.parseColor accepts, such as #RRGGBB;
        // anything else throws. The card gets a 2dp corner, and the type badge a 9dp corner with a
        // white1 stroke of width 2.
        EasyShapeUtils.setShapeCorner_Color(holder.llView, Color.parseColor(bgcolor1), DensityUtil.dp2px(mContext, 2));
        holder.tvType.setText(typeName);
        EasyShapeUtils.setShapeCorner_Color_Stroke(holder.tvType, Color.parseColor(bgcolor1), DensityUtil.dp2px(mContext, 9), Style.white1, 2);

        holder.tvName.setText(name);
        holder.tvDesc.setText(intro);
        // Start and end share the yyyy/MM/dd pattern and are joined with a hyphen into one line.
        String pdFromText = TimeUtils.getStrTimeFormat(pdFrom, format);
        String pdToText = TimeUtils.getStrTimeFormat(pdTo, format);
        holder.tvTime.setText(pdFromText + "-" + pdToText);
        holder.tvValue.setText(value);
        holder.tvValueUnit.setText(value_unit);

        // A threshold of "0" means no minimum and hides the label; otherwise a preq of "100" shows
        // as 满100可用.
        if (preq.equals("0")) {
            holder.tvPreq.setVisibility(View.GONE);
        } else {
            holder.tvPreq.setText("满" + preq + "可用");
            holder.tvPreq.setVisibility(View.VISIBLE);
        }

        // The range object must carry item, type and tag arrays; a missing one comes back null and
        // the size checks below throw.
        JSONArray item = dataObject.getJSONObject("range").getJSONArray("item");
        JSONArray types = dataObject.getJSONObject("range").getJSONArray("type");
        JSONArray tag = dataObject.getJSONObject("range").getJSONArray("tag");

        // The footer shows only when item or type has entries; a range limited by tag alone hides
        // it, just like an empty range.
        if (item.size() == 0 && types.size() == 0 && tag.size() == 0) {
            holder.llShowClick.setVisibility(View.GONE);
        } else if (item.size() == 0 && types.size() == 0 && tag.size() != 0) {
            holder.llShowClick.setVisibility(View.GONE);
        } else {
            //底部圆角
            float radius = DensityUtil.dp2px(mContext, 6.0f);
            // GradientDrawable takes x,y radius pairs for top-left, top-right, bottom-right and
            // bottom-left, so only the two bottom corners are rounded.
            float[] bottom = {0, 0, radius, radius, radius, radius, 0, 0};
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(Color.parseColor(bgcolor2));
            gradientDrawable.setCornerRadii(bottom);
            holder.llShowClick.setBackground(gradientDrawable);
            holder.llShowClick.setVisibility(View.VISIBLE);
        }

        // The separator above the card is hidden on the first row only.
        if (position == 0) {
            holder.view.setVisibility(View.GONE);
        } else {
            holder.view.setVisibility(View.VISIBLE);
        }

        Glide.with(mContext)
                .load(coupon_dashed)
                .into(holder.ivDashed);

        holder.llShowClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads type again from the captured coupon. Gift coupons ignore the tap, exp
                // coupons pass their id to the disc listener, and every other type is routed by
                // getRange.
                String type = dataObject.getString("type");

                if (type.equals("gift")) {
                    return;
                }
                if (type.equals("exp")) {
                    String id = JsonUtil.getJsonData(dataObject,"id");
                    mItemDiscListener.onItemDisc(id);
                } else {
                    getRange(dataObject);
                }
            }
        });

        holder.llView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured at bind time, not a fresh adapter position.
                mItemClickListener.onItemClick(v, position);
            }
        });
    }


    public void setData(JSONArray dataArray) {
        // Replacing the array redraws every row; a null array gives an empty list through
        // getItemCount.
        this.dataArray = dataArray;
        notifyDataSetChanged();
    }

    //跳转对应页面
    public void getRange(JSONObject dataObject) {
        // Prefers the first entry of range.item and opens a unit for that one item. Only an empty
        // item list falls back to the first entry of range.type, which opens a list-style unit.
        JSONArray item = dataObject.getJSONObject("range").getJSONArray("item");

        String openUnit = "";
        if(item.size() > 0){
            String itemNo = item.getString(0);
            JSONObject constructParam = genParam(itemNo);

            // The first two characters classify the item number, so it needs at least two
            // characters or substring throws. A digit first, as in "123", opens user_identity. A
            // non-digit second character, as in "ab", opens user_question_set. Otherwise "c1"
            // opens user_course and "p1" opens shop_product.
            String key = itemNo.substring(0,1);
            String key2 = itemNo.substring(1,2);
            if(isNumeric(key)){
                openUnit = CommonUtil.genClickEventJson("user_identity",constructParam,"");

            }else if(!isNumeric(key2)){
                openUnit = CommonUtil.genClickEventJson("user_question_set",constructParam,"");
            }else{
                switch (key){
                    case "c":
                        openUnit = CommonUtil.genClickEventJson("user_course",constructParam,"");
                        break;
                    case "p":
                        openUnit = CommonUtil.genClickEventJson("shop_product",constructParam,"");
                        break;
                }
            }
            // Runs even when no rule matched, as with "x1", in which case openUnit is still the
            // empty string.
            Pdu.cmd.run(mContext, "openUnit", openUnit);
        }else{
            //若是item中没有，则再看type中的设置
            JSONArray types = dataObject.getJSONObject("range").getJSONArray("type");
            dataObject.getJSONObject("range").getJSONArray("tag");
            if(types.size() > 0){

                // Only the first type is used; a type value with no matching case opens nothing.
                String type = types.getString(0);
                switch (type){
                    case "products":
                        openUnit = CommonUtil.genClickEventJson("shop_productlist",null,"");
                        Pdu.cmd.run(mContext, "openUnit", openUnit);
                        break;
                    case "identity":
                        //随意跳转到一个标签下
                        JSONObject map = Pdu.dp.getJsonObject("p.identity");
                        // The identity used is whichever key the iterator yields first; the key
                        // is the identity's number.
                        Iterator<String> iterator = map.keySet().iterator();
                        // With an empty identity map, openUnit stays empty but is still run below.
                        if(iterator.hasNext()){
                            String no = iterator.next();
                            openUnit = CommonUtil.genClickEventJson("user_identity",genParam(no),"");
                        }
                        Pdu.cmd.run(mContext, "openUnit", openUnit);
                        break;
                    case "question_set":
                        //试题列表
                        openUnit = CommonUtil.genClickEventJson("user_question_set_list",null,"");
                        Pdu.cmd.run(mContext, "openUnit", openUnit);
                        break;
                    case "course":
                        //课程列表
                        openUnit = CommonUtil.genClickEventJson("user_course_center",null,"");
                        Pdu.cmd.run(mContext, "openUnit", openUnit);
                        break;
                }
            }
        }
    }

    /**
     * Wraps the number as {"constructParam":{"no":no}}, the parameter shape handed to
     * genClickEventJson.
     */
    private JSONObject genParam(String no){
        Map<String,Object> params = new HashMap<>();
        params.put("no",no);
        JSONObject json =  new JSONObject();
        json.put("constructParam",new JSONObject(params));
        return json;
    }

    @Override
    public int getItemCount() {
        return dataArray != null ? dataArray.size() : 0;
    }

    /**
     * ButterKnife.bind fills these fields in the constructor, so every listed id must exist in
     * item_my_coupon.
     */
    class ListViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llView;
        LinearLayout llShowClick;
        View view;
        ImageView ivDashed;
        TextView tvName;
        TextView tvDesc;
        TextView tvTime;
        TextView tvType;
        TextView tvPreq;
        TextView tvValue;
        TextView tvValueUnit;
        TextView tvBtn;

        public ListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static boolean isNumeric(String str){
        // The pattern allows zero digits, so the empty string also counts as numeric. For the
        // single characters that getRange passes, it is true only for 0-9.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if( !isNum.matches() ){
            return false;
        }
        return true;
    }

    /*
     * 创建条目点击的回调对象
     */
    public interface OnItemClickListener {

        void onItemClick(View view, int pos);
    }

    public interface OnItemDiscListener {

        /**
         * Receives the coupon's id string, not a position.
         */
        void onItemDisc(String pos);
    }
    /*
     * 暴露方法供调用者使用
     */
    public void setOnItemClickListener(OnItemClickListener l) {
        this.mItemClickListener = l;
    }

    public void setOnItemDiscListener(OnItemDiscListener l) {
        this.mItemDiscListener = l;
    }
}
