/*
 * Shows an order the server priced for this unit, lets the user change coupons, and sends it to
 * payment. doBusiness calls constructUnitData; onConstructUnitData ignores local data, builds a
 * flat row list (spacer, one row per product, spacer, coupon, balance, spacer, payment) and passes
 * the order's three costs to setCosts. The coupon, balance and payment rows are final beans
 * changed in place, so setCosts only updates them and redraws. A tap on the coupon row starts
 * SelectCouponActivity; a result with code 2 stores the chosen coupons and new costs, and pay
 * posts constructParam plus those coupons.
 */
package cn.net.raldatro.study.units.user_transaction.page;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.net.raldatro.study.R;
import cn.net.raldatro.study.SkbApp;
import cn.net.raldatro.study.pdu.utils.Style;
import cn.net.raldatro.study.pdu.widget.Alert;
import cn.net.raldatro.study.ui.base.BaseActivity;
import cn.net.raldatro.study.units.user_transaction.adapter.UserTransactionAdapter;
import cn.net.raldatro.study.units.user_transaction.model.UserTransactionAreaBean;
import cn.net.raldatro.study.utils.CommonUtil;
import cn.net.raldatro.study.utils.JsonUtil;
import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 确认订单：服务器按 constructParam（product、case）算出的订单 data.order：商品与金额、优惠券、
 * 余额抵扣（p.user.balance）和应付金额，底部实付与支付按钮。优惠券行打开 SelectCouponActivity，
 * 其结果（2）带回所选券和新的优惠、余额、应付金额。
 */
public class UserTransactionActivity extends BaseActivity {
    ImageView ivTopbarLeft;
    TextView tvTopbarTitle;
    EasyRecyclerView ervList;
    TextView tvPayment;
    TextView btnPay;

    /**
     * Holds the whole unit data object, unlike the subject page, so every path here starts with
     * "data.".
     */
    private JSONObject data;
    /**
     * Kept for passing to the coupon picker as JSON text.
     */
    private JSONArray products;
    /**
     * Holds the coupon selection as JSON text from the coupon picker; it is null until a result
     * arrives and is sent with pay.
     */
    private String coupons;
    /**
     * Prefixed to every amount shown, e.g. "¥" with "99.00" gives "¥99.00".
     */
    private String currency;
    private UserTransactionAdapter adapter;
    /**
     * These three beans are the very objects placed in the adapter, so changing their fields and
     * calling notifyDataSetChanged updates the rows.
     */
    private final UserTransactionAreaBean couponBean = new UserTransactionAreaBean();
    private final UserTransactionAreaBean balanceBean = new UserTransactionAreaBean();
    private final UserTransactionAreaBean paymentBean = new UserTransactionAreaBean();

    @Override
    public int bindLayout() {
        return R.layout.activity_user_transaction;
    }

