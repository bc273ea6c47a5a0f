/*
 * Shows the usable-coupon list inside MyCouponActivity, with labels and icons taken from the
 * activity's unit JSON and the rows taken from MyCouponModel. onAttach stores the host activity
 * first, because onCreateView reads it to fill the labels and build the list. onCreateView
 * inflates and binds the layout only once and reuses the cached view after that. Tapping a row
 * opens the coupon_details unit. The adapter's disc callback posts submit_experience and, on
 * success, reloads this list and asks the activity to refresh the disabled-coupon fragment.
 */
package cn.net.raldatro.study.units.coupon_my.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.net.raldatro.study.R;
import cn.net.raldatro.study.SkbApp;
import cn.net.raldatro.study.pdu.utils.Style;
import cn.net.raldatro.study.pdu.widget.Alert;
import cn.net.raldatro.study.units.coupon_my.adapter.MyCouponAdapter;
import cn.net.raldatro.study.units.coupon_my.model.MyCouponModel;
import cn.net.raldatro.study.utils.CommonUtil;
import cn.net.raldatro.study.utils.JsonUtil;
import cn.net.raldatro.study.utils.LogUtil;
import cn.net.raldatro.study.utils.RecyclerViewNoBugLinearLayoutManager;
import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class UsableFragment extends Fragment {
    /**
     * Bundle keys that pair newInstance with onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";

    private String mParam1;
    private String mParam2;
    private String mParam3;

    /**
     * Cached across onCreateView calls, so the layout is inflated, bound and filled once per
     * fragment instance.
     */
    private View view;
    RecyclerView rv;
    Unbinder unbinder;
    FrameLayout flNoItem;
    TextView tvConvertConpon;
    TextView tvName;
    ImageView ivLeft;
    ImageView ivRight;
    MyCouponAdapter adapter;
    /**
     * Set in onAttach; the cast there means the host must be a MyCouponActivity.
     */
    private MyCouponActivity activity;
    JSONObject jsonObject;
    /**
     * Created lazily by initView or getData, whichever runs first, and shared by both.
     */
    MyCouponModel model;

    public UsableFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @param param3 Parameter 3.
     * @return A new instance of fragment UsableFragment.
     */
    public static UsableFragment newInstance(String param1, String param2, String param3) {
        // The values go into the arguments Bundle rather than fields, so they are still there when
        // the system recreates the fragment through the empty constructor.
        UsableFragment fragment = new UsableFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putString(ARG_PARAM3, param3);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built with the bare constructor instead of
        // newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            mParam3 = getArguments().getString(ARG_PARAM3);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // initData must run before initView, because initView reads jsonObject.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_my_coupon_usable, null);
            unbinder =  ButterKnife.bind(this, view);
            initData();
            initView();
        } else {
            // A reused view may still be attached to its previous container, and Android refuses
            // to add a view that already has a parent, so it is detached before being returned.
            if (view.getParent() != null) {
                LogUtil.e("loadingPage已经不为空了: parent: " + view.getParent().getClass().getSimpleName());
            }
            CommonUtil.removewSelfFromParent(view);
        }
        return view;
    }

    private void initData() {
        // Relies on onAttach having already set activity.
        jsonObject = activity.unitObject;
    }

    private void initView() {
        // Each text and icon name is read by a dotted path into the unit JSON.
        String tvConvertConponStr = JsonUtil.getJsonData(jsonObject, "data.pages.main.area_redeem.text");
        tvConvertConpon.setText(tvConvertConponStr);
        String tvNameStr = JsonUtil.getJsonData(jsonObject, "data.pages.main.area_list.usable.text");
        tvName.setText(tvNameStr);
        String icon1Str = JsonUtil.getJsonData(jsonObject, "data.pages.main.area_list.usable.icon1");
        // Icon names are resolved through the app style; the left icon is then tinted with the
        // theme colour and the right one gray.
        String icon1 = SkbApp.style.iconStr(icon1Str);
        String icon2Str = JsonUtil.getJsonData(jsonObject, "data.pages.main.area_list.usable.icon2");
        String icon2 = SkbApp.style.iconStr(icon2Str);
        CommonUtil.bindImgWithColor(icon1, Style.themeA1, ivLeft);
        CommonUtil.bindImgWithColor(icon2, Style.gray2, ivRight);

        // Added once only, because initView runs only on the first inflation.
        View emptyView = CommonUtil.getEmptyView(activity.noitem);
        flNoItem.addView(emptyView);
        rv.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(activity));
        if (model == null) {
            model = new MyCouponModel();
        }
        // The click listener below captures this same array, so the clicked position i indexes
        // into it.
        JSONArray data = model.getData();
        adapter = new MyCouponAdapter(activity, data);
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new MyCouponAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int i) {
                //打开优惠券详情
                JSONObject jsonObject = data.getJSONObject(i);
                // The row's JSON is serialized and wrapped by genParam as the construct parameter
                // of the coupon_details unit.
                String s = CommonUtil.genClickEventJson("coupon_details", genParam(jsonObject.toJSONString()), "");
                Pdu.cmd.run(activity, "openUnit", s);

            }
        });
        adapter.setOnItemDiscListener(new MyCouponAdapter.OnItemDiscListener() {
            @Override
            public void onItemDisc(String curile) {
                // The adapter's value is sent as curid.
                submit_experience(curile);
            }
        });
        setNoitem(data);
    }

    /**
     * An empty array shows the no-item frame; one or more rows hide it.
     */
    private void setNoitem(JSONArray data) {
        if (data.size() > 0) {
            flNoItem.setVisibility(View.GONE);
        } else {
            flNoItem.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reloads the rows after a successful submit; adapter must already exist, which means initView
     * has run.
     */
    public void getData() {
        if (model == null) {
            model = new MyCouponModel();
        }
        JSONArray data = model.getData();
        adapter.setData(data);
        setNoitem(data);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (MyCouponActivity) context;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The inflated view stays cached in the field and is bound once, so its bound views are
        // cleared only when the fragment itself goes.
        unbinder.unbind();
    }

    /**
     * Wired to the redeem text by the binding class; the activity starts the page with request
     * code 1, so the result returns to the activity, not to this fragment.
     */
    public void onViewClicked() {
        Intent intent = new Intent(activity, ConvertCouponActivity.class);
        intent.putExtra("unit", activity.unit);
        activity.startActivityForResult(intent, 1);
    }

    private void submit_experience(String curile) {
        // Request body is {"curid": curile}.
        Map<String, Object> map = new HashMap<>();
        map.put("curid", curile);
        String params = (new JSONObject(map)).toJSONString();
        Api api = new Api(activity.unit.unitKey, "submit_experience", params, new ApiCallBack() {
            @Override
            public void onResponse(String result, boolean isSuccess) {
                // Both callbacks stop the loading indicator that is started right after request().
                activity.loading.finish();
                LogUtil.e("提交答案结果：" + result);
                JSONObject json = JsonUtil.toJSONObject(result);
                // A null parse result means the reply was not JSON, so a generic busy alert is
                // shown.
                if (json == null) {
                    Alert.open("服务器忙");
                    return;
                }
                // The reply is expected as rt.d.msg plus the flag rt.s; the message is always
                // shown, and only s == true reloads both lists.
                json = json.getJSONObject("rt");
                Alert.open(json.getJSONObject("d").getString("msg"));
                if (json.getBooleanValue("s")) {
                    getData();
                    activity.refreshDisableFragment();
                }
            }

            @Override
            public void onError(String errMsg) {
                activity.loading.finish();
                Alert.open(errMsg);
            }
        }, activity);
        api.request();
        activity.loading.start();
    }

    /**
     * For example, data "{\"id\":1}" becomes {"constructParam":{"content":"{\"id\":1}"}}.
     */
    private JSONObject genParam(String data) {
        JSONObject json = new JSONObject();
        Map<String, Object> params = new HashMap<>();
        params.put("content", data);
        json.put("constructParam", new JSONObject(params));
        return json;
    }
}
