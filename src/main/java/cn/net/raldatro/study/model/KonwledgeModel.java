/*
 * Wraps the list of top-level knowledge points; each point carries its own children.
 */
package cn.net.raldatro.study.model;

import java.util.List;

/**
 * 当前科目的知识点树（p.point.<科目>）
 */
public class KonwledgeModel {
    public List<PointBean> point;
}
