/*
 * Describes the personal-center tab as a unit. The constructor fills BaseUnit's routing fields,
 * and getMainPage names MainPage as the page class. The Parcel constructor and CREATOR rebuild it
 * through BaseUnit's reader.
 */
package cn.net.raldatro.study.units.user_center;

import android.os.Parcel;

import cn.net.raldatro.study.container.MainPage;
import cn.net.raldatro.study.pdu.utils.BaseUnit;

/**
 * Unit名称：User_center（个人中心，容器 main 的标签页）
 */
public class User_center extends BaseUnit {

    @Override
    public Class<?> getMainPage() {
        return MainPage.class;
    }

    public User_center() {
        containerKey = "main";
        rootstack = true;
        construct = "Local";
        constructMode = "Async";
        unitKey = "user_center";
    }

    /**
     * There are no fields of its own, so BaseUnit's Parcel constructor restores everything.
     */
    protected User_center(Parcel in) {
        super(in);
    }

    public static final Creator<User_center> CREATOR = new Creator<User_center>() {
        @Override
        public User_center createFromParcel(Parcel source) {
            return new User_center(source);
        }

        @Override
        public User_center[] newArray(int size) {
            return new User_center[size];
        }
    };
}
