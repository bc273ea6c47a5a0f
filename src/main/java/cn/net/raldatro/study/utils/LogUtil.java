package cn.net.raldatro.study.utils;

import android.util.Log;

/**
 * 日志工具，所有日志使用同一个 tag，方便过滤。
 * A null message is logged as "null" instead of making android.util.Log throw.
 */
public class LogUtil {

    public static final String TAG = "SKB2";

    /** 设为 false 可关闭 d/i 日志，e 始终输出 */
    public static boolean showLog = true;

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        if (showLog) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void i(String msg) {
        if (showLog) {
            Log.i(TAG, String.valueOf(msg));
        }
    }

    public static void w(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }
}
