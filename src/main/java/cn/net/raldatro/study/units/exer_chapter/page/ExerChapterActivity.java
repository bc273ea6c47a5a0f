/*
 * Shows the current subject's knowledge points as an expandable chapter tree, and lets the user
 * start an exercise on a point, reset its progress, or unlock it. Unit data arrives in
 * onConstructUnitData, which reads button commands and popup options from it. It then builds a
 * KonwledgeModel from stored point data, filters it by area, adds done, wrong and consolidate
 * totals, and sets lock flags before giving it to the list adapter. Clicking an open point stores
 * its key in pointKey and doexerParam and shows a bottom popup of options. postResetData and the
 * BlockEvent-driven unlock call the server and refresh the tree when they succeed.
 */
package cn.net.raldatro.study.units.exer_chapter.page;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.net.raldatro.study.R;
import cn.net.raldatro.study.SkbApp;
import cn.net.raldatro.study.model.KonwledgeModel;
import cn.net.raldatro.study.model.PointBean;
import cn.net.raldatro.study.model.PopOptionsBtnBean;
import cn.net.raldatro.study.model.SubjectBean;
import cn.net.raldatro.study.pdu.utils.BaseUnitActivity;
import cn.net.raldatro.study.pdu.utils.Style;
import cn.net.raldatro.study.pdu.utils.Tool;
import cn.net.raldatro.study.pdu.widget.Alert;
import cn.net.raldatro.study.pdu.widget.Confirm;
import cn.net.raldatro.study.ui.adapter.PopOptionsAdapter;
import cn.net.raldatro.study.ui.base.BaseActivity;
import cn.net.raldatro.study.units.exer_chapter.adapter.ExerChapterExpandListAdapter;
import cn.net.raldatro.study.units.exer_chapter.model.BlockEvent;
import cn.net.raldatro.study.utils.CommonUtil;
import cn.net.raldatro.study.utils.DensityUtil;
import cn.net.raldatro.study.utils.JsonUtil;
import cn.net.raldatro.study.utils.ScreenUtils;
import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

//章节联系
public class ExerChapterActivity extends BaseActivity implements ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener, RecyclerArrayAdapter.OnItemClickListener {

    /**
     * Views of the layout from bindLayout; initView and onConstructUnitData use them without null
     * checks, so each must be assigned before those run.
     */
    LinearLayout exerChapterContainer;
    LinearLayout llTopbarLeft;
    LinearLayout llTopbarRight;
    FrameLayout flTopbarMiddle;
    ImageView ivTopbarLeft;
    TextView tvTopbarTitle;
    ImageView ivTopbarMiddle;
    ImageView ivTopbarRight;
    TextView tvTopbarRight;
    RelativeLayout barLayout;
    View topbarUnderline;
    LinearLayout llHeaderContainer;
    LinearLayout llMiddleType1;
    TextView chapterLabel;
    TextView chapterSublabel;
    LinearLayout llMiddleType2;
    ExpandableListView expandListView;
    /**
     * Set in initData and read in initView, so initData has to run first; otherwise the option
     * list gets a height of 0.
     */
    private int screenHeight;
    View spaceBlockTopline;
    View spaceBlock;
    View spaceBlockUnderline;

    /**
     * Holds the popup's option buttons; it is created once in initView and refilled on every
     * onConstructUnitData.
     */
    private PopOptionsAdapter popOptionsAdapter;
    private PopupWindow popupWindow;
    /**
     * Title and button JSON for the reset confirm dialog, taken from data.confirm and passed as
     * they are to Confirm.open.
     */
    private String confirmTitle;
    private String confirmBtns;
    private TextView tvPopTitle;
    /**
     * Key of the last clicked point; postResetData sends it as the point to reset.
     */
    private String pointKey;
    /**
     * Command of the exercise button; doexerParam is kept as a JSON string so each click can write
     * the chosen point into it.
     */
    private String doexerCmdType;
    private String doexerParam;
    private String lockCmdType;
    private String lockParam;
    /**
     * Built once on the first unit data, later builds only swap its data.
     */
    private ExerChapterExpandListAdapter mExpandAdapter;
    //topbar
    private String btn_left_cmdType;
    private String btn_left_param;
    //subjectswitchbar
    private String subjectswitchbar_cmdType;
    private String subjectswitchbar_param;
    /**
     * Rebuilt on each onConstructUnitData whose subject has a key; unlock changes lock flags on it
     * in place and redraws the list.
     */
    KonwledgeModel konwledgeModel;

