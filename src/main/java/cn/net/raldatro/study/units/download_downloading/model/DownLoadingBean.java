package cn.net.raldatro.study.units.download_downloading.model;

/**
 * 一个课程视频的缓存记录（CacheVideoUtil 以 JSON 保存）。
 * folder 为视频目录，其 hashCode 为下载任务 id；DownPath 为下载保存的目录；size 以 KB 计；
 * cache 0 未缓存、1 缓存中、2 已缓存；status 为 ""、"start"、"pause"、"finish"；
 * totalCount 为所属课程（courseNo）的视频总数。
 */
public class DownLoadingBean {
    public String id;
    public String title;
    public String time;
    public String type;
    public String url;
    public String courseNo;
    public String folder;
    public String DownPath;
    public String dirPath;
    public String status = "";
    public int size;
    public int cache;
    public int totalCount;
    public boolean check;
}
