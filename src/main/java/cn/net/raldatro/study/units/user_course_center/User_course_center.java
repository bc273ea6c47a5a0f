/*
 * Describes the user_course_center unit, a tab of the "main" container. It is a root stack, and
 * getMainPage returns the container's MainPage. Its data is constructed from the Server in Async
 * mode, and animat is not assigned here. The Parcel constructor only hands the Parcel to BaseUnit.
 */
package cn.net.raldatro.study.units.user_course_center;

import android.os.Parcel;

import cn.net.raldatro.study.container.MainPage;
import cn.net.raldatro.study.pdu.utils.BaseUnit;

/**
 * Unit名称：User_course_center（课程中心，容器 main 的标签页）
 */
public class User_course_center extends BaseUnit {

    @Override
    public Class<?> getMainPage() {
        return MainPage.class;
    }

    public User_course_center() {
        containerKey = "main";
        rootstack = true;
        construct = "Server";
        constructMode = "Async";
        unitKey = "user_course_center";
    }

    protected User_course_center(Parcel in) {
        super(in);
    }

    public static final Creator<User_course_center> CREATOR = new Creator<User_course_center>() {
        @Override
        public User_course_center createFromParcel(Parcel source) {
            return new User_course_center(source);
        }

        @Override
        public User_course_center[] newArray(int size) {
            return new User_course_center[size];
        }
    };
}
