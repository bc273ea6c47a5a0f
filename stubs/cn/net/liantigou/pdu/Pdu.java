// Stand-in for the unit framework cn.net.liantigou.pdu, which is not served anywhere: it opens units
// by key, runs the commands that pages and the server send, and keeps the JSON data pool.
package cn.net.liantigou.pdu;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Scanner;

public class Pdu {

    static {
        // The same node may stand in several places of the pool: write it out each time, never as $ref.
        JSON.DEFAULT_GENERATE_FEATURE |= SerializerFeature.DisableCircularReferenceDetect.getMask();
    }

    static Context context;
    static String appKey;
    static String appVersion;
    static String unitPackage;

    public static void init(Context ctx, String key, String version, String unitsPackage) {
        context = ctx;
        appKey = key;
        appVersion = version;
        unitPackage = unitsPackage;
    }

    public static String appKey() {
        return appKey;
    }

    public static String appVersion() {
        return appVersion;
    }

    /** The session that the server gave this app ("" when none), kept in the app's files: wiping them signs the app out. */
    public static String session() {
        File file = new File(context.getFilesDir(), "pdu_session");
        try (Scanner in = new Scanner(file, "UTF-8")) {
            return in.hasNextLine() ? in.nextLine() : "";
        } catch (IOException e) {
            return "";
        }
    }

    public static void session(String session) {
        try (Writer out = new OutputStreamWriter(new FileOutputStream(new File(context.getFilesDir(), "pdu_session")), "UTF-8")) {
            out.write(session);
        } catch (IOException e) {
            Log.e("Pdu", "session not kept", e);
        }
    }

    /** Commands: openUnit, closeUnit, back, openWidget, or the name of a function of the activity. */
    public static class cmd {

        public static void run(Context ctx, String cmdType, String param) {
            if (TextUtils.isEmpty(cmdType)) {
                return;
            }
            Activity activity = (Activity) ctx;
            JSONObject p = TextUtils.isEmpty(param) ? new JSONObject() : JSON.parseObject(param);
            try {
                switch (cmdType) {
                    case "openUnit":
                        openUnit(activity, p);
                        break;
                    case "closeUnit":
                    case "back":
                        invokeDeclared(activity, cmdType, p.getString("action"), text(p.get("options")));
                        break;
                    case "openWidget":
                        invokeDeclared(activity, cmdType, p.getString("widget"), text(p.get("options")));
                        break;
                    default:
                        activity.getClass().getMethod(cmdType, Activity.class).invoke(activity, activity);
                }
            } catch (InvocationTargetException e) {
                throw new RuntimeException(e.getCause());
            } catch (ReflectiveOperationException e) {
                Log.e("Pdu", "cannot run " + cmdType + " " + param, e);
            }
        }

        private static void openUnit(Activity activity, JSONObject p) throws ReflectiveOperationException {
            String key = p.getString("unitKey");
            String base = key.contains("__") ? key.substring(0, key.indexOf("__")) : key;
            String name = unitPackage + "." + base + "." + Character.toUpperCase(base.charAt(0)) + base.substring(1);
            Object unit = Class.forName(name).newInstance();
            unit.getClass().getField("unitKey").set(unit, key);
            Method open = findDeclared(unit.getClass(), "open", String.class, Activity.class);
            open.invoke(unit, text(p.get("options")), activity);
        }

        private static void invokeDeclared(Activity activity, String name, String target, String options)
                throws ReflectiveOperationException {
            findDeclared(activity.getClass(), name, Activity.class, String.class, String.class)
                    .invoke(activity, activity, target, options);
        }

        private static Method findDeclared(Class<?> c, String name, Class<?>... types) throws NoSuchMethodException {
            for (Class<?> k = c; k != null; k = k.getSuperclass()) {
                try {
                    Method m = k.getDeclaredMethod(name, types);
                    m.setAccessible(true);
                    return m;
                } catch (NoSuchMethodException ignored) {
                }
            }
            throw new NoSuchMethodException(c.getName() + "." + name);
        }

        private static String text(Object value) {
            if (value == null) {
                return null;
            }
            return value instanceof String ? (String) value : JSON.toJSONString(value);
        }
    }

    /** The data pool: one JSON tree addressed by dotted paths (c, p, u.<unitKey>, o.<appKey>). */
    public static class dp {

        private static final JSONObject root = new JSONObject(true);

        public static synchronized String get(String path) {
            Object node = node(root, path);
            if (node == null) {
                return "";
            }
            return node instanceof JSONObject || node instanceof JSONArray ? JSON.toJSONString(node) : String.valueOf(node);
        }

        public static synchronized JSONObject getJsonObject(String path) {
            Object node = node(root, path);
            return node instanceof JSONObject ? (JSONObject) JSON.parse(JSON.toJSONString(node)) : null;
        }

        public static synchronized JSONArray getJsonArray(String path) {
            Object node = node(root, path);
            return node instanceof JSONArray ? (JSONArray) JSON.parse(JSON.toJSONString(node)) : null;
        }

        public static synchronized void set(String path, Object value) {
            put(root, path, value instanceof String ? value : JSON.parse(JSON.toJSONString(value)));
        }

        /** Returns json with value set at path; a value that is JSON object or array text goes in parsed. */
        public static String updateNode(String json, String path, String value) {
            JSONObject obj = TextUtils.isEmpty(json) ? new JSONObject(true) : JSON.parseObject(json);
            Object v = value;
            String t = value == null ? "" : value.trim();
            if (t.startsWith("{") || t.startsWith("[")) {
                v = JSON.parse(t);
            }
            put(obj, path, v);
            return obj.toJSONString();
        }

        /** The text to use for s: the value of the pool node that s names, or s itself. */
        public static String str(String s) {
            if (TextUtils.isEmpty(s)) {
                return "";
            }
            String value = get(s);
            return TextUtils.isEmpty(value) ? s : value;
        }

        static Object node(JSONObject from, String path) {
            Object node = from;
            for (String part : path.split("\\.")) {
                if (!(node instanceof JSONObject)) {
                    return null;
                }
                node = ((JSONObject) node).get(part);
            }
            return node;
        }

        static void put(JSONObject into, String path, Object value) {
            String[] parts = path.split("\\.");
            JSONObject node = into;
            for (int i = 0; i < parts.length - 1; i++) {
                Object next = node.get(parts[i]);
                if (!(next instanceof JSONObject)) {
                    next = new JSONObject(true);
                    node.put(parts[i], next);
                }
                node = (JSONObject) next;
            }
            node.put(parts[parts.length - 1], value);
        }
    }
}
