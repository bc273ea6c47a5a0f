/*
 * Lists the cached items of one download group, one row per element of array, each with a tinted
 * icon, title, time and size. A tap on a row sends its id, type, title and a playlist path built
 * from dirPath to the click listener. A tap on the row's delete area removes the element from
 * array, then passes the position, id and type to the delete listener. The two listeners are set
 * separately and must be in place before rows are tapped. array is the same object the constructor
 * received, so a removal here is visible to any other holder of it.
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
import cn.net.raldatro.study.utils.CommonUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class MyDownLoadDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  private Context mContext;
  private LayoutInflater mLayoutInflater;
  private OnItemClickListener mItemClickListener;
  private OnItemDeleteListener mItemDeleteListener;

  /**
   * Each element is read for "title", "time", "size", "id", "type" and "dirPath".
   */
  private JSONArray array;
  /**
   * Icon reference used for every row, tinted with Style.themeA1 through
   * CommonUtil.bindImgWithColor.
   */
  private String listIcon;
  private ListViewHolder holder;

  public MyDownLoadDetailAdapter(Context context, JSONArray array, String listIcon) {
    this.mContext = context;
    mLayoutInflater = LayoutInflater.from(context);
    this.array = array;
    this.listIcon = listIcon;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View v = mLayoutInflater.inflate(R.layout.item_gm_my_download, parent, false);
    return new ListViewHolder(v);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
    this.holder = (ListViewHolder) holder;

    // Reset on every bind because rows are recycled.
    this.holder.rlOne.setVisibility(View.VISIBLE);
    this.holder.tvName.setTextColor(Style.gray1);
    this.holder.tvTime.setTextColor(Style.gray2);
    this.holder.tvSize.setTextColor(Style.gray2);

    // position indexes array directly, so it must stay below array.size(), which is what
    // getItemCount reports.
    final JSONObject jsonObject = array.getJSONObject(position);
    CommonUtil.bindImgWithColor(listIcon, Style.themeA1, this.holder.ivCache);
    final String name = jsonObject.getString("title");
    this.holder.tvName.setText(name);
    this.holder.tvTime.setText(jsonObject.getString("time"));
    // Integer division truncates: a size of 5000 shows 4M, and any size under 1024 shows 0M.
    this.holder.tvSize.setText(jsonObject.getIntValue("size") / 1024 + "M");

    this.holder.rlOne.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        String id = jsonObject.getString("id");
        String type= jsonObject.getString("type");
        // The listener receives the full path to a fixed playlist file inside dirPath, not the
        // folder itself.
        String dirPath = jsonObject.getString("dirPath") + "/v.f220.m3u8";
        mItemClickListener.onItemClick(v, position, id,type,dirPath,name);
      }
    });

    this.holder.llDelete.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // id and type are read before the removal, because afterwards position points to a
        // different element or to none.
        String id = jsonObject.getString("id");
        String type = jsonObject.getString("type");
        array.remove(position);
        mItemDeleteListener.onItemDelete(position,id,type);
      }
    });
  }

  /**
   * Sums every element's integer "size" and divides by 1024 once; an empty array gives 0.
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
    if (array != null) {
      return array.size();
    }
    return 0;
  }

  class ListViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.iv_cache) ImageView ivCache;
    @BindView(R.id.tv_name) TextView tvName;
    @BindView(R.id.ll_cache) LinearLayout llCache;
    @BindView(R.id.tv_num) TextView tvTime;
    @BindView(R.id.tv_size) TextView tvSize;
    @BindView(R.id.rl_one) RelativeLayout rlOne;
    @BindView(R.id.ll_delete) LinearLayout llDelete;


    public ListViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  public void setOnItemClickListener(OnItemClickListener listener) {
    this.mItemClickListener = listener;
  }

  public void setOnItemDeleteListener(OnItemDeleteListener listener) {
    this.mItemDeleteListener = listener;
  }

  public interface OnItemClickListener {
    void onItemClick(View view, int position, String id,String type,String dirPath,String title);
  }

  public interface OnItemDeleteListener{
    /**
     * position is the index the element had before it was removed from the array.
     */
    void onItemDelete(int position,String id,String type);
  }
}
