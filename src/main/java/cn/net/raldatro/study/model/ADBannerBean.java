/*
 * Holds one advertisement banner: the image in img and, in click, the command to run when it is
 * tapped, whose param carries a unit key, an action and free-form options kept as a JSON object.
 */
package cn.net.raldatro.study.model;

import com.alibaba.fastjson.JSONObject;

/**
 * 广告图：图片与点击指令 {"cmdType","param":{"unitKey","action","options"}}
 */
public class ADBannerBean {
    public String img;
    public Click click;

    public static class Click {
        public String cmdType;
        public Param param;

        public String getCmdType() {
            return cmdType;
        }

        public Param getParam() {
            return param;
        }
    }

    public static class Param {
        public String unitKey;
        public String action;
        public JSONObject options;

        public String getUnitKey() {
            return unitKey;
        }
    }
}
