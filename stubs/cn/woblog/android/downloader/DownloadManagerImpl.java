// Stand-in for android-downloader (cn.woblog.android.downloader), not served by any registry: runs each download over okhttp on a background thread, resumes with a Range header and reports to the download's listener on the main thread.
package cn.woblog.android.downloader;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import cn.woblog.android.downloader.callback.DownloadListener;
import cn.woblog.android.downloader.callback.DownloadManager;
import cn.woblog.android.downloader.config.Config;
import cn.woblog.android.downloader.domain.DownloadInfo;
import cn.woblog.android.downloader.exception.DownloadException;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Keeps downloads keyed by folder id, saved as JSON in the app's files dir, and runs each as a
 * Task on a daemon pool sized by the config's thread count. download and resume queue a Task,
 * marked waiting if the pool looks full; pause and remove cancel its okhttp call and its copy
 * loop. A transfer resumes from the partial file's length with a Range header, appends only on a
 * 206 reply and treats 416 as already complete. change posts each status to the listener on the
 * main thread and saves for all but progress ticks; update drops changes from a cancelled Task.
 */
final class DownloadManagerImpl implements DownloadManager {

    private static final long PROGRESS_INTERVAL_MS = 300;

    private final Context context;
    private final File store;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<Integer, DownloadInfo> infos = new LinkedHashMap<Integer, DownloadInfo>();
    private final Map<Integer, Task> tasks = new HashMap<Integer, Task>();
    private Config config;
    private ThreadPoolExecutor executor;
    private OkHttpClient client;

    DownloadManagerImpl(Context context, Config config) {
        this.context = context;
        this.config = config;
        this.store = new File(context.getFilesDir(), "downloader.json");
        load();
    }

    Context getContext() {
        return context;
    }

    synchronized void setConfig(Config config) {
        this.config = config;
        client = null;
        if (executor != null) {
            int n = Math.max(1, config.getDownloadThread());
            if (n > executor.getMaximumPoolSize()) {
                executor.setMaximumPoolSize(n);
                executor.setCorePoolSize(n);
            } else {
                executor.setCorePoolSize(n);
                executor.setMaximumPoolSize(n);
            }
        }
    }

    @Override
    public synchronized void download(DownloadInfo info) {
        infos.put(info.getFolder(), info);
        start(info);
    }

    @Override
    public synchronized void resume(DownloadInfo info) {
        infos.put(info.getFolder(), info);
        start(info);
    }

    @Override
    public synchronized void pause(DownloadInfo info) {
        stop(info.getFolder());
        int status = info.getStatus();
        if (status == DownloadInfo.STATUS_PREPARE_DOWNLOAD || status == DownloadInfo.STATUS_DOWNLOADING
                || status == DownloadInfo.STATUS_WAIT) {
            change(info, DownloadInfo.STATUS_PAUSED, null);
        }
    }

    @Override
    public synchronized void remove(DownloadInfo info) {
        stop(info.getFolder());
        if (infos.get(info.getFolder()) == info) {
            infos.remove(info.getFolder());
        }
        if (info.getStatus() != DownloadInfo.STATUS_COMPLETED && info.getPath() != null) {
            File file = targetFile(info);
            if (file.isFile()) {
                file.delete();
            }
        }
        change(info, DownloadInfo.STATUS_REMOVED, null);
    }

    @Override
    public synchronized DownloadInfo getDownloadById(int id) {
        return infos.get(id);
    }

    /** Queues a transfer for info unless one is already running for it; a completed download stays as it is. */
    private void start(DownloadInfo info) {
        Task running = tasks.get(info.getFolder());
        if (running != null) {
            if (running.info == info) {
                return;
            }
            stop(info.getFolder());
        }
        if (info.getStatus() == DownloadInfo.STATUS_COMPLETED) {
            return;
        }
        Task task = new Task(info);
        tasks.put(info.getFolder(), task);
        ThreadPoolExecutor pool = executor();
        boolean busy = pool.getActiveCount() + pool.getQueue().size() >= pool.getMaximumPoolSize();
        change(info, busy ? DownloadInfo.STATUS_WAIT : DownloadInfo.STATUS_PREPARE_DOWNLOAD, null);
        pool.execute(task);
    }

