/*
 * Keeps the app-wide colours as static ints with built-in defaults, and holds the font scale and
 * icon table read from the data pool's c.style in a singleton that is created on first use.
 * reset() overwrites only the colours that are present and valid in the config, sets the font
 * scale back to 1 when it is missing or not positive, and replaces the icon table. fontsize()
 * turns design sizes into sp, and iconStr() resolves an icon name, file, address or JSON text into
 * a loadable URL by way of the icon table and toUrl().
 */
package cn.net.raldatro.study.pdu.utils;

import android.graphics.Color;
import android.text.TextUtils;

import cn.net.raldatro.study.utils.JsonUtil;
import cn.net.raldatro.study.utils.LogUtil;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONObject;

/**
 * 全局样式：颜色、字号、图标，取自数据池配置 c.style。
 * <pre>
 * c.style = {
 *   "color":    {"themeA1":"#2D8CF0", …, "gray1":"#333333", …, "white1", "black1", "red1"},
 *   "fontscale": 1.0,                       // 字号倍数
 *   "icon":     {"back":"icon/back.png", …}  // 图标名 → 图标文件或地址（可选）
 * }
 * </pre>
 * Colours missing from the config keep their defaults. reset() reads the config again once the
 * server has filled the pool (StartupActivity, StartupFirstActivity).
 */
public class Style {

    /** 图标占位图所在目录（src/main/assets/icon） */
    public static final String ICON_ASSET_BASE = "file:///android_asset/icon/";

    /**
     * The colours are static, so reset() changes them for every reader at once; views styled
     * earlier keep the colour values they were given.
     */
    public static int themeA1 = Color.parseColor("#2D8CF0");
    public static int themeA2 = Color.parseColor("#5CADFF");
    public static int themeA3 = Color.parseColor("#E8F3FE");
    public static int gray1 = Color.parseColor("#333333");
    public static int gray2 = Color.parseColor("#666666");
    public static int gray3 = Color.parseColor("#999999");
    public static int gray4 = Color.parseColor("#CCCCCC");
    public static int gray5 = Color.parseColor("#E5E5E5");
    public static int gray6 = Color.parseColor("#F5F5F5");
    public static int white1 = Color.parseColor("#FFFFFF");
    public static int black1 = Color.parseColor("#000000");
    public static int red1 = Color.parseColor("#F5222D");

    private static Style instance;

    /**
     * Stays 1 until a config supplies a positive fontscale.
     */
    private float fontScale = 1f;
    /**
     * Null until reset() reads a config that has an icon object; while it is null, iconStr() skips
     * the table lookup.
     */
    private JSONObject icons;

    private Style() {
        reset();
    }

    /**
     * Creates the single Style on the first call; its constructor reads c.style right away, so if
     * the pool is not ready yet the defaults stay until reset() is called again.
     */
    public static Style getInstance() {
        if (instance == null) {
            synchronized (Style.class) {
                if (instance == null) {
                    instance = new Style();
                }
            }
        }
        return instance;
    }

    /**
     * 重新读取 c.style（颜色、字号倍数、图标表）
     */
    public void reset() {
        // Whether the pool throws or returns null, the colours, the font scale and the icon table
        // are all left as they were.
        JSONObject style = null;
        try {
            style = Pdu.dp.getJsonObject("c.style");
        } catch (Exception e) {
            LogUtil.e("Style.reset: pool not ready " + e);
        }
        if (style == null) {
            return;
        }
        // Each colour is merged one by one, so a config that names only gray1 changes gray1 and
        // keeps every other colour.
        JSONObject color = style.getJSONObject("color");
        if (color != null) {
            themeA1 = color(color, "themeA1", themeA1);
            themeA2 = color(color, "themeA2", themeA2);
            themeA3 = color(color, "themeA3", themeA3);
            gray1 = color(color, "gray1", gray1);
            gray2 = color(color, "gray2", gray2);
            gray3 = color(color, "gray3", gray3);
            gray4 = color(color, "gray4", gray4);
            gray5 = color(color, "gray5", gray5);
            gray6 = color(color, "gray6", gray6);
            white1 = color(color, "white1", white1);
            black1 = color(color, "black1", black1);
            red1 = color(color, "red1", red1);
        }
        // A missing or zero fontscale reads as 0 and falls back to 1; for example, 1.2 is kept as
        // 1.2.
        float scale = style.getFloatValue("fontscale");
        fontScale = scale > 0 ? scale : 1f;
        // Replaced even when the key is absent, so a config without icon clears any table left by
        // an earlier reset().
        icons = style.getJSONObject("icon");
    }

