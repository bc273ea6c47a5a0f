/*
 * Singleton whose only operation logs that this push service is not in the build; getInstance does
 * not use its context.
 */
package cn.net.raldatro.study.utils.jpush;

import android.content.Context;

import cn.net.raldatro.study.utils.LogUtil;

/**
 * 极光推送。本程序不带极光推送 SDK（推送由信鸽 XGPushManager 完成），initJpush 只记下这一点。
 */
public class JPushHelper {

    private static JPushHelper instance;

    private JPushHelper() {
    }

    /**
     * synchronized so that concurrent first calls still create a single instance.
     */
    public static synchronized JPushHelper getInstance(Context context) {
        if (instance == null) {
            instance = new JPushHelper();
        }
        return instance;
    }

    public void initJpush() {
        LogUtil.d("JPush: not part of this build, push goes through XG");
    }
}
