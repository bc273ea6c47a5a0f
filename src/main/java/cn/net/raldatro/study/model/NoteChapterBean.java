/*
 * Three counters for the current subject's chapter practice: wrong answers, notes and favourites.
 */
package cn.net.raldatro.study.model;

/**
 * 当前科目章节练习的错题、笔记、收藏数
 */
public class NoteChapterBean {
    public int wrong;
    public int noted;
    public int favorited;
}
