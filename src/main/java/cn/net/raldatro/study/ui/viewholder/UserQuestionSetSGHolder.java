/*
 * Binds one plan row of the shopping guide, showing the plan name and price. A check icon appears
 * for the plan marked default. The icon name and currency are fixed per holder in the constructor,
 * and so are the colors. setData only writes the per-plan text and the icon's visibility.
 */
package cn.net.raldatro.study.ui.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.raldatro.study.R;
import cn.net.raldatro.study.SkbApp;
import cn.net.raldatro.study.model.ShoppingGuideCaseBean;
import cn.net.raldatro.study.pdu.utils.Style;
import cn.net.raldatro.study.utils.CommonUtil;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;

/**
 * 购买指南方案列表的一行：方案名、价格（币种 + 金额），选中的方案带勾选图标
 */
public class UserQuestionSetSGHolder extends BaseViewHolder<ShoppingGuideCaseBean> {

    private final TextView tvName;
    private final TextView tvPrice;
    private final ImageView ivCheck;
    private final String currency;

    public UserQuestionSetSGHolder(ViewGroup parent, String icon, String currency) {
        super(parent, R.layout.item_shopping_guide_case);
        this.currency = currency;
        tvName = $(R.id.tv_case_name);
        tvPrice = $(R.id.tv_case_price);
        ivCheck = $(R.id.iv_case_check);
        tvName.setTextColor(Style.gray1);
        tvPrice.setTextColor(Style.red1);
        // The check icon is loaded and tinted once here. setData only toggles its visibility.
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(icon), Style.themeA1, ivCheck);
    }

    @Override
    public void setData(ShoppingGuideCaseBean data) {
        tvName.setText(data.name);
        // The currency is prefixed with no separator, so currency "¥" and amount 99 give "¥99".
        tvPrice.setText(currency + data.amount);
        // INVISIBLE keeps the icon's space, so names and prices line up whether or not a row is
        // checked.
        ivCheck.setVisibility(data.defaultX ? View.VISIBLE : View.INVISIBLE);
    }
}
