package cn.net.raldatro.study.units.download_downloading.model;

/**
 * 缓存中的视频记录（folder：视频的缓存目录，其 hashCode 为下载任务 id）
 */
public class DownLoadingBean {
    public String folder;
}
