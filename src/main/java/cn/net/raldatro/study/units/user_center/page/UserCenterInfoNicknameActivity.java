/*
 * Variant of UserCenterInfoEditActivity that only overrides field() to return "nickname".
 */
package cn.net.raldatro.study.units.user_center.page;

/**
 * 修改昵称
 */
public class UserCenterInfoNicknameActivity extends UserCenterInfoEditActivity {

    @Override
    protected String field() {
        return "nickname";
    }
}
