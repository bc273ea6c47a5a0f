/*
 * Wraps a child SubjectBean as a second-level row that can itself hold SubjectBean children; it
 * reports item type 1 and level 1.
 */
package cn.net.raldatro.study.units.user_subject.model;

import cn.net.raldatro.study.model.SubjectBean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SubjectLevel1Item extends AbstractExpandableItem<SubjectBean> implements MultiItemEntity {

    public SubjectBean childSubjectBean;
    /**
     * The constructor does not set this, so it stays null until a caller assigns it.
     */
    public String key;

    public SubjectLevel1Item(SubjectBean childSubjectBean) {
        this.childSubjectBean = childSubjectBean;
    }

    @Override
    public int getItemType() {
        return 1;
    }

    @Override
    public int getLevel() {
        return 1;
    }
}
