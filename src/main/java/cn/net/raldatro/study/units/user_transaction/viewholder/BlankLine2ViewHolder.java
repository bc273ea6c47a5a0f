/*
 * Spacer row for the order list that inflates item_blank_line2 for a String item and adds no
 * binding of its own.
 */
package cn.net.raldatro.study.units.user_transaction.viewholder;

import android.view.ViewGroup;

import cn.net.raldatro.study.R;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;

/**
 * 订单列表中分隔各区的空行
 */
public class BlankLine2ViewHolder extends BaseViewHolder<String> {

    public BlankLine2ViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_blank_line2);
    }
}