    @Override
    public void initData(Bundle bundle) {
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        ButterKnife.bind(this, view);
        btnPay.setBackgroundColor(Style.themeA1);
        ervList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new UserTransactionAdapter(this);
        // Every coupon-row tap opens the picker; the disc value passed in is not used.
        adapter.setOnItemCouponListener(new UserTransactionAdapter.OnItemCouponListener() {
            @Override
            public void onItemDisc(String disc) {
                selectCoupon();
            }
        });
        ervList.setAdapter(adapter);
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String pb_unitData, boolean isFromServer, String result) {
        // 订单只随服务器的数据而来，本地数据可能是上一笔订单的
        if (!isFromServer) {
            return;
        }
        // Keeps the whole unit data, with no unwrapping of "data".
        data = JsonUtil.toJSONObject(pb_unitData);
        tvTopbarTitle.setText(JsonUtil.getJsonData(data, "data.topbar.title"));
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(JsonUtil.getJsonData(data, "data.topbar.btn_left.icon")), Style.gray2, ivTopbarLeft);
        btnPay.setText(JsonUtil.getJsonData(data, "data.area_pay.btn"));
        currency = JsonUtil.getJsonData(data, "data.area_list.currency");
        JSONObject order = (JSONObject) JsonUtil.getNode(data, "data.order");
        products = order.getJSONArray("products");
        List<Object> items = new ArrayList<>();
        // The empty strings are separator entries between the product, coupon/balance and payment
        // sections.
        items.add("");
        for (int i = 0; i < products.size(); i++) {
            JSONObject product = products.getJSONObject(i);
            UserTransactionAreaBean bean = new UserTransactionAreaBean();
            bean.no = product.getString("no");
            bean.label = product.getString("name");
            bean.subtitle = product.getString("case");
            bean.amount = currency + product.getString("amount");
            // ORs across products, so the coupon row becomes tappable if at least one product has
            // coupon set to true.
            couponBean.canCoupon |= product.getBooleanValue("coupon");
            items.add(bean);
        }
        couponBean.type = "coupon";
        couponBean.label = JsonUtil.getJsonData(data, "data.area_list.coupon.label");
        couponBean.text1 = JsonUtil.getJsonData(data, "data.area_list.coupon.text1");
        couponBean.text2 = JsonUtil.getJsonData(data, "data.area_list.coupon.text2");
        balanceBean.label = JsonUtil.getJsonData(data, "data.area_list.balance.label");
        // Joins text, currency and the account balance, e.g. "Balance " + "¥" + "12" gives
        // "Balance ¥12".
        balanceBean.subtitle = JsonUtil.getJsonData(data, "data.area_list.balance.text") + currency + Pdu.dp.get("p.user.balance");
        paymentBean.type = "payment";
        paymentBean.label = JsonUtil.getJsonData(data, "data.area_list.payment.label");
        items.add("");
        items.add(couponBean);
        items.add(balanceBean);
        items.add("");
        items.add(paymentBean);
        // Clearing first keeps a second server response from appending a duplicate set of rows.
        adapter.clear();
        adapter.addAll(items);
        setCosts(order.getString("cost_coupons"), order.getString("cost_balance"), order.getString("cost_payment"));
    }

    /** 优惠、余额抵扣与应付金额 */
    private void setCosts(String costCoupons, String costBalance, String costPayment) {
        // A cost above zero shows as a deduction, e.g. "5" gives "-¥5"; "0" gives "" so the row
        // falls back to text1/text2. parseDouble throws if the value is null or not a number.
        couponBean.couponMoney = Double.parseDouble(costCoupons) > 0 ? "-" + currency + costCoupons : "";
        // The balance is always shown as a deduction, so "0" appears as "-¥0".
        balanceBean.amount = "-" + currency + costBalance;
        paymentBean.amount = currency + costPayment;
        tvPayment.setText(JsonUtil.getJsonData(data, "data.area_pay.text") + currency + costPayment);
        // The beans already sit in the adapter, so a redraw is all that is needed.
        adapter.notifyDataSetChanged();
    }

    private void selectCoupon() {
        Intent intent = new Intent(this, SelectCouponActivity.class);
        intent.putExtra("unit", unit);
        intent.putExtra("products", products.toJSONString());
        // Passes the data's coupon settings, the products and the current selection (null before
        // any pick) to the picker.
        intent.putExtra("coupon", JsonUtil.getJsonData(data, "data.coupon"));
        intent.putExtra("coupons", coupons);
        // Request code 2; onActivityResult checks only the result code.
        startActivityForResult(intent, 2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only result code 2 carries a selection; any other result, such as a plain back press,
        // leaves the coupons and costs unchanged.
        if (resultCode == 2) {
            coupons = intent.getStringExtra("coupons");
            setCosts(intent.getStringExtra("cost_coupons"), intent.getStringExtra("cost_balance"), intent.getStringExtra("cost_payment"));
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                finish();
                break;
            case R.id.btn_pay:
                pay();
                break;
        }
    }

    /** 提交订单（商品、方案与所选券）去支付，显示服务器的答复 */
    private void pay() {
        // Parses the unit's constructParam (product, case) again on each pay and adds the selected
        // coupons as a JSON array.
        JSONObject param = JsonUtil.toJSONObject(unit.constructParam);
        param.put("coupons", JsonUtil.toJSONArray(coupons));
        // The loading indicator is ended in both callbacks.
        loading.start();
        new Api(unit.unitKey, "pay", param.toJSONString(), new ApiCallBack() {
            @Override
            public void onResponse(String response, boolean isSuccess) {
                loading.finish();
                // Only shows the server's message; the page stays open whatever the outcome.
                Alert.open(JsonUtil.getJsonData(JsonUtil.toJSONObject(response), "rt.d.msg"));
            }

            @Override
            public void onError(String message) {
                loading.finish();
                Alert.open("网络错误");
            }
        }, this).request();
    }

    @Override
    public void reload(String optionsKey) {
    }
}
