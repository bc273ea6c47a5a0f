/*
 * Shows ShoppingGuideCaseBean items in an EasyRecyclerView list, building every row as a
 * UserQuestionSetSGHolder that gets the icon and currency strings given to the constructor.
 */
package cn.net.raldatro.study.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.net.raldatro.study.model.ShoppingGuideCaseBean;
import cn.net.raldatro.study.ui.viewholder.UserQuestionSetSGHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class ShoppingGuideCaseAdapter extends RecyclerArrayAdapter<ShoppingGuideCaseBean> {

    private String area_case_icon;
    private String area_case_currency;

    public ShoppingGuideCaseAdapter(Context context, String area_case_icon, String area_case_currency) {
        super(context);
        this.area_case_icon = area_case_icon;
        this.area_case_currency = area_case_currency;
    }


    /**
     * viewType is ignored, so all rows share one holder type and the same two strings.
     */
    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserQuestionSetSGHolder(parent,area_case_icon,area_case_currency);
    }
}
