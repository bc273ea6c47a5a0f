/*
 * Data for one news row, bound by HomeNewsAdapter; every field is a string.
 */
package cn.net.raldatro.study.units.home.model;

/**
 * 首页资讯
 */
public class HomeNewsBean {
    public String tag, time, title, url, number;
}
