// Part of the server stand-in (see Server): the shop tab lists every product of the catalogue
// (p.course, p.question_set, p.identity) with its price.
package cn.net.liantigou.server.units;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import cn.net.liantigou.server.Reply;
import cn.net.liantigou.server.Request;
import cn.net.liantigou.server.UnitHandler;

public class Shop_productlist extends UnitHandler {

    @Override
    public void construct(Request q, Reply r) {
        JSONObject unit = unitData(q);
        JSONArray items = new JSONArray();
        for (String type : new String[]{"course", "question_set", "identity"}) {
            for (Object product : q.server.p.getJSONObject(type).values()) {
                items.add(item(type, (JSONObject) product, ((JSONObject) product).getString("price")));
            }
        }
        unit.getJSONObject("data").getJSONObject("list").put("items", items);
        r.dp("u." + q.unitKey, unit);
    }

    /** A row of a product list: {type, no, name, img, price}, price being the text shown under it. */
    static JSONObject item(String type, JSONObject product, String price) {
        JSONObject item = new JSONObject(true);
        item.put("type", type);
        item.put("no", product.getString("no"));
        item.put("name", product.getString("name"));
        item.put("img", product.getString("img"));
        item.put("price", price);
        return item;
    }
}
