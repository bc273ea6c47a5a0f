/*
 * Pages through web-view fragments built from a list of IntroBean entries, one fragment per entry
 * whose type is webview; entries of any other type add no page. The fragment list is built in the
 * constructor and rebuilt in setNewData, while introBeanList is kept so getPageTitle can map a
 * page back to its entry.
 */
package cn.net.raldatro.study.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import cn.net.raldatro.study.model.IntroBean;
import cn.net.raldatro.study.ui.fragment.ShoppingGuideWebviewFragment;

import java.util.ArrayList;
import java.util.List;

public class ShoppingGuidePagerAdapter extends FragmentStatePagerAdapter {

    /**
     * The live list handed out by getmFragmentList; setNewData clears and refills this same
     * object, so callers holding it see the change.
     */
    private List<ShoppingGuideWebviewFragment> mFragmentList;

    public List<ShoppingGuideWebviewFragment> getmFragmentList() {
        return mFragmentList;
    }

    private List<IntroBean> introBeanList;
    public ShoppingGuidePagerAdapter(FragmentManager fm, List<IntroBean> introBeanList) {
        super(fm);
        this.introBeanList = introBeanList;
        mFragmentList = new ArrayList<ShoppingGuideWebviewFragment>();

        for (IntroBean introBean:introBeanList){
            // A string switch throws NullPointerException on a null type, so every entry needs a
            // type; webview entries also need a non-null getWv().
            switch (introBean.getType()) {
                case "webview":
                    mFragmentList.add(ShoppingGuideWebviewFragment.newInstance(introBean.getWv().getHtml(),
                            introBean.getWv().getUrl(),introBean.getWv().getModel()));
                    break;
            }
        }
    }


    @Override
    public Fragment getItem(int position) {
        // Positions at or past getCount return null instead of throwing.
        return getCount() > position ? mFragmentList.get(position):null ;
    }

    @Override
    public int getCount() {
        return mFragmentList==null?0:mFragmentList.size();
    }

    public void setNewData(List<IntroBean> introBeanList) {
        this.introBeanList = introBeanList;
        mFragmentList.clear();

        for (IntroBean introBean:introBeanList){
            switch (introBean.getType()) {
                case "webview":
                    mFragmentList.add(ShoppingGuideWebviewFragment.newInstance(introBean.getWv().getHtml(),
                            introBean.getWv().getUrl(),introBean.getWv().getModel()));
                    break;

            }
        }
        notifyDataSetChanged();
    }
    @Override
    public CharSequence getPageTitle(int position) {
        // The title of the position-th "webview" entry, the one that made this page.
        int page = -1;
        for (IntroBean introBean:introBeanList){
            // The short-circuit && bumps page only for webview entries: for types webview, image,
            // webview and position 1, page becomes 0 at the first entry and 1 at the third, whose
            // title is returned.
            if ("webview".equals(introBean.getType()) && ++page == position) {
                return introBean.getTitle();
            }
        }
        // A position with no matching webview entry, such as one past the last page, gets a null
        // title.
        return null;
    }


    /** 捕获 finishUpdate 中抛出的空指针异常 */
    @Override
    public void finishUpdate(ViewGroup container) {
        try
        {
            super.finishUpdate(container);
        }
        catch (NullPointerException nullPointerException)
        {
            System.out.println("Catch the NullPointerException in FragmentPagerAdapter.finishUpdate");
        }
    }


    /** 让 ViewPager 在 notifyDataSetChanged 后重新创建页面 */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

}
