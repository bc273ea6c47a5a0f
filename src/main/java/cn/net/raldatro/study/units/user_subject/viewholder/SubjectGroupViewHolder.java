/*
 * Shows one subject group row in an EasyRecyclerView list. The constructor inflates
 * item_subject_group and applies font size and colours once, and setData sets the name and picks
 * the text colour from the selection flag.
 */
package cn.net.raldatro.study.units.user_subject.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.raldatro.study.R;
import cn.net.raldatro.study.SkbApp;
import cn.net.raldatro.study.pdu.utils.Style;
import cn.net.raldatro.study.units.user_subject.model.SubjectGroupModel;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class SubjectGroupViewHolder extends BaseViewHolder<SubjectGroupModel.SubjectgroupBean>{

    private TextView tv_subject_group;
    private LinearLayout ll_container;
    private View underline;

    public SubjectGroupViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_subject_group);
        tv_subject_group = $(R.id.tv_subject_group);
        ll_container = $(R.id.fl_container);
        underline = $(R.id.underline);

        // Font size comes from the app-wide style object rather than a fixed value.
        tv_subject_group.setTextSize(SkbApp.style.fontsize(28,false));
        ll_container.setBackgroundColor(Style.white1);
        underline.setBackgroundColor(Style.gray4);

    }

    @Override
    public void setData(SubjectGroupModel.SubjectgroupBean data) {
        tv_subject_group.setText(data.name);

        // Both branches set a colour because holders are reused, so a selected row's colour would
        // otherwise carry over to an unselected one.
        if(data.isSelected){
            tv_subject_group.setTextColor(Style.themeA1);
        }else {
            tv_subject_group.setTextColor(Style.gray2);
        }
    }


}
