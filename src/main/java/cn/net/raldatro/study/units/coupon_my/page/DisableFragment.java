/*
 * Shows the coupons that are no longer usable as a list tab inside MyCouponActivity. Coupons are
 * taken from Pdu.dp under "p.user.coupon" and kept when used is 1 or when their pd_to time, in
 * seconds, is before now. The fragment inflates its view once and keeps it in a field. Later
 * onCreateView calls detach that cached view from its old parent and return it again. The host
 * calls getData to rebuild the list after a change, which needs the adapter made in initView.
 */
package cn.net.raldatro.study.units.coupon_my.page;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.net.raldatro.study.R;
import cn.net.raldatro.study.units.coupon_my.adapter.MyDisCouponAdapter;
import cn.net.raldatro.study.utils.CommonUtil;
import cn.net.raldatro.study.utils.DensityUtil;
import cn.net.raldatro.study.utils.LogUtil;
import cn.net.raldatro.study.utils.RecyclerViewNoBugLinearLayoutManager;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link DisableFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class DisableFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";

    private String mParam1;
    private String mParam2;
    private String mParam3;

    /**
     * Set in onAttach by casting the context, so attaching to any other activity throws
     * ClassCastException.
     */
    private MyCouponActivity activity;
    /**
     * Cached root view that is reused across onCreateView calls.
     */
    private View view;
    Unbinder unbinder;
    RecyclerView rv;
    MyDisCouponAdapter adapter;
    FrameLayout flNoItem;
    /**
     * Host's unit snapshot, copied in initData.
     */
    JSONObject jsonObject;

    public DisableFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @param param3 Parameter 3.
     * @return A new instance of fragment DisableFragment.
     */
    public static DisableFragment newInstance(String param1, String param2, String param3) {
        DisableFragment fragment = new DisableFragment();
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
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            mParam3 = getArguments().getString(ARG_PARAM3);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The first call inflates, binds and fills the list. Later calls reuse the same view,
        // which must first be removed from its previous parent because a view can have only one
        // parent.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_recyclerview, null);
            unbinder = ButterKnife.bind(this, view);
            // This relies on onAttach having set activity, and initView reads activity.noitem,
            // which the host sets in onConstructUnitData.
            initData();
            initView();
        } else {
            if (view.getParent() != null) {
                LogUtil.e("loadingPage已经不为空了: parent: " + view.getParent().getClass().getSimpleName());
            }
            CommonUtil.removewSelfFromParent(view);
        }
        return view;
    }

    private void initData() {
        jsonObject = activity.unitObject;
    }

    private void initView() {
        // The empty-state view is built from the host's noitem text and stays in flNoItem.
        // setNoitem decides whether it is visible.
        View emptyView = CommonUtil.getEmptyView(activity.noitem);
        flNoItem.addView(emptyView);
        // 20dp padding on the left, top and right, and none at the bottom.
        rv.setPadding(DensityUtil.dp2px(activity, 20), DensityUtil.dp2px(activity, 20), DensityUtil.dp2px(activity, 20), 0);
        rv.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(activity));
        // coupons that are already used or have expired
        final JSONArray array = new JSONArray();
        JSONArray jsonArray = Pdu.dp.getJsonArray("p.user.coupon");
        for (int i = 0; i < jsonArray.size(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            // fastjson's getIntValue and getLongValue return 0 for a missing key. A coupon without
            // used is therefore treated as unused, and one without pd_to counts as expired,
            // because 0 is before now.
            int used = jsonObject.getIntValue("used");
            if (used == 1) {
                array.add(jsonObject);
            } else {
                long pd_to = jsonObject.getLongValue("pd_to");
                // pd_to is in seconds and is scaled to milliseconds to compare with the clock. For
                // example, pd_to 1600000000 becomes 1600000000000 ms; if that is earlier than
                // currentTimeMillis, the coupon is listed here.
                if (pd_to * 1000 < System.currentTimeMillis()) {
                    array.add(jsonObject);
                }
            }
        }
        adapter = new MyDisCouponAdapter(activity, array);
        rv.setAdapter(adapter);

        setNoitem(array);

    }

    /**
     * Shows the empty-state panel only when the filtered list has no entries.
     */
    private void setNoitem(JSONArray array) {
        if (array.size() > 0) {
            flNoItem.setVisibility(View.GONE);
        } else {
            flNoItem.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Applies the same used-or-expired filter as initView and replaces the adapter's data. It
     * needs initView to have run, because adapter is created there.
     */
    public void getData() {
        final JSONArray array = new JSONArray();
        JSONArray jsonArray = Pdu.dp.getJsonArray("p.user.coupon");
        for (int i = 0; i < jsonArray.size(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            int used = jsonObject.getIntValue("used");
            if (used == 1) {
                array.add(jsonObject);
            } else {
                long pd_to = jsonObject.getLongValue("pd_to");
                if (pd_to * 1000 < System.currentTimeMillis()) {
                    array.add(jsonObject);
                }
            }
        }

        adapter.setData(array);
        setNoitem(array);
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

}
