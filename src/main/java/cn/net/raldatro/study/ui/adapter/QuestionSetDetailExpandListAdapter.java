/*
 * Feeds a two-level expandable list of question groups and their children; each row shows a name,
 * labelled done/total and consolidate/wrong counts, a round progress ring and an exercise button.
 * The constructor reads the two labels, the button icon and the button's command type and
 * parameter out of the view_config JSON once, and every bind reuses them. Row views are recycled
 * through ViewHolder and ChildViewHolder objects kept in each view's tag. A click on a row's
 * exercise button writes that row's no into the stored parameter as qvid and runs the configured
 * command against the activity. setNewData swaps the backing list and asks the list view to
 * redraw.
 */
package cn.net.raldatro.study.ui.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.raldatro.study.R;
import cn.net.raldatro.study.SkbApp;
import cn.net.raldatro.study.model.QVArrangeBean;
import cn.net.raldatro.study.pdu.utils.Style;
import cn.net.raldatro.study.utils.DensityUtil;
import cn.net.raldatro.study.utils.DrawableUtil;
import cn.net.raldatro.study.utils.JsonUtil;
import cn.net.raldatro.study.widgets.DonutProgress;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.util.List;

public class QuestionSetDetailExpandListAdapter extends BaseExpandableListAdapter {

    private Activity activity;
    /**
     * May be null; getGroupCount then reports no groups, so no other getter is asked about
     * positions.
     */
    private List<QVArrangeBean> qvArrangeList;
    private final String label1;
    private final String label2;//标签式左侧信息
    private final String cmdType;//右侧button行为类型
    /**
     * Not final because each exercise-button click replaces it with the output of genParam, so the
     * value written by one click is the input of the next.
     */
    private String param;//右侧button行为参数
    private String doexercise_url;//练习按钮图标url


    /**
     * view_config must carry area_left.label1, area_left.label2 and area_right.btn_doexercise; the
     * last is read back as a string and parsed as JSON a second time, and icon, cmd_click.cmdType
     * and cmd_click.param are taken from that inner object.
     */
    public QuestionSetDetailExpandListAdapter(Activity activity, List<QVArrangeBean> qvArrangeList, String view_config) {
        this.activity = activity;
        this.qvArrangeList = qvArrangeList;
        JSONObject view_config_jpath = JsonUtil.toJSONObject(view_config);
        label1 = JsonUtil.getJsonData(view_config_jpath,"area_left.label1");
        label2 = JsonUtil.getJsonData(view_config_jpath,"area_left.label2");

        String btn_doexercise = JsonUtil.getJsonData(view_config_jpath,"area_right.btn_doexercise");
        JSONObject btn_doexercise_jpath = JsonUtil.toJSONObject(btn_doexercise);
        doexercise_url = JsonUtil.getJsonData(btn_doexercise_jpath,"icon");
        // The raw icon value goes through the app style's iconStr, and Glide later loads the
        // returned string, not the one in the config.
        doexercise_url = SkbApp.style.iconStr(doexercise_url);
        cmdType = JsonUtil.getJsonData(btn_doexercise_jpath,"cmd_click.cmdType");
        param = JsonUtil.getJsonData(btn_doexercise_jpath,"cmd_click.param");

    }

    /**
     * Asks Pdu.dp to set the node options.constructParam.qvid inside the param string to qvid and
     * returns the resulting string; both click listeners pass the row's no as qvid.
     */
    private String genParam(String param, String qvid){
        return Pdu.dp.updateNode(param,"options.constructParam.qvid",qvid);
    }



    @Override
    public int getGroupCount() {
        if (qvArrangeList == null ){
            return 0;
        }else {
            return qvArrangeList.size();
        }


    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // getChildrenCount relies on the list being non-null, which holds whenever getGroupCount
        // returned more than 0. A type 1 group is drawn as a leaf, so it has no children to show.
        if (qvArrangeList.get(groupPosition).type == 1 || qvArrangeList.get(groupPosition).child == null){
            return 0;
        }else {
            return qvArrangeList.get(groupPosition).child.size();
        }


    }

    @Override
    public QVArrangeBean getGroup(int groupPosition) {
        return qvArrangeList.get(groupPosition);
    }

