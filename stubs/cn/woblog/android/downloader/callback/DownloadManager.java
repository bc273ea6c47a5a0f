// Stand-in for android-downloader (cn.woblog.android.downloader), not served by any registry: starts, pauses, resumes and removes downloads, found by their folder id.
package cn.woblog.android.downloader.callback;

import cn.woblog.android.downloader.domain.DownloadInfo;

public interface DownloadManager {
    /** Registers info under its folder id and starts it. */
    void download(DownloadInfo info);

    /** Stops the transfer and keeps the partial file. */
    void pause(DownloadInfo info);

    /** Continues from the end of the partial file. */
    void resume(DownloadInfo info);

    /** Stops and forgets the download, deleting its file unless it had completed. */
    void remove(DownloadInfo info);

    /** The registered download with this folder id, or null. */
    DownloadInfo getDownloadById(int id);
}
