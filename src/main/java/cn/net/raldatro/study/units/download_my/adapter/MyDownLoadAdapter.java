/*
 * Shows one row per course in the downloads list. list gives the course keys in display order.
 * Each key is looked up in courseObject, read from Pdu.dp under "p.course", for the picture and
 * name. The same key is looked up in dataObject, whose array holds the cached items that each row
 * counts and sums. A tap on a row passes the position, course name and key to the listener, and
 * setList swaps in new data and redraws.
 */
package cn.net.raldatro.study.units.download_my.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.raldatro.study.R;
import cn.net.raldatro.study.pdu.utils.Style;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;

import java.util.List;

public class MyDownLoadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  private Context mContext;
  private LayoutInflater mLayoutInflater;
  private OnItemClickListener mItemClickListener;


  /**
   * Maps each course key to a JSONArray of cached items, each with an integer "size"; every key in
   * list must be present here for its row to bind.
   */
  private JSONObject dataObject;
  /**
   * Course keys in row order; getItemCount reports zero while this is null.
   */
  private List<String> list;
  private JSONObject courseObject;

  /**
   * Overwritten on each bind with the holder currently being filled.
   */
  private ListViewHolder holder;

  public MyDownLoadAdapter(Context context, JSONObject dataObject, List<String> list) {
    this.mContext = context;
    this.dataObject = dataObject;
    this.list = list;
    mLayoutInflater = LayoutInflater.from(context);
    // Read only here; setList does not reload it.
    this.courseObject = Pdu.dp.getJsonObject("p.course");
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View v = mLayoutInflater.inflate(R.layout.item_my_download, parent, false);
    return new ListViewHolder(v);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
    // Rows are recycled, so visibility and colours are reset on every bind instead of carrying
    // over from the previous item.
    this.holder = (ListViewHolder) holder;
    this.holder.rlTwo.setVisibility(View.VISIBLE);
    this.holder.tvName2.setTextColor(Style.gray1);
    this.holder.tvNum2.setTextColor(Style.gray2);
    this.holder.tvSize2.setTextColor(Style.gray2);

    final String no = list.get(position);
    // The key must also exist in p.course for this row to bind.
    JSONObject coursejsonObject = this.courseObject.getJSONObject(no);


    String img = coursejsonObject.getString("img");
    Glide.with(mContext).load(img).into(this.holder.ivPic);

    final String name = coursejsonObject.getString("name");
    this.holder.tvName2.setText(name);

    // Example: three items with sizes 2048, 1024 and 512 show 已缓存3个 and 共3M, because 3584 / 1024
    // is 3 in integer division.
    this.holder.tvNum2.setText("已缓存" + dataObject.getJSONArray(no).size() + "个");
    this.holder.tvSize2.setText("共" + getSize(dataObject.getJSONArray(no)) + "M");

    this.holder.rlTwo.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // position and the key are captured at bind time; the listener must be set before the
        // first tap.
        mItemClickListener.onItemClick(v, position, name, no);
      }
    });

  }

  /**
   * Replaces context, data and keys together, then notifyDataSetChanged makes every visible row
   * bind again.
   */
  public void setList(Context context, JSONObject dataObject, List<String> list) {
    this.mContext = context;
    this.dataObject = dataObject;
    this.list = list;
    notifyDataSetChanged();
  }


  /**
   * Adds each element's integer "size" and divides by 1024 once at the end, so the fraction is
   * dropped only once; an empty array gives 0.
   */
  public int getSize(JSONArray array) {
    int size = 0;
    for (int j = 0; j < array.size(); j++) {
      JSONObject json = array.getJSONObject(j);
      size += json.getIntValue("size");
    }
    return size / 1024;
  }

  @Override
  public int getItemCount() {
    if (list != null) {
      return list.size();
    }
    return 0;
  }

  /**
   * ButterKnife.bind fills these annotated fields through the matching _ViewBinding class, so the
   * ids here and there must stay in step.
   */
  class ListViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.iv_cache) ImageView ivCache;
    @BindView(R.id.tv_name) TextView tvName;
    @BindView(R.id.ll_cache) LinearLayout llCache;
    @BindView(R.id.tv_num) TextView tvNum;
    @BindView(R.id.tv_size) TextView tvSize;
    @BindView(R.id.rl_one) RelativeLayout rlOne;
    @BindView(R.id.iv_pic) ImageView ivPic;
    @BindView(R.id.tv_name2) TextView tvName2;
    @BindView(R.id.tv_num2) TextView tvNum2;
    @BindView(R.id.tv_size2) TextView tvSize2;
    @BindView(R.id.rl_two) RelativeLayout rlTwo;

    public ListViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  public void setOnItemClickListener(OnItemClickListener listener) {
    this.mItemClickListener = listener;
  }

  public interface OnItemClickListener {
    /**
     * title carries the course name and id carries the course key from list.
     */
    void onItemClick(View view,int position,String title,String id);
  }
}
