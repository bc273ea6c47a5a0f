/*
 * Builds the home screen: a block list read from Pdu.dp feeds a RecyclerView, and a top bar fades
 * in as the page scrolls past its header. On first creation, onActivityCreated measures the header
 * height, installs the scroll listener and starts the first construct. The construct result
 * arrives in onConstructUnitData, which fills the top bar and creates the adapter once; later
 * results only refresh it. Showing the page or calling reload constructs again from LOCAL.
 * Pausing, hiding and destroying pause the shared Adavertis banner, and destroying also clears it.
 */
package cn.net.raldatro.study.units.home.page;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.net.raldatro.study.R;
import cn.net.raldatro.study.SkbApp;
import cn.net.raldatro.study.model.SubjectBean;
import cn.net.raldatro.study.pdu.utils.Style;
import cn.net.raldatro.study.ui.base.BaseMainFragment;
import cn.net.raldatro.study.units.home.adapter.HomeAdapter;
import cn.net.raldatro.study.units.home.blocks.Adavertis;
import cn.net.raldatro.study.utils.CommonUtil;
import cn.net.raldatro.study.utils.JsonUtil;
import cn.net.raldatro.study.widgets.ObservableScrollView;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class HomeFragment extends BaseMainFragment {
    TextView tvTitle;
    RelativeLayout fl;
    RelativeLayout rl;
    ObservableScrollView scrollView;
    ImageView ivReplace;
    FrameLayout rlReplace;
    TextView tvCourseName;
    TextView tvLabel;
    TextView tvReplace;
    RecyclerView recyclerView;
    private HomeAdapter adapter;
    /**
     * Stays 0 until the first global layout of fl; the scroll listener divides by it.
     */
    int height = 0; // 获取顶部醒目区域的高度
    SubjectBean subjectBean = null;
    private View view;
    /**
     * Read once in initData and handed to the adapter when it is first created.
     */
    private JSONArray blockArray;
    /**
     * Filled only when the adapter is first built; onViewClicked passes this and rightTopCmdParam
     * to Pdu.cmd.run, and they stay null if no construct has completed.
     */
    private String rightTopCmdType;
    private String rightTopCmdParam;
    /**
     * Prefix joined with "label", "icon" and "cmd_click.*" to read the right-hand button's
     * settings from the construct json.
     */
    private String rightJson="data.topbar.right.btn."; // 右侧顶部按钮json

    /**
     * 用来记录当前页面是否是第一次初始化页面
     */
    boolean isFirst=false;
    /**
     * Views must be bound before initView, which sets alpha, colours and the layout manager on
     * them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        view = inflater.inflate(R.layout.fragment_home, null);
        ButterKnife.bind(this, view);
        initData();
        initView();
        return view;
    }

    private void initData() {
        blockArray = Pdu.dp.getJsonArray("c.other.block_list");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            // Every time the page is shown again, its unit data is rebuilt from LOCAL.
            constructUnitData(LOCAL);
        }else {

            // 暂停动画
            if (Adavertis.banner!= null){
                Adavertis.banner.pause();
            }
            // Cleared so that a later reload is no longer skipped.
            isFirst=false;
        }
    }

    private void initView() {
        // The bar starts invisible and its button unclickable; the scroll listener reveals both.
        rl.setAlpha(0);
        rlReplace.setClickable(false);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Nested scrolling is off so the outer ObservableScrollView handles scrolling and keeps
        // sending positions to the fade logic.
        recyclerView.setNestedScrollingEnabled(false);
        tvLabel.setTextColor(Style.black1);
        tvReplace.setTextColor(Style.themeA1);
        tvCourseName.setTextColor(Style.gray2);
        tvTitle.setTextColor(Style.gray2);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.e("TAG", "initView: " + Pdu.dp.get("p"));

        // Measures the header once, after its first layout, then removes the listener so later
        // layouts don't overwrite height.
        fl.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                fl.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                height = fl.getHeight();
            }
        });

        scrollView.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                // With height 400, y=100 gives alpha 0.25 and the button is not clickable. y=300
                // gives alpha 0.75 and the button is clickable. Past the header the bar is fully
                // shown and its button clickable.
                if (y <= height) {
                    // While height is still 0, any positive y skips this branch and the bar is
                    // shown fully.
                    float scale = (float) y / height;
                    rl.setAlpha(scale);
                    if (scale > 0.5) {
                        rlReplace.setClickable(true);
                    } else {
                        rlReplace.setClickable(false);
                    }
                } else if (y > height) {
                    rl.setAlpha(1);
                    rlReplace.setClickable(true);
                }
            }
        });
        // subjectBean is set only in onConstructUnitData, so this runs while no subject has been
        // loaded.
        if (subjectBean == null) {
            // 首次
            isFirst=true;
            constructUnitData();
        }
    }

    @Override
    public void onConstructUnitData(String json, boolean success, String info) {
        this.subjectBean = CommonUtil.getSubject();
        if(subjectBean!= null){
            tvTitle.setText(subjectBean.name);
            tvCourseName.setText(subjectBean.name);
        }

        // Only the first result sets the top bar, command and adapter; later json only triggers a
        // refresh of the existing adapter.
        if (adapter == null) {
            //从json中获取每个部分的数据
            JSONObject jsonObject = JsonUtil.toJSONObject(json);
            tvLabel.setText(JsonUtil.getJsonData(jsonObject, "data.topbar.title"));
            tvReplace.setText(JsonUtil.getJsonData(jsonObject, rightJson +"label"));
            String iconStr = JsonUtil.getJsonData(jsonObject, rightJson +"icon");
            CommonUtil.bindImgWithColor(SkbApp.style.iconStr(iconStr), Style.gray2, ivReplace);
            // 获取右侧顶部按钮cmd类型和参数
            rightTopCmdType = JsonUtil.getJsonData(jsonObject, rightJson + "cmd_click.cmdType");
            rightTopCmdParam = JsonUtil.getJsonData(jsonObject, rightJson + "cmd_click.param");

            String blocksConfig = JsonUtil.getJsonData(jsonObject, "data.blocks_config");

            // 清除banner缓存状态
            Adavertis.oldBanner = null;
            //设置适配器
            adapter = new HomeAdapter(activity,blockArray);
            adapter.setKey(activity.baseUnit.unitKey, blocksConfig, recyclerView);
            recyclerView.setAdapter(adapter);

        } else {
            adapter.notifyDataSetChanged();
        }
        // Runs after both branches, so after every construct result.
        activity.passivecmd();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
        isFirst =false;
        // 暂停动画

        if (Adavertis.banner!= null){
            Adavertis.banner.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (Adavertis.banner!= null){
            // 暂停并释放
            Adavertis.banner.pause();
            // The banner is static and shared, so it is released here and not kept after this
            // fragment is gone.
            Adavertis.banner =null;
        }
    }

    @Override
    public void reload(String from) { // 重新加载
        if(!isFirst){
            constructUnitData(LOCAL);
        }
    }


    public void onViewClicked(View view) {
        // Both the frame and its label run the same stored top-bar command.
        switch (view.getId()) {
            case R.id.rl_replace:
            case R.id.tv_replace:
                Pdu.cmd.run(getActivity(),rightTopCmdType,rightTopCmdParam);

                break;
        }
    }
}
