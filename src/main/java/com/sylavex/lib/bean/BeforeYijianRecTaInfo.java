package com.sylavex.lib.bean;

/** The user proposed before a voice match (/v1/voiceChat/getBeforeYijianRecTa). */
public class BeforeYijianRecTaInfo {
    private String avatar;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
