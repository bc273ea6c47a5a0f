/*
 * Wraps one SubjectExtendBean as a top-level expandable row whose children are
 * SubjectExtendLevel1Item rows; it reports item type 0 and level 0 to the multi-type adapter
 * entity contract.
 */
package cn.net.raldatro.study.units.user_subject.model;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SubjectExtendLevel0Item extends AbstractExpandableItem<SubjectExtendLevel1Item> implements MultiItemEntity {

    public SubjectExtendModel.SubjectExtendBean subjectExtendBean;

    public SubjectExtendLevel0Item( SubjectExtendModel.SubjectExtendBean subjectExtendBean) {
        this.subjectExtendBean = subjectExtendBean;
    }

    /**
     * Type 0 is also returned by SubjectLevel0Item, so both top-level row kinds share one view
     * type.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
