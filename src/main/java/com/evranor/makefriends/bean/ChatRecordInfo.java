/*
 * Plain holder for one voice-chat record: the other party's account, name, avatar and sex, the
 * record type, start and last times and the diamonds spent.
 */
package com.evranor.makefriends.bean;

/**
 * One voice-chat record of /v1/voiceChat/getHistoryList.
 */
public class ChatRecordInfo {
    private String yunxinAccid;
    private String name;
    private String avatar;
    /**
     * sex and type are ints that read 0 when never set, which cannot be told from a real 0.
     */
    private int sex;
    private int type;
    private String startTime;
    private String lastTime;
    /**
     * Held as a String, not a number, so totals or comparisons need parsing first; the two times
     * are likewise unparsed text.
     */
    private String costDiamond;

    public String getYunxinAccid() {
        return yunxinAccid;
    }

    public void setYunxinAccid(String yunxinAccid) {
        this.yunxinAccid = yunxinAccid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public String getCostDiamond() {
        return costDiamond;
    }

    public void setCostDiamond(String costDiamond) {
        this.costDiamond = costDiamond;
    }

}
