package com.evranor.makefriends.event;

/**
 * Carries the path of a picked or recorded video file.
 */
public class SendVideoPathEvent {
    private String path;

    public SendVideoPathEvent(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