    /**
     * Returns def for an empty value or one that Color.parseColor rejects; a value without a
     * leading # gets one added, so 333333 and #333333 give the same colour.
     */
    private static int color(JSONObject color, String key, int def) {
        String value = color.getString(key);
        if (TextUtils.isEmpty(value)) {
            return def;
        }
        value = value.trim();
        if (!value.startsWith("#")) {
            value = "#" + value;
        }
        try {
            return Color.parseColor(value);
        } catch (IllegalArgumentException e) {
            LogUtil.e("Style: bad colour " + key + "=" + value);
            return def;
        }
    }

    /**
     * 设计稿字号（750 宽设计稿上的像素）换算为 setTextSize 用的 sp 值：designPx / 2 再乘字号倍数，
     * 例如 32 → 16。
     *
     * @param designPx 设计稿字号
     * @param fixed    true 时不乘配置的字号倍数
     */
    public int fontsize(int designPx, boolean fixed) {
        // Example: 32 design px gives 16 sp, and with fontScale 1.25 it gives 20; 25 gives 12.5,
        // which rounds to 13.
        float sp = designPx / 2f;
        if (!fixed) {
            sp = sp * fontScale;
        }
        return Math.round(sp);
    }

    /**
     * 按图标名取图标地址：先查 c.style.icon 表，再按名字找 assets/icon 下的图。
     */
    public String icon(String name) {
        return iconStr(name);
    }

    /**
     * 服务器给出的图标值转为 Glide / Picasso 可加载的地址。可接受：
     * 网络或本地地址（原样返回）；图标名 "back"、文件 "back.png"、"icon/back.png"
     * （→ file:///android_asset/icon/back.png，名字先查 c.style.icon 表）；
     * JSON 对象文本 {"url"|"src"|"icon"|"name": …}。空值返回 ""。
     */
    public String iconStr(String spec) {
        if (TextUtils.isEmpty(spec)) {
            return "";
        }
        String value = spec.trim();
        // For JSON text, the first non-empty value among url, src, icon and name is resolved again
        // by recursion, so a name inside it still goes through the icon table; if parsing yields
        // null or none of those keys is set, the result is "".
        if (value.startsWith("{")) {
            JSONObject obj = JsonUtil.toJSONObject(value);
            if (obj == null) {
                return "";
            }
            for (String key : new String[]{"url", "src", "icon", "name"}) {
                String v = obj.getString(key);
                if (!TextUtils.isEmpty(v)) {
                    return iconStr(v);
                }
            }
            return "";
        }
        if (icons != null) {
            String mapped = icons.getString(value);
            if (!TextUtils.isEmpty(mapped) && !mapped.equals(value)) {
                return toUrl(mapped.trim());
            }
        }
        return toUrl(value);
    }

    /**
     * The scheme check ignores case, but the value is returned with its case unchanged.
     */
    private static String toUrl(String value) {
        String lower = value.toLowerCase();
        if (lower.startsWith("http://") || lower.startsWith("https://") || lower.startsWith("file://")
                || lower.startsWith("content://") || lower.startsWith("android.resource://")) {
            return value;
        }
        if (value.startsWith("//")) {
            return "https:" + value;
        }
        String name = value;
        while (name.startsWith("/")) {
            name = name.substring(1);
        }
        if (name.startsWith("icon/")) {
            name = name.substring("icon/".length());
        }
        if (!name.contains(".")) {
            name = name + ".png";
        }
        return ICON_ASSET_BASE + name;
    }
}
