/*
 * Wraps fastjson so that parsing and lookups return null, or "" from getJsonData, instead of
 * throwing. getNode walks a dot path through objects, maps, lists and JSON text held as strings,
 * parsing that text with toJSONObject or toJSONArray on the way. getJsonData then turns the node
 * it finds into a string. The typed overloads pass conversion to fastjson and log each failure
 * with LogUtil.d before returning null.
 */
package cn.net.raldatro.study.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * fastjson 工具：解析 JSON 文本，按点分路径取值。
 * Parsing never throws: empty or unparsable text gives null, as the callers' null checks expect.
 */
public class JsonUtil {

    /**
     * 按点分路径取值，例如 getJsonData(obj, "data.layout.btn1.text")。
     * A number segment indexes into an array ("data.list.0.name"). Strings come back as they are;
     * booleans, numbers, objects and arrays come back as JSON text ("true", "{...}"). A missing
     * node, or obj null, gives "" (never null), so callers can call equals/contains on it.
     */
    public static String getJsonData(JSONObject obj, String path) {
        Object node = getNode(obj, path);
        if (node == null) {
            return "";
        }
        if (node instanceof String) {
            return (String) node;
        }
        // Containers are serialised back to JSON text, so the path "data.layout" gives the whole
        // sub-object as a string.
        if (node instanceof JSONObject || node instanceof JSONArray) {
            return JSON.toJSONString(node);
        }
        if (node instanceof Number || node instanceof Boolean) {
            return String.valueOf(node);
        }
        // Any other node type, such as a date or an entity, also goes through fastjson
        // serialisation.
        return JSON.toJSONString(node);
    }

    /**
     * 按点分路径取节点本身，找不到返回 null
     */
    public static Object getNode(JSONObject obj, String path) {
        if (obj == null) {
            return null;
        }
        // A null or empty path returns the root object itself.
        if (TextUtils.isEmpty(path)) {
            return obj;
        }
        Object current = obj;
        // split takes a regex, hence the escaped dot; "a..b" yields an empty middle segment, which
        // then looks up the key "".
        String[] keys = path.split("\\.");
        for (String key : keys) {
            // Example: for {"data":"{\"x\":1}"} and the path "data.x", the first key gives the
            // string, and the second pass parses it into an object and reads x. Text that is
            // neither an object nor an array ends the walk with null.
            if (current instanceof String) {
                // A node kept as JSON text is walked into as well.
                String text = ((String) current).trim();
                if (text.startsWith("{")) {
                    current = toJSONObject(text);
                } else if (text.startsWith("[")) {
                    current = toJSONArray(text);
                } else {
                    return null;
                }
            }
            // JSONObject, plain Maps and Lists (a JSONArray is a List) are all walked; any other
            // node type, including a failed parse, ends the walk with null.
            if (current instanceof JSONObject) {
                current = ((JSONObject) current).get(key);
            } else if (current instanceof java.util.Map) {
                current = ((java.util.Map) current).get(key);
            } else if (current instanceof List) {
                List list = (List) current;
                int index;
                try {
                    // A non-numeric key on a list finds nothing, so "list.name" on an array gives
                    // null.
                    index = Integer.parseInt(key);
                } catch (NumberFormatException e) {
                    return null;
                }
                // Out-of-range indexes give null instead of throwing; a list of 3 accepts 0 to 2.
                if (index < 0 || index >= list.size()) {
                    return null;
                }
                current = list.get(index);
            } else {
                return null;
            }
            // An absent key or a JSON null stops the walk, and getJsonData then reports "".
            if (current == null) {
                return null;
            }
        }
        return current;
    }

    /**
     * JSON 文本转 JSONObject；空文本、非对象或解析失败返回 null
     */
    public static JSONObject toJSONObject(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // JSON.parse picks the type from the text, so "[1]" parses but gives null here because
            // it is not an object.
            Object parsed = JSON.parse(json);
            if (parsed instanceof JSONObject) {
                return (JSONObject) parsed;
            }
            return null;
        } catch (Exception e) {
            LogUtil.d("toJSONObject: not a JSON object: " + json);
            return null;
        }
    }

    /**
     * JSON 文本转指定类型（JSONObject、JSONArray、Map、实体类）；失败返回 null
     */
    @SuppressWarnings("unchecked")
    public static <T> T toJSONObject(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json) || clazz == null) {
            return null;
        }
        try {
            // JSONArray and JSONObject use fastjson's untyped parsers; every other class,
            // including Map and entity types, goes through typed parsing.
            if (clazz == JSONArray.class) {
                return (T) JSON.parseArray(json);
            }
            if (clazz == JSONObject.class) {
                return (T) JSON.parseObject(json);
            }
            return JSON.parseObject(json, clazz);
        } catch (Exception e) {
            LogUtil.d("toJSONObject: cannot parse as " + clazz.getSimpleName() + ": " + json);
            return null;
        }
    }

    /**
     * JSONObject 转指定类型；obj 为 null 或转换失败返回 null
     */
    public static <T> T toJSONObject(JSONObject obj, Class<T> clazz) {
        if (obj == null || clazz == null) {
            return null;
        }
        try {
            // Conversion failures are caught and logged, and null is returned.
            return obj.toJavaObject(clazz);
        } catch (Exception e) {
            LogUtil.d("toJSONObject: cannot convert to " + clazz.getSimpleName() + ": " + obj);
            return null;
        }
    }

    /**
     * JSON 文本转 JSONArray；空文本、非数组或解析失败返回 null
     */
    public static JSONArray toJSONArray(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            Object parsed = JSON.parse(json);
            // Mirrors toJSONObject: valid JSON that is not an array, such as "{}", gives null.
            if (parsed instanceof JSONArray) {
                return (JSONArray) parsed;
            }
            return null;
        } catch (Exception e) {
            LogUtil.d("toJSONArray: not a JSON array: " + json);
            return null;
        }
    }

    /**
     * JSON 数组文本转实体列表；空文本或解析失败返回 null
     */
    public static <T> List<T> toJSONArray(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json) || clazz == null) {
            return null;
        }
        try {
            // Each element is converted to clazz; text that does not parse as a list of clazz
            // gives null.
            return JSON.parseArray(json, clazz);
        } catch (Exception e) {
            LogUtil.d("toJSONArray: cannot parse as list of " + clazz.getSimpleName() + ": " + json);
            return null;
        }
    }

    /**
     * 取子对象，obj 为 null 或不是对象时返回 null
     */
    public static JSONObject getJSONObject(JSONObject obj, String key) {
        if (obj == null || key == null) {
            return null;
        }
        // A missing key gives a null value, which matches none of the checks below and so returns
        // null.
        Object value = obj.get(key);
        if (value instanceof JSONObject) {
            return (JSONObject) value;
        }
        if (value instanceof String) {
            // A string child is parsed as object text; any other text gives null.
            return toJSONObject((String) value);
        }
        if (value instanceof java.util.Map) {
            // A plain Map child is returned as a JSONObject built from it, assuming String keys.
            return new JSONObject((java.util.Map<String, Object>) value);
        }
        return null;
    }
}
