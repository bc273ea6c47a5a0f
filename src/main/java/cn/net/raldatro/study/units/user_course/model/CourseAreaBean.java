/*
 * Holds a title and a type string as public fields; toString prints both, each wrapped in single
 * quotes.
 */
package cn.net.raldatro.study.units.user_course.model;

public class CourseAreaBean {

    public String title;

    public String type;

    @Override
    public String toString() {
        return "CourseAreaBean{" +
                "title='" + title + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}
