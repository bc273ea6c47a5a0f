/*
 * Adapts a list of exam groups, each holding a child list of papers, to an ExpandableListView.
 * Group rows reuse item_point_lv0 and child rows reuse item_point_lv1, with the parts this list
 * does not need hidden. The two label prefixes are read once from the view_config JSON at
 * construction. One-time styling happens when a row view is first inflated. Data is written on
 * every bind through the shared row helper. setNewData swaps the backing list and triggers a full
 * redraw.
 */
package cn.net.raldatro.study.ui.adapter;

import android.app.Activity;
import android.support.v4.content.res.ResourcesCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.raldatro.study.R;
import cn.net.raldatro.study.model.QVArrangeExamBean;
import cn.net.raldatro.study.pdu.utils.Style;
import cn.net.raldatro.study.utils.DensityUtil;
import cn.net.raldatro.study.utils.DrawableUtil;
import cn.net.raldatro.study.utils.JsonUtil;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * 考试列表：分组（+/- 展开）下为试卷，试卷行显示 "label1：题量题" 与 "label2：限时分钟"
 * （view_config 的 label1、label2）
 */
public class ExamExpandListAdapter extends BaseExpandableListAdapter {

    private final Activity activity;
    private List<QVArrangeExamBean> examList;
    private final String label1;
    private final String label2;

    public ExamExpandListAdapter(Activity activity, List<QVArrangeExamBean> examList, String viewConfig) {
        this.activity = activity;
        this.examList = examList;
        // Labels are resolved only here, so later changes to the config text do not reach existing
        // adapters.
        JSONObject config = JsonUtil.toJSONObject(viewConfig);
        label1 = JsonUtil.getJsonData(config, "label1");
        label2 = JsonUtil.getJsonData(config, "label2");
    }

    public void setNewData(List<QVArrangeExamBean> examList) {
        // The caller's list reference is kept as is, and every count and lookup reads it directly.
        this.examList = examList;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        // examList must be non-null, because every group method dereferences it.
        return examList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<QVArrangeExamBean.ChildBean> child = examList.get(groupPosition).child;
        // A group with no child list counts as zero papers and shows "共0套试卷".
        return child == null ? 0 : child.size();
    }

    @Override
    public QVArrangeExamBean getGroup(int groupPosition) {
        return examList.get(groupPosition);
    }

    @Override
    public QVArrangeExamBean.ChildBean getChild(int groupPosition, int childPosition) {
        // This is only reached for positions below getChildrenCount, so a null child list, counted
        // as zero, is never indexed.
        return examList.get(groupPosition).child.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Hiding parts and setting the underline color happen only on first inflation, since
        // recycled views already carry them. Per-row data below is set on every bind.
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_point_lv0, null);
            convertView.findViewById(R.id.iv_dot2).setVisibility(View.GONE);
            convertView.findViewById(R.id.tv_consolidate).setVisibility(View.GONE);
            convertView.findViewById(R.id.fl_exercise).setVisibility(View.GONE);
            convertView.findViewById(R.id.underline).setBackgroundColor(Style.gray4);
        }
        QVArrangeExamBean group = examList.get(groupPosition);
        // For example, a group with 3 papers shows "共3套试卷" as its subtitle.
        row(convertView, group.name, "共" + getChildrenCount(groupPosition) + "套试卷");
        // The minus icon marks an expanded group and the plus icon a collapsed one, both tinted
        // with themeA1.
        int icon = isExpanded ? R.drawable.round_sub : R.drawable.round_add;
        ((ImageView) convertView.findViewById(R.id.iv_dot)).setImageDrawable(DrawableUtil.tintDrawable(
                ResourcesCompat.getDrawable(activity.getResources(), icon, null), Style.themeA1));
        // INVISIBLE rather than GONE keeps the row height the same in both states.
        convertView.findViewById(R.id.bottom_line).setVisibility(isExpanded ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_point_lv1, null);
            // The container background, dot drawable and underline color are set once per inflated
            // child view.
            convertView.findViewById(R.id.fl_container).setBackgroundColor(Style.gray6);
            convertView.findViewById(R.id.fl_exercise).setVisibility(View.GONE);
            convertView.findViewById(R.id.underline).setBackgroundColor(Style.gray4);
            ((ImageView) convertView.findViewById(R.id.iv_dot)).setImageDrawable(
                    DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(activity, 3)));
        }
        QVArrangeExamBean.ChildBean paper = getChild(groupPosition, childPosition);
        // For example, label1 "题量" with questiontotal 50 gives "题量：50题", and label2 "限时" with time
        // 120 gives "限时：120分钟".
        row(convertView, paper.name, label1 + "：" + paper.questiontotal + "题");
        ((TextView) convertView.findViewById(R.id.tv_consolidate)).setText(label2 + "：" + paper.time + "分钟");
        // The last paper in a group hides its bottom line but keeps its space.
        convertView.findViewById(R.id.bottom_line).setVisibility(isLastChild ? View.INVISIBLE : View.VISIBLE);
        return convertView;
    }

    /**
     * Both row layouts have title and tv_done views, so group and child rows share this helper.
     * The colors are reapplied on each bind.
     */
    private static void row(View row, String title, String text) {
        ((TextView) row.findViewById(R.id.title)).setTextColor(Style.gray1);
        ((TextView) row.findViewById(R.id.title)).setText(title);
        ((TextView) row.findViewById(R.id.tv_done)).setTextColor(Style.gray2);
        ((TextView) row.findViewById(R.id.tv_done)).setText(text);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
