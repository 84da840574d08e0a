/*
 * Holds another user's full profile: identity and looks, int-valued personal details, photos,
 * interests and tags, contact strings with a hidden flag, a voice clip and a like flag. Each
 * accessor only stores or returns its field. The nested VoiceDescInfoBean, a static class with
 * duration and url strings, is reused by PersonListInfo and UserInfo.
 */
package com.sylavex.lib.bean;

import java.util.List;

/** Another user's profile (/v1/ta/detail). */
public class TaDetailInfo {
    /**
     * age is an int while birthday is a String; nothing here derives one from the other, so the
     * two can disagree.
     */
    private int age;
    private String avatar;
    private String birthday;
    private String coverPic;
    /**
     * education, income, job and marriage are plain ints with no mapping in this class; 0 is the
     * default, so an unset field reads the same as one set to 0.
     */
    private int education;
    /**
     * height and stature are two separate ints; neither is derived from the other.
     */
    private int height;
    private int id;
    private int income;
    /**
     * interest, photos and tags are returned by reference, not copied, and are null until set.
     */
    private List<String> interest;
    /**
     * isVip is an int read with getIsVip, while isLike is a boolean read with isIsLike, so the two
     * flags are read differently.
     */
    private int isVip;
    private int job;
    private int level;
    private int marriage;
    private String name;
    private List<String> photos;
    private String popTipText;
    /**
     * qq and weixin are stored whatever hiddenContactInfo says; nothing here blanks them when that
     * flag is true.
     */
    private String qq;
    /**
     * selfPhotoAuth is an int, as in UserInfo, and is 0 until set.
     */
    private int selfPhotoAuth;
    private int sex;
    private String shortDesc;
    private int stature;
    private List<String> tags;
    private VoiceDescInfoBean voiceDescInfo;
    private int weight;
    private String weixin;
    /**
     * yunxinAccid is a String id also carried by PersonListInfo and RelatedUserInfo.
     */
    private String yunxinAccid;
    private boolean hiddenContactInfo;
    /**
     * Its getter isIsLike reads, under JavaBeans naming, as a property called isLike; it is false
     * until set.
     */
    private boolean isLike;

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getCoverPic() {
        return coverPic;
    }

    public void setCoverPic(String coverPic) {
        this.coverPic = coverPic;
    }

    public int getEducation() {
        return education;
    }

    public void setEducation(int education) {
        this.education = education;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIncome() {
        return income;
    }

    public void setIncome(int income) {
        this.income = income;
    }

    public List<String> getInterest() {
        return interest;
    }

    public void setInterest(List<String> interest) {
        this.interest = interest;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public int getJob() {
        return job;
    }

    public void setJob(int job) {
        this.job = job;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getMarriage() {
        return marriage;
    }

    public void setMarriage(int marriage) {
        this.marriage = marriage;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getPhotos() {
        return photos;
    }

    public void setPhotos(List<String> photos) {
        this.photos = photos;
    }

    public String getPopTipText() {
        return popTipText;
    }

    public void setPopTipText(String popTipText) {
        this.popTipText = popTipText;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public int getSelfPhotoAuth() {
        return selfPhotoAuth;
    }

    public void setSelfPhotoAuth(int selfPhotoAuth) {
        this.selfPhotoAuth = selfPhotoAuth;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getShortDesc() {
        return shortDesc;
    }

    public void setShortDesc(String shortDesc) {
        this.shortDesc = shortDesc;
    }

    public int getStature() {
        return stature;
    }

    public void setStature(int stature) {
        this.stature = stature;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public VoiceDescInfoBean getVoiceDescInfo() {
        return voiceDescInfo;
    }

    public void setVoiceDescInfo(VoiceDescInfoBean voiceDescInfo) {
        this.voiceDescInfo = voiceDescInfo;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public String getWeixin() {
        return weixin;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    public String getYunxinAccid() {
        return yunxinAccid;
    }

    public void setYunxinAccid(String yunxinAccid) {
        this.yunxinAccid = yunxinAccid;
    }

    public boolean isHiddenContactInfo() {
        return hiddenContactInfo;
    }

    public void setHiddenContactInfo(boolean hiddenContactInfo) {
        this.hiddenContactInfo = hiddenContactInfo;
    }

    public boolean isIsLike() {
        return isLike;
    }

    public void setIsLike(boolean isLike) {
        this.isLike = isLike;
    }

    /**
     * dur is kept as a String, so any numeric use needs parsing, and Integer.parseInt throws
     * NumberFormatException on null or on text such as "3.5".
     */
    public static class VoiceDescInfoBean {
        private String dur;
        private String url;

        public String getDur() {
            return dur;
        }

        public void setDur(String dur) {
            this.dur = dur;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
