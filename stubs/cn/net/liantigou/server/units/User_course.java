// Part of the server stand-in (see Server): the course guide claims coupons, takes courses into the
// account and unlocks shared ones as the question-set guide does; the course page lists the live
// lessons of a course (p.course.<no>.lives) in their state at the server's time.
package cn.net.liantigou.server.units;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSONPath;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import cn.net.liantigou.server.Reply;
import cn.net.liantigou.server.Request;
import cn.net.liantigou.server.Server;

public class User_course extends User_question_set {

    private static final String[] STATES = {"未开始", "直播中", "已结束", "看回放"};
    private static final String[] COLORS = {"#999999", "#F5222D", "#999999", "#2D8CF0"};

    /**
     * {no}: d.live_data, each lesson with time, icon, live_status (0 not started, 1 on air, 2 ended,
     * 3 ended with a replay), its word text1 and colour color1; d.is_cache "1" when the course has
     * recorded videos to cache (videos.json).
     */
    public void get_live_list(Request q, Reply r) {
        String no = q.param.getString("no");
        Object lives = JSONPath.eval(q.server.p, "$.course." + no + ".lives");
        long now = Long.parseLong(q.server.now());
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.CHINA);
        format.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        JSONArray data = new JSONArray();
        for (Object item : lives == null ? new JSONArray() : (JSONArray) lives) {
            JSONObject lesson = (JSONObject) ((JSONObject) item).clone();
            long start = lesson.getLongValue("start");
            int status = now < start ? 0 : now < lesson.getLongValue("end") ? 1 : lesson.getBooleanValue("replay") ? 3 : 2;
            lesson.put("time", format.format(new Date(start * 1000)));
            lesson.put("icon", "video");
            lesson.put("live_status", status);
            lesson.put("text1", STATES[status]);
            lesson.put("color1", COLORS[status]);
            data.add(lesson);
        }
        r.d.put("live_data", data);
        r.d.put("is_cache", Server.data("videos").containsKey(no) ? "1" : "0");
    }
}
