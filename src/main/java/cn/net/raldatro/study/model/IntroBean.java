/*
 * Holds one page of the purchase guide as read from JSON: its type, its title and, in wv, the
 * html, url and model of its web content; the getters only return the public fields.
 */
package cn.net.raldatro.study.model;

/**
 * 购买指南的一页介绍：{type, title, wv:{html, url, model}}，type 为 "webview" 的页显示 wv 的网页
 */
public class IntroBean {

    public String type;
    public String title;
    public WvBean wv;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public WvBean getWv() {
        return wv;
    }

    public static class WvBean {
        public String html;
        public String url;
        public String model;

        public String getHtml() {
            return html;
        }

        public String getUrl() {
            return url;
        }

        public String getModel() {
            return model;
        }
    }
}
