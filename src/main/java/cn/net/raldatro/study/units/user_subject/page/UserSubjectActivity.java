/*
 * Lets the account pick a subject group and one subject inside it, then saves both through the
 * unit's "submit" API. initData reads the account's current group and initView preselects the
 * current subject in the adapter. doBusiness then calls constructUnitData, whose callback
 * onConstructUnitData parses the unit data and renders through showGroup. Tapping the title's
 * middle area opens chooseGroup, which rewrites the shared group field and re-runs showGroup. The
 * bottom bar calls submit, which sends group and subjectAdapter.selected and, on success, goes
 * back with a reload action.
 */
package cn.net.raldatro.study.units.user_subject.page;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.net.raldatro.study.R;
import cn.net.raldatro.study.SkbApp;
import cn.net.raldatro.study.model.SubjectBean;
import cn.net.raldatro.study.pdu.utils.Style;
import cn.net.raldatro.study.pdu.widget.Alert;
import cn.net.raldatro.study.ui.base.BaseActivity;
import cn.net.raldatro.study.units.user_subject.adapter.SubjectAdapter;
import cn.net.raldatro.study.units.user_subject.adapter.SubjectGroupAdapter;
import cn.net.raldatro.study.units.user_subject.model.SubjectGroupModel;
import cn.net.raldatro.study.units.user_subject.model.SubjectLevel0Item;
import cn.net.raldatro.study.units.user_subject.model.SubjectLevel1Item;
import cn.net.raldatro.study.utils.CommonUtil;
import cn.net.raldatro.study.utils.JsonUtil;
import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择科目：标题为所选科目组（点击列出 data.subjectgroup 各组以切换），列表为该组的科目
 * p.subject.<组>（有下级的列出下级）；选中一个科目后点底部按钮，submit 为账户保存 subjectgroup 与
 * subject（p.user.setting），成功后返回 reload，上一页显示新科目。初始为账户当前的组与科目。
 */
public class UserSubjectActivity extends BaseActivity {
    /**
     * ButterKnife.bind in initView fills these view fields, so they are null before that call.
     */
    ImageView ivTopbarLeft;
    LinearLayout llTopbarLeft;
    TextView tvTopbarTitle;
    ImageView ivTopbarMiddle;
    FrameLayout flTopbarMiddle;
    ImageView ivTopbarRight;
    TextView tvTopbarRight;
    LinearLayout llTopbarRight;
    View topbarUnderline;
    RelativeLayout barLayout;
    LinearLayout activityUserSubject;
    RecyclerView rvSubjectExtand;
    RecyclerView rvSubject;
    LinearLayout llSubjectBottom;
    ImageView ivPlace;
    View underline;
    LinearLayout llBottomArea;
    TextView tvDataNull;

    /**
     * Holds the unit data's inner "data" node, so its paths such as "topbar.btn_left.icon" carry
     * no "data." prefix; it stays null until onConstructUnitData runs.
     */
    private JSONObject data;
    /**
     * Supplies the group dialog's entries; showGroup rewrites each bean's isSelected flag on every
     * render.
     */
    private List<SubjectGroupModel.SubjectgroupBean> groups;
    /**
     * Holds the key of the group on screen; it picks the "p.subject." list, the title, and the
     * subjectgroup value that submit saves.
     */
    private String group;
    /**
     * Its selected field holds the chosen subject key; submit reads it and chooseGroup clears it.
     */
    private SubjectAdapter subjectAdapter;
    /**
     * Kept in a field so the item listener created in chooseGroup can dismiss it; each chooseGroup
     * call replaces it with a new dialog.
     */
    private Dialog groupDialog;

    @Override
    public int bindLayout() {
        return R.layout.activity_user_subject;
    }

