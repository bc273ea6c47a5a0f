// Stand-in for android-downloader (cn.woblog.android.downloader), not served by any registry: hands out the one download manager; the service itself does nothing.
package cn.woblog.android.downloader;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import cn.woblog.android.downloader.callback.DownloadManager;
import cn.woblog.android.downloader.config.Config;

public class DownloadService extends Service {

    private static DownloadManagerImpl manager;

    public static DownloadManager getDownloadManager(Context context) {
        return getDownloadManager(context, null);
    }

    /** The process's manager; a config given later replaces the one in use. */
    public static synchronized DownloadManager getDownloadManager(Context context, Config config) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (manager == null || manager.getContext() != app) {
            manager = new DownloadManagerImpl(app, config != null ? config : new Config());
        } else if (config != null) {
            manager.setConfig(config);
        }
        return manager;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
