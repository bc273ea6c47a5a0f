package cn.net.raldatro.study.units.download_my.util;

import cn.net.raldatro.study.SkbApp;
import cn.net.raldatro.study.utils.JsonUtil;
import cn.net.raldatro.study.utils.SharedPreferencesHelper;

import com.alibaba.fastjson.JSONArray;

/**
 * 缓存视频的记录（SharedPreferences "cache_video" 的 videos：[{folder, cache, …}]，
 * cache 1 为下载中，2 为已缓存）
 */
public class CacheVideoUtil {

    private static final CacheVideoUtil instance = new CacheVideoUtil();

    public static CacheVideoUtil getInstance() {
        return instance;
    }

    /** 缓存状态为 cache 的视频记录 */
    public JSONArray getVideoStatus(int cache) {
        Object videos = new SharedPreferencesHelper(SkbApp.getmContext(), "cache_video").getSharedPreference("videos", "[]");
        JSONArray all = JsonUtil.toJSONArray(videos.toString());
        JSONArray result = new JSONArray();
        for (int i = 0; i < all.size(); i++) {
            if (all.getJSONObject(i).getIntValue("cache") == cache) {
                result.add(all.get(i));
            }
        }
        return result;
    }
}