    private void stop(int id) {
        Task task = tasks.remove(id);
        if (task != null) {
            task.cancel();
            if (executor != null) {
                executor.remove(task);
            }
        }
    }

    private ThreadPoolExecutor executor() {
        if (executor == null) {
            int n = Math.max(1, config.getDownloadThread());
            executor = new ThreadPoolExecutor(n, n, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
                    new ThreadFactory() {
                        @Override
                        public Thread newThread(Runnable r) {
                            Thread thread = new Thread(r, "downloader");
                            thread.setDaemon(true);
                            return thread;
                        }
                    });
            executor.allowCoreThreadTimeOut(true);
        }
        return executor;
    }

    private synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(config.getConnectTimeout(), TimeUnit.MILLISECONDS)
                    .readTimeout(config.getReadTimeout(), TimeUnit.MILLISECONDS)
                    .build();
        }
        return client;
    }

    /** Sets the status now, tells the listener on the main thread, and saves the list unless only bytes moved. */
    private void change(final DownloadInfo info, final int status, final DownloadException e) {
        info.setStatus(status);
        info.setException(e);
        final long progress = info.getProgress();
        final long size = info.getSize();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                DownloadListener listener = info.getDownloadListener();
                if (listener == null) {
                    return;
                }
                switch (status) {
                    case DownloadInfo.STATUS_PREPARE_DOWNLOAD:
                        listener.onStart();
                        break;
                    case DownloadInfo.STATUS_WAIT:
                        listener.onWaited();
                        break;
                    case DownloadInfo.STATUS_DOWNLOADING:
                        listener.onDownloading(progress, size);
                        break;
                    case DownloadInfo.STATUS_PAUSED:
                        listener.onPaused();
                        break;
                    case DownloadInfo.STATUS_COMPLETED:
                        listener.onDownloadSuccess();
                        break;
                    case DownloadInfo.STATUS_ERROR:
                        listener.onDownloadFailed(e);
                        break;
                    case DownloadInfo.STATUS_REMOVED:
                        listener.onRemoved();
                        break;
                    default:
                        break;
                }
            }
        });
        if (status != DownloadInfo.STATUS_DOWNLOADING) {
            save();
        }
    }

    /** A status change from a transfer; ignored once the transfer was paused or removed. */
    private synchronized boolean update(Task task, int status, DownloadException e) {
        if (task.cancelled) {
            return false;
        }
        change(task.info, status, e);
        if (status == DownloadInfo.STATUS_COMPLETED || status == DownloadInfo.STATUS_ERROR) {
            tasks.remove(task.info.getFolder());
        }
        return true;
    }

    private static File targetFile(DownloadInfo info) {
        File file = new File(info.getPath());
        if (info.getPath().endsWith("/") || file.isDirectory()) {
            String name = Uri.parse(info.getUrl()).getLastPathSegment();
            file = new File(file, name == null ? String.valueOf(info.getFolder()) : name);
        }
        return file;
    }

    private synchronized void save() {
        JSONArray list = new JSONArray();
        try {
            for (DownloadInfo info : infos.values()) {
                list.put(new JSONObject()
                        .put("folder", info.getFolder())
                        .put("url", info.getUrl())
                        .put("path", info.getPath())
                        .put("status", info.getStatus())
                        .put("progress", info.getProgress())
                        .put("size", info.getSize()));
            }
            OutputStream out = new FileOutputStream(store);
            try {
                out.write(list.toString().getBytes("UTF-8"));
            } finally {
                out.close();
            }
        } catch (JSONException | IOException e) {
            android.util.Log.w("DownloadManager", "cannot save " + store, e);
        }
    }

    /** Reads the downloads of an earlier run; the ones that were running come back paused. */
    private void load() {
        if (!store.isFile()) {
            return;
        }
        try {
            byte[] data = new byte[(int) store.length()];
            InputStream in = new FileInputStream(store);
            try {
                int read = 0;
                while (read < data.length) {
                    int n = in.read(data, read, data.length - read);
                    if (n < 0) {
                        break;
                    }
                    read += n;
                }
            } finally {
                in.close();
            }
            JSONArray list = new JSONArray(new String(data, "UTF-8"));
            for (int i = 0; i < list.length(); i++) {
                JSONObject o = list.getJSONObject(i);
                DownloadInfo info = new DownloadInfo.Builder()
                        .setUrl(o.optString("url"))
                        .setPath(o.optString("path"))
                        .setFolder(o.getInt("folder"))
                        .build();
                int status = o.optInt("status");
                if (status == DownloadInfo.STATUS_PREPARE_DOWNLOAD || status == DownloadInfo.STATUS_DOWNLOADING
                        || status == DownloadInfo.STATUS_WAIT) {
                    status = DownloadInfo.STATUS_PAUSED;
                }
                info.setStatus(status);
                info.setProgress(o.optLong("progress"));
                info.setSize(o.optLong("size"));
                infos.put(info.getFolder(), info);
            }
        } catch (JSONException | IOException e) {
            android.util.Log.w("DownloadManager", "cannot read " + store, e);
        }
    }

    /** One transfer of one download; cancel() stops it and leaves the partial file. */
    private final class Task implements Runnable {
        final DownloadInfo info;
        volatile boolean cancelled;
        volatile Call call;

        Task(DownloadInfo info) {
            this.info = info;
        }

        void cancel() {
            cancelled = true;
            Call c = call;
            if (c != null) {
                c.cancel();
            }
        }

        @Override
        public void run() {
            if (cancelled) {
                return;
            }
            try {
                transfer();
            } catch (Exception e) {
                update(this, DownloadInfo.STATUS_ERROR, new DownloadException("download failed: " + info.getUrl(), e));
            }
        }

        private void transfer() throws IOException {
            if (info.getStatus() == DownloadInfo.STATUS_WAIT && !update(this, DownloadInfo.STATUS_PREPARE_DOWNLOAD, null)) {
                return;
            }
            File file = targetFile(info);
            File dir = file.getParentFile();
            if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            long offset = file.isFile() ? file.length() : 0;
            Request.Builder request = new Request.Builder().url(info.getUrl());
            if (offset > 0) {
                request.header("Range", "bytes=" + offset + "-");
            }
            call = client().newCall(request.build());
            if (cancelled) {
                return;
            }
            Response response = call.execute();
            try {
                if (response.code() == 416 && offset > 0) {
                    // Nothing lies past the end of the file: it is already whole.
                    info.setSize(offset);
                    info.setProgress(offset);
                    update(this, DownloadInfo.STATUS_COMPLETED, null);
                    return;
                }
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code());
                }
                boolean append = response.code() == 206;
                if (!append) {
                    offset = 0;
                }
                ResponseBody body = response.body();
                long length = body.contentLength();
                info.setProgress(offset);
                info.setSize(length < 0 ? 0 : offset + length);
                if (!update(this, DownloadInfo.STATUS_DOWNLOADING, null)) {
                    return;
                }
                copy(body.byteStream(), new FileOutputStream(file, append));
                if (cancelled) {
                    return;
                }
                if (info.getSize() <= 0) {
                    info.setSize(info.getProgress());
                } else if (info.getProgress() < info.getSize()) {
                    throw new IOException("connection closed at " + info.getProgress() + " of " + info.getSize());
                }
                update(this, DownloadInfo.STATUS_COMPLETED, null);
            } finally {
                response.close();
            }
        }

        private void copy(InputStream in, OutputStream out) throws IOException {
            try {
                byte[] buffer = new byte[16 * 1024];
                long last = System.currentTimeMillis();
                int n;
                while (!cancelled && (n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    info.setProgress(info.getProgress() + n);
                    long now = System.currentTimeMillis();
                    if (now - last >= PROGRESS_INTERVAL_MS) {
                        last = now;
                        update(this, DownloadInfo.STATUS_DOWNLOADING, null);
                    }
                }
            } finally {
                out.close();
            }
        }
    }
}