    @Override
    public void initData(Bundle bundle) {
        // Starts from the account's saved group, so the first render shows the current setting.
        group = Pdu.dp.get("p.user.setting.subjectgroup");
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this, contentView);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);
        activityUserSubject.setBackgroundColor(Style.white1);
        underline.setBackgroundColor(Style.gray4);
        tvDataNull.setTextColor(Style.gray3);
        rvSubjectExtand.setVisibility(View.GONE);
        llTopbarRight.setVisibility(View.GONE);
        // Created with no items; showGroup supplies them once the unit data arrives.
        subjectAdapter = new SubjectAdapter(null);
        // Preselecting the saved subject lets submit resave the current choice without a tap.
        subjectAdapter.selected = Pdu.dp.get("p.user.setting.subject");
        rvSubject.setLayoutManager(new LinearLayoutManager(this));
        rvSubject.setAdapter(subjectAdapter);
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String pb_unitData, boolean isFromServer, String result) {
        // Unwraps the "data" node of the unit data; the later paths here are relative to it.
        data = JsonUtil.toJSONObject(JsonUtil.getJsonData(JsonUtil.toJSONObject(pb_unitData), "data"));
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(JsonUtil.getJsonData(data, "topbar.btn_left.icon")), Style.gray2, ivTopbarLeft);
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(JsonUtil.getJsonData(data, "topbar.icon_middle")), Style.gray2, ivTopbarMiddle);
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(JsonUtil.getJsonData(data, "btn_confirm.icon")), Style.themeA1, ivPlace);
        tvDataNull.setText(JsonUtil.getJsonData(data, "noitem"));
        // Maps data.subjectgroup to beans with fastjson; chooseGroup lists these beans.
        groups = data.toJavaObject(SubjectGroupModel.class).subjectgroup;
        showGroup();
    }

    /** 标题显示所选的组，列表显示其科目 */
    private void showGroup() {
        // Flags each bean whose key equals group. If no key matches, the title keeps its earlier
        // text; if several match, the last match's name ends up in the title.
        for (SubjectGroupModel.SubjectgroupBean bean : groups) {
            bean.isSelected = bean.key.equals(group);
            if (bean.isSelected) {
                tvTopbarTitle.setText(bean.name);
            }
        }
        List<MultiItemEntity> items = new ArrayList<>();
        // Builds the path from the group key, e.g. group "a" reads "p.subject.a"; a missing list
        // gives null, which the loop treats as empty.
        JSONArray subjects = Pdu.dp.getJsonArray("p.subject." + group);
        for (int i = 0; subjects != null && i < subjects.size(); i++) {
            // Flattens two levels: subjects [A{child:[A1,A2]}, B] become A, A1, A2, B, each parent
            // followed at once by its children.
            SubjectLevel0Item item = new SubjectLevel0Item(subjects.getJSONObject(i).toJavaObject(SubjectBean.class));
            items.add(item);
            JSONArray child = subjects.getJSONObject(i).getJSONArray("child");
            for (int j = 0; child != null && j < child.size(); j++) {
                item.addSubItem(new SubjectLevel1Item(child.getJSONObject(j).toJavaObject(SubjectBean.class)));
            }
            if (item.hasSubItem()) {
                // Children go both under their parent item and into the flat list, so they are
                // listed already expanded.
                items.addAll(item.getSubItems());
            }
        }
        // Replaces the adapter's rows but leaves its selected key alone; only chooseGroup clears
        // it.
        subjectAdapter.setNewData(items);
        // An empty list, including a group with no "p.subject." entry, shows the noitem text
        // instead.
        tvDataNull.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** 列出科目组，选中的组替换列表 */
    private void chooseGroup() {
        // Builds a new adapter and dialog on each call from the groups parsed in
        // onConstructUnitData.
        final SubjectGroupAdapter adapter = new SubjectGroupAdapter(this);
        adapter.addAll(groups);
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // 换了组，原选的科目不在其中
                if (!adapter.getItem(position).key.equals(group)) {
                    subjectAdapter.selected = null;
                }
                // The group is set before showGroup so the redraw uses the new key; picking the
                // same group just redraws and keeps the selection.
                group = adapter.getItem(position).key;
                groupDialog.dismiss();
                showGroup();
            }
        });
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        groupDialog = new Dialog(this);
        groupDialog.setContentView(list);
        groupDialog.show();
    }

    private void submit() {
        String subject = subjectAdapter.selected;
        // Empty after a group change until a subject is tapped; the data's btn_confirm.empty text
        // is shown and nothing is sent.
        if (TextUtils.isEmpty(subject)) {
            Alert.open(JsonUtil.getJsonData(data, "btn_confirm.empty"));
            return;
        }
        JSONObject param = new JSONObject();
        param.put("subjectgroup", group);
        param.put("subject", subject);
        // Posts {"subjectgroup":group,"subject":subject} to this unit's "submit" action.
        new Api(unit.unitKey, "submit", param.toJSONString(), new ApiCallBack() {
            @Override
            public void onResponse(String result, boolean isSuccess) {
                JSONObject json = JsonUtil.toJSONObject(result);
                // The server's message is shown whether or not the save succeeded.
                Alert.open(JsonUtil.getJsonData(json, "rt.d.msg"));
                // Success is read from the string value of rt.s; any value other than "true" keeps
                // the page open.
                if ("true".equals(JsonUtil.getJsonData(json, "rt.s"))) {
                    // genClickEventJson(null, null, "reload") yields {"action":"reload"}, so the
                    // page being returned to is asked to reload and show the new subject.
                    Pdu.cmd.run(UserSubjectActivity.this, "back", CommonUtil.genClickEventJson(null, null, "reload"));
                }
            }

            @Override
            public void onError(String msg) {
                Alert.open(msg);
            }
        }, this).request();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                // The back button runs whatever command type and param the unit data configures,
                // not a fixed finish.
                Pdu.cmd.run(this, JsonUtil.getJsonData(data, "topbar.btn_left.cmd_click.cmdType"), JsonUtil.getJsonData(data, "topbar.btn_left.cmd_click.param"));
                break;
            case R.id.fl_topbar_middle:
                chooseGroup();
                break;
            case R.id.ll_subject_bottom:
                submit();
                break;
        }
    }

    /**
     * Does nothing; this page only reloads on the way out, through the back command in submit.
     */
    @Override
    public void reload(String options) {
    }
}
