/*
 * Coupon picker screen: the user chooses coupons for the products being bought, and the choice is
 * sent to the server. initData reads the intent extras, initView binds views and fills labels from
 * the page config, and doBusiness builds the two lists. To build them, it splits usable coupons
 * through MyCouponModel, marks each coupon "0", "1" or "2", and attaches click handlers. Several
 * money coupons can be chosen together, but at most one discount coupon, and a choice in either
 * list clears the other list. The confirm button runs get_money, which posts the chosen ids and
 * returns the server's cost figures to the caller with result code 2.
 */
package cn.net.raldatro.study.units.user_transaction.page;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.net.raldatro.study.R;
import cn.net.raldatro.study.SkbApp;
import cn.net.raldatro.study.pdu.utils.Style;
import cn.net.raldatro.study.pdu.widget.Alert;
import cn.net.raldatro.study.ui.base.BaseActivity;
import cn.net.raldatro.study.units.coupon_my.adapter.MyCouponAdapter;
import cn.net.raldatro.study.units.coupon_my.model.MyCouponModel;
import cn.net.raldatro.study.units.user_transaction.adapter.SelectCouponAdapter;
import cn.net.raldatro.study.units.user_transaction.model.SelectCouponBean;
import cn.net.raldatro.study.utils.CommonUtil;
import cn.net.raldatro.study.utils.DensityUtil;
import cn.net.raldatro.study.utils.JsonUtil;
import cn.net.raldatro.study.utils.ScreenUtils;
import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class SelectCouponActivity extends BaseActivity {
    /**
     * These view fields stay null until ButterKnife.bind in initView fills them through
     * SelectCouponActivity_ViewBinding.
     */
    ImageView ivTopbarLeft;
    TextView tvTopbarTitle;
    TextView tvLabel1;
    RecyclerView rvMoney;
    TextView tvLabel2;
    RecyclerView rvDiscount;
    LinearLayout activitySelectCoupon;
    TextView tvSelect;
    TextView tvBtn;
    LinearLayout llMoney;
    LinearLayout llDiscount;
    /**
     * Raw JSON page config from the "coupon" extra; initView reads topbar, area_btn and area_list
     * from it.
     */
    private String pageData;
    /**
     * Template from area_btn.text1 whose "-" is replaced by the number of chosen coupons in both
     * click handlers.
     */
    private String selectLabel ;
    private JSONObject area_list;
    private String products;
    private JSONArray productsArray;

    /**
     * Beans mirroring finaladdArray item by item; their select values change on clicks and
     * get_money reads them.
     */
    private List<SelectCouponBean> money_list;
    private List<SelectCouponBean> discount_list;
    SelectCouponAdapter moneyAdapter  ;
    SelectCouponAdapter discountAdapter;
    /**
     * JSON array string of coupon ids chosen earlier, or null when no "coupons" extra was passed.
     */
    private String coupons;

    @Override
    public void initData(Bundle bundle) {
        // productsArray is used in doBusiness without a null check, so the "products" extra must
        // parse to an array of objects with "no", "coupon_tag" and "amount".
        products=this.getIntent().getStringExtra("products");
        productsArray=JsonUtil.toJSONArray(products);
        pageData = getIntent().getStringExtra("coupon");
        coupons = getIntent().getStringExtra("coupons");
    }


    @Override
    public void initView(Bundle bundle, View rootView) {
        // Binding must come first, because every view field used below is null until then.
        ButterKnife.bind(this, rootView);
        // One white1 drawable, screen wide and 10dp tall, is shared as the divider of both lists.
        GradientDrawable dividerDrawable = new GradientDrawable();
        dividerDrawable.setColor(Style.white1);
        dividerDrawable.setSize(ScreenUtils.getScreenWidth(), DensityUtil.dp2px(this, 10));
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(dividerDrawable);
        rvMoney.addItemDecoration(divider);
        ////设置布局管理器
        rvMoney.setLayoutManager(new LinearLayoutManager(this));
        // Each list is kept out of nested scrolling; the same is set for rvDiscount below.
        rvMoney.setNestedScrollingEnabled(false);
        //添加分割线
        rvDiscount.addItemDecoration(divider);
        ////设置布局管理器
        rvDiscount.setLayoutManager(new LinearLayoutManager(this));
        rvDiscount.setNestedScrollingEnabled(false);

        JSONObject pageJson = JsonUtil.toJSONObject(pageData);
        // getJsonData takes dotted paths, so "topbar.title" reads title inside topbar.
        String title = JsonUtil.getJsonData(pageJson, "topbar.title");
        String left_icon = JsonUtil.getJsonData(pageJson, "topbar.btn_left.icon");
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(left_icon), Style.gray2, ivTopbarLeft);
        tvTopbarTitle.setText(title);
        //btn
        String btnText = JsonUtil.getJsonData(pageJson, "area_btn.text2");
        tvBtn.setText(btnText);
        //使用优惠券选了几个
        selectLabel = JsonUtil.getJsonData(pageJson, "area_btn.text1");
        // Kept as a field because both adapters receive it in doBusiness.
        area_list = pageJson.getJSONObject("area_list");
        String text1 = JsonUtil.getJsonData(area_list,"text1");
        tvLabel1.setText(text1);
        String text2 = JsonUtil.getJsonData(area_list,"text2");
        tvLabel2.setText(text2);

    }

    @Override
    public void doBusiness() {

        MyCouponModel myCouponModel = new MyCouponModel();
        final JSONArray coupon_list = JsonUtil.toJSONArray(coupons);
        JSONArray addArray = new JSONArray();
        JSONArray noAddArray = new JSONArray();
        // The model fills these two arrays; they are read back below as finaladdArray (money
        // section) and finalnoAddArray (discount section).
        myCouponModel.setAddArray(addArray);
        myCouponModel.setNoAddArray(noAddArray);
        // Usable coupons come from the "p.user.coupon" entry in Pdu.dp.
        JSONArray usableArray = Pdu.dp.getJsonArray("p.user.coupon");
        // getDataByIsAdd runs once per product, with that product's no and coupon_tag.
        for (int i = 0; i < productsArray.size(); i++) {
            myCouponModel.getDataByIsAdd(usableArray, productsArray.getJSONObject(i).getString("no"),productsArray.getJSONObject(i).getJSONArray("coupon_tag"));
        }
        final JSONArray finaladdArray = myCouponModel.getAddArray();
        final JSONArray finalnoAddArray = myCouponModel.getNoAddArray();
        ///已选商品的总价
        double total=0;
        JSONArray totalArray = myCouponModel.getTotalArray();
        for (int i = 0; i < productsArray.size(); i++) {
            boolean b = myCouponModel.productCanUseCoupon(totalArray,productsArray.getJSONObject(i).getString("no"),productsArray.getJSONObject(i).getJSONArray("coupon_tag"));
            if(b){
                total+=productsArray.getJSONObject(i).getDouble("amount");
            }
        }
        // A money coupon is selectable unless it is cash with preq above total, or its start time
        // is still ahead. Selectable ones get "1" if their id is in coupon_list and "0" otherwise;
        // the rest get "2".
        for (int i = 0; i < finaladdArray.size(); i++) {
            boolean flag = false;
            Float preq = finaladdArray.getJSONObject(i).getFloatValue("preq");
            String type = finaladdArray.getJSONObject(i).getString("type");
            // pd_from is in seconds; multiplying by 1000 makes it comparable with
            // currentTimeMillis.
            long pd_from = finaladdArray.getJSONObject(i).getLongValue("pd_from")*1000;
            if(type.equals("cash")&&!(total>=preq)){
              flag=false;
            }else{
                flag=true;
            }
            if(pd_from>System.currentTimeMillis()){
                flag=false;
            }
            if(flag){
                // With no earlier choice passed in, every selectable coupon starts unchosen.
                if(coupon_list!=null){
                    boolean isSelect = false;
                    for (int j = 0; j < coupon_list.size(); j++) {
                        if(coupon_list.getString(j).equals(finaladdArray.getJSONObject(i).getString("id"))){
                           isSelect=true;
                           break;
                        }
                    }
                    if(isSelect){
                        finaladdArray.getJSONObject(i).put("select","1");
                    }else{
                        finaladdArray.getJSONObject(i).put("select","0");
                    }
                }else{
                    finaladdArray.getJSONObject(i).put("select","0");
                }

            }else{
                finaladdArray.getJSONObject(i).put("select","2");
            }

        }
        // Discount coupons follow the same rules, with start time checked before the cash
        // threshold; each failed check sets "2" and skips to the next coupon.
        for (int i = 0; i < finalnoAddArray.size(); i++) {
            Float preq = finalnoAddArray.getJSONObject(i).getFloatValue("preq");
            String type = finalnoAddArray.getJSONObject(i).getString("type");
            long pd_from = finalnoAddArray.getJSONObject(i).getLongValue("pd_from")*1000;
            if(pd_from>System.currentTimeMillis()){
                finalnoAddArray.getJSONObject(i).put("select","2");
                continue;
            }
            if(type.equals("cash")&&!(total>=preq)){
                finalnoAddArray.getJSONObject(i).put("select","2");
                continue;
            }
            if(coupon_list!=null){
                boolean isSelect = false;
                for (int j = 0; j < coupon_list.size(); j++) {
                    if(coupon_list.getString(j).equals(finalnoAddArray.getJSONObject(i).getString("id"))){
                        isSelect=true;
                        break;
                    }
                }
                if(isSelect){
                    finalnoAddArray.getJSONObject(i).put("select","1");
                }else{
                    finalnoAddArray.getJSONObject(i).put("select","0");
                }
            }else{
                finalnoAddArray.getJSONObject(i).put("select","0");
            }

        }
        // A lone money coupon is moved into the discount list: to the end if it is cash, to the
        // front otherwise. The money list is then emptied, so its section stays hidden and that
        // coupon follows the single-choice rule.
        if(finaladdArray.size()==1){
            if(finaladdArray.getJSONObject(0).getString("type").equals("cash")){
                finalnoAddArray.add(finaladdArray.getJSONObject(0));
            }else {
                finalnoAddArray.add(0,finaladdArray.getJSONObject(0));
            }
            finaladdArray.clear();
        }

        // Beans are built after every select has been set; clicks change only the beans, and the
        // arrays go to the adapters alongside them.
        money_list = finaladdArray.toJavaList(SelectCouponBean.class);
        moneyAdapter = new SelectCouponAdapter(this, finaladdArray, money_list,area_list);
        rvMoney.setAdapter(moneyAdapter);
        discount_list = finalnoAddArray.toJavaList(SelectCouponBean.class);
        discountAdapter = new SelectCouponAdapter(this, finalnoAddArray, discount_list,area_list);
        rvDiscount.setAdapter(discountAdapter);
        //钱券点击
        moneyAdapter.setOnItemClickListener(new MyCouponAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Items marked "2" ignore clicks, and the others flip between "0" and "1".
                String select = money_list.get(position).select;
                //不可选中
               if(!select.equals("2")){
                   if(select.equals("0")){
                       //点击的是未选中的钱券
                       money_list.get(position).select="1";
                   }else{
                       //点击的是选中的钱券

                       money_list.get(position).select="0";
                   }
                   moneyAdapter.setData(finaladdArray,money_list);
                   // Choosing or unchoosing a money coupon resets every selectable discount coupon
                   // to "0", so the two kinds are never combined.
                   for (int i = 0; i < discount_list.size(); i++) {
                       if(!discount_list.get(i).select.equals("2")){
                           discount_list.get(i).select="0";
                       }
                   }
                   discountAdapter.setData(finalnoAddArray,discount_list);
                   int num = 0;
                   for (int i = 0; i < money_list.size(); i++) {
                       if(money_list.get(i).select.equals("1")){
                           num++;
                       }
                   }
                   // With two money coupons chosen, a label "- chosen" reads "2 chosen".
                   tvSelect.setText(selectLabel.replace("-", String.valueOf(num)));
               }
            }
        });
        ////代金券点击
        discountAdapter.setOnItemClickListener(new MyCouponAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // num becomes 1 only when this click turns the item on, and stays 0 when the click
                // unchooses a chosen item.
                int num = 0;
                if(!discount_list.get(position).select.equals("2")){
                    // Single choice: the clicked item flips, other selectable items reset to "0",
                    // and "2" items are left as they are.
                    for (int i = 0; i < discount_list.size(); i++) {
                        if(i==position){
                            if(discount_list.get(i).select.equals("1")){
                                discount_list.get(i).select="0";
                            }else{
                                discount_list.get(i).select="1";
                                num=1;
                            }
                        }else{
                            if(!discount_list.get(i).select.equals("2")){
                                discount_list.get(i).select="0";
                            }
                        }
                    }
                    discountAdapter.setData(finalnoAddArray,discount_list);
                    // A discount click also clears every selectable money coupon.
                    for (int i = 0; i < money_list.size(); i++) {
                        if(!money_list.get(i).select.equals("2")){
                            money_list.get(i).select="0";
                        }
                    }
                    moneyAdapter.setData(finaladdArray,money_list);

                    tvSelect.setText(selectLabel.replace("-", String.valueOf(num)));
                }
            }
        });
        // Sections are only ever made visible here, each when its own list is non-empty.
        if(money_list.size()>0){
            llMoney.setVisibility(View.VISIBLE);
        }
        if(discount_list.size()>0){
            llDiscount.setVisibility(View.VISIBLE);
        }
    }


    /**
     * This screen does nothing with unit data or reload requests.
     */
    @Override
    public void onConstructUnitData(String pb_unitData, boolean isFromServer, String result) {

    }

    @Override
    public void reload(String options) {

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_select_coupon;
    }

    /**
     * Wired by SelectCouponActivity_ViewBinding: the top-left area closes the screen, and tv_btn
     * submits the choice.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                finish();
                break;
            case R.id.tv_btn:
                get_money();
                break;
        }
    }
    ////s使用券
    private void get_money() {
        // Collects the ids marked "1", money coupons first, then discount coupons; the array is
        // empty if nothing is chosen.
        final JSONArray select_coupons = new JSONArray();

        //钱券
        for (int i = 0; i < money_list.size(); i++) {
            if(money_list.get(i).select.equals("1")){
                select_coupons.add(money_list.get(i).id);
            }
        }
        //代金券
        for (int i = 0; i < discount_list.size(); i++) {
            if(discount_list.get(i).select.equals("1")){
                select_coupons.add(discount_list.get(i).id);
            }
        }
        // The unit's construct params are reused, with "coupons" set to the chosen ids.
        JSONObject constructParam = JsonUtil.toJSONObject(unit.constructParam);
        constructParam.put("coupons",select_coupons);
        String param = constructParam.toJSONString();
        // The loading indicator is finished in both onResponse and onError.
        loading.start();
        new Api(unit.unitKey, "get_money", param, new ApiCallBack() {
            @Override
            public void onResponse(String response, boolean isSuccess) {
                loading.finish();
                JSONObject resObj = JsonUtil.toJSONObject(response);
                // A response that does not parse shows a busy alert. A missing rt, or rt with s
                // false, returns silently and keeps the screen open.
                if (resObj == null) {
                    Alert.open("服务器忙");
                    return;
                }
                JSONObject rt = resObj.getJSONObject("rt");
                if (rt == null || !rt.getBoolean("s")) {
                    return;
                }
                // Costs are read as strings from rt.d and passed back as they are.
                final String cost_coupons = JsonUtil.getJsonData(rt, "d.cost_coupons");
                final String cost_payment = JsonUtil.getJsonData(rt, "d.cost_payment");
                final String cost_balance = JsonUtil.getJsonData(rt, "d.cost_balance");


                Intent intent = new Intent();
                intent.putExtra("cost_coupons",cost_coupons);
                intent.putExtra("cost_payment",cost_payment);
                intent.putExtra("cost_balance",cost_balance);
                // Passed back in the same JSON-array-string form that initData reads from the
                // "coupons" extra.
                intent.putExtra("coupons",select_coupons.toJSONString());
                setResult(2, intent);
                finish();
            }

            @Override
            public void onError(String message) {
                loading.finish();
                Alert.open("网络错误");
            }
        }, this).request();
    }



}
