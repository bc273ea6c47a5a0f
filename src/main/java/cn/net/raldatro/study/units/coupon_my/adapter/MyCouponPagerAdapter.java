/*
 * Supplies two coupon tabs, usable and expired, to a ViewPager. Both fragments are created once in
 * the constructor and returned by position. titles gives both the page count and the tab labels,
 * so the two lists must stay the same length.
 */
package cn.net.raldatro.study.units.coupon_my.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import cn.net.raldatro.study.units.coupon_my.page.DisableFragment;
import cn.net.raldatro.study.units.coupon_my.page.UsableFragment;

import java.util.ArrayList;
import java.util.List;

public class MyCouponPagerAdapter extends FragmentPagerAdapter {

    String[] titles = {"可用券", "已失效"};
    private List<Fragment> mFragmentList = new ArrayList<Fragment>();

    public MyCouponPagerAdapter(FragmentManager fm) {
        super(fm);
        mFragmentList.add(UsableFragment.newInstance(",", "", ""));
        mFragmentList.add(DisableFragment.newInstance(",", "", ""));
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    /**
     * Left empty, so fragments leaving the screen are neither detached nor removed.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }


}
