// Part of the server stand-in (see Server): chapter practice clears a point's progress and unlocks
// a shared point, both for the signed-in account.
package cn.net.liantigou.server.units;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSONPath;

import cn.net.liantigou.server.Reply;
import cn.net.liantigou.server.Request;
import cn.net.liantigou.server.UnitHandler;

public class Exer_chapter extends UnitHandler {

    /** {point}: that point's progress, if any, is removed from p.user.process.exercise.chapter.point. */
    public void reset_data(Request q, Reply r) {
        JSONObject progress = (JSONObject) JSONPath.eval(q.server.user(), "$.process.exercise.chapter.point");
        if (progress == null) {
            progress = new JSONObject();
        }
        progress.remove(q.param.getString("point"));
        r.msg("已重置").dp("p.user.process.exercise.chapter.point", progress);
    }

    /** {no, type "unlock_point"}: a point to unlock by sharing (share 1) joins p.user.unlock.point. */
    public void unlock(Request q, Reply r) {
        boolean share = false;
        for (Object points : q.server.p.getJSONObject("point").values()) {
            share |= isShare((JSONArray) points, q.param.getString("no"));
        }
        if (!share) {
            r.fail("该章节不能分享解锁");
            return;
        }
        JSONArray unlocked = (JSONArray) JSONPath.eval(q.server.user(), "$.unlock.point");
        if (!unlocked.contains(q.param.getString("no"))) {
            unlocked.add(q.param.getString("no"));
        }
        r.msg("解锁成功").dp("p.user.unlock.point", unlocked);
    }

    private static boolean isShare(JSONArray points, String key) {
        boolean share = false;
        for (int i = 0; points != null && i < points.size(); i++) {
            JSONObject point = points.getJSONObject(i);
            share |= key.equals(point.getString("key")) && point.getIntValue("share") == 1 || isShare(point.getJSONArray("child"), key);
        }
        return share;
    }
}
