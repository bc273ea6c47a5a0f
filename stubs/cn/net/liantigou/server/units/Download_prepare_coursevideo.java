// Part of the server stand-in (see Server): the recorded videos of a course by group (videos.json),
// for choosing which to cache; each video's url is on the host that the setting c.video_host names.
package cn.net.liantigou.server.units;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import cn.net.liantigou.server.Reply;
import cn.net.liantigou.server.Request;
import cn.net.liantigou.server.Server;
import cn.net.liantigou.server.UnitHandler;

public class Download_prepare_coursevideo extends UnitHandler {

    /** param.no: the course. d.groups [{id, title}], d.videos [{id, title, time, size (KB), group, type, url}]. */
    public void get_video_list(Request q, Reply r) {
        JSONObject course = Server.data("videos").getJSONObject(q.param.getString("no"));
        if (course == null) {
            r.fail("该课程没有录播视频");
            return;
        }
        JSONArray videos = course.getJSONArray("videos");
        for (Object video : videos) {
            JSONObject v = (JSONObject) video;
            v.put("url", q.server.c.getString("video_host") + "/video/" + v.getString("id") + ".mp4");
        }
        r.d.put("groups", course.get("groups"));
        r.d.put("videos", videos);
    }
}
