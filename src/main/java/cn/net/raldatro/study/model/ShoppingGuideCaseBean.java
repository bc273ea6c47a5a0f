/*
 * One plan of the purchase guide; its amount stays a string, and the JSON key default, a Java
 * keyword, is mapped onto defaultX.
 */
package cn.net.raldatro.study.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 购买指南的一个方案（版本）：编号、名称、简称、价格（如 "19.90"），default 为默认选中的方案
 */
public class ShoppingGuideCaseBean {

    public String id;
    public String name;
    public String shortname;
    public String amount;
    @JSONField(name = "default")
    public boolean defaultX;
}
