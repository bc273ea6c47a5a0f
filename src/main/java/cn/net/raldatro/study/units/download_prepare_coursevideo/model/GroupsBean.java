/*
 * Plain holder for one video group, filled from JSON with its numeric id and its tab title.
 */
package cn.net.raldatro.study.units.download_prepare_coursevideo.model;

/**
 * 视频分组（一页），id -2 为全部视频
 */
public class GroupsBean {
    public int id;
    public String title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
