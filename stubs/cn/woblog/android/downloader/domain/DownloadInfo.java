// Stand-in for android-downloader (cn.woblog.android.downloader), not served by any registry: one download (url, file path, folder id) and its status, bytes received and size.
package cn.woblog.android.downloader.domain;

import cn.woblog.android.downloader.callback.DownloadListener;
import cn.woblog.android.downloader.exception.DownloadException;

public class DownloadInfo {

    public static final int STATUS_NONE = 0;
    public static final int STATUS_PREPARE_DOWNLOAD = 1;
    public static final int STATUS_DOWNLOADING = 2;
    public static final int STATUS_WAIT = 3;
    public static final int STATUS_PAUSED = 4;
    public static final int STATUS_COMPLETED = 5;
    public static final int STATUS_ERROR = 6;
    public static final int STATUS_REMOVED = 7;

    private final String url;
    private final String path;
    private final int folder;
    private volatile int status = STATUS_NONE;
    private volatile long progress;
    private volatile long size;
    private volatile DownloadException exception;
    private volatile DownloadListener downloadListener;

    private DownloadInfo(String url, String path, int folder) {
        this.url = url;
        this.path = path;
        this.folder = folder;
    }

    public String getUrl() {
        return url;
    }

    public String getPath() {
        return path;
    }

    /** The id the manager finds this download by. */
    public int getFolder() {
        return folder;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /** Bytes received so far. */
    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    /** Total bytes, 0 while unknown. */
    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public DownloadException getException() {
        return exception;
    }

    public void setException(DownloadException exception) {
        this.exception = exception;
    }

    public DownloadListener getDownloadListener() {
        return downloadListener;
    }

    public void setDownloadListener(DownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    public static class Builder {
        private String url;
        private String path;
        private int folder;

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        /** The file to write (a folder path gets the url's file name). */
        public Builder setPath(String path) {
            this.path = path;
            return this;
        }

        public Builder setFolder(int folder) {
            this.folder = folder;
            return this;
        }

        public DownloadInfo build() {
            return new DownloadInfo(url, path, folder);
        }
    }
}
