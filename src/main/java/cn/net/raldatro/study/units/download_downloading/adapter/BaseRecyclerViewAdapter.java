/*
 * Keeps an adapter-owned list of items for a RecyclerView, sizes the view by that list and calls
 * notifyDataSetChanged after every change made through its own methods; subclasses read items by
 * position and bind them.
 */
package cn.net.raldatro.study.units.download_downloading.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerViewAdapter<D, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

	protected final Context context;
	private List<D> data = new ArrayList<>();

	public BaseRecyclerViewAdapter(Context context) {
		this.context = context;
	}



	@Override
	public int getItemCount() {
		return data.size();
	}

	public D getData(int position) {
		return data.get(position);
	}

	/**
	 * Returns the live list itself, so changes made through it skip notifyDataSetChanged until the
	 * adapter is told separately.
	 */
	public List<D> getList(){
		return data;
	}

	/**
	 * Copies the given items into the owned list instead of keeping the caller's list.
	 */
	public void setData(List<D> data) {
		this.data.clear();
		this.data.addAll(data);
		notifyDataSetChanged();
	}

	public void clearDataByIndex(int index) {
		this.data.remove(index);
		notifyDataSetChanged();
	}

	public void clearAllData() {
		this.data.clear();
		notifyDataSetChanged();
	}

	public void appendData(List<D> data) {
		this.data.addAll(data);
		notifyDataSetChanged();
	}

	protected OnItemClickListener onItemClickListener;

	public interface OnItemClickListener {
		void onItemClick(int position);
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}
}
