/*
 * Holds only string fields with getters and setters and no logic. Nothing converts or checks
 * values, so size, width, height and dur stay text, and a caller needing arithmetic parses them
 * itself. The same class carries both the device-side path and the uploaded url, so the code that
 * fills it decides which fields are set at each stage.
 */
package com.evranor.makefriends.model;

/**
 * One piece of match-helper material (photo, video or voice clip) as sent to and read from
 * /v1/messageHelper/*. localUrl is the file on the device before upload.
 */
public class ComMaterModel {
    /**
     * Every field starts as null and each setter stores its argument as given, so a field that was
     * never set reads back as null.
     */
    private String url;
    private String localUrl;
    private String firstFrameUrl;
    private String ext;
    /**
     * size, width, height and dur are numbers kept as text; parsing them must allow for null or
     * non-numeric values.
     */
    private String size;
    private String md5;
    private String width;
    private String height;
    private String dur;
    private String text;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getFirstFrameUrl() {
        return firstFrameUrl;
    }

    public void setFirstFrameUrl(String firstFrameUrl) {
        this.firstFrameUrl = firstFrameUrl;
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

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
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

    public String getDur() {
        return dur;
    }

    public void setDur(String dur) {
        this.dur = dur;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
