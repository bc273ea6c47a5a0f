/*
 * Variant of UserCenterInfoEditActivity that only overrides field() to return "password".
 */
package cn.net.raldatro.study.units.user_center.page;

/**
 * 修改密码
 */
public class UserCenterInfoPasswordActivity extends UserCenterInfoEditActivity {

    @Override
    protected String field() {
        return "password";
    }
}
