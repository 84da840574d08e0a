/*
 * Holder for a sign-in reward state: whether the reward can be claimed, the count of signed-in
 * days, whether today's sign-in and the photo step are done, and the amounts already received and
 * still available. It only stores and returns values and does not check that the two amounts
 * agree.
 */
package com.evranor.makefriends.bean;

public class PhoneFeeInfo {


    /**
     * canGet
     * signDays        签到的天数
     * isTodaySign     今天是否签到
     * isFinishPhoto   是否完成拍照
     * getedAmount     已获取金额
     * restGetAmount   剩余可获取金额
     */
    private boolean canGet;
    private int signDays;
    private boolean isTodaySign;
    private boolean isFinishPhoto;
    private int getedAmount;
    private int restGetAmount;

    public boolean isCanGet() {
        return canGet;
    }

    public void setCanGet(boolean canGet) {
        this.canGet = canGet;
    }

    public int getSignDays() {
        return signDays;
    }

    public void setSignDays(int signDays) {
        this.signDays = signDays;
    }

    /**
     * The accessors keep the field's is prefix, giving isIsTodaySign here and isIsFinishPhoto
     * below.
     */
    public boolean isIsTodaySign() {
        return isTodaySign;
    }

    public void setIsTodaySign(boolean isTodaySign) {
        this.isTodaySign = isTodaySign;
    }

    public boolean isIsFinishPhoto() {
        return isFinishPhoto;
    }

    public void setIsFinishPhoto(boolean isFinishPhoto) {
        this.isFinishPhoto = isFinishPhoto;
    }

    public int getGetedAmount() {
        return getedAmount;
    }

    public void setGetedAmount(int getedAmount) {
        this.getedAmount = getedAmount;
    }

    public int getRestGetAmount() {
        return restGetAmount;
    }

    public void setRestGetAmount(int restGetAmount) {
        this.restGetAmount = restGetAmount;
    }
}
