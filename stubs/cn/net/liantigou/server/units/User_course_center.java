// Part of the server stand-in (see Server): the course centre lists the courses the signed-in user
// has (p.user.virtual_goods.course), each marked with the unit data's list.text.
package cn.net.liantigou.server.units;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSONPath;

import cn.net.liantigou.server.Reply;
import cn.net.liantigou.server.Request;
import cn.net.liantigou.server.UnitHandler;

public class User_course_center extends UnitHandler {

    @Override
    public void construct(Request q, Reply r) {
        JSONObject unit = unitData(q);
        JSONObject list = unit.getJSONObject("data").getJSONObject("list");
        JSONArray items = new JSONArray();
        Object owned = JSONPath.eval(q.server.user(), "$.virtual_goods.course");
        for (Object no : owned == null ? new JSONArray() : (JSONArray) owned) {
            items.add(Shop_productlist.item("course", q.server.p.getJSONObject("course").getJSONObject((String) no), list.getString("text")));
        }
        list.put("items", items);
        r.dp("u." + q.unitKey, unit);
    }
}
