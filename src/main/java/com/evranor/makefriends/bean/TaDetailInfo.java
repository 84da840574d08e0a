/*
 * Extends the own-profile holder with fields that only another user's view carries: avatar and
 * media, city, auth markers, contact visibility flags and view costs. Every id, name and
 * descriptive field comes from UserDetailInfo through its accessors. Values are stored as set,
 * with no checks. The photos and videos lists are held by reference, and each video pairs a url
 * with a first-frame url in the nested bean.
 */
package com.evranor.makefriends.bean;

import java.util.List;

/**
 * Another user's profile from /v1/ta/detail; the profile fields it shares with the own profile are in
 * {@link UserDetailInfo}.
 */
public class TaDetailInfo extends UserDetailInfo {
    private String yunxinAccid;
    private String avatar;
    private String coverPic;
    private String city;
    /**
     * Auth markers here are ints and phoneAuth is a boolean, while UserInfo keeps phoneAuth and
     * realTaAuth as strings. Values therefore cannot be copied between the two beans without
     * conversion.
     */
    private int realTaAuth;
    private int qqAuth;
    private int weixinAuth;
    private boolean phoneAuth;
    private boolean hiddenContactInfo;
    private boolean hiddenPhoneInfo;
    /**
     * Both costs are kept as strings, so any arithmetic on them needs parsing first; each is null
     * until set.
     */
    private String viewContactInfoCost;
    private String viewPhoneInfoCost;
    private List<String> photos;
    private List<VideosBean> videos;

    public String getYunxinAccid() {
        return yunxinAccid;
    }

    public void setYunxinAccid(String yunxinAccid) {
        this.yunxinAccid = yunxinAccid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCoverPic() {
        return coverPic;
    }

    public void setCoverPic(String coverPic) {
        this.coverPic = coverPic;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getRealTaAuth() {
        return realTaAuth;
    }

    public void setRealTaAuth(int realTaAuth) {
        this.realTaAuth = realTaAuth;
    }

    public int getQqAuth() {
        return qqAuth;
    }

    public void setQqAuth(int qqAuth) {
        this.qqAuth = qqAuth;
    }

    public int getWeixinAuth() {
        return weixinAuth;
    }

    public void setWeixinAuth(int weixinAuth) {
        this.weixinAuth = weixinAuth;
    }

    /**
     * This boolean getter uses the get prefix rather than is; JavaBeans accepts both for a
     * boolean, so the property name is phoneAuth either way.
     */
    public boolean getPhoneAuth() {
        return phoneAuth;
    }

    public void setPhoneAuth(boolean phoneAuth) {
        this.phoneAuth = phoneAuth;
    }

    public boolean isHiddenContactInfo() {
        return hiddenContactInfo;
    }

    public void setHiddenContactInfo(boolean hiddenContactInfo) {
        this.hiddenContactInfo = hiddenContactInfo;
    }

    public boolean isHiddenPhoneInfo() {
        return hiddenPhoneInfo;
    }

    public void setHiddenPhoneInfo(boolean hiddenPhoneInfo) {
        this.hiddenPhoneInfo = hiddenPhoneInfo;
    }

    public String getViewContactInfoCost() {
        return viewContactInfoCost;
    }

    public void setViewContactInfoCost(String viewContactInfoCost) {
        this.viewContactInfoCost = viewContactInfoCost;
    }

    public String getViewPhoneInfoCost() {
        return viewPhoneInfoCost;
    }

    public void setViewPhoneInfoCost(String viewPhoneInfoCost) {
        this.viewPhoneInfoCost = viewPhoneInfoCost;
    }

    public List<String> getPhotos() {
        return photos;
    }

    public void setPhotos(List<String> photos) {
        this.photos = photos;
    }

    public List<VideosBean> getVideos() {
        return videos;
    }

    public void setVideos(List<VideosBean> videos) {
        this.videos = videos;
    }

    /**
     * A static nested class, so it can be created without a TaDetailInfo instance; each entry
     * holds one video url and the url of that video's first frame.
     */
    public static class VideosBean {
        private String url;
        private String firstFrameUrl;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getFirstFrameUrl() {
            return firstFrameUrl;
        }

        public void setFirstFrameUrl(String firstFrameUrl) {
            this.firstFrameUrl = firstFrameUrl;
        }

    }

}
