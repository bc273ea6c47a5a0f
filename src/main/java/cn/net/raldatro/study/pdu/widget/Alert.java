/*
 * Shows a short toast on the application context taken from SkbApp, logging the message before it
 * is shown.
 */
package cn.net.raldatro.study.pdu.widget;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import cn.net.raldatro.study.SkbApp;
import cn.net.raldatro.study.utils.LogUtil;

/**
 * 信息提示：在应用上下文上弹出 Toast，不依赖当前界面。
 * Called off the main thread it posts to the main looper; an empty message shows nothing.
 */
public class Alert {

    public static void open(final String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        LogUtil.i("Alert: " + msg);
        final Context context = SkbApp.getmContext();
        // Without an application context the message is only logged.
        if (context == null) {
            return;
        }
        // On the main thread the toast shows at once; on any other thread it is posted to
        // SkbApp.mainHandler, and if that handler is null the message is only logged.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        } else if (SkbApp.mainHandler != null) {
            SkbApp.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
