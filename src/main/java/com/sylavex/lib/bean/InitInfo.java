/*
 * Carries the start-up settings: service contact strings and account ids, push and chat flags, the
 * user's sex, a row limit, and the directory and domain for each of image, audio and video
 * uploads. Each field has a plain getter, and all but showVoiceChatTab have a plain setter, so
 * values come back exactly as stored.
 */
package com.sylavex.lib.bean;

/** Start-up data (/v1/init/getInitData). */
public class InitInfo {
    /**
     * The all-caps name gives the accessors getIMEI and setIMEI, which JavaBeans naming reads as a
     * property called IMEI.
     */
    private String IMEI;
    private String qqService;
    private String weixinService;
    private String phoneService;
    private String serviceTime;
    /**
     * Three separate account-id strings; nothing here checks that they differ or are set.
     */
    private String yunxinServiceAccid;
    private String greetServiceAccid;
    private String noticeServiceAccid;
    private String serviceDesc;
    /**
     * Read through getIsPush, whereas AppBaseDataInfo reads its isPush through isPush(), so the
     * same name has different accessors in the two classes.
     */
    private boolean isPush;
    private int userSex;
    /**
     * An int, not a boolean, so callers compare its value rather than testing it as true or false;
     * it is 0 until set.
     */
    private int clearMessageList;
    /**
     * An int that is 0 until set; nothing here bounds it.
     */
    private int mhMaxSubmitRows;
    /**
     * Each media kind has its own directory and, below, its own domain; the two are kept as
     * separate strings and nothing here joins them.
     */
    private String upyunImageDir;
    private String upyunAudioDir;
    private String upyunVideoDir;
    /**
     * Its getter is isIfShowBanVcPopup, which JavaBeans naming reads as a property called
     * ifShowBanVcPopup.
     */
    private boolean ifShowBanVcPopup;
    /**
     * Only a getter, declared last in the class, reads this field; no setter exists, so none of
     * the shown methods can change it from false.
     */
    private boolean showVoiceChatTab;
    /**
     * An int count, 0 until set.
     */
    private int totalYijianCount;
    private String upyunImageDomain;
    private String upyunAudioDomain;
    private String upyunVideoDomain;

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

    public String getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }

    public String getYunxinServiceAccid() {
        return yunxinServiceAccid;
    }

    public void setYunxinServiceAccid(String yunxinServiceAccid) {
        this.yunxinServiceAccid = yunxinServiceAccid;
    }

    public String getGreetServiceAccid() {
        return greetServiceAccid;
    }

    public void setGreetServiceAccid(String greetServiceAccid) {
        this.greetServiceAccid = greetServiceAccid;
    }

    public String getNoticeServiceAccid() {
        return noticeServiceAccid;
    }

    public void setNoticeServiceAccid(String noticeServiceAccid) {
        this.noticeServiceAccid = noticeServiceAccid;
    }

    public String getServiceDesc() {
        return serviceDesc;
    }

    public void setServiceDesc(String serviceDesc) {
        this.serviceDesc = serviceDesc;
    }

    public boolean getIsPush() {
        return isPush;
    }

    public void setIsPush(boolean isPush) {
        this.isPush = isPush;
    }

    public int getUserSex() {
        return userSex;
    }

    public void setUserSex(int userSex) {
        this.userSex = userSex;
    }

    public int getClearMessageList() {
        return clearMessageList;
    }

    public void setClearMessageList(int clearMessageList) {
        this.clearMessageList = clearMessageList;
    }

    public int getMhMaxSubmitRows() {
        return mhMaxSubmitRows;
    }

    public void setMhMaxSubmitRows(int mhMaxSubmitRows) {
        this.mhMaxSubmitRows = mhMaxSubmitRows;
    }

    public String getUpyunImageDir() {
        return upyunImageDir;
    }

    public void setUpyunImageDir(String upyunImageDir) {
        this.upyunImageDir = upyunImageDir;
    }

    public String getUpyunAudioDir() {
        return upyunAudioDir;
    }

    public void setUpyunAudioDir(String upyunAudioDir) {
        this.upyunAudioDir = upyunAudioDir;
    }

    public String getUpyunVideoDir() {
        return upyunVideoDir;
    }

    public void setUpyunVideoDir(String upyunVideoDir) {
        this.upyunVideoDir = upyunVideoDir;
    }

    public boolean isIfShowBanVcPopup() {
        return ifShowBanVcPopup;
    }

    public void setIfShowBanVcPopup(boolean ifShowBanVcPopup) {
        this.ifShowBanVcPopup = ifShowBanVcPopup;
    }

    public int getTotalYijianCount() {
        return totalYijianCount;
    }

    public void setTotalYijianCount(int totalYijianCount) {
        this.totalYijianCount = totalYijianCount;
    }

    public String getUpyunImageDomain() {
        return upyunImageDomain;
    }

    public void setUpyunImageDomain(String upyunImageDomain) {
        this.upyunImageDomain = upyunImageDomain;
    }

    public String getUpyunAudioDomain() {
        return upyunAudioDomain;
    }

    public void setUpyunAudioDomain(String upyunAudioDomain) {
        this.upyunAudioDomain = upyunAudioDomain;
    }

    public String getUpyunVideoDomain() {
        return upyunVideoDomain;
    }

    public void setUpyunVideoDomain(String upyunVideoDomain) {
        this.upyunVideoDomain = upyunVideoDomain;
    }

    public boolean isShowVoiceChatTab() {
        return showVoiceChatTab;
    }
}
