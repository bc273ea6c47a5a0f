/*
 * Recycler adapter that turns UserCourseLiveBean items into rows of the item_user_course_live
 * layout through LiveHolder. The fixed gray text colors are set once, when each holder is created.
 * setData rebinds every per-item value, including the status color taken from color1. The style
 * given to the constructor only decides whether the leading icon is shown.
 */
package cn.net.raldatro.study.units.user_course.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.raldatro.study.R;
import cn.net.raldatro.study.SkbApp;
import cn.net.raldatro.study.pdu.utils.Style;
import cn.net.raldatro.study.units.user_course.model.UserCourseLiveBean;
import cn.net.raldatro.study.utils.CommonUtil;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * 课程直播列表：每讲的标题、时间、说明（text2），右侧为状态文字（text1，颜色 color1）；
 * style 为 "icon" 时行首显示该讲的图标（同样着 color1）
 */
public class UserCourseLiveAdapter extends RecyclerArrayAdapter<UserCourseLiveBean> {

    private final String style;

    public UserCourseLiveAdapter(Context context, String style) {
        super(context);
        this.style = style;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new LiveHolder(parent);
    }

    class LiveHolder extends BaseViewHolder<UserCourseLiveBean> {
        private final ImageView ivIcon;
        private final TextView tvTitle, tvTime, tvText1, tvText2;

        LiveHolder(ViewGroup parent) {
            super(parent, R.layout.item_user_course_live);
            ivIcon = $(R.id.iv_icon);
            tvTitle = $(R.id.tv_title);
            tvTime = $(R.id.tv_time);
            tvText1 = $(R.id.tv_text1);
            tvText2 = $(R.id.tv_text2);
            tvTitle.setTextColor(Style.gray1);
            tvTime.setTextColor(Style.gray3);
            tvText2.setTextColor(Style.gray2);
        }

        @Override
        public void setData(UserCourseLiveBean bean) {
            // Color.parseColor throws IllegalArgumentException for a string it does not recognise,
            // so each bean needs a parsable color1 such as "#ff0000"; the same color tints both
            // the status text and the icon.
            int color = Color.parseColor(bean.color1);
            tvTitle.setText(bean.title);
            tvTime.setText(bean.time);
            tvText2.setText(bean.text2);
            tvText1.setText(bean.text1);
            tvText1.setTextColor(color);
            // The icon is still loaded and tinted on the next line when style is not "icon"; only
            // its visibility differs.
            ivIcon.setVisibility("icon".equals(style) ? View.VISIBLE : View.GONE);
            CommonUtil.bindImgWithColor(SkbApp.style.iconStr(bean.icon), color, ivIcon);
        }
    }
}
