/*
 * Holds one knowledge point as a tree node: child holds sub-points of this same type, so a tree
 * can nest to any depth, and comprehensive keeps totals that include those children beside the
 * point's own counts.
 */
package cn.net.raldatro.study.model;

import java.util.List;

/**
 * 知识点：share 非 0 的需分享解锁；lock 为 true 表示可用；consolidate/done/wrong 为本点进度，
 * comprehensive 为含子点的合计。
 */
public class PointBean {
    public String key;
    public String name;
    public String area;
    public int share;
    public int questiontotal;
    public boolean lock;
    public List<PointBean> child;
    public int consolidate;
    public int done;
    public int wrong;
    public Comprehensive comprehensive;

    public static class Comprehensive {
        public int allConsolidate;
        public int allDone;
        public int allWrong;
    }
}
