// Stand-in for Tencent XG push (com.tencent.android.tpush), not served by any registry: registration succeeds at once with a local token; no pushes arrive.
package com.tencent.android.tpush;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class XGPushManager {

    private static final String TOKEN = UUID.randomUUID().toString().replace("-", "");

    private XGPushManager() {
    }

    /** Reports success with this process's token to callback on the main thread. */
    public static void registerPush(Context context, final XGIOperateCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(TOKEN, 0);
            }
        });
    }

    public static void onActivityStoped(Activity activity) {
    }
}
