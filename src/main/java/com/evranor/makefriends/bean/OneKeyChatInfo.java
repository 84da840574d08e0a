/*
 * Holds one account id string, yunxinAccid, which stays null until set.
 */
package com.evranor.makefriends.bean;

/**
 * A host offered by /v1/voiceChat/getYijianList.
 */
public class OneKeyChatInfo {
    private String yunxinAccid;

    public String getYunxinAccid() {
        return yunxinAccid;
    }

    public void setYunxinAccid(String yunxinAccid) {
        this.yunxinAccid = yunxinAccid;
    }

}
