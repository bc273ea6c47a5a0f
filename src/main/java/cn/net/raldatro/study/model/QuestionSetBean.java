/*
 * A question set's number and size, with its counts of done, noted, favourited and wrong
 * questions.
 */
package cn.net.raldatro.study.model;

/**
 * 用户已开卷的题库：题量与练习记录（已做、笔记、收藏、错题数）
 */
public class QuestionSetBean {
    public String no;
    public int questiontotal;
    public int done;
    public int noted;
    public int favorited;
    public int wrong;
}
