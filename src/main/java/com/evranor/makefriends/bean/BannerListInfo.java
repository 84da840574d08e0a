/*
 * Plain holder for one banner's id, title, cover image, target url and open mode, with no logic;
 * unset fields stay 0 or null.
 */
package com.evranor.makefriends.bean;

/**
 * One banner of /v1/banner/getBannerList.
 */
public class BannerListInfo {
    private int id;
    private String title;
    private String coverPic;
    private String url;
    /**
     * A String here, unlike the int openType of AlertViewInfo, so compare it as text.
     */
    private String openType;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoverPic() {
        return coverPic;
    }

    public void setCoverPic(String coverPic) {
        this.coverPic = coverPic;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getOpenType() {
        return openType;
    }

    public void setOpenType(String openType) {
        this.openType = openType;
    }

}
