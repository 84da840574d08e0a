/*
 * Holds one related user's avatar, name and yunxinAccid, all Strings returned as stored.
 */
package com.sylavex.lib.bean;

/** A user related to me (/v1/user/getRelatedUserList). */
public class RelatedUserInfo {
    private String avatar;
    private String name;
    /**
     * The same field name appears in DynamicCommentBean, PersonListInfo and TaDetailInfo; nothing
     * here checks that it is set.
     */
    private String yunxinAccid;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getYunxinAccid() {
        return yunxinAccid;
    }

    public void setYunxinAccid(String yunxinAccid) {
        this.yunxinAccid = yunxinAccid;
    }
}
