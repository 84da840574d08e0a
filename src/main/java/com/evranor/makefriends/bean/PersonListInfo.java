/*
 * Holds one list entry for a multi-type adapter. getItemType hands back the itemType field as set
 * by a caller; nothing here derives it from dataType, and spanSize is likewise only stored. The
 * plain fields describe one cell and the Second fields another, so one object can fill a two-cell
 * row. All members are fields with getters and setters; there is no logic.
 */
package com.evranor.makefriends.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

/**
 * One entry of /v1/ta/getRecList and /v1/search/ta: a person (dataType "0") or an ad (dataType "1"). The "Second" fields hold the right-hand neighbour merged into a paired home row.
 */
public class PersonListInfo implements MultiItemEntity {
    private int id;
    /**
     * A String, so "0" and "1" must be compared as text; an unset value stays null and matches
     * neither.
     */
    private String dataType;
    private String name;
    /**
     * sex, age and height read 0 when never set, which cannot be told from a real 0.
     */
    private int sex;
    private int age;
    private int height;
    private int appStatus;
    /**
     * Account id String kept apart from the int id; the two are never linked here.
     */
    private String yunxinAccid;
    private String avatar;
    private String coverPic;
    private String city;
    private String constellation;
    private String createdTime;
    private String geoDesc;
    private String shortDesc;
    /**
     * Stays null when never set, so callers need a null check before reading it.
     */
    private List<String> photos;
    private String title;
    private String url;
    /**
     * openType is a String, as in BannerListInfo, while AlertViewInfo keeps its openType as an
     * int.
     */
    private String openType;
    private String colorType;
    /**
     * false by default; selected and selectedSecond are separate so each cell of a paired row
     * keeps its own mark.
     */
    private boolean selected;
    /**
     * Returned as is by getItemType; left unset it is 0, so every entry without a set type falls
     * into view type 0.
     */
    private int itemType;
    /**
     * Only stored and returned here; it defaults to 0 when no caller sets it.
     */
    private int spanSize;
    /**
     * The Second group mirrors only part of the first: it has no avatar, city, constellation,
     * createdTime, geoDesc, shortDesc or photos, so a right-hand cell can show only the fields
     * listed below.
     */
    private int idSecond;
    /**
     * Stays null unless a caller sets it, so an object never given a second cell holds null here.
     */
    private String dataTypeSecond;
    private String nameSecond;
    private int sexSecond;
    /**
     * ageSecond, heightSecond and the other int Second fields read 0 when unset, like their
     * first-cell twins.
     */
    private int ageSecond;
    private int heightSecond;
    private int appStatusSecond;
    private String yunxinAccidSecond;
    private String coverPicSecond;
    private String titleSecond;
    private String urlSecond;
    private String openTypeSecond;
    private String colorTypeSecond;
    private boolean selectedSecond;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getAppStatus() {
        return appStatus;
    }

    public void setAppStatus(int appStatus) {
        this.appStatus = appStatus;
    }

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

    public String getConstellation() {
        return constellation;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public String getGeoDesc() {
        return geoDesc;
    }

    public void setGeoDesc(String geoDesc) {
        this.geoDesc = geoDesc;
    }

    public String getShortDesc() {
        return shortDesc;
    }

    public void setShortDesc(String shortDesc) {
        this.shortDesc = shortDesc;
    }

    public List<String> getPhotos() {
        return photos;
    }

    public void setPhotos(List<String> photos) {
        this.photos = photos;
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

    public String getOpenType() {
        return openType;
    }

    public void setOpenType(String openType) {
        this.openType = openType;
    }

    public String getColorType() {
        return colorType;
    }

    public void setColorType(String colorType) {
        this.colorType = colorType;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * The MultiItemEntity method; it returns the stored itemType without checking dataType.
     */
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getSpanSize() {
        return spanSize;
    }

    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }

    public int getIdSecond() {
        return idSecond;
    }

    public void setIdSecond(int idSecond) {
        this.idSecond = idSecond;
    }

    public String getDataTypeSecond() {
        return dataTypeSecond;
    }

    public void setDataTypeSecond(String dataTypeSecond) {
        this.dataTypeSecond = dataTypeSecond;
    }

    public String getNameSecond() {
        return nameSecond;
    }

    public void setNameSecond(String nameSecond) {
        this.nameSecond = nameSecond;
    }

    public int getSexSecond() {
        return sexSecond;
    }

    public void setSexSecond(int sexSecond) {
        this.sexSecond = sexSecond;
    }

    public int getAgeSecond() {
        return ageSecond;
    }

    public void setAgeSecond(int ageSecond) {
        this.ageSecond = ageSecond;
    }

    public int getHeightSecond() {
        return heightSecond;
    }

    public void setHeightSecond(int heightSecond) {
        this.heightSecond = heightSecond;
    }

    public int getAppStatusSecond() {
        return appStatusSecond;
    }

    public void setAppStatusSecond(int appStatusSecond) {
        this.appStatusSecond = appStatusSecond;
    }

    public String getYunxinAccidSecond() {
        return yunxinAccidSecond;
    }

    public void setYunxinAccidSecond(String yunxinAccidSecond) {
        this.yunxinAccidSecond = yunxinAccidSecond;
    }

    public String getCoverPicSecond() {
        return coverPicSecond;
    }

    public void setCoverPicSecond(String coverPicSecond) {
        this.coverPicSecond = coverPicSecond;
    }

    public String getTitleSecond() {
        return titleSecond;
    }

    public void setTitleSecond(String titleSecond) {
        this.titleSecond = titleSecond;
    }

    public String getUrlSecond() {
        return urlSecond;
    }

    public void setUrlSecond(String urlSecond) {
        this.urlSecond = urlSecond;
    }

    public String getOpenTypeSecond() {
        return openTypeSecond;
    }

    public void setOpenTypeSecond(String openTypeSecond) {
        this.openTypeSecond = openTypeSecond;
    }

    public String getColorTypeSecond() {
        return colorTypeSecond;
    }

    public void setColorTypeSecond(String colorTypeSecond) {
        this.colorTypeSecond = colorTypeSecond;
    }

    /**
     * Tracks the right-hand cell's mark on its own; changing selected leaves it untouched.
     */
    public boolean isSelectedSecond() {
        return selectedSecond;
    }

    public void setSelectedSecond(boolean selectedSecond) {
        this.selectedSecond = selectedSecond;
    }

}
