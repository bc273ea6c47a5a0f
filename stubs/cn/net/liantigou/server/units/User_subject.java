// Part of the server stand-in (see Server): the signed-in account's current subject.
package cn.net.liantigou.server.units;

import com.alibaba.fastjson.JSONObject;

import cn.net.liantigou.server.Reply;
import cn.net.liantigou.server.Request;
import cn.net.liantigou.server.UnitHandler;

public class User_subject extends UnitHandler {

    /** {subjectgroup, subject}: kept in p.user.setting; home's suggestion follows the new subject. */
    public void submit(Request q, Reply r) {
        JSONObject setting = q.server.user().getJSONObject("setting");
        setting.put("subjectgroup", q.param.getString("subjectgroup"));
        setting.put("subject", q.param.getString("subject"));
        r.msg("科目已切换").dp("p.user.setting", setting);
        new Home().get_suggest(q, r);
    }
}
