/*
 * An immutable download record whose four fields DBController writes to the mydownload columns of
 * the same names.
 */
package cn.net.raldatro.study.units.download_downloading.domain;

/**
 * 一条下载记录：id 为下载任务 id，name 视频标题，icon 列表图标，url 下载地址
 */
public class MyBusinessInfLocal {
    public final int id;
    public final String name;
    public final String icon;
    public final String url;

    public MyBusinessInfLocal(int id, String name, String icon, String url) {
        this.id = id;
        this.name = name;
        this.icon = icon;
        this.url = url;
    }
}
