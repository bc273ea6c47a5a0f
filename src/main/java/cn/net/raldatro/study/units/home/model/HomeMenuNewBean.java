/*
 * Menu item mapped from JSON by fastjson; the public fields and the getters expose the same
 * values. When the JSON lacks subject_key or click, that field stays null.
 */
package cn.net.raldatro.study.units.home.model;

import cn.net.raldatro.study.model.ADBannerBean;

import java.util.List;

/**
 * 首页菜单项（p.menu）：名称、图标、适用科目（含 "all" 为全部科目）与点击指令
 */
public class HomeMenuNewBean {
    public String name;
    public String icon;
    public List<String> subject_key;
    public ADBannerBean.Click click;

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public List<String> getSubject_key() {
        return subject_key;
    }

    public ADBannerBean.Click getClick() {
        return click;
    }
}
