package cn.net.raldatro.study.units.user_course_center.page;

import cn.net.raldatro.study.units.shop_productlist.page.ShopProductFragment;

/**
 * 课程中心标签页：与商城标签页相同，单元数据 data.list.items 为用户的课程，点击打开该课程的导购页
 */
public class UserCourseCenterFragment extends ShopProductFragment {
}
