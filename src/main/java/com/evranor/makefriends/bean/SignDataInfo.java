/*
 * Mutable holder for one sign-in snapshot: amounts and a day count as strings, per-day details as
 * a list of strings, and three flags. Fields stay null or false until set.
 */
package com.evranor.makefriends.bean;

import java.util.List;

/**
 * Sign-in state of /v1/activity/sign.
 */
public class SignDataInfo {
    private String getedAmount;
    private String restGetAmount;
    private String signDays;
    /**
     * The getter returns this same list object, not a copy, so changes made through it show in the
     * bean; it is null until set.
     */
    private List<String> signDetail;
    private boolean canGet;
    private boolean isFinishPhoto;
    private boolean isTodaySign;

    public String getGetedAmount() {
        return getedAmount;
    }

    public void setGetedAmount(String getedAmount) {
        this.getedAmount = getedAmount;
    }

    public String getRestGetAmount() {
        return restGetAmount;
    }

    public void setRestGetAmount(String restGetAmount) {
        this.restGetAmount = restGetAmount;
    }

    public String getSignDays() {
        return signDays;
    }

    public void setSignDays(String signDays) {
        this.signDays = signDays;
    }

    public List<String> getSignDetail() {
        return signDetail;
    }

    public void setSignDetail(List<String> signDetail) {
        this.signDetail = signDetail;
    }

    public boolean isCanGet() {
        return canGet;
    }

    public void setCanGet(boolean canGet) {
        this.canGet = canGet;
    }

    /**
     * The getter is named isIsFinishPhoto so that, under the JavaBeans rule for boolean getters,
     * the property name stays isFinishPhoto, matching the field; isIsTodaySign follows the same
     * pattern.
     */
    public boolean isIsFinishPhoto() {
        return isFinishPhoto;
    }

    public void setIsFinishPhoto(boolean isFinishPhoto) {
        this.isFinishPhoto = isFinishPhoto;
    }

    public boolean isIsTodaySign() {
        return isTodaySign;
    }

    public void setIsTodaySign(boolean isTodaySign) {
        this.isTodaySign = isTodaySign;
    }

}
