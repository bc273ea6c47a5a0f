/*
 * One exam group with its name and number; each child is a paper that carries its own question
 * count and time limit.
 */
package cn.net.raldatro.study.model;

import java.util.List;

/**
 * 题库的一组考试（qv_arrange 中带 exam 的章节）：组名、编号和其中的试卷（题量 questiontotal、限时 time 分钟）
 */
public class QVArrangeExamBean {

    public String name;
    public String no;
    public List<ChildBean> child;

    public static class ChildBean {
        public String name;
        public String no;
        public int questiontotal;
        public int time;
    }
}
