/*
 * Describes the user_findpassword unit. The no-argument constructor sets no container key, not a
 * root stack, animated, a Server construct in Async mode, under the key "user_findpassword".
 * getMainPage opens UserFindpasswordActivity. The Parcel constructor and CREATOR rebuild the unit
 * from a Parcel by delegating to BaseUnit.
 */
package cn.net.raldatro.study.units.user_findpassword;

import android.os.Parcel;

import cn.net.raldatro.study.pdu.utils.BaseUnit;
import cn.net.raldatro.study.units.user_findpassword.page.UserFindpasswordActivity;

/**
 * 找回密码单元
 */
public class User_findpassword extends BaseUnit {

    public User_findpassword() {
        containerKey = null;
        rootstack = false;
        animat = true;
        construct = "Server";
        constructMode = "Async";
        unitKey = "user_findpassword";
    }

    protected User_findpassword(Parcel in) {
        super(in);
    }

    @Override
    public Class<?> getMainPage() {
        return UserFindpasswordActivity.class;
    }

    public static final Creator<User_findpassword> CREATOR = new Creator<User_findpassword>() {
        @Override
        public User_findpassword createFromParcel(Parcel in) {
            return new User_findpassword(in);
        }

        @Override
        public User_findpassword[] newArray(int size) {
            return new User_findpassword[size];
        }
    };
}
