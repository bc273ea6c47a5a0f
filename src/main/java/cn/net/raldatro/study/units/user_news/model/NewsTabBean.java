/*
 * Plain holder for a news tab's id and name, read through two getters.
 */
package cn.net.raldatro.study.units.user_news.model;

/**
 * 资讯标签
 */
public class NewsTabBean {
    public String id;
    public String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
