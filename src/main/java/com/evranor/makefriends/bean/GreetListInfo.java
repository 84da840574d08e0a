package com.evranor.makefriends.bean;

/**
 * A user offered for one-key greeting by /v1/ta/getGreetList.
 */
public class GreetListInfo {
    private int id;
    private String avatar;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

}
