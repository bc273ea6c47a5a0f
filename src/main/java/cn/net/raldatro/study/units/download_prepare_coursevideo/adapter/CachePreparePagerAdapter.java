/*
 * Supplies one CachePrepareFragment page per GroupsBean, titled with the group's title. Every page
 * gets its group id and the same videos JSON string, and filters that string itself.
 */
package cn.net.raldatro.study.units.download_prepare_coursevideo.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import cn.net.raldatro.study.units.download_prepare_coursevideo.model.GroupsBean;
import cn.net.raldatro.study.units.download_prepare_coursevideo.page.CachePrepareFragment;

import java.util.List;

public class CachePreparePagerAdapter extends FragmentStatePagerAdapter {
    List<GroupsBean> list;
    String videos;

    public CachePreparePagerAdapter(FragmentManager fm, List<GroupsBean> list, String videos) {
        super(fm);
        this.list = list;
        this.videos = videos;
    }

    @Override
    public Fragment getItem(int position) {

        return CachePrepareFragment.newInstance(list.get(position).getId(),videos);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE tells the pager that every page has changed, so notifyDataSetChanged
        // rebuilds the pages instead of keeping them.
        return POSITION_NONE;
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return list.get(position).getTitle();
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // 不调用父类实现，页面不被移除
    }


}
