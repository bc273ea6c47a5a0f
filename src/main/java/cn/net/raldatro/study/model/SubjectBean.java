package cn.net.raldatro.study.model;

/**
 * 科目（p.subject 中的一项）
 */
public class SubjectBean {
    public String name;
    public String key;
}
