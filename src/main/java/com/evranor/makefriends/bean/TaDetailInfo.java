package com.evranor.makefriends.bean;

import java.util.List;

/**
 * Another user's profile from /v1/ta/detail.
 */
public class TaDetailInfo {
    private int id;
    private String yunxinAccid;
    private String name;
    private String avatar;
    private String coverPic;
    private int sex;
    private int age;
    private String birthday;
    private int height;
    private int weight;
    private int stature;
    private int education;
    private int income;
    private int job;
    private int marriage;
    private String city;
    private String shortDesc;
    private int realTaAuth;
    private int qqAuth;
    private int weixinAuth;
    private boolean phoneAuth;
    private String qq;
    private String weixin;
    private String phone;
    private boolean hiddenContactInfo;
    private boolean hiddenPhoneInfo;
    private String viewContactInfoCost;
    private String viewPhoneInfoCost;
    private List<String> photos;
    private List<VideosBean> videos;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getYunxinAccid() {
        return yunxinAccid;
    }

    public void setYunxinAccid(String yunxinAccid) {
        this.yunxinAccid = yunxinAccid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getStature() {
        return stature;
    }

    public void setStature(int stature) {
        this.stature = stature;
    }

    public int getEducation() {
        return education;
    }

    public void setEducation(int education) {
        this.education = education;
    }

    public int getIncome() {
        return income;
    }

    public void setIncome(int income) {
        this.income = income;
    }

    public int getJob() {
        return job;
    }

    public void setJob(int job) {
        this.job = job;
    }

    public int getMarriage() {
        return marriage;
    }

    public void setMarriage(int marriage) {
        this.marriage = marriage;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getShortDesc() {
        return shortDesc;
    }

    public void setShortDesc(String shortDesc) {
        this.shortDesc = shortDesc;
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

    public boolean getPhoneAuth() {
        return phoneAuth;
    }

    public void setPhoneAuth(boolean phoneAuth) {
        this.phoneAuth = phoneAuth;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getWeixin() {
        return weixin;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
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
