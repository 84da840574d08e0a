package com.sylavex.lib.bean;

/** The avatar after a change (/v1/user/changeAvatar). */
public class ImgHeadBean {
    private String avatar;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
