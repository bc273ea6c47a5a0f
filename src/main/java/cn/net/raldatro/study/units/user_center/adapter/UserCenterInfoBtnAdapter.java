/*
 * Shows a mixed item list. A UserCenterBtnBean gets view type 1 and a row holder; anything else
 * gets type 0 and a plain 10 dp spacer. The right-hand text comes from value(), which subclasses
 * override. The base reads nickname and mobile from the Pdu pool under p.user.profile, and
 * portrait rows show the avatar image instead.
 */
package cn.net.raldatro.study.units.user_center.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.raldatro.study.R;
import cn.net.raldatro.study.SkbApp;
import cn.net.raldatro.study.pdu.utils.Style;
import cn.net.raldatro.study.units.user_center.model.UserCenterBtnBean;
import cn.net.raldatro.study.utils.CommonUtil;
import cn.net.raldatro.study.utils.DensityUtil;
import cn.net.liantigou.pdu.Pdu;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * 个人资料页的按钮列表：UserCenterBtnBean 为一行（标签，右侧为当前值：头像、昵称、手机号，取自
 * p.user.profile），"" 为组间的间隔；isEnd 的行下不画分割线
 */
public class UserCenterInfoBtnAdapter extends RecyclerArrayAdapter<Object> {

    public UserCenterInfoBtnAdapter(Context context) {
        super(context);
    }

    @Override
    public int getViewType(int position) {
        // For example, items [bean, "", bean] give types 1, 0, 1.
        return getItem(position) instanceof UserCenterBtnBean ? 1 : 0;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new BtnViewHolder(parent);
        }
        // The spacer is built in code: full width, 10 dp high and painted with the page gray so it
        // reads as a gap between white groups.
        View space = new View(parent.getContext());
        space.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(parent.getContext(), 10)));
        space.setBackgroundColor(Style.gray6);
        return new BaseViewHolder<Object>(space);
    }

    /** 行右侧的文字 */
    protected String value(UserCenterBtnBean bean) {
        // Only nickname and mobile rows get a value, read at p.user.profile.<type>. Every other
        // type, including portrait, gets "".
        return "nickname".equals(bean.type) || "mobile".equals(bean.type) ? Pdu.dp.get("p.user.profile." + bean.type) : "";
    }

    class BtnViewHolder extends BaseViewHolder<Object> {
        private TextView tvLabel;
        private TextView tvValue;
        private ImageView ivPortrait;
        private View underline;

        BtnViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_user_center_info_btn);
            tvLabel = $(R.id.tv_label);
            tvValue = $(R.id.tv_value);
            ivPortrait = $(R.id.iv_portrait);
            underline = $(R.id.underline);
            itemView.setBackgroundColor(Style.white1);
            tvLabel.setTextColor(Style.gray1);
            tvValue.setTextColor(Style.gray3);
            underline.setBackgroundColor(Style.gray5);
        }

        @Override
        public void setData(Object data) {
            // The cast holds because getViewType sends only beans to holders of this type.
            UserCenterBtnBean bean = (UserCenterBtnBean) data;
            tvLabel.setText(bean.label);
            tvValue.setText(value(bean));
            boolean portrait = "portrait".equals(bean.type);
            ivPortrait.setVisibility(portrait ? View.VISIBLE : View.GONE);
            // The image is loaded only for portrait rows; other rows keep ivPortrait gone.
            if (portrait) {
                CommonUtil.bindImgWithColor(SkbApp.style.iconStr(Pdu.dp.get("p.user.profile.portrait")), 0, ivPortrait);
            }
            // INVISIBLE keeps the line's space, so the last row of a group stays the same height
            // as the others.
            underline.setVisibility(bean.isEnd ? View.INVISIBLE : View.VISIBLE);
        }
    }
}
