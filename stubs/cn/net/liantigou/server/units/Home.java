// Part of the server stand-in (see Server): home's study suggestion, made from the signed-in user's
// chapter practice of the current subject and kept in the account.
package cn.net.liantigou.server.units;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSONPath;

import cn.net.liantigou.server.Reply;
import cn.net.liantigou.server.Request;
import cn.net.liantigou.server.UnitHandler;

public class Home extends UnitHandler {

    public void get_suggest(Request q, Reply r) {
        JSONObject user = q.server.user();
        Object chapter = JSONPath.eval(user, "$.process.exercise.chapter.subject." + JSONPath.eval(user, "$.setting.subject"));
        int wrong = chapter == null ? 0 : ((JSONObject) chapter).getIntValue("wrong");
        int done = chapter == null ? 0 : ((JSONObject) chapter).getIntValue("done");
        JSONObject suggest = new JSONObject(true);
        suggest.put("title", wrong > 0 ? "错题巩固" : "章节练习");
        suggest.put("description", wrong > 0 ? "还有 " + wrong + " 道错题没有巩固，建议先复习错题"
                : "已练习 " + done + " 题，建议继续章节练习");
        JSONObject btn = new JSONObject(true);
        btn.put("text", "开始练习");
        btn.put("cmd_click", Reply.cmd("openUnit", Reply.unit("exer_chapter")));
        suggest.put("btn", btn);
        user.put("suggest", suggest);
        r.dp("p.user.suggest", suggest);
    }
}
