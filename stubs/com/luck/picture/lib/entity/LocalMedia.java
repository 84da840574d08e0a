// Stand-in for PictureSelector 2.x's LocalMedia: one picked file. This stand-in neither crops nor compresses, so every path getter gives the picked file's path.
package com.luck.picture.lib.entity;

import java.io.Serializable;

public class LocalMedia implements Serializable {

    private String path;
    private String pictureType;
    private long size;
    private int width;
    private int height;

    public LocalMedia() {
    }

    public LocalMedia(String path, String pictureType, long size, int width, int height) {
        this.path = path;
        this.pictureType = pictureType;
        this.size = size;
        this.width = width;
        this.height = height;
    }

    public String getPath() {
        return path;
    }

    /**
     * In the library the compress and cut getters return their own fields, which stay null unless
     * compression or cropping ran.
     */
    public String getCompressPath() {
        return path;
    }

    public String getCutPath() {
        return path;
    }

    public String getRealPath() {
        return path;
    }

    public String getAndroidQToPath() {
        return path;
    }

    public String getOriginalPath() {
        return path;
    }

    public String getPictureType() {
        return pictureType;
    }

    public long getSize() {
        return size;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
