/*
 * Holds one notice about a post: the post's id, type and cover picture, the sender's name and
 * avatar, and the notice title. The accessors store and return fields with no checks.
 */
package com.sylavex.lib.bean;

/** One notice about the user's dynamics (/v1/action/getActionNoticeList). */
public class DynamicNoticeInfo {
    private String actionCoverPic;
    /**
     * actionId and actionType are ints that default to 0, so an unset value cannot be told apart
     * from a 0 here.
     */
    private int actionId;
    private int actionType;
    private String fromAvatar;
    private String fromName;
    private String noticeTitle;

    public String getActionCoverPic() {
        return actionCoverPic;
    }

    public void setActionCoverPic(String actionCoverPic) {
        this.actionCoverPic = actionCoverPic;
    }

    public int getActionId() {
        return actionId;
    }

    public void setActionId(int actionId) {
        this.actionId = actionId;
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public String getFromAvatar() {
        return fromAvatar;
    }

    public void setFromAvatar(String fromAvatar) {
        this.fromAvatar = fromAvatar;
    }

    public String getFromName() {
        return fromName;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public void setNoticeTitle(String noticeTitle) {
        this.noticeTitle = noticeTitle;
    }
}
