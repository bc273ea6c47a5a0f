/*
 * Holds four public strings (icon, label, type and content) with no logic beyond a toString that
 * prints all four, quoted.
 */
package cn.net.raldatro.study.units.user_course.model;

public class CourseBtnBean {

    public String icon;

    public String label;

    public String type;

    public String content;

    @Override
    public String toString() {
        return "CourseBtnBean{" +
                "icon='" + icon + '\'' +
                ", label='" + label + '\'' +
                ", type='" + type + '\'' +
                ", content='" + content + '\'' +
                '}';
    }
}
