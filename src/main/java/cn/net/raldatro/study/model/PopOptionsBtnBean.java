package cn.net.raldatro.study.model;

/**
 * 知识点弹窗的选项：type 为 "doexercise" 或 "reset_data"，label 为显示文字
 */
public class PopOptionsBtnBean {
    public String type;
    public String label;
}
