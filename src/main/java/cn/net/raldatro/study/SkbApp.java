/*
 * Holds process-wide static state for the app. onCreate stores the application as the global
 * context, creates a Handler on the thread running onCreate, and pre-initialises the Umeng SDK
 * with the "default" channel.
 */
package cn.net.raldatro.study;

import android.content.Context;
import android.os.Handler;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import cn.net.raldatro.study.pdu.utils.Style;

import com.squareup.leakcanary.RefWatcher;
import com.umeng.commonsdk.UMConfigure;

public class SkbApp extends MultiDexApplication {

    public static String imageDownPath;
    private static Context mContext;
    public static Handler mainHandler;
    public static Style style;

    public static RefWatcher refWatcher;

    public static int area3_lastPosition=-1;
    public static Context getmContext() {
        return mContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext =this;
        UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", "default");
        mainHandler = new Handler();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate, so MultiDex is installed before onCreate or
        // anything it calls runs.
        MultiDex.install(this);
    }


}