    /**
     * Each null on the way (list, group, child list) returns null instead of throwing;
     * childPosition itself goes straight to the child list.
     */
    @Override
    public QVArrangeBean.ChildBean getChild(int groupPosition, int childPosition) {
        if (qvArrangeList == null ){
            return null;
        }
        QVArrangeBean qvArrangeBean = qvArrangeList.get(groupPosition);
        if (qvArrangeBean == null){
            return null;
        }
        if (qvArrangeBean.child == null){
            return null;
        }
        return qvArrangeBean.child.get(childPosition);
    }

    /**
     * Ids are the positions themselves, and hasStableIds reports them as stable; child ids repeat
     * across groups, since child 0 of every group has id 0.
     */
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

    /**
     * Inflates item_point_lv0 only when there is no view to recycle; otherwise every visibility,
     * text and listener below is set again, because a recycled view still shows the previous
     * group's state.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null){
            convertView = View.inflate(activity, R.layout.item_point_lv0,null);
            viewHolder = new ViewHolder();

            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            viewHolder.iv_dot = (ImageView) convertView.findViewById(R.id.iv_dot);
            viewHolder.iv_dot2 = (ImageView) convertView.findViewById(R.id.iv_dot2);
            viewHolder.ll_dot = (LinearLayout) convertView.findViewById(R.id.ll_dot);
            viewHolder.bottom_line = convertView.findViewById(R.id.bottom_line);
            viewHolder.tv_done = (TextView)convertView.findViewById(R.id.tv_done);
            viewHolder.tv_consolidate = (TextView)convertView.findViewById(R.id.tv_consolidate);
            viewHolder.iv_doexercise = (ImageView)convertView.findViewById(R.id.iv_doexercise);
            viewHolder.donut_process = (DonutProgress)convertView.findViewById(R.id.donut_process);
            viewHolder.fl_exercise = (FrameLayout)convertView.findViewById(R.id.fl_exercise);
            viewHolder.underline = convertView.findViewById(R.id.underline);

            // Storing the holder in the tag lets the else branch fetch the cached views without
            // new findViewById lookups.
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();

        }
        QVArrangeBean qvArrangeBean = qvArrangeList.get(groupPosition);
        viewHolder.title.setText(qvArrangeBean.name);
        viewHolder.title.setTextSize(SkbApp.style.fontsize(30,false));
        viewHolder.title.setTextColor(Style.gray1);

        // Builds text such as "label1：3/12" for done 3 and questiontotal 12; the consolidate line
        // follows the same pattern with consolidate and wrong.
        viewHolder.tv_done.setText(label1+"："+qvArrangeBean.done+"/"+qvArrangeBean.questiontotal);
        viewHolder.tv_done.setTextColor(Style.gray2);
        viewHolder.tv_done.setTextSize(SkbApp.style.fontsize(24,false));
        viewHolder.tv_consolidate.setText(label2+"："+qvArrangeBean.consolidate+"/"+qvArrangeBean.wrong);
        viewHolder.tv_consolidate.setTextColor(Style.gray2);
        viewHolder.tv_consolidate.setTextSize(SkbApp.style.fontsize(24,false));

        viewHolder.underline.setBackgroundColor(Style.gray4);

        // The same leaf test as getChildrenCount, plus an empty child list: such a group cannot
        // expand, so it gets the plain dot, the full underline and its own progress ring and
        // exercise button.
        if (qvArrangeBean.type ==1 || qvArrangeBean.child == null || qvArrangeBean.child.size()==0) {//只有父项,END
            viewHolder.iv_dot2.setVisibility(View.VISIBLE);
            viewHolder.ll_dot.setVisibility(View.INVISIBLE);
            Drawable dotDrawable = DrawableUtil.genRoundDrawable(Style.themeA1,DensityUtil.dp2px(SkbApp.getmContext(),3));
            viewHolder.iv_dot2.setImageDrawable(dotDrawable);

            viewHolder.underline.setVisibility(View.VISIBLE);
            viewHolder.bottom_line.setVisibility(View.INVISIBLE);

            viewHolder.fl_exercise.setVisibility(View.VISIBLE);//显示练习按钮
            // Rounds the percentage half up: done 7 of questiontotal 9 gives 77.78 + 0.5 = 78.28,
            // which the int cast truncates to 78.
            int process = (int) (100.0*qvArrangeBean.done/qvArrangeBean.questiontotal + 0.5);//整数化圆形进度条
            viewHolder.donut_process.setProgress(process);
            viewHolder.donut_process.setFinishedStrokeColor(Style.themeA1);
            final ViewHolder holder = viewHolder;//应对glide异步回调的时候,viewHolder已经被holder传递

            // The icon arrives asynchronously; until onResourceReady runs, iv_doexercise keeps
            // whatever image it held before, including one left from a recycled row.
            Glide.with(SkbApp.getmContext()).load(doexercise_url).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                    //第一步:将Bitmap转Drawable,第二步:对Drawable着色
                    Drawable colorDrawable = DrawableUtil.tintDrawable(DrawableUtil.bitmap2drawable(bitmap),Style.themeA1);
                    holder.iv_doexercise.setImageDrawable(colorDrawable);

                }
            });
        }else {//父项有子项
            // A group with children hides its exercise button and shows the +/- icon inside ll_dot
            // instead; its own counts are still shown.
            viewHolder.iv_dot2.setVisibility(View.INVISIBLE);
            viewHolder.ll_dot.setVisibility(View.VISIBLE);
            viewHolder.fl_exercise.setVisibility(View.INVISIBLE);//不显示练习按钮;

            if (isExpanded) {
                //展开,着色"-"号,显示dot,不显示underline
                Drawable drawableNotRotation_sub = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_sub, null);
                Drawable colorDrawable = DrawableUtil.tintDrawable(drawableNotRotation_sub, Style.themeA1);
                viewHolder.iv_dot.setImageDrawable(colorDrawable);

                //显示底部灰色小线条
                viewHolder.bottom_line.setVisibility(View.VISIBLE);
                //不显示整齐对齐的底部线条
                viewHolder.underline.setVisibility(View.GONE);

            } else {
                //收缩,着色"+"号,隐藏dot,显示underline

                Drawable drawableNotRotation_add = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_add, null);
                Drawable colorDrawable = DrawableUtil.tintDrawable(drawableNotRotation_add, Style.themeA1);
                viewHolder.iv_dot.setImageDrawable(colorDrawable);
                //不显示底部灰色小线条
                viewHolder.bottom_line.setVisibility(View.INVISIBLE);
                viewHolder.underline.setVisibility(View.VISIBLE);
            }


        }
        final QVArrangeBean qb = qvArrangeBean;//为方便监听事件中获取 参数
        // The listener is attached again on every bind, so a recycled view acts on its current
        // group; it is attached even when fl_exercise is hidden.
        viewHolder.fl_exercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Writes this group's no into param, keeps the result in the field, then runs
                // cmdType with it on the adapter's activity.
                param = genParam(param,qb.no);
                Pdu.cmd.run(QuestionSetDetailExpandListAdapter.this.activity,cmdType,param);

            }
        });
        return convertView;
    }
    /**
     * Caches the group row's views; iv_dot takes the tinted +/- icon of expandable groups and
     * iv_dot2 the plain dot of leaf groups, and only one of the two is visible per bind.
     */
    static class ViewHolder{
        TextView title;
        ImageView iv_dot;
        ImageView iv_dot2;
        LinearLayout ll_dot;
        View bottom_line;
        TextView tv_done;
        TextView tv_consolidate;
        ImageView iv_doexercise;
        DonutProgress donut_process;
        FrameLayout fl_exercise;
        View underline;
    }

