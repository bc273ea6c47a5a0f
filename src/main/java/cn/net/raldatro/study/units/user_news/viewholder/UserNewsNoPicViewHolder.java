/*
 * Builds one list row for a news item with no image. The constructor inflates item_user_news_no,
 * finds its views and applies colors and font sizes once. setData copies the title, summary, issue
 * time and view count into the text fields on each bind. The time and view-count label views get
 * styling only; their text comes from the layout.
 */
package cn.net.raldatro.study.units.user_news.viewholder;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.raldatro.study.R;
import cn.net.raldatro.study.SkbApp;
import cn.net.raldatro.study.pdu.utils.Style;
import cn.net.raldatro.study.units.user_news.model.UserNewsBean;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class UserNewsNoPicViewHolder extends BaseViewHolder<UserNewsBean> {
    TextView tvTitle;
    TextView tvSummary;
    TextView tvTimeKey;
    TextView tvTime;
    TextView tvViewCountKey;
    TextView tvViewCount;
    LinearLayout llContainer;

    public UserNewsNoPicViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_user_news_no);
        tvTitle = $(R.id.tv_title);
        tvSummary = $(R.id.tv_summary);
        tvTimeKey = $(R.id.tv_time_key);
        tvTime = $(R.id.tv_time);
        tvViewCountKey = $(R.id.tv_view_count_key);
        tvViewCount = $(R.id.tv_view_count);
        llContainer = $(R.id.ll_container);
        // Styling runs once per holder rather than per bind, so recycled rows keep it; the title
        // uses size 28 and the other texts 24, through SkbApp.style.fontsize.
        llContainer.setBackgroundColor(Style.white1);
        tvTitle.setTextColor(Style.black1);
        tvTitle.setTextSize(SkbApp.style.fontsize(28, false));
        tvSummary.setTextColor(Style.gray2);
        tvSummary.setTextSize(SkbApp.style.fontsize(24, false));
        tvTimeKey.setTextColor(Style.gray3);
        tvTimeKey.setTextSize(SkbApp.style.fontsize(24, false));
        tvTime.setTextColor(Style.gray2);
        tvTime.setTextSize(SkbApp.style.fontsize(24, false));
        tvViewCountKey.setTextColor(Style.gray3);
        tvViewCountKey.setTextSize(SkbApp.style.fontsize(24, false));
        tvViewCount.setTextColor(Style.gray2);
        tvViewCount.setTextSize(SkbApp.style.fontsize(24, false));

    }


    @Override
    public void setData(UserNewsBean data) {
        super.setData(data);
        // All four text fields are overwritten on every bind, so a recycled row shows nothing of
        // its previous item.
        tvTitle.setText(data.title);
        tvSummary.setText(data.summary);
        tvTime.setText(data.issue_time);
        tvViewCount.setText(data.view_counts);
    }


}
