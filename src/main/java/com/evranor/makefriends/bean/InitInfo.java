/*
 * Mutable holder for values that gate app setup: service contact strings, an IMEI, flags that say
 * whether avatar, phone and real-person checks are required, tab visibility switches and a request
 * to clear a set of friend entries. Nothing here validates or derives values; each getter returns
 * exactly what its setter stored.
 */
package com.evranor.makefriends.bean;

public class InitInfo {
    /**
     * Until its setter runs, each String field is null, each boolean is false and clearMessageList
     * is 0, so an unset instance returns those defaults.
     */
    private String IMEI;
    private String qqService;
    private String weixinService;
    private String phoneService;
    /**
     * Its accessors are isIsAuditing and setIsAuditing, which keep the field's own is prefix;
     * bean-style naming reads them as a property called isAuditing.
     */
    private boolean isAuditing;
    private boolean needSaveAvatar; //标示用户是否需要有头像
    private boolean needPhoneAuth; //标示用户是否需要手机认证
    private boolean needRealTaAuth; //标示用户是否需要真人认证
    private boolean showGreetTab;
    private int clearMessageList; //标示清空好友数组
    /**
     * All accids to clear are held as one String, not a list; this class does no splitting.
     */
    private String clearMessageYunxinAccids; //待清空的好友数组-字符串
    private String yunxinServiceAccid; //客服云信accid
    /**
     * Like the other flags, this stays false unless setShowVoiceChatTab(true) is called.
     */
    private boolean showVoiceChatTab;

    public String getIMEI() {
        return IMEI;
    }

    public void setIMEI(String IMEI) {
        this.IMEI = IMEI;
    }

    public String getQqService() {
        return qqService;
    }

    public void setQqService(String qqService) {
        this.qqService = qqService;
    }

    public String getWeixinService() {
        return weixinService;
    }

    public void setWeixinService(String weixinService) {
        this.weixinService = weixinService;
    }

    public String getPhoneService() {
        return phoneService;
    }

    public void setPhoneService(String phoneService) {
        this.phoneService = phoneService;
    }


    public String getYunxinServiceAccid() {
        return yunxinServiceAccid;
    }

    public void setYunxinServiceAccid(String yunxinServiceAccid) {
        this.yunxinServiceAccid = yunxinServiceAccid;
    }

    public boolean isIsAuditing() {
        return isAuditing;
    }

    public void setIsAuditing(boolean isAuditing) {
        this.isAuditing = isAuditing;
    }

    public boolean isNeedSaveAvatar() {
        return needSaveAvatar;
    }

    public void setNeedSaveAvatar(boolean needSaveAvatar) {
        this.needSaveAvatar = needSaveAvatar;
    }

    public boolean isNeedPhoneAuth() {
        return needPhoneAuth;
    }

    public void setNeedPhoneAuth(boolean needPhoneAuth) {
        this.needPhoneAuth = needPhoneAuth;
    }

    public boolean isNeedRealTaAuth() {
        return needRealTaAuth;
    }

    public void setNeedRealTaAuth(boolean needRealTaAuth) {
        this.needRealTaAuth = needRealTaAuth;
    }

    public boolean isShowGreetTab() {
        return showGreetTab;
    }

    public void setShowGreetTab(boolean showGreetTab) {
        this.showGreetTab = showGreetTab;
    }

    public int getClearMessageList() {
        return clearMessageList;
    }

    public void setClearMessageList(int clearMessageList) {
        this.clearMessageList = clearMessageList;
    }

    public String getClearMessageYunxinAccids() {
        return clearMessageYunxinAccids;
    }

    public void setClearMessageYunxinAccids(String clearMessageYunxinAccids) {
        this.clearMessageYunxinAccids = clearMessageYunxinAccids;
    }

    public boolean isShowVoiceChatTab() {
        return showVoiceChatTab;
    }

    public void setShowVoiceChatTab(boolean showVoiceChatTab) {
        this.showVoiceChatTab = showVoiceChatTab;
    }
}
