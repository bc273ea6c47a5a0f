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

    /** {point}: that point's progress is removed from p.user.process.exercise.chapter.point. */
    public void reset_data(Request q, Reply r) {
        JSONObject progress = (JSONObject) JSONPath.eval(q.server.user(), "$.process.exercise.chapter.point");
        progress.remove(q.param.getString("point"));
        r.msg("已重置").dp("p.user.process.exercise.chapter.point", progress);
    }

    /** {no, type "unlock_point"}: the point joins p.user.unlock.point. */
    public void unlock(Request q, Reply r) {
        JSONArray unlocked = (JSONArray) JSONPath.eval(q.server.user(), "$.unlock.point");
        if (!unlocked.contains(q.param.getString("no"))) {
            unlocked.add(q.param.getString("no"));
        }
        r.msg("解锁成功").dp("p.user.unlock.point", unlocked);
    }
}
