/*
 * Reuses the parent's rows and spacers and changes only the right-hand text.
 */
package cn.net.raldatro.study.units.user_center.adapter;

import android.content.Context;

import cn.net.raldatro.study.SkbApp;
import cn.net.raldatro.study.units.user_center.model.UserCenterBtnBean;

/**
 * 设置页的按钮列表：行与间隔同个人资料页；pattern 行右侧显示夜间模式是否开启（"config" 中的 isDark）
 */
public class UserCenterSettingAdapter extends UserCenterInfoBtnAdapter {

    public UserCenterSettingAdapter(Context context) {
        super(context);
    }

    @Override
    protected String value(UserCenterBtnBean bean) {
        if (!"pattern".equals(bean.type)) {
            return "";
        }
        // isDark is read on every bind and defaults to false, so a preference that was never set
        // shows 已关闭.
        return SkbApp.getmContext().getSharedPreferences("config", Context.MODE_PRIVATE).getBoolean("isDark", false) ? "已开启" : "已关闭";
    }
}
