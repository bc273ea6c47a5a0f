/*
 * Deletes a directory tree or a single file by recursing through each node's children before
 * removing the node itself.
 */
package cn.net.raldatro.study.units.user_course_vod.util;

import java.io.File;

/**
 * 视频播放的辅助方法（此处只有删除缓存目录）
 */
public class VideoPlayerUtil {

    /** 删除 path 所指的目录（或文件）及其下的一切 */
    public void deleteDir(String path) {
        delete(new File(path));
    }

    private void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // Children are removed first because File.delete fails on a non-empty directory; the
        // boolean result of delete is ignored.
        file.delete();
    }
}
