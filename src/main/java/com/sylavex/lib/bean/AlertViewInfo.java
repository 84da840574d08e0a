/*
 * Holds the fields of one popup reply: whether to show it, its title, picture and link, and three
 * int settings (isText, openType, type). Each getter returns its field and each setter stores its
 * argument unchanged, with no checks.
 */
package com.sylavex.lib.bean;

/** A popup the server asks for (/v1/popup/getPopupData). */
public class AlertViewInfo {
    /**
     * Under JavaBeans naming, getIsPopup and setIsPopup expose this as a property called isPopup;
     * it stays false until set.
     */
    private boolean isPopup;
    private int isText;
    private String linkUrl;
    private int openType;
    private String picUrl;
    private String title;
    private int type;

    public boolean getIsPopup() {
        return isPopup;
    }

    public void setIsPopup(boolean isPopup) {
        this.isPopup = isPopup;
    }

    public int getIsText() {
        return isText;
    }

    public void setIsText(int isText) {
        this.isText = isText;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public int getOpenType() {
        return openType;
    }

    public void setOpenType(int openType) {
        this.openType = openType;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
