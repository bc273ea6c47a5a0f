/*
 * Declares the subject-selection unit with key user_subject, opens UserSubjectActivity, and can be
 * rebuilt from a Parcel.
 */
package cn.net.raldatro.study.units.user_subject;

import android.os.Parcel;

import cn.net.raldatro.study.pdu.utils.BaseUnit;
import cn.net.raldatro.study.units.user_subject.page.UserSubjectActivity;

/**
 * 选择科目单元（个人中心-我的学科跳转）
 */
public class User_subject extends BaseUnit {

    /**
     * The parent's no-argument constructor runs implicitly before these assignments overwrite its
     * settings.
     */
    public User_subject() {
        containerKey = null;
        rootstack = false;
        animat = true;
        construct = "Local";
        constructMode = "Async";
        unitKey = "user_subject";
    }

    /**
     * Parcel path: all state comes from the parent reading the parcel, not from the defaults
     * above.
     */
    protected User_subject(Parcel in) {
        super(in);
    }

    @Override
    public Class<?> getMainPage() {
        return UserSubjectActivity.class;
    }

    public static final Creator<User_subject> CREATOR = new Creator<User_subject>() {
        @Override
        public User_subject createFromParcel(Parcel in) {
            return new User_subject(in);
        }

        @Override
        public User_subject[] newArray(int size) {
            return new User_subject[size];
        }
    };
}
