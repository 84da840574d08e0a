/*
 * Holds one avatar string, null until set, with no logic.
 */
package com.evranor.makefriends.bean;

/**
 * Answer of /v1/user/changeAvatar.
 */
public class ImgHeadBean {
    private String avatar;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

}
