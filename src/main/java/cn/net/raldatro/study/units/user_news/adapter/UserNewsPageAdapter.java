/*
 * Feeds a tabbed ViewPager with one UserNewsListFragment per NewsTabBean. Each tab's title is the
 * bean's name, and the fragment gets the bean's id together with the shared keys and pb_unitData
 * strings.
 */
package cn.net.raldatro.study.units.user_news.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import cn.net.raldatro.study.units.user_news.model.NewsTabBean;
import cn.net.raldatro.study.units.user_news.page.UserNewsListFragment;

import java.util.List;

/**
 * 资讯标签页FragmentAdapter
 */
public class UserNewsPageAdapter extends FragmentPagerAdapter {

    List<NewsTabBean> beanList;
    String keys;
    String pb_unitData;

    public UserNewsPageAdapter(FragmentManager fm, List<NewsTabBean> beanList,String keys,String pb_unitData) {
        super(fm);
        this.beanList = beanList;
        this.keys = keys;
        this.pb_unitData=pb_unitData;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when it has no fragment for this position yet.
        // keys and pb_unitData are the same for every tab.
        return UserNewsListFragment.newInstance(beanList.get(position).getId(),keys,pb_unitData);
    }

    // 页面不销毁
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages. getItem and getPageTitle expect a non-null list and an
        // index below this count.
        return beanList != null ? beanList.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return beanList.get(position).getName();
    }
}
