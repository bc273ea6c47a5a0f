/*
 * Draws one order row from a UserTransactionAreaBean and sends coupon-row taps to a listener. The
 * constructor finds the three text views and sets a click handler on ll_item once. setData stores
 * the bean that this handler reads, so a recycled row always acts on the item bound last. The
 * right-hand text is amount, or couponMoney for the coupon row, or text1/text2 when the coupon row
 * has no coupon money. setOnItemCouponListener must be set before a tappable coupon row is
 * clicked.
 */
package cn.net.raldatro.study.units.user_transaction.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.net.raldatro.study.R;
import cn.net.raldatro.study.pdu.utils.Style;
import cn.net.raldatro.study.units.user_transaction.model.UserTransactionAreaBean;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;

/**
 * 订单的一行：名称、副标题（如所选方案）和右侧金额。type 为 "coupon" 的优惠券行右侧显示已抵扣的金额
 * couponMoney，未选券时可用券显示 text1、不可用显示 text2；可用券时点击该行选券。
 */
public class UserTransactionViewHolder extends BaseViewHolder<UserTransactionAreaBean> {
    TextView tvLabel;
    TextView tvSubtitle;
    TextView tvAmount;
    /**
     * Stores the item bound last; the click handler reads it, and it is null until setData runs.
     */
    private UserTransactionAreaBean bean;
    private OnItemCouponListener mItemCouponListener;

    public UserTransactionViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_user_transaction);
        tvLabel = $(R.id.tv_label);
        tvSubtitle = $(R.id.tv_subtitle);
        tvAmount = $(R.id.tv_amount);
        itemView.setBackgroundColor(Style.white1);
        tvLabel.setTextColor(Style.gray1);
        tvSubtitle.setTextColor(Style.gray2);
        // 整行点击由列表的 adapter 占用，选券点在行内的 ll_item 上
        $(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the coupon row reacts, and only when some product allows coupons;
                // couponMoney is passed and may be "".
                if ("coupon".equals(bean.type) && bean.canCoupon) {
                    mItemCouponListener.onItemDisc(bean.couponMoney);
                }
            }
        });
    }

    @Override
    public void setData(UserTransactionAreaBean data) {
        bean = data;
        tvLabel.setText(data.label);
        tvSubtitle.setText(data.subtitle);
        // An empty subtitle is hidden and takes no space, so the label sits alone.
        tvSubtitle.setVisibility(TextUtils.isEmpty(data.subtitle) ? View.GONE : View.VISIBLE);
        boolean coupon = "coupon".equals(data.type);
        // A coupon row with no coupon money shows a prompt instead, e.g. canCoupon true gives
        // text1 and false gives text2.
        if (coupon && TextUtils.isEmpty(data.couponMoney)) {
            tvAmount.setText(data.canCoupon ? data.text1 : data.text2);
        } else {
            tvAmount.setText(coupon ? data.couponMoney : data.amount);
        }
        // Coupon and payment amounts are red; product and balance amounts are gray1.
        tvAmount.setTextColor(coupon || "payment".equals(data.type) ? Style.red1 : Style.gray1);
    }

    public void setOnItemCouponListener(OnItemCouponListener mItemCouponListener) {
        this.mItemCouponListener = mItemCouponListener;
    }

    public interface OnItemCouponListener {
        void onItemDisc(String disc);
    }
}
