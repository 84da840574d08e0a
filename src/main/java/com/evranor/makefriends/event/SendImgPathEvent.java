package com.evranor.makefriends.event;

/**
 * Carries the path of a picked or recorded image file.
 */
public class SendImgPathEvent {
    private String path;

    public SendImgPathEvent(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
