/*
 * Formats a Unix timestamp, given as seconds text, with a SimpleDateFormat pattern in the default
 * time zone and locale.
 */
package cn.net.raldatro.study.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间格式化
 */
public class TimeUtils {

    /**
     * 秒级时间戳按 pattern 格式化，例如 ("1704110400", "yyyy/MM/dd") → "2024/01/01"
     */
    public static String getStrTimeFormat(String seconds, String pattern) {
        // Seconds are multiplied by 1000 because Date takes milliseconds.
        return new SimpleDateFormat(pattern).format(new Date(Long.parseLong(seconds) * 1000));
    }
}
