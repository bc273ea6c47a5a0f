/*
 * Wraps one SubjectBean as a top-level expandable row whose children are SubjectLevel1Item rows;
 * it reports item type 0 and level 0.
 */
package cn.net.raldatro.study.units.user_subject.model;

import cn.net.raldatro.study.model.SubjectBean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SubjectLevel0Item extends AbstractExpandableItem<SubjectLevel1Item> implements MultiItemEntity {

    public SubjectBean subjectBean;

    public SubjectLevel0Item(SubjectBean subjectBean) {
        this.subjectBean = subjectBean;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
