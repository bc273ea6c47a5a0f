/*
 * Shows shop products in a two-column grid through HomeStoreAdapter. The adapter is created once
 * over the items list, and each construct result clears and refills that same list and then
 * notifies the adapter. Data is constructed once the activity is created and again each time the
 * fragment is shown, while reload constructs from LOCAL. Click configs per product type are kept
 * in listClick and looked up by the tapped item's type.
 */
package cn.net.raldatro.study.units.shop_productlist.page;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.net.raldatro.study.R;
import cn.net.raldatro.study.SkbApp;
import cn.net.raldatro.study.pdu.utils.Style;
import cn.net.raldatro.study.ui.base.BaseMainFragment;
import cn.net.raldatro.study.units.home.adapter.HomeStoreAdapter;
import cn.net.raldatro.study.units.home.model.HomeCourseBean;
import cn.net.raldatro.study.utils.CommonUtil;
import cn.net.raldatro.study.utils.JsonUtil;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城标签页：单元数据 data.list.items 为商品 [{type, no, name, img, price}]（type 为 course、
 * question_set 或 identity）。点击运行 data.list.cmd_click.<type>，其 options.constructParam.no 为该
 * 商品编号，即打开它的导购页。没有商品时显示 data.list.noitem。每次显示时按单元的构造方式重新构造。
 */
public class ShopProductFragment extends BaseMainFragment {
    TextView tvTopbarTitle;
    RecyclerView recyclerView;
    TextView tvEmpty;

    /**
     * The fragment owns this list and shares it with the adapter. It is only cleared and refilled,
     * never replaced, so the adapter keeps reading the current contents.
     */
    private final List<HomeCourseBean> items = new ArrayList<>();
    private HomeStoreAdapter adapter;
    /**
     * Keyed by product type, each entry holding a cmdType and a param; it is replaced on every
     * construct.
     */
    private JSONObject listClick;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_list, null);
        ButterKnife.bind(this, view);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        tvTopbarTitle.setTextColor(Style.black1);
        view.setBackgroundColor(Style.gray6);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        adapter = new HomeStoreAdapter(getActivity(), items);
        adapter.setOnItemClickListener(new HomeStoreAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                HomeCourseBean item = items.get(position);
                // Picks the click config by the item's type: type question_set reads
                // question_set.param and question_set.cmdType. The item's no then goes into
                // options.constructParam.no.
                String param = JsonUtil.getJsonData(listClick, item.type + ".param");
                Pdu.cmd.run(activity, JsonUtil.getJsonData(listClick, item.type + ".cmdType"),
                        Pdu.dp.updateNode(param, "options.constructParam.no", item.no));
            }
        });
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first construct runs once the host activity exists.
        constructUnitData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the tab becomes visible again it constructs anew, so returning to it refreshes
        // the data.
        if (!hidden) {
            constructUnitData();
        }
    }

    @Override
    public void onConstructUnitData(String pb_unitData, boolean isFromServer, String result) {
        // Every shown value is reset from this result, so a result without items empties the grid
        // and shows the noitem text.
        JSONObject json = JsonUtil.toJSONObject(pb_unitData);
        tvTopbarTitle.setText(JsonUtil.getJsonData(json, "data.topbar.title"));
        tvEmpty.setText(JsonUtil.getJsonData(json, "data.list.noitem"));
        listClick = JsonUtil.toJSONObject(JsonUtil.getJsonData(json, "data.list.cmd_click"));
        List<HomeCourseBean> list = JsonUtil.toJSONArray(JsonUtil.getJsonData(json, "data.list.items"), HomeCourseBean.class);
        items.clear();
        // A null conversion result is treated as no items.
        if (list != null) {
            items.addAll(list);
        }
        adapter.notifyDataSetChanged();
        // tvEmpty is visible only when there are no items.
        CommonUtil.setRvVisibility(items.isEmpty(), tvEmpty);
        activity.passivecmd();
    }

    @Override
    public void reload(String options) {
        // options is ignored; reload always constructs from LOCAL.
        constructUnitData(LOCAL);
    }
}
