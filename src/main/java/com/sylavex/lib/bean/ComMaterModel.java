/*
 * Describes one uploaded media file: its address, extension, size, duration, first-frame picture,
 * dimensions and an md5 string, each kept exactly as set.
 */
package com.sylavex.lib.bean;

/** An uploaded media file as the server records it. */
public class ComMaterModel {
    private String url;
    private String ext;
    /**
     * Size, duration, width and height are Strings, not numbers, so arithmetic needs parsing
     * first; Integer.parseInt throws NumberFormatException on null or on text such as "12.5".
     */
    private String size;
    private String firstFrameUrl;
    private String dur;
    private String width;
    private String height;
    /**
     * Stored as text only; nothing here computes it or checks it against the file.
     */
    private String md5;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getFirstFrameUrl() {
        return firstFrameUrl;
    }

    public void setFirstFrameUrl(String firstFrameUrl) {
        this.firstFrameUrl = firstFrameUrl;
    }

    public String getDur() {
        return dur;
    }

    public void setDur(String dur) {
        this.dur = dur;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }
}
