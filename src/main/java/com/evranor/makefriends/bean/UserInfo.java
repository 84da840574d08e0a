/*
 * Holds the signed-in account's summary: identity, VIP and chat state, diamond balance, auth
 * markers and a photo list. Its flags come in three types: isVip and isAlwaysChat are ints,
 * canReader is a boolean, and phoneAuth and realTaAuth are strings, so each check must match its
 * field's type. No method derives one field from another.
 */
package com.evranor.makefriends.bean;

import java.util.List;

/**
 * The own account from /v1/user/baseInfo.
 */
public class UserInfo {
    private int id;
    private String name;
    private String avatar;
    private int sex;
    private int isVip;
    private int isAlwaysChat;
    /**
     * The VIP limit time is a plain string; nothing here compares it with the current time or with
     * isVip.
     */
    private String vipLimitTime;
    /**
     * diamondNum is an int while restChatNum is a string, so only the balance can be used in
     * arithmetic directly.
     */
    private int diamondNum;
    private String restChatNum;
    private String phoneAuth;
    private String realTaAuth;
    private boolean canReader;
    /**
     * The getter returns the same list that was set, not a copy, and it is null until set.
     */
    private List<String> photos;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public int getIsAlwaysChat() {
        return isAlwaysChat;
    }

    public void setIsAlwaysChat(int isAlwaysChat) {
        this.isAlwaysChat = isAlwaysChat;
    }

    public String getVipLimitTime() {
        return vipLimitTime;
    }

    public void setVipLimitTime(String vipLimitTime) {
        this.vipLimitTime = vipLimitTime;
    }

    public int getDiamondNum() {
        return diamondNum;
    }

    public void setDiamondNum(int diamondNum) {
        this.diamondNum = diamondNum;
    }

    public String getRestChatNum() {
        return restChatNum;
    }

    public void setRestChatNum(String restChatNum) {
        this.restChatNum = restChatNum;
    }

    public String getPhoneAuth() {
        return phoneAuth;
    }

    public void setPhoneAuth(String phoneAuth) {
        this.phoneAuth = phoneAuth;
    }

    public String getRealTaAuth() {
        return realTaAuth;
    }

    public void setRealTaAuth(String realTaAuth) {
        this.realTaAuth = realTaAuth;
    }

    public boolean isCanReader() {
        return canReader;
    }

    public void setCanReader(boolean canReader) {
        this.canReader = canReader;
    }

    public List<String> getPhotos() {
        return photos;
    }

    public void setPhotos(List<String> photos) {
        this.photos = photos;
    }

}
