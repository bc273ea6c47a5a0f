/*
 * Plain holder for one recorded course video read from JSON, with getters for every field except
 * group.
 */
package cn.net.raldatro.study.units.download_prepare_coursevideo.model;

/**
 * 课程的一个录播视频：size 以 KB 计，group 为所属分组的 id
 */
public class CachePrepareBean {
    public String id;
    public String title;
    public String time;
    public int size;
    public int group;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public int getSize() {
        return size;
    }
}
