/*
 * Shows a mixed list in which String items become blank spacer rows and UserTransactionAreaBean
 * items become transaction rows. getViewType maps each item to a type constant, and
 * OnCreateViewHolder builds the matching holder. Discount events from every transaction row are
 * forwarded to the one listener set on the adapter, which must be set before any row fires one.
 */
package cn.net.raldatro.study.units.user_transaction.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.net.raldatro.study.units.user_transaction.model.UserTransactionAreaBean;
import cn.net.raldatro.study.units.user_transaction.viewholder.BlankLine2ViewHolder;
import cn.net.raldatro.study.units.user_transaction.viewholder.UserTransactionViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.security.InvalidParameterException;

public class UserTransactionAdapter extends RecyclerArrayAdapter<Object> {

    private OnItemCouponListener mItemCouponListener;

    public UserTransactionAdapter(Context context) {
        super(context);
    }

    public static final int TYPE_INVALID = 0;
    public static final int TYPE_BLANK_LINE = 1;
    public static final int TYPE_ITEM = 2;

    @Override
    public int getViewType(int position) {
        // String is checked first. Any other item type yields TYPE_INVALID, which
        // OnCreateViewHolder rejects with InvalidParameterException.
        if (getItem(position) instanceof String)          return TYPE_BLANK_LINE;
        if (getItem(position) instanceof UserTransactionAreaBean)          return TYPE_ITEM;

        return TYPE_INVALID;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_BLANK_LINE:
                return new BlankLine2ViewHolder(parent);
            case TYPE_ITEM:
                UserTransactionViewHolder holder = new UserTransactionViewHolder(parent);
                // The wrapper reads mItemCouponListener only when an event fires, so a listener
                // set after the row was created still receives events.
                holder.setOnItemCouponListener(new UserTransactionViewHolder.OnItemCouponListener() {
                    @Override
                    public void onItemDisc(String disc) {
                        mItemCouponListener.onItemDisc(disc);
                    }
                });
                return holder;

        }
        throw new InvalidParameterException();
    }

    /**
     * Replaces the listener for all rows, including rows that already exist, because each row's
     * wrapper reads this field at call time.
     */
    public void setOnItemCouponListener(OnItemCouponListener mItemCouponListener) {
        this.mItemCouponListener = mItemCouponListener;
    }
    public interface OnItemCouponListener {
        void onItemDisc(String disc);
    }
}
