/*
 * Holds one entry of a recommendation list, which dataType marks as either a user or a link card.
 * User fields (name, age, sex, tags, voice clip, yunxinAccid) and card fields (title, url,
 * openType) share this one class. Fields that are not set keep Java defaults of 0 or null, so
 * callers branch on dataType before reading them.
 */
package com.sylavex.lib.bean;

import java.util.List;

/** One user (or, by dataType, a link card) in a recommendation list (/v1/ta/getRecList). */
public class PersonListInfo {
    private int age;
    private String coverPic;
    /**
     * The class does not interpret dataType; choosing which fields to read by its value is the
     * caller's job.
     */
    private int dataType;
    private int id;
    private String name;
    /**
     * A String here, unlike the int openType in BannerListInfo and AlertViewInfo, so equality
     * checks against those need a conversion.
     */
    private String openType;
    private int sex;
    private String shortDesc;
    /**
     * The getter returns this list itself, not a copy; it is null until set.
     */
    private List<String> tags;
    private String title;
    private String url;
    /**
     * Reuses TaDetailInfo's nested type, which UserInfo also uses, so changing that type changes
     * all three classes.
     */
    private TaDetailInfo.VoiceDescInfoBean voiceDescInfo;
    private String yunxinAccid;

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getCoverPic() {
        return coverPic;
    }

    public void setCoverPic(String coverPic) {
        this.coverPic = coverPic;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOpenType() {
        return openType;
    }

    public void setOpenType(String openType) {
        this.openType = openType;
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

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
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

    public TaDetailInfo.VoiceDescInfoBean getVoiceDescInfo() {
        return voiceDescInfo;
    }

    public void setVoiceDescInfo(TaDetailInfo.VoiceDescInfoBean voiceDescInfo) {
        this.voiceDescInfo = voiceDescInfo;
    }

    public String getYunxinAccid() {
        return yunxinAccid;
    }

    public void setYunxinAccid(String yunxinAccid) {
        this.yunxinAccid = yunxinAccid;
    }
}
