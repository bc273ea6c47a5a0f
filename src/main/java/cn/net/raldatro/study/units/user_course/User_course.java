/*
 * Describes the user_course unit, whose main page is UserCourseShoppingGuideActivity. The
 * no-argument constructor fixes its settings: no container key, not a root stack, animated, a
 * Local construct run in Async mode, under the key "user_course". The Parcel constructor only
 * passes the Parcel to BaseUnit, and CREATOR uses that constructor to rebuild the unit from a
 * Parcel.
 */
package cn.net.raldatro.study.units.user_course;

import android.os.Parcel;

import cn.net.raldatro.study.pdu.utils.BaseUnit;
import cn.net.raldatro.study.units.user_course.page.UserCourseShoppingGuideActivity;

/**
 * 课程单元（user_course）：课程的购买指南，constructParam.no 为课程编号
 */
public class User_course extends BaseUnit {

    public User_course() {
        super();
        this.containerKey = null;
        this.rootstack = false;
        this.animat = true;
        this.construct = "Local";
        this.constructMode = "Async";
        this.unitKey = "user_course";
    }

    protected User_course(Parcel in) {
        super(in);
    }

    @Override
    public Class<?> getMainPage() {
        return UserCourseShoppingGuideActivity.class;
    }

    public static final Creator<User_course> CREATOR = new Creator<User_course>() {
        @Override
        public User_course createFromParcel(Parcel source) {
            return new User_course(source);
        }

        @Override
        public User_course[] newArray(int size) {
            return new User_course[size];
        }
    };
}