    //1.初始化数据
    @Override
    public void initData(Bundle savedInstanceState) {
        // Cached because the popup list in initView is sized from it.
        screenHeight = ScreenUtils.getScreenHeight();
    }

    //2.初始化view
    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        // Registration is paired with the unregister in onDestroy, so BlockEvent reaches onEvent
        // only while the page exists.
        ButterKnife.bind(this, contentView);
        EventBus.getDefault().register(this);

        exerChapterContainer.setBackgroundColor(Style.white1);
        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);
        llHeaderContainer.setBackgroundColor(Style.white1);
        chapterLabel.setTextSize(SkbApp.style.fontsize(30, false));
        chapterLabel.setTextColor(Style.gray2);
        chapterSublabel.setTextSize(SkbApp.style.fontsize(28, false));
        chapterSublabel.setTextColor(Style.gray1);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        spaceBlockTopline.setBackgroundColor(Style.gray4);
        spaceBlock.setBackgroundColor(Style.gray5);
        spaceBlockUnderline.setBackgroundColor(Style.gray4);
        expandListView.setOnGroupClickListener(this);
        expandListView.setOnChildClickListener(this);

        // Popup content: a title row plus a recycler of option buttons; the rows are filled later
        // from data.pointlist.btn_list.
        View view = View.inflate(this, R.layout.view_pop_exer_options, null);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.ll_title_container);
        tvPopTitle = (TextView) view.findViewById(R.id.tv_pop_title);
        EasyRecyclerView easyRecyclerView = (EasyRecyclerView) view.findViewById(R.id.erv_btn);
        linearLayout.setBackgroundColor(Style.white1);
        tvPopTitle.setTextColor(Style.gray2);
        tvPopTitle.setTextSize(SkbApp.style.fontsize(28, false));
        easyRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The option list takes 15% of the screen height, for example 1920 px gives (int) 288.0 =
        // 288 px.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (screenHeight * 0.15f));
        easyRecyclerView.setLayoutParams(layoutParams);
        // Draws gray divider lines between option rows, with a 44dp offset converted to pixels for
        // the current density.
        easyRecyclerView.addItemDecoration(new DividerDecoration(Style.gray4, 1, DensityUtil.dp2px(ExerChapterActivity.this, 44), 0));
        if (popOptionsAdapter == null) {
            popOptionsAdapter = new PopOptionsAdapter(this);
            easyRecyclerView.setAdapter(popOptionsAdapter);
        } else {
            popOptionsAdapter.notifyDataSetChanged();
        }
        // Option clicks are routed to onItemClick, which acts on the row's type.
        popOptionsAdapter.setOnItemClickListener(this);
        // Full width and content height, so showPopWin can pin it to the bottom edge.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable together with outside touch lets a tap outside the popup dismiss
        // it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.setting_anim);
        // Undoes the 0.5 dimming that showPopWin applies, however the popup was closed.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;//设置透明度 0.0-1.0
                getWindow().setAttributes(lp);
            }
        });
    }

    //3.数据业务处理
    @Override
    public void doBusiness() {
        // The page is filled only once onConstructUnitData receives the unit data.
        constructUnitData();
    }

    /**
     * Reads commands, labels and popup options from the unit data, then builds the point tree for
     * the current subject and binds it to the list; it runs again after reload, a reset or each
     * later data pass.
     */
    @Override
    public void onConstructUnitData(String data, boolean isFromServer, String result) {
        JSONObject json = JsonUtil.toJSONObject(data);

        // Nothing is built before the unit's data has arrived (the local pass of a first visit),
        // since the tree adapter keeps the button commands of its first build.
        if (json == null) {
            return;
        }
        // data.confirm with its title and btns must be present, because these calls are chained
        // with no null checks.
        JSONObject confirmObj = json.getJSONObject("data").getJSONObject("confirm");
        confirmTitle = confirmObj.getString("title");
        confirmBtns = confirmObj.getJSONArray("btns").toJSONString();

        // The back key and the topbar left button both run this command.
        btn_left_cmdType = JsonUtil.getJsonData(json, "data.topbar.btn_left.cmd_click.cmdType");
        btn_left_param = JsonUtil.getJsonData(json, "data.topbar.btn_left.cmd_click.param");
        subjectswitchbar_cmdType = JsonUtil.getJsonData(json, "data.subjectswitchbar.cmd_click.cmdType");
        subjectswitchbar_param = JsonUtil.getJsonData(json, "data.subjectswitchbar.cmd_click.param");

        // Raw JSON of the exercise and lock buttons; the same strings also go to the adapter when
        // it is first built.
        String doexercise = JsonUtil.getJsonData(json, "data.pointlist.btn_doexercise");
        String lock = JsonUtil.getJsonData(json, "data.pointlist.btn_lock");
        // If the exercise button has no param, doexerParam keeps its earlier value (null before
        // the first set).
        JSONObject jsonObject = JsonUtil.toJSONObject(doexercise);
        if (jsonObject != null) {
            JSONObject cmd_click = jsonObject.getJSONObject("cmd_click");
            doexerCmdType = cmd_click.getString("cmdType");
            JSONObject param = cmd_click.getJSONObject("param");
            if(param != null){
                doexerParam = param.toJSONString();
            }
        }
        JSONObject obj = JsonUtil.toJSONObject(lock);
        if (obj != null) {
            lockCmdType = JsonUtil.getJsonData(obj, "cmd_click.cmdType");
            lockParam = JsonUtil.getJsonData(obj, "cmd_click.param");
        }

        // The popup's rows are replaced, not appended, so a rebuild never duplicates options.
        List<PopOptionsBtnBean> list = JsonUtil.toJSONArray(JsonUtil.getJsonData(json, "data.pointlist.btn_list"), PopOptionsBtnBean.class);

        popOptionsAdapter.clear();
        popOptionsAdapter.addAll(list);

        String topbarTitle = JsonUtil.getJsonData(json, "data.topbar.title");
        String topbarLeftIcon = JsonUtil.getJsonData(json, "data.topbar.btn_left.icon");
        // The left icon is drawn tinted gray2 to match the title colors.
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(topbarLeftIcon), Style.gray2, ivTopbarLeft);
        tvTopbarTitle.setText(topbarTitle);

        String label = JsonUtil.getJsonData(json, "data.subjectswitchbar.label");
        chapterLabel.setText(label);
        // With no subject, or a subject without a key, konwledgeModel keeps its previous value,
        // which is null on the first pass, and the adapter receives that.
        SubjectBean subject = CommonUtil.getSubject();
        if (subject != null) {
            chapterSublabel.setText(subject.name);
            if (subject.key != null) {
                konwledgeModel = trimData(subject);
                JSONArray jsonArray = Pdu.dp.getJsonArray("p.user.unlock.point");
                String unlockpoints = jsonArray.toJSONString();
                String s = JSON.toJSONString(konwledgeModel);
                // With unlocked keys ["a"], a point with share 0 becomes lock true, a point with
                // share 1 and key "a" becomes lock true, and a point with key "b" keeps the lock
                // value it was loaded with. Only points and their direct children are checked.
                if (jsonArray.size() > 0) {
                    for (int i = 0; i < jsonArray.size(); i++) {
                        for (int j = 0; j < konwledgeModel.point.size(); j++) {
                            if (konwledgeModel.point.get(j).share == 0) {
                                konwledgeModel.point.get(j).lock = true;
                            } else {
                                if (jsonArray.getString(i).equals(konwledgeModel.point.get(j).key)) {
                                    konwledgeModel.point.get(j).lock = true;
                                }
                            }
                            for (int k = 0; k < konwledgeModel.point.get(j).child.size(); k++) {
                                if (konwledgeModel.point.get(j).child.get(k).share == 0) {
                                    konwledgeModel.point.get(j).child.get(k).lock = true;
                                } else {
                                    if (jsonArray.getString(i).equals(konwledgeModel.point.get(j).child.get(k).key)) {
                                        konwledgeModel.point.get(j).child.get(k).lock = true;
                                    }
                                }
                            }
                        }
                    }

                } else {
                    // With no unlocked keys, lock simply follows share: share 0 gives true,
                    // anything else gives false, for points and their direct children.
                    for (int n = 0; n < konwledgeModel.point.size(); n++) {
                        if (konwledgeModel.point.get(n).share == 0) {
                            konwledgeModel.point.get(n).lock = true;
                        } else {
                            konwledgeModel.point.get(n).lock = false;
                        }
                        for (int m = 0; m < konwledgeModel.point.get(n).child.size(); m++) {
                            if (konwledgeModel.point.get(n).child.get(m).share == 0) {
                                konwledgeModel.point.get(n).child.get(m).lock = true;
                            } else {
                                konwledgeModel.point.get(n).child.get(m).lock = false;
                            }
                        }
                    }
                }
            }
        }
        // The first build creates the adapter with the button JSON; later builds only pass the new
        // model and redraw.
        if (mExpandAdapter == null) {
            mExpandAdapter = new ExerChapterExpandListAdapter(this, konwledgeModel, doexercise, lock);
            expandListView.setAdapter(mExpandAdapter);
        } else {
            mExpandAdapter.setNewData(konwledgeModel);
            mExpandAdapter.notifyDataSetChanged();
        }
    }

    //整理当前科目的知识点数据
    private KonwledgeModel trimData(SubjectBean subject) {
        // Loads the subject's points, drops those outside the current area groups, then attaches
        // progress counts stored under p.user.process.exercise.chapter.point.
        String subjectkey = subject.key;
        KonwledgeModel priKonwledgeModel = getKonwledges(subjectkey);
        screenKonwledges(priKonwledgeModel);

        String processJson = Pdu.dp.get("p.user.process.exercise.chapter.point");
        priKonwledgeModel = statisticalKonwledges(priKonwledgeModel, processJson);
        return priKonwledgeModel;
    }

    private KonwledgeModel getKonwledges(String subjectkey) {

        // p.point maps subject keys to point lists; the chosen list is wrapped as {"point": list}
        // and re-parsed, so that fastjson fills KonwledgeModel.point. For example, key "math"
        // turns {"math":[...]} into {"point":[...]}.
        String pointJson = Pdu.dp.get("p.point");
        Map<String, Object> pointMap = JsonUtil.toJSONObject(pointJson, Map.class);

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("point", pointMap.get(subjectkey));
        JSONObject pointModel = new JSONObject(map);

        return JsonUtil.toJSONObject(pointModel.toJSONString(), KonwledgeModel.class);
    }

    /**
     * 划区的过滤方法
     */
    private void screenKonwledges(KonwledgeModel priKonwledgeModel) {
        // Filters the top-level points by area.
        List<Tool.AreaGroup> areaGroups = Tool.getCurAreaGroup();
        // With no area groups, or no points, the list is left as loaded.
        if (areaGroups.size() > 0 && priKonwledgeModel.point != null && priKonwledgeModel.point.size() > 0) {
            // Kept points, in their original order; points with an empty area never match.
            List<PointBean> pointList = new ArrayList<PointBean>();

            for (int i = 0; i < priKonwledgeModel.point.size(); i++) {
                PointBean point = priKonwledgeModel.point.get(i);

                for (Tool.AreaGroup areaGroup : areaGroups) {  // 挨个判断每个区域，最终要找到合适点所在区域的写出AreaGroup中
                    if (!TextUtils.isEmpty(point.area) && areaGroup.getKey().equals(point.area)) {
                        pointList.add(point);
                        break;
                    }
                }
            }
            // The model's own list is refilled in place, so the caller's reference sees the
            // filtered points.
            priKonwledgeModel.point.clear();
            priKonwledgeModel.point.addAll(pointList);
        }
    }

    /*
    * 统计各个模块的题目量
    * 并得到综合值
    * */
    private KonwledgeModel statisticalKonwledges(KonwledgeModel priKonwledgeModel, String processJson) {
        // A model with no points is returned unchanged, since there is nothing to count.
        if (priKonwledgeModel.point == null || priKonwledgeModel.point.size() == 0) {
            return priKonwledgeModel;
        } else {
            // Without stored progress every point is zeroed instead.
            if (!TextUtils.isEmpty(processJson)) {
                Map<String, Object> processMap = JsonUtil.toJSONObject(processJson, Map.class);
                priKonwledgeModel.point = setKonwledgeData(priKonwledgeModel.point, processMap);
            } else {
                setKonwledgeInitData(priKonwledgeModel.point);
            }
        }
        return priKonwledgeModel;
    }

    /**
     * 遍历各个模块，填充对应的数据
     */
    private List<PointBean> setKonwledgeData(List<PointBean> point, Map<String, Object> processMap) {
        // Copies each point's own counts from processMap by key, then sets comprehensive to its
        // own counts plus its children's totals.
        for (PointBean pointBean : point) {
            Object pointModel = processMap.get(pointBean.key);
            if (pointModel != null) {
                // The cast relies on fastjson parsing nested objects of the Map as JSONObject.
                JSONObject jsonObject = (JSONObject) pointModel;
                pointBean.consolidate = jsonObject.getIntValue("consolidate");
                pointBean.done = jsonObject.getIntValue("done");
                pointBean.wrong = jsonObject.getIntValue("wrong");
            }
            // A point that already has comprehensive is left as it is, and so are its children.
            if (pointBean.comprehensive == null) {
                if (pointBean.child != null) { // 得到综合数据
                    PointBean.Comprehensive comprehensive = new PointBean.Comprehensive();
                    // The children are filled first so that each child's comprehensive exists
                    // before it is summed. Example: own done 2 and children with allDone 3 and 4
                    // give allDone 2 + 3 + 4 = 9.
                    List<PointBean> children = setKonwledgeData(pointBean.child, processMap);
                    for (PointBean child : children) {
                        comprehensive.allConsolidate = comprehensive.allConsolidate + child.comprehensive.allConsolidate;
                        comprehensive.allDone = comprehensive.allDone + child.comprehensive.allDone;
                        comprehensive.allWrong = comprehensive.allWrong + child.comprehensive.allWrong;
                    }
                    pointBean.comprehensive = new PointBean.Comprehensive();
                    pointBean.comprehensive.allConsolidate = comprehensive.allConsolidate + pointBean.consolidate;
                    pointBean.comprehensive.allDone = comprehensive.allDone + pointBean.done;
                    pointBean.comprehensive.allWrong = comprehensive.allWrong + pointBean.wrong;
                } else { // 叶结点，直接出数据
                    pointBean.comprehensive = new PointBean.Comprehensive();
                    pointBean.comprehensive.allConsolidate = pointBean.consolidate;
                    pointBean.comprehensive.allDone = pointBean.done;
                    pointBean.comprehensive.allWrong = pointBean.wrong;
                }
            }
        }
        return point;
    }

    /**
     * 初始化
     */
    private void setKonwledgeInitData(List<PointBean> point) {
        // With no progress stored, all counts become 0 and comprehensive gets a new default
        // object.
        for (PointBean pointBean : point) {
            pointBean.consolidate = 0;
            pointBean.done = 0;
            pointBean.wrong = 0;

            if (pointBean.comprehensive == null) {
                pointBean.comprehensive = new PointBean.Comprehensive();
                if (pointBean.child != null) {
                    // Only recurses into children of points whose comprehensive was null, like
                    // setKonwledgeData.
                    setKonwledgeInitData(pointBean.child);
                }
            }
        }
    }

    @Override
    public void reload(String from) {
        // Ignores from and always rebuilds from local data.
        constructUnitData(LOCAL);
    }

    //4.绑定布局
    @Override
    public int bindLayout() {
        return R.layout.activity_exer_chapter;
    }

    //当有使用注解方式的按钮点击事件才需要增加这个方法
    public void onClick(View v) {
        // Runs the command read from the unit data for the tapped area; any other id is ignored.
        switch (v.getId()) {
            case R.id.ll_topbar_Left:
                Pdu.cmd.run(ExerChapterActivity.this, btn_left_cmdType, btn_left_param);
                break;
            case R.id.ll_header_container:
                Pdu.cmd.run(ExerChapterActivity.this, subjectswitchbar_cmdType, subjectswitchbar_param);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back does not close the page by default; what happens is left to
        // the topbar left command.
        Pdu.cmd.run(ExerChapterActivity.this, btn_left_cmdType, btn_left_param);
    }

    /**
     * Callback method to be invoked when a group in this expandable list has
     * been clicked.
     *
     * @param parent        The ExpandableListConnector where the click happened
     * @param v        The view within the expandable list/ListView that was clicked
     * @param groupPosition The group position that was clicked
     * @param id            The row id of the group that was clicked @return True if the click
     *                      was handled
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning false lets the list expand or collapse the group; returning true consumes the
        // click.
        int child = mExpandAdapter.getChildrenCount(groupPosition);
        boolean result = true;

        PointBean parentPoint = (PointBean) mExpandAdapter.getGroup(groupPosition);
        // Only a point with lock true reacts: one with children expands, one without children
        // opens the options popup. A point with lock false consumes the click and nothing happens.
        if (parentPoint.lock) {
            if (child > 0) {
                return false;
            } else {
                if (parentPoint != null) {
                    pointKey = parentPoint.key;
                    tvPopTitle.setText(parentPoint.name);
                    showPopWin();
                    // The chosen key is written into the exercise param, so the doexercise option
                    // runs for this point.
                    doexerParam = Pdu.dp.updateNode(doexerParam, "options.constructParam.point", parentPoint.key);
                }
            }
        }
        return result;
    }

    /**
     * Callback method to be invoked when a child in this expandable list has
     * been clicked.
     *
     * @param parent        The ExpandableListConnector where the click happened
     * @param v             The view within the expandable list/ListView that was clicked
     * @param groupPosition The group position that contains the child that was clicked
     * @param childPosition The child position within the group
     * @param id            The row id of the child that was clicked
     * @return True if the click was handled
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        boolean result = true;
        // Children open the popup whatever their lock flag is.
        PointBean point = (PointBean) mExpandAdapter.getChild(groupPosition, childPosition);
        if (point != null) {
            pointKey = point.key;
            tvPopTitle.setText(point.name);
            showPopWin();
            // pointKey and doexerParam both hold this child, for reset and exercise respectively.
            doexerParam = Pdu.dp.updateNode(doexerParam, "options.constructParam.point", point.key);
        }
        return result;
    }


    /**
     * Toggles the popup: a second call while it is shown dismisses it.
     */
    private void showPopWin() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.showAtLocation(exerChapterContainer, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            // The window is dimmed to 0.5 after 300 ms on the main thread, but only if the popup
            // is still showing then.
            Observable timer = Observable.timer(300, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            timer.subscribe(new Action1<Long>() {
                @Override
                public void call(Long aLong) {
                    if (popupWindow.isShowing()) {
                        WindowManager.LayoutParams lp = getWindow().getAttributes();
                        lp.alpha = 0.5f;//设置透明度 0.0-1.0
                        getWindow().setAttributes(lp);
                    }
                }
            });
        }
    }

    @Override
    public void onItemClick(int position) {
        // The row's type decides the action; types other than the two below do nothing.
        PopOptionsBtnBean itemBean = popOptionsAdapter.getItem(position);
        String type = itemBean.type;

        switch (type) {
            case "doexercise":
                // Runs the exercise command with the doexerParam that the last point click
                // updated, then closes the popup.
                Pdu.cmd.run(ExerChapterActivity.this, doexerCmdType, doexerParam);
                popupWindow.dismiss();
                break;
            case "reset_data":
                // Only opens the confirm dialog; the reset itself is sent by postResetData.
                Confirm.open(this, confirmTitle, "", confirmBtns);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the popup from outliving the activity's window.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }

        EventBus.getDefault().unregister(this);
    }

    /**
     * The argument must be an ExerChapterActivity, because it is cast directly; the reset then
     * targets that instance's pointKey.
     */
    public void reset_data(Activity activity) {
        ((ExerChapterActivity) activity).postResetData();
    }

    /**
     * Sends {"point": pointKey} to the unit's reset_data API and shows the server message.
     */
    private void postResetData() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        JSONObject body = new JSONObject();

        body.put("point", pointKey);
        // Every path of the callback calls loading.finish, so the indicator always stops.
        loading.start();
        new Api(unit.unitKey, "reset_data", body.toJSONString(), new ApiCallBack() {
            @Override
            public void onResponse(String data, boolean isSuccess) {
                loading.finish();
                JSONObject json = JsonUtil.toJSONObject(data);
                if (json != null) {
                    // Expects {"rt":{"s":...,"d":{"msg":...}}}; the message is shown whatever s
                    // is, and a true s triggers a rebuild from local data.
                    JSONObject rt = json.getJSONObject("rt");
                    JSONObject rtd = rt.getJSONObject("d");
                    String msg = rtd.getString("msg");
                    boolean isReset = rt.getBooleanValue("s");
                    Alert.open(msg);
                    if (isReset) {
                        constructUnitData(BaseUnitActivity.LOCAL);
                    }
                } else {
                    Alert.open("服务器忙");
                }
            }

            @Override
            public void onError(String errorMsg) {
                loading.finish();
                Alert.open(errorMsg);
            }
        }).request();
    }


    //接收到分发到事件
    @Subscribe
    public void onEvent(BlockEvent event) {
        // The event message is the point to unlock; with EventBus's default mode this runs on the
        // posting thread.
        unlock(event.getMessage());
    }

    private void unlock(String point) {
        // Body {"no": point, "type": "unlock_point"} for the unit's unlock API.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("no", point);
        map.put("type", "unlock_point");
        JSONObject body = new JSONObject(map);

        new Api(unit.unitKey, "unlock", body.toJSONString(), new ApiCallBack() {
            @Override
            public void onResponse(String data, boolean isLocal) {
                Log.e("TAG", "onResponse: " + data);
                JSONObject json = JsonUtil.toJSONObject(data);
                if (json != null) {
                    JSONObject rt = json.getJSONObject("rt");
                    JSONObject rtd = rt.getJSONObject("d");
                    String msg = rtd.getString("msg");
                    boolean isUnlock = rt.getBooleanValue("s");
                    Alert.open(msg);
                    if (isUnlock) {
                        // On success only top-level points whose key matches are set to lock true,
                        // which lets onGroupClick act on them, and the list is redrawn without a
                        // full rebuild.
                        for(int i = 0;i<konwledgeModel.point.size();i++){
                            if(konwledgeModel.point.get(i).key.equals(point)){
                                konwledgeModel.point.get(i).lock = true;
                            }
                        }
                        mExpandAdapter.setNewData(konwledgeModel);
                        mExpandAdapter.notifyDataSetChanged();
                    }
                } else {
                    Alert.open("服务器忙");
                }
            }

            @Override
            public void onError(String errorMsg) {
                Alert.open(errorMsg);
            }
        }).request();

    }
}
