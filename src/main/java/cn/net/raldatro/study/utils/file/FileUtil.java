/*
 * Turns a byte count into a short size label with one decimal place and a unit of at most GB.
 */
package cn.net.raldatro.study.utils.file;

import java.util.Locale;

/**
 * 文件工具
 */
public class FileUtil {

    /** 文件大小的显示文字，如 512 → 512B，1536 → 1.5KB，3145728 → 3.0MB */
    public static String formatFileSize(long size) {
        String[] units = {"B", "KB", "MB", "GB"};
        double value = size;
        int i = 0;
        // Divides by 1024 until the value is below 1024 or the unit reaches GB; 1536 stops at 1.5
        // with i = 1, giving "1.5KB".
        while (value >= 1024 && i < units.length - 1) {
            value /= 1024;
            i++;
        }
        return i == 0 ? size + "B" : String.format(Locale.US, "%.1f%s", value, units[i]);
    }
}
