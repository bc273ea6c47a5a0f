/*
 * Shows UserNewsBean items in a list, choosing one of three row layouts per item. getViewType
 * turns an item's illustration string into a type constant, and OnCreateViewHolder turns that
 * constant into the matching view holder. The two switches must stay in step when a layout is
 * added.
 */
package cn.net.raldatro.study.units.user_news.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.net.raldatro.study.units.user_news.model.UserNewsBean;
import cn.net.raldatro.study.units.user_news.viewholder.UserNewsBigPicViewHolder;
import cn.net.raldatro.study.units.user_news.viewholder.UserNewsNoPicViewHolder;
import cn.net.raldatro.study.units.user_news.viewholder.UserNewsSmallPicViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.security.InvalidParameterException;

public class UserNewsAdapter extends RecyclerArrayAdapter<UserNewsBean> {

    /**
     * Zero is returned for unrecognised illustrations and has no view holder.
     */
    public static final int TYPE_INVALID = 0;
    public static final int TYPE_NO_PIC = 1;
    public static final int TYPE_BIG_PIC = 2;
    public static final int TYPE_SMALL_PIC = 3;

    public UserNewsAdapter(Context context) {
        super(context);
    }

    @Override
    public int getViewType(int position) {
        // Matching is exact and case-sensitive. "big" gives TYPE_BIG_PIC (2), while "Big" or ""
        // falls through to TYPE_INVALID. A null illustration makes the String switch throw
        // NullPointerException.
        String illustration = getItem(position).illustration;
        int type = TYPE_INVALID;
        switch (illustration) {
            case "no":
                type = TYPE_NO_PIC;
                break;
            case "big":
                type = TYPE_BIG_PIC;
                break;
            case "small":
                type = TYPE_SMALL_PIC;
                break;
        }
        return type;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        switch (viewType) {
            case TYPE_NO_PIC:
                holder = new UserNewsNoPicViewHolder(parent);
                break;
            case TYPE_BIG_PIC:
                holder = new UserNewsBigPicViewHolder(parent);
                break;
            case TYPE_SMALL_PIC:
                holder = new UserNewsSmallPicViewHolder(parent);
                break;

            // TYPE_INVALID and any other unknown value end here, so an item with an unrecognised
            // illustration throws when its row is created rather than showing a blank row.
            default:
                throw new InvalidParameterException();
        }
        return holder;
    }

}
