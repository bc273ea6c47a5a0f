/*
 * Builds the account's area groups from the data pool. The list is empty when p.user.setting.area
 * is null or empty; otherwise it holds exactly one group keyed by that value, and never more than
 * one.
 */
package cn.net.raldatro.study.pdu.utils;

import android.text.TextUtils;

import cn.net.liantigou.pdu.Pdu;

import java.util.ArrayList;
import java.util.List;

/**
 * 框架工具
 */
public class Tool {

    /**
     * 当前账号的划区（p.user.setting.area）；未设地区时为空列表
     */
    public static List<AreaGroup> getCurAreaGroup() {
        List<AreaGroup> groups = new ArrayList<AreaGroup>();
        String area = Pdu.dp.get("p.user.setting.area");
        if (!TextUtils.isEmpty(area)) {
            groups.add(new AreaGroup(area));
        }
        return groups;
    }

    /**
     * An immutable holder of a single area key.
     */
    public static class AreaGroup {
        private final String key;

        public AreaGroup(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }
    }
}
