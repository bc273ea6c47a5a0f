/*
 * Builds one MyDownFragment tab per element of a JSON array parsed from the constructor's string.
 * Each element gives its fragment a "type" and its tab a "label". The page count is the array
 * length, so the string must parse to an array.
 */
package cn.net.raldatro.study.units.download_my.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import cn.net.raldatro.study.units.download_my.page.MyDownFragment;
import cn.net.raldatro.study.utils.JsonUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class MyDownPagerAdapter extends FragmentPagerAdapter {

    JSONArray array;

    public MyDownPagerAdapter(FragmentManager fm, String data) {
        super(fm);
        array = JsonUtil.toJSONArray(data);
    }

    @Override
    public Fragment getItem(int position) {
        JSONObject object = array.getJSONObject(position);
        // FragmentPagerAdapter calls getItem only when no fragment exists yet for this position,
        // so each page reads its type once.
        return MyDownFragment.newInstance(object.getString("type"));
    }

    @Override
    public int getCount() {
        return array.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        JSONObject object = array.getJSONObject(position);
        return object.getString("label");
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }
}
