/*
 * Keeps the per-video cache records as one JSON array string in SharedPreferences. Every read
 * parses the stored array afresh through all(). Every change reads, edits and rewrites the whole
 * array through save(), so no state is held in memory between calls. without() is the shared
 * filter that drops every record whose given key equals a value, used both for replacing and for
 * deleting.
 */
package cn.net.raldatro.study.units.download_my.util;

import android.content.Context;
import android.content.SharedPreferences;

import cn.net.raldatro.study.SkbApp;
import cn.net.raldatro.study.units.download_downloading.model.DownLoadingBean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Iterator;

/**
 * 缓存视频的记录：SharedPreferences "cache_video" 的 videos，DownLoadingBean 的 JSON 数组；
 * cache 1 为缓存中，2 为已缓存
 */
public class CacheVideoUtil {

    /**
     * Created eagerly; the class has no fields, so a single instance is enough.
     */
    private static final CacheVideoUtil instance = new CacheVideoUtil();

    public static CacheVideoUtil getInstance() {
        return instance;
    }

    private SharedPreferences prefs() {
        return SkbApp.getmContext().getSharedPreferences("cache_video", Context.MODE_PRIVATE);
    }

    private JSONArray all() {
        // Falls back to an empty array when nothing has been stored yet.
        return JSON.parseArray(prefs().getString("videos", "[]"));
    }

    private void save(JSONArray all) {
        // apply writes to disk in the background, while later reads through prefs() see the new
        // value at once.
        prefs().edit().putString("videos", all.toJSONString()).apply();
    }

    /** 缓存状态为 cache 的视频记录 */
    public JSONArray getVideoStatus(int cache) {
        JSONArray result = new JSONArray();
        for (Object video : all()) {
            // getIntValue gives 0 for records without a cache key, so such records match only
            // getVideoStatus(0).
            if (((JSONObject) video).getIntValue("cache") == cache) {
                result.add(video);
            }
        }
        return result;
    }

    /** 视频 id 的记录，没有时为 null */
    public JSONObject getVideoById(String id) {
        for (Object video : all()) {
            // id must not be null, since it is the receiver of equals.
            if (id.equals(((JSONObject) video).getString("id"))) {
                return (JSONObject) video;
            }
        }
        return null;
    }

    /** 记下视频（替换同 id 的记录） */
    public void saveVideo(DownLoadingBean bean) {
        // Removing first keeps one record per id; the new record goes to the end of the array.
        JSONArray all = without("id", bean.id);
        all.add(JSON.toJSON(bean));
        save(all);
    }

    public void videoCached(String id, int cache) {
        JSONArray all = all();
        for (Object video : all) {
            // Updates every record with this id, then saves even when none matched.
            if (id.equals(((JSONObject) video).getString("id"))) {
                ((JSONObject) video).put("cache", cache);
            }
        }
        save(all);
    }

    public void deleteVideo(String id) {
        save(without("id", id));
    }

    public void deleteVideoByCourseNo(String courseNo) {
        save(without("courseNo", courseNo));
    }

    private JSONArray without(String key, String value) {
        JSONArray all = all();
        // Removing through the iterator avoids a ConcurrentModificationException while filtering.
        for (Iterator<Object> it = all.iterator(); it.hasNext(); ) {
            if (value.equals(((JSONObject) it.next()).getString(key))) {
                it.remove();
            }
        }
        return all;
    }
}
