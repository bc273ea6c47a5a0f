/*
 * Lists the options of a bottom popup, one text row per PopOptionsBtnBean, showing its label.
 */
package cn.net.raldatro.study.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.net.raldatro.study.R;
import cn.net.raldatro.study.SkbApp;
import cn.net.raldatro.study.model.PopOptionsBtnBean;
import cn.net.raldatro.study.pdu.utils.Style;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * 底部弹窗的选项列表，每行显示选项的 label
 */
public class PopOptionsAdapter extends RecyclerArrayAdapter<PopOptionsBtnBean> {

    public PopOptionsAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<PopOptionsBtnBean>(parent, R.layout.item_pop_option) {
            @Override
            public void setData(PopOptionsBtnBean data) {
                // The cast requires the root of item_pop_option to be a TextView, or binding
                // throws ClassCastException.
                TextView label = (TextView) itemView;
                label.setText(data.label);
                label.setTextColor(Style.gray1);
                // Text color and size are applied on every bind, with the size resolved through
                // SkbApp.style.
                label.setTextSize(SkbApp.style.fontsize(30, false));
            }
        };
    }
}
