package cn.net.raldatro.study.model;

import java.util.List;

/**
 * 题库的一个章节（qv_arrange 的一项）与账户在其中的进度：已做 done / 题数 questiontotal，
 * 巩固 consolidate / 错题 wrong。type 为 1 或没有 child 的章节不再展开。
 */
public class QVArrangeBean {

    public String name;
    public String no;
    public int done;
    public int questiontotal;
    public int consolidate;
    public int wrong;
    public int type;
    public List<ChildBean> child;

    public static class ChildBean {
        public String name;
        public String no;
        public int done;
        public int questiontotal;
        public int consolidate;
        public int wrong;
    }
}
