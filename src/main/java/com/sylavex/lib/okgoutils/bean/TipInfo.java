package com.sylavex.lib.okgoutils.bean;

import java.util.List;

/**
 * Remote extension of an incoming IM message: where the sender's avatar lives (scheme and path parts).
 */
public class TipInfo {
    private String avatarHttpType;
    private List<String> avatarUrlArr;

    public String getAvatarHttpType() {
        return avatarHttpType;
    }

    public void setAvatarHttpType(String avatarHttpType) {
        this.avatarHttpType = avatarHttpType;
    }

    public List<String> getAvatarUrlArr() {
        return avatarUrlArr;
    }

    public void setAvatarUrlArr(List<String> avatarUrlArr) {
        this.avatarUrlArr = avatarUrlArr;
    }
}
