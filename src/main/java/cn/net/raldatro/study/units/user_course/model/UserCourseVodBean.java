/*
 * Public-field data holder whose child list holds ChildBean entries. ChildBean repeats id,
 * process, name, time, type and folder but has no child list of its own, so nesting goes only one
 * level deep.
 */
package cn.net.raldatro.study.units.user_course.model;

import java.util.List;

@SuppressWarnings("All")
public class UserCourseVodBean {

    public String number_text;

    public int number;

    public int process;

    public String folder;

    public List<ChildBean> child;

    public int id;

    public String name;

    public String time;

    public int type;

    public static class ChildBean {
        public int id;

        public int process;

        public String name;

        public String time;

        public int type;

        public String folder;

    }
}
