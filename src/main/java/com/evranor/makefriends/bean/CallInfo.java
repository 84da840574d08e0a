/*
 * Plain holder for one notification's action type, sender details, greeting time and video url,
 * with a getter and setter per field and no logic.
 */
package com.evranor.makefriends.bean;

/**
 * A NetEase custom notification: "greet" records are kept in CALL_LIST; other action types invite to a voice match.
 */
public class CallInfo {
    /**
     * A String, so action types are compared as text; it stays null if never set.
     */
    private String actionType;
    /**
     * The sender appears twice: as an int user id here and as a String account id in
     * fromYunxinAccid.
     */
    private int fromUid;
    private String fromUserName;
    private String fromUserAvatar;
    private String fromYunxinAccid;
    /**
     * Kept as text; nothing here parses or checks its format.
     */
    private String greetTime;
    private String videoUrl;

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public int getFromUid() {
        return fromUid;
    }

    public void setFromUid(int fromUid) {
        this.fromUid = fromUid;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    public void setFromUserName(String fromUserName) {
        this.fromUserName = fromUserName;
    }

    public String getFromUserAvatar() {
        return fromUserAvatar;
    }

    public void setFromUserAvatar(String fromUserAvatar) {
        this.fromUserAvatar = fromUserAvatar;
    }

    public String getFromYunxinAccid() {
        return fromYunxinAccid;
    }

    public void setFromYunxinAccid(String fromYunxinAccid) {
        this.fromYunxinAccid = fromYunxinAccid;
    }

    public String getGreetTime() {
        return greetTime;
    }

    public void setGreetTime(String greetTime) {
        this.greetTime = greetTime;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

}
