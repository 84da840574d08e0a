/*
 * Holds one comment: the writer's avatar, name and yunxinAccid, the text and a created-time
 * string, all Strings stored and returned unchanged.
 */
package com.sylavex.lib.bean;

/** One comment on a dynamic (/v1/action/getCommentList). */
public class DynamicCommentBean {
    private String avatar;
    private String content;
    /**
     * Kept as a String, so ordering comments by time needs parsing; comparing the raw strings only
     * works if the server's format sorts lexically.
     */
    private String createdTime;
    private String uname;
    private String yunxinAccid;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getYunxinAccid() {
        return yunxinAccid;
    }

    public void setYunxinAccid(String yunxinAccid) {
        this.yunxinAccid = yunxinAccid;
    }
}
