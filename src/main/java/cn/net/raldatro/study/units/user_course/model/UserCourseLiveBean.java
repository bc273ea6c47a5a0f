/*
 * Plain data holder of public fields, mostly strings plus two ints, with no methods; the
 * annotation silences warnings for the whole class.
 */
package cn.net.raldatro.study.units.user_course.model;

@SuppressWarnings("All")
public class UserCourseLiveBean {

    public String id;

    public int live_status;

    public int vod_lastaction;

    public String vod_time;

    public String title;

    public String time;

    public String icon;

    public String text1;

    public String text2;

    public String color1;

    public String color2;

    public String color3;

    public String folder;
}
