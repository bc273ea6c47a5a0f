/*
 * Shows one owned question set: its title is looked up by the set's number, and its chapters fill
 * an expandable list. The number comes from the unit's construct parameters. Each local data
 * build, first in doBusiness and again on reload, reapplies the icon, the title and the chapter
 * adapter from the returned JSON.
 */
package cn.net.raldatro.study.units.user_question_set.page;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.net.raldatro.study.R;
import cn.net.raldatro.study.SkbApp;
import cn.net.raldatro.study.pdu.utils.Style;
import cn.net.raldatro.study.ui.adapter.QuestionSetDetailExpandListAdapter;
import cn.net.raldatro.study.ui.base.BaseActivity;
import cn.net.raldatro.study.utils.CommonUtil;
import cn.net.raldatro.study.utils.JsonUtil;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONObject;

/**
 * 已拥有题库的详情：题库名和各章节的进度，章节可展开（u.user_question_set 的 data.pages.detail）
 */
public class UserQuestionSetDetailActivity extends BaseActivity {

    LinearLayout llTopbarLeft;
    ImageView ivTopbarLeft;
    TextView tvTopbarTitle;
    ExpandableListView elvChapter;

    /**
     * Question-set number. Every key and chapter lookup in onConstructUnitData depends on it, so
     * it must be read before that callback runs.
     */
    private String no;

    @Override
    public int bindLayout() {
        return R.layout.activity_user_question_set_detail;
    }

    @Override
    public void initData(Bundle bundle) {
        no = JsonUtil.getJsonData(JsonUtil.toJSONObject(unit.constructParam), "no");
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this, contentView);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        tvTopbarTitle.setTextColor(Style.gray1);
    }

    @Override
    public void doBusiness() {
        constructUnitData(LOCAL);
    }

    @Override
    public void onConstructUnitData(String pb_unitData, boolean isFromServer, String result) {
        JSONObject data = JsonUtil.toJSONObject(pb_unitData);
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(JsonUtil.getJsonData(data, "data.pages.detail.topbar.btn_left.icon")), Style.gray2, ivTopbarLeft);
        // For no = "12" the key read is "p.question_set.12.name"; a null no gives
        // "p.question_set.null.name".
        tvTopbarTitle.setText(Pdu.dp.get("p.question_set." + no + ".name"));
        // A new adapter replaces the old one on every build, pairing the arranged chapters for no
        // with the area_list settings.
        elvChapter.setAdapter(new QuestionSetDetailExpandListAdapter(this, CommonUtil.getQVArrangeList(no),
                JsonUtil.getJsonData(data, "data.pages.detail.area_list")));
    }

    /**
     * Only the left top-bar item is wired to this method, so any click that reaches it closes the
     * page.
     */
    public void onClick(View v) {
        finish();
    }

    @Override
    public void reload(String options) {
        constructUnitData(LOCAL);
    }
}
