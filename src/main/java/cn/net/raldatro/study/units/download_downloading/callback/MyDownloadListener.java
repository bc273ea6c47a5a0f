/*
 * Funnels every state change of a download into the single abstract onRefresh. A subclass then
 * redraws from the current download state instead of handling each callback separately. The
 * progress values and the failure exception are not passed on.
 */
package cn.net.raldatro.study.units.download_downloading.callback;

import java.lang.ref.SoftReference;

import cn.woblog.android.downloader.callback.AbsDownloadListener;
import cn.woblog.android.downloader.exception.DownloadException;

/**
 * 下载状态的每一次变化都调用 onRefresh，由显示该下载的条目（userTag）刷新自己
 */
public abstract class MyDownloadListener extends AbsDownloadListener {

    public MyDownloadListener(SoftReference<Object> userTag) {
        super(userTag);
    }

    public abstract void onRefresh();

    @Override
    public void onStart() {
        onRefresh();
    }

    @Override
    public void onWaited() {
        onRefresh();
    }

    @Override
    public void onPaused() {
        onRefresh();
    }

    @Override
    public void onDownloading(long progress, long size) {
        // This fires on each progress report, so onRefresh runs often while a download is active
        // and should stay cheap.
        onRefresh();
    }

    @Override
    public void onRemoved() {
        onRefresh();
    }

    @Override
    public void onDownloadSuccess() {
        onRefresh();
    }

    @Override
    public void onDownloadFailed(DownloadException e) {
        // A failure only triggers a refresh, and the exception goes no further.
        onRefresh();
    }
}