    /**
     * Unlike group rows, every child row shows its progress ring and exercise button; only the
     * separator lines depend on the child's place in its group.
     */
    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ChildViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(activity,R.layout.item_point_lv1,null);
            viewHolder = new ChildViewHolder();

            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            viewHolder.bottom_line =  convertView.findViewById(R.id.bottom_line);
            // The view with id fl_container is cast to LinearLayout, so the layout must declare
            // that id on a LinearLayout or the cast fails.
            viewHolder.ll_container = (LinearLayout)convertView.findViewById(R.id.fl_container);
            viewHolder.iv_dot = (ImageView)convertView.findViewById(R.id.iv_dot);
            viewHolder.tv_done = (TextView)convertView.findViewById(R.id.tv_done);
            viewHolder.tv_consolidate = (TextView)convertView.findViewById(R.id.tv_consolidate);
            viewHolder.iv_doexercise = (ImageView)convertView.findViewById(R.id.iv_doexercise);
            viewHolder.donut_process = (DonutProgress)convertView.findViewById(R.id.donut_process);
            viewHolder.fl_exercise = (FrameLayout)convertView.findViewById(R.id.fl_exercise);
            viewHolder.underline = convertView.findViewById(R.id.underline);

            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ChildViewHolder) convertView.getTag();
        }

        // Reads the child list directly rather than through getChild; the list view asks only for
        // positions below getChildrenCount, which is 0 when child is null or the group is type 1.
        final QVArrangeBean.ChildBean childBean = qvArrangeList.get(groupPosition).child.get(childPosition);
        viewHolder.title.setText(childBean.name);
        viewHolder.title.setTextSize(SkbApp.style.fontsize(30,false));
        viewHolder.title.setTextColor(Style.gray1);
        viewHolder.ll_container.setBackgroundColor(Style.gray6);//背景亮一些

        //设定左侧园点
        Drawable dotDrawable = DrawableUtil.genRoundDrawable(Style.themeA1,DensityUtil.dp2px(SkbApp.getmContext(),3));
        viewHolder.iv_dot.setImageDrawable(dotDrawable);

        viewHolder.tv_done.setText(label1+"："+childBean.done+"/"+childBean.questiontotal);
        viewHolder.tv_done.setTextColor(Style.gray2);
        viewHolder.tv_done.setTextSize(SkbApp.style.fontsize(24,false));
        viewHolder.tv_consolidate.setText(label2+"："+childBean.consolidate+"/"+childBean.wrong);
        viewHolder.tv_consolidate.setTextColor(Style.gray2);
        viewHolder.tv_consolidate.setTextSize(SkbApp.style.fontsize(24,false));

        viewHolder.underline.setBackgroundColor(Style.gray4);

        //设置圆形进度条
        int process = (int) (100.0*childBean.done/childBean.questiontotal + 0.5);//整数化圆形进度条
        viewHolder.donut_process.setProgress(process);
        viewHolder.donut_process.setFinishedStrokeColor(Style.themeA1);
        final ChildViewHolder holder = viewHolder;//应对glide异步回调的时候,viewHolder已经被holder传递
        //设置练习按钮图标并异步着色
        Glide.with(SkbApp.getmContext()).load(doexercise_url).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                //第一步:将Bitmap转Drawable,第二步:对Drawable着色
                Drawable colorDrawable = DrawableUtil.tintDrawable(DrawableUtil.bitmap2drawable(bitmap),Style.themeA1);
                holder.iv_doexercise.setImageDrawable(colorDrawable);
            }
        });

        // The last child of a group draws neither separator line; every other child draws both.
        if (isLastChild){//是最后一个子节点
            //不显示整齐对齐的底部线条
            viewHolder.bottom_line.setVisibility(View.INVISIBLE);
            viewHolder.underline.setVisibility(View.INVISIBLE);

        }else {
            //显示底部灰色小线条
            viewHolder.bottom_line.setVisibility(View.VISIBLE);
            viewHolder.underline.setVisibility(View.VISIBLE);

        }

        // childBean is a final local, so this listener sends this child's no as qvid into the
        // shared param field.
        viewHolder.fl_exercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                param = genParam(param,childBean.no);
                Pdu.cmd.run(QuestionSetDetailExpandListAdapter.this.activity,cmdType,param);
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Replacing the list and calling notifyDataSetChanged makes the list view re-read counts and
     * rebind rows; a null list shows as empty through getGroupCount.
     */
    public void setNewData(List<QVArrangeBean> qvArrangeList) {
        this.qvArrangeList = qvArrangeList;
        notifyDataSetChanged();
    }

    /**
     * Holds the child row's views, cached in the view's tag the same way as ViewHolder.
     */
    static class ChildViewHolder{
        TextView title;
        View bottom_line;
        LinearLayout ll_container;
        ImageView iv_dot;
        TextView tv_done;
        TextView tv_consolidate;
        ImageView iv_doexercise;
        DonutProgress donut_process;
        FrameLayout fl_exercise;
        View underline;
    }
}
