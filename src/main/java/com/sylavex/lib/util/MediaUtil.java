/*
 * Extracts a still frame from a local video file using MediaMetadataRetriever.
 */
package com.sylavex.lib.util;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.File;

/**
 * 描述：多媒体工具类
 */
public class MediaUtil {

    /**
     * 获取视频第一帧图
     *
     * @param path 文件路径
     * @return
     */
    public static Bitmap getVideoFirstFrame(File path) {

        // A null file returns null before any retriever is created.
        if (path == null) {
            return null;
        }
        //使用MediaMetadataRetriever获取帧图
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        //使用setDataSource()方法来设置输入源
        retriever.setDataSource(
                path.getAbsolutePath()
        );
        //拿到帧图
        Bitmap bitmap = retriever.getFrameAtTime();
        // getFrameAtTime with no time lets the platform choose a representative frame. It can be
        // null if nothing decodes.
        return bitmap;
    }
}
