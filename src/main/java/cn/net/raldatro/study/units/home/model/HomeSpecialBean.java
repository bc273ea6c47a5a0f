/*
 * Special-topic item; on a tap Special reads cmdtype, param, typeNo and no.
 */
package cn.net.raldatro.study.units.home.model;

/**
 * 专题推荐项：类型、标题、描述、编号，点击指令由 HomeSpecialAdapter 按类型填入
 */
public class HomeSpecialBean {
    public String type, title, desc, no, cmdtype, param, typeNo;
}
