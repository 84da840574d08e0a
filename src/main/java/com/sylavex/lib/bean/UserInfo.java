/*
 * Holds the user's own profile and account numbers: identity, auth and vip states, diamond, point
 * and money balances, like and view counts, guide texts and a task-center flag. Every accessor
 * stores or returns a single field, so no balance or count is computed here.
 */
package com.sylavex.lib.bean;

/** The user's own data (/v1/user/baseInfo). */
public class UserInfo {
    /**
     * age is an int; unlike TaDetailInfo, no birthday is kept here to check it against.
     */
    private int age;
    private String avatar;
    /**
     * diamondNum and point are ints, 0 until set; DiamondLogBean and PointLogBean carry log
     * entries for the same kinds, but nothing here updates these totals from them.
     */
    private int diamondNum;
    private int id;
    /**
     * isGuideToBindPhone, isVip, phoneAuth, realTaAuth and selfPhotoAuth are ints rather than
     * booleans, so callers compare values; each is 0 until set.
     */
    private int isGuideToBindPhone;
    private int isVip;
    private int level;
    /**
     * likeMeNum, myLikeNum and viewMeNum are independent counts; none is derived from another.
     */
    private int likeMeNum;
    private String mhGuideText;
    /**
     * A double, so decimal amounts are not exact: 0.1 + 0.2 gives 0.30000000000000004, and
     * formatting for display needs rounding.
     */
    private double money;
    private int myLikeNum;
    private String name;
    private int phoneAuth;
    private int point;
    private int realTaAuth;
    private int selfPhotoAuth;
    /**
     * sex is an int, like InitInfo.userSex; nothing here keeps the two equal.
     */
    private int sex;
    private String shortDesc;
    /**
     * Guide texts are Strings stored as given and null until set.
     */
    private String taskCenterGuideText;
    private int viewMeNum;
    /**
     * A String, so comparing it with the current time needs parsing first.
     */
    private String vipLimitTime;
    /**
     * Reuses TaDetailInfo.VoiceDescInfoBean, so its dur is also a String.
     */
    private TaDetailInfo.VoiceDescInfoBean voiceDescInfo;
    /**
     * Read through isShowTaskCenter; it is false until set and independent of taskCenterGuideText.
     */
    private boolean showTaskCenter;

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getDiamondNum() {
        return diamondNum;
    }

    public void setDiamondNum(int diamondNum) {
        this.diamondNum = diamondNum;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIsGuideToBindPhone() {
        return isGuideToBindPhone;
    }

    public void setIsGuideToBindPhone(int isGuideToBindPhone) {
        this.isGuideToBindPhone = isGuideToBindPhone;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getLikeMeNum() {
        return likeMeNum;
    }

    public void setLikeMeNum(int likeMeNum) {
        this.likeMeNum = likeMeNum;
    }

    public String getMhGuideText() {
        return mhGuideText;
    }

    public void setMhGuideText(String mhGuideText) {
        this.mhGuideText = mhGuideText;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public int getMyLikeNum() {
        return myLikeNum;
    }

    public void setMyLikeNum(int myLikeNum) {
        this.myLikeNum = myLikeNum;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPhoneAuth() {
        return phoneAuth;
    }

    public void setPhoneAuth(int phoneAuth) {
        this.phoneAuth = phoneAuth;
    }

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public int getRealTaAuth() {
        return realTaAuth;
    }

    public void setRealTaAuth(int realTaAuth) {
        this.realTaAuth = realTaAuth;
    }

    public int getSelfPhotoAuth() {
        return selfPhotoAuth;
    }

    public void setSelfPhotoAuth(int selfPhotoAuth) {
        this.selfPhotoAuth = selfPhotoAuth;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getShortDesc() {
        return shortDesc;
    }

    public void setShortDesc(String shortDesc) {
        this.shortDesc = shortDesc;
    }

    public String getTaskCenterGuideText() {
        return taskCenterGuideText;
    }

    public void setTaskCenterGuideText(String taskCenterGuideText) {
        this.taskCenterGuideText = taskCenterGuideText;
    }

    public int getViewMeNum() {
        return viewMeNum;
    }

    public void setViewMeNum(int viewMeNum) {
        this.viewMeNum = viewMeNum;
    }

    public String getVipLimitTime() {
        return vipLimitTime;
    }

    public void setVipLimitTime(String vipLimitTime) {
        this.vipLimitTime = vipLimitTime;
    }

    public TaDetailInfo.VoiceDescInfoBean getVoiceDescInfo() {
        return voiceDescInfo;
    }

    public void setVoiceDescInfo(TaDetailInfo.VoiceDescInfoBean voiceDescInfo) {
        this.voiceDescInfo = voiceDescInfo;
    }

    public boolean isShowTaskCenter() {
        return showTaskCenter;
    }

    public void setShowTaskCenter(boolean showTaskCenter) {
        this.showTaskCenter = showTaskCenter;
    }
}
