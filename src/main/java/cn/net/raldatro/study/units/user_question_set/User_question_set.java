/*
 * Declares the question-set unit, with its key, fixed settings and the shopping-guide page it
 * opens, and lets the unit travel inside a Parcel.
 */
package cn.net.raldatro.study.units.user_question_set;

import android.os.Parcel;

import cn.net.raldatro.study.pdu.utils.BaseUnit;
import cn.net.raldatro.study.units.user_question_set.page.UserQuestionSetShoppingGuideActivity;

/**
 * 题库单元（user_question_set）：题库的购买指南，constructParam.no 为题库编号
 */
public class User_question_set extends BaseUnit {

    public User_question_set() {
        super();
        this.containerKey = null;
        this.rootstack = false;
        this.animat = true;
        this.construct = "Local";
        this.constructMode = "Async";
        this.unitKey = "user_question_set";
    }

    /**
     * All state is restored by the parent from the parcel, so the defaults set by the no-argument
     * constructor are not applied on this path.
     */
    protected User_question_set(Parcel in) {
        super(in);
    }

    @Override
    public Class<?> getMainPage() {
        return UserQuestionSetShoppingGuideActivity.class;
    }

    /**
     * Android reads this static CREATOR field to rebuild the unit from a Parcel and to allocate
     * typed arrays of it.
     */
    public static final Creator<User_question_set> CREATOR = new Creator<User_question_set>() {
        @Override
        public User_question_set createFromParcel(Parcel source) {
            return new User_question_set(source);
        }

        @Override
        public User_question_set[] newArray(int size) {
            return new User_question_set[size];
        }
    };
}
