/*
 * A subject's key and display name, together with its question count.
 */
package cn.net.raldatro.study.model;

/**
 * 科目（p.subject 中的一项）
 */
public class SubjectBean {
    public String key;
    public String name;
    /** 本科目章节练习的题量 */
    public int questiontotal;
}
