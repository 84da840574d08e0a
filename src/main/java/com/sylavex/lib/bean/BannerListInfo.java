/*
 * Holds one banner's cover picture, title, target URL and an int openType, each stored and
 * returned as given with no checks.
 */
package com.sylavex.lib.bean;

/** One banner (/v1/banner/getBannerList). */
public class BannerListInfo {
    private String coverPic;
    /**
     * An int here, while PersonListInfo keeps openType as a String, so comparing the two needs a
     * conversion.
     */
    private int openType;
    private String title;
    private String url;

    public String getCoverPic() {
        return coverPic;
    }

    public void setCoverPic(String coverPic) {
        this.coverPic = coverPic;
    }

    public int getOpenType() {
        return openType;
    }

    public void setOpenType(int openType) {
        this.openType = openType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
