/*
 * Plain holder for a popup's switch, form, texts, image, link and open mode, with a getter and
 * setter per field and no logic. A field never set keeps Java's default: false, 0 or null.
 */
package com.evranor.makefriends.bean;

/**
 * Popup from /v1/popup/getPopupData: an image dialog (isText 0) or a text dialog.
 */
public class AlertViewInfo {
    private boolean isPopup;
    /**
     * An int, not a boolean like isPopup, so it is tested by value.
     */
    private int isText;
    private int type;
    private String title;
    private String descri;
    private String picUrl;
    private String linkUrl;
    /**
     * Held as an int here, while BannerListInfo and PersonListInfo hold openType as a String.
     */
    private int openType;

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescri() {
        return descri;
    }

    public void setDescri(String descri) {
        this.descri = descri;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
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

}
