/*
 * Feeds an ExpandableListView from a KonwledgeModel: top-level points are the groups, and each
 * point's child list gives its rows. Group and child rows share bindRow, which differs between
 * them only in the layout it inflates. The lock button's icon and command are parsed once from the
 * lock JSON in the constructor and reused for every row. setNewData swaps the model without
 * notifying the list, so callers need to call notifyDataSetChanged for the list to redraw.
 */
package cn.net.raldatro.study.units.exer_chapter.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.raldatro.study.R;
import cn.net.raldatro.study.SkbApp;
import cn.net.raldatro.study.model.KonwledgeModel;
import cn.net.raldatro.study.model.PointBean;
import cn.net.raldatro.study.pdu.utils.Style;
import cn.net.raldatro.study.utils.CommonUtil;
import cn.net.raldatro.study.utils.JsonUtil;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONObject;

/**
 * 知识点两级列表：每行显示名称和进度（含子点合计）；未解锁（lock 为 false）的点显示锁按钮，
 * 点击执行 btn_lock 的命令，并把该点编号写入 options.no。做题由界面的弹窗发起，本列表不用
 * btn_doexercise。
 */
public class ExerChapterExpandListAdapter extends BaseExpandableListAdapter {

    private final Activity activity;
    /**
     * Not final because setNewData replaces it; getGroupCount allows a null model, but the other
     * lookups do not.
     */
    private KonwledgeModel konwledgeModel;
    private final String lockIcon;
    private final String lockCmdType;
    private final String lockParam;

    public ExerChapterExpandListAdapter(Activity activity, KonwledgeModel konwledgeModel, String doexercise, String lock) {
        this.activity = activity;
        this.konwledgeModel = konwledgeModel;
        // Only the lock JSON is parsed; lockIcon, lockCmdType and lockParam are shared by every
        // row.
        JSONObject lockJson = JsonUtil.toJSONObject(lock);
        lockIcon = SkbApp.style.iconStr(JsonUtil.getJsonData(lockJson, "icon"));
        lockCmdType = JsonUtil.getJsonData(lockJson, "cmd_click.cmdType");
        lockParam = JsonUtil.getJsonData(lockJson, "cmd_click.param");
    }

    public void setNewData(KonwledgeModel konwledgeModel) {
        this.konwledgeModel = konwledgeModel;
    }

    @Override
    public int getGroupCount() {
        // Zero groups when the model or its point list is null, so the adapter can be set before
        // data arrives.
        return konwledgeModel == null || konwledgeModel.point == null ? 0 : konwledgeModel.point.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        PointBean point = konwledgeModel.point.get(groupPosition);
        // A missing child list counts as no children.
        return point.child == null ? 0 : point.child.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return konwledgeModel.point.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return konwledgeModel.point.get(groupPosition).child.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are positions and hasStableIds is false, so an id may point to a different item
        // after the data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return bindRow(convertView, R.layout.item_point_lv0, konwledgeModel.point.get(groupPosition));
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return bindRow(convertView, R.layout.item_point_lv1, konwledgeModel.point.get(groupPosition).child.get(childPosition));
    }

    private View bindRow(View convertView, int layout, final PointBean point) {
        // Reuses convertView when one is given; ExpandableListView passes group views only to
        // groups and child views only to children, so the two layouts do not mix.
        View row = convertView != null ? convertView : View.inflate(activity, layout, null);
        TextView title = (TextView) row.findViewById(R.id.title);
        TextView tvDone = (TextView) row.findViewById(R.id.tv_done);
        View flExercise = row.findViewById(R.id.fl_exercise);
        title.setText(point.name);
        title.setTextColor(Style.gray1);
        title.setTextSize(SkbApp.style.fontsize(30, false));
        // Example: allDone 12, questiontotal 40 and allWrong 3 show "已做 12/40  错题 3".
        tvDone.setText("已做 " + point.comprehensive.allDone + "/" + point.questiontotal
                + "  错题 " + point.comprehensive.allWrong);
        tvDone.setTextColor(Style.gray2);
        tvDone.setTextSize(SkbApp.style.fontsize(24, false));

        // Visibility is set on every bind because a recycled row still has the previous point's
        // state.
        flExercise.setVisibility(point.lock ? View.GONE : View.VISIBLE);
        CommonUtil.bindImgWithColor(lockIcon, Style.gray2, (ImageView) row.findViewById(R.id.iv_doexercise));
        // A new listener is set on each bind, so a recycled row acts on the point it now shows
        // rather than the one it was built for.
        flExercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Pdu.cmd.run(activity, lockCmdType, Pdu.dp.updateNode(lockParam, "options.no", point.key));
            }
        });
        return row;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are selectable so that child clicks reach the list's child click listener.
        return true;
    }
}
