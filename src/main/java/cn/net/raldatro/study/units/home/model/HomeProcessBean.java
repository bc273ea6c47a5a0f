/*
 * Data for one progress tile; HomeProcessAdapter reads only title and num.
 */
package cn.net.raldatro.study.units.home.model;

/**
 * 学习进度的功能块：标题、数量与点击指令
 */
public class HomeProcessBean {
    public String title, num, cmdtype, cmdparam;
}
