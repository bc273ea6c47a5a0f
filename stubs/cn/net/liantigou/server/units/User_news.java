// Part of the server stand-in (see Server): the news tab's tags and each tag's news from
// stubs/server/news.json (newest first), a page at a time.
package cn.net.liantigou.server.units;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import cn.net.liantigou.server.Reply;
import cn.net.liantigou.server.Request;
import cn.net.liantigou.server.Server;
import cn.net.liantigou.server.UnitHandler;

public class User_news extends UnitHandler {

    static final int PAGE = 5;

    public void get_news_tags(Request q, Reply r) {
        r.d.put("data", Server.data("news").getJSONArray("tags"));
    }

    /** type "up" (refresh) answers the tag's newest page; "down" the page after last_id. */
    public void get_news_list(Request q, Reply r) {
        String last = q.param.getString("last_id");
        boolean take = last == null || "up".equals(q.param.getString("type"));
        JSONArray page = new JSONArray();
        for (Object o : Server.data("news").getJSONArray("list")) {
            JSONObject news = (JSONObject) o;
            if (news.getString("tag_id").equals(q.param.getString("tag_id"))) {
                if (take && page.size() < PAGE) {
                    page.add(news);
                }
                take |= news.getString("id").equals(last);
            }
        }
        r.d.put("data", page);
    }
}
