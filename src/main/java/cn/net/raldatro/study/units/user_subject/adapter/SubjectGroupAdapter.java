/*
 * Adapter for subject-group rows that builds one SubjectGroupViewHolder per row view.
 */
package cn.net.raldatro.study.units.user_subject.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.net.raldatro.study.units.user_subject.model.SubjectGroupModel;
import cn.net.raldatro.study.units.user_subject.viewholder.SubjectGroupViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * 科目组列表
 */
public class SubjectGroupAdapter extends RecyclerArrayAdapter<SubjectGroupModel.SubjectgroupBean> {

    public SubjectGroupAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new SubjectGroupViewHolder(parent);
    }
}
