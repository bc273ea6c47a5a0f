/*
 * Public-field holder for one news entry; every value is kept as a string except wv, which stays a
 * parsed JSON object.
 */
package cn.net.raldatro.study.units.user_news.model;

import com.alibaba.fastjson.JSONObject;

/**
 * 资讯：illustration 为配图方式 no / big / small，wv 为打开资讯页的参数
 */
public class UserNewsBean {
    public String id;
    public String title;
    public String summary;
    public String issue_time;
    public String view_counts;
    public String img;
    public String illustration;
    public JSONObject wv;
}
