/*
 * Holds one post in a feed list: the author's age, sex, name and avatar, the post's id, title and
 * type, its images or video, and counts and flags for likes, comments and greeting. Every accessor
 * simply stores or returns a field; nothing ties type to whether images or video is filled.
 */
package com.sylavex.lib.bean;

import java.util.List;

/** One dynamic (post) in a list: author, text, images or video, likes. */
public class DiscoveryBean {
    private int age;
    private String avatar;
    private int commentNum;
    private int id;
    /**
     * getImages returns this list itself, not a copy, so changes made through it show here; it is
     * null until set.
     */
    private List<String> images;
    private int sex;
    private String title;
    private int type;
    private String uname;
    /**
     * Its type is nested in ActionDetailBean, so a change there changes what this field holds.
     */
    private ActionDetailBean.VideoBean video;
    /**
     * zan is read with getZan while greeted is read with isGreeted; both are false until set, and
     * zanNum is not updated when zan changes.
     */
    private boolean zan;
    private int zanNum;
    private boolean greeted;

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

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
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

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public ActionDetailBean.VideoBean getVideo() {
        return video;
    }

    public void setVideo(ActionDetailBean.VideoBean video) {
        this.video = video;
    }

    public boolean getZan() {
        return zan;
    }

    public void setZan(boolean zan) {
        this.zan = zan;
    }

    public int getZanNum() {
        return zanNum;
    }

    public void setZanNum(int zanNum) {
        this.zanNum = zanNum;
    }

    public boolean isGreeted() {
        return greeted;
    }

    public void setGreeted(boolean greeted) {
        this.greeted = greeted;
    }
}
