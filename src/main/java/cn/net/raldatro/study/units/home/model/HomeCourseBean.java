/*
 * Plain data holder filled from JSON by fastjson; every field is a string.
 */
package cn.net.raldatro.study.units.home.model;

/**
 * 课程、商品：图片、名称、价格（或其他说明）、编号、类型（course / question_set / identity）
 */
public class HomeCourseBean {
    public String img, name, price, no, type;
}
