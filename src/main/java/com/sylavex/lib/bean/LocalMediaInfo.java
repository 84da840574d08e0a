package com.sylavex.lib.bean;

/** A picked picture (type 1) or video (type 2), or the add placeholder (type 0). */
public class LocalMediaInfo {
    private String path;
    private int type;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
