/*
 * Holds one post and its author: the post's text, images and optional video, and the author's
 * name, avatar, age, sex and account id. It has only plain getters and setters with no checks. The
 * nested VideoBean carries the video's address and the address of its first-frame picture.
 */
package com.sylavex.lib.bean;

import java.util.List;

/** One dynamic (post) with its author, as /v1/action/getActionDetail returns it. */
public class ActionDetailBean {
    /**
     * Number fields stay 0 until they are set.
     */
    private int age;
    private String avatar;
    private int id;
    /**
     * Null until set; the getter returns the stored list itself.
     */
    private List<String> images;
    private int sex;
    private String title;
    private int type;
    private String uname;
    /**
     * Null unless a video is set.
     */
    private VideoBean video;
    private String yunxinAccid;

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

    public VideoBean getVideo() {
        return video;
    }

    public void setVideo(VideoBean video) {
        this.video = video;
    }

    public String getYunxinAccid() {
        return yunxinAccid;
    }

    public void setYunxinAccid(String yunxinAccid) {
        this.yunxinAccid = yunxinAccid;
    }

    /**
     * Static, so it can be created without an enclosing ActionDetailBean.
     */
    public static class VideoBean {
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
