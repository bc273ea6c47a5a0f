/*
 * Question-set cover entry; HomeQuestionSetAdapter loads img as the cover.
 */
package cn.net.raldatro.study.units.home.model;

/**
 * 推荐题库
 */
public class HomeQuestionSetBean {
    public String img, no;
}
