package cn.net.raldatro.study.utils;

import android.text.TextUtils;

import cn.net.raldatro.study.BuildConfig;
import cn.net.raldatro.study.SkbApp;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 静默指令（passivecmd）记录工具。
 * Public commands: the last time (epoch seconds) each id ran is kept in the "passivecmd"
 * preference file, so the frequency rules ("once", "1d", "reboot"…) can compare against it.
 * Private commands: once run they are removed from the pool node o.<appKey>.private.
 */
public class PassiveCmdUtil {

    private static final String FILE = "passivecmd";

    private static PassiveCmdUtil instance;

    private SharedPreferencesHelper sp;

    private PassiveCmdUtil() {
        sp = new SharedPreferencesHelper(SkbApp.getmContext(), FILE);
    }

    public static PassiveCmdUtil getInstance() {
        if (instance == null) {
            synchronized (PassiveCmdUtil.class) {
                if (instance == null) {
                    instance = new PassiveCmdUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 上次执行时间（秒）；从未执行过返回 0
     */
    public Long getTime(String id) {
        if (TextUtils.isEmpty(id)) {
            return 0L;
        }
        Object time = sp.getSharedPreference(id, 0L);
        return time == null ? 0L : (Long) time;
    }

    /**
     * 记录一条静默指令，时间为当前秒数
     */
    public void add(String id) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        sp.put(id, System.currentTimeMillis() / 1000);
    }

    /**
     * 更新静默指令的执行时间
     */
    public void updataTime(String id) {
        add(id);
    }

    /**
     * 从数据池的私有静默指令中删除已执行的指令。
     * The entry with this id is always removed (a private command runs once). destroy widens the
     * removal: "cat" removes every entry of the same cat, "subcat" every entry of the same cat and
     * subcat, "all" every private entry; anything else removes only this one.
     *
     * @param destroy     删除范围
     * @param cat         分类
     * @param subcat      子分类
     * @param privateList 本次读取到的私有指令（备用：数据池读不到时据此重建）
     * @param id          指令 id
     */
    public void removePrivateInPdu(String destroy, String cat, String subcat, JSONArray privateList, String id) {
        String path = "o." + BuildConfig.MYAPP_KEY + ".private";
        JSONObject store = Pdu.dp.getJsonObject(path);
        if (store == null) {
            store = new JSONObject();
            if (privateList != null) {
                for (int i = 0; i < privateList.size(); i++) {
                    JSONObject item = privateList.getJSONObject(i);
                    if (item != null && item.getString("id") != null) {
                        store.put(item.getString("id"), item);
                    }
                }
            }
        }
        List<String> remove = new ArrayList<>();
        for (String key : store.keySet()) {
            Object value = store.get(key);
            JSONObject item = value instanceof JSONObject ? (JSONObject) value : null;
            String itemId = item == null ? key : (item.getString("id") == null ? key : item.getString("id"));
            if (key.equals(id) || itemId.equals(id)) {
                remove.add(key);
                continue;
            }
            if (item == null) {
                continue;
            }
            if ("all".equals(destroy)) {
                remove.add(key);
            } else if ("cat".equals(destroy)) {
                if (!TextUtils.isEmpty(cat) && cat.equals(item.getString("cat"))) {
                    remove.add(key);
                }
            } else if ("subcat".equals(destroy)) {
                if (!TextUtils.isEmpty(cat) && cat.equals(item.getString("cat"))
                        && !TextUtils.isEmpty(subcat) && subcat.equals(item.getString("subcat"))) {
                    remove.add(key);
                }
            }
        }
        for (String key : remove) {
            store.remove(key);
        }
        Pdu.dp.set(path, store);
    }
}
