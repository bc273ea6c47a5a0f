/*
 * Renders a flat list of level-0 and level-1 subject rows and tracks one selected key. Each row
 * colors itself by selection, and a click on a non-header row stores its key and redraws the list.
 */
package cn.net.raldatro.study.units.user_subject.adapter;

import android.view.View;

import cn.net.raldatro.study.R;
import cn.net.raldatro.study.model.SubjectBean;
import cn.net.raldatro.study.pdu.utils.Style;
import cn.net.raldatro.study.units.user_subject.model.SubjectLevel0Item;
import cn.net.raldatro.study.units.user_subject.model.SubjectLevel1Item;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 科目列表：一级科目（SubjectLevel0Item）后跟其下级（SubjectLevel1Item）。有下级的一级科目只作标题，
 * 其余点击即选中：selected 为选中科目的 key，以主题色显示
 */
public class SubjectAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public String selected;

    public SubjectAdapter(List<MultiItemEntity> data) {
        super(data);
        // Item types 0 and 1 map to the two row layouts, so every item must report one of these
        // types.
        addItemType(0, R.layout.item_subject_lv0);
        addItemType(1, R.layout.item_subject_lv1);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        boolean header = item instanceof SubjectLevel0Item && ((SubjectLevel0Item) item).hasSubItem();
        // Any item that is not a level-0 item is cast to a level-1 item, so no third item class
        // may be in the list.
        final SubjectBean bean = item instanceof SubjectLevel0Item ? ((SubjectLevel0Item) item).subjectBean : ((SubjectLevel1Item) item).childSubjectBean;
        helper.setText(R.id.tv_subject, bean.name)
                .setTextColor(R.id.tv_subject, bean.key.equals(selected) ? Style.themeA1 : header ? Style.gray3 : Style.gray1);
        // Headers get a null listener so a recycled row keeps no old click action. A click redraws
        // every row, so the earlier selection loses its color.
        helper.itemView.setOnClickListener(header ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selected = bean.key;
                notifyDataSetChanged();
            }
        });
    }
}
