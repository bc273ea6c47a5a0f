/*
 * Variant of UserCenterInfoEditActivity that only overrides field() to return "mobile".
 */
package cn.net.raldatro.study.units.user_center.page;

/**
 * 修改手机号
 */
public class UserCenterInfoMobileActivity extends UserCenterInfoEditActivity {

    @Override
    protected String field() {
        return "mobile";
    }
}
