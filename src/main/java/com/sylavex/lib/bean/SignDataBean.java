/*
 * Carries sign-in data as plain fields: a popup flag, the number of days signed, a per-day diamond
 * list and three first-time grants. There is no logic beyond getters and setters.
 */
package com.sylavex.lib.bean;

import java.util.List;

public class SignDataBean {

    private boolean isPopup;


    private int signedDays;
    /**
     * A list of Integer, so an entry may be null, and unboxing a null entry to int throws. The
     * list itself is null until set.
     */
    private List<Integer> giveDiamondNumForDays;


    /**
     * 新人赠送招呼
     */
    private int freeGreetNumForFirst;
    /**
     * 新人赠送强推荐时长
     */
    private int freeStrongRecTimeForFirst;
    /**
     * 新人赠送语音聊天时间
     */
    private int freeVoiceChatMinute;


    /**
     * Named isIsPopup because the field is isPopup. The setter's parameter is popup, so the
     * assignment without this still reaches the field.
     */
    public boolean isIsPopup() {
        return isPopup;
    }

    public void setIsPopup(boolean popup) {
        isPopup = popup;
    }

    public int getSignedDays() {
        return signedDays;
    }

    public void setSignedDays(int signedDays) {
        this.signedDays = signedDays;
    }

    /**
     * Returns the stored list reference itself, so callers share it with this object.
     */
    public List<Integer> getGiveDiamondNumForDays() {
        return giveDiamondNumForDays;
    }

    public void setGiveDiamondNumForDays(List<Integer> giveDiamondNumForDays) {
        this.giveDiamondNumForDays = giveDiamondNumForDays;
    }


    public int getFreeGreetNumForFirst() {
        return freeGreetNumForFirst;
    }

    public void setFreeGreetNumForFirst(int freeGreetNumForFirst) {
        this.freeGreetNumForFirst = freeGreetNumForFirst;
    }

    public int getFreeStrongRecTimeForFirst() {
        return freeStrongRecTimeForFirst;
    }

    public void setFreeStrongRecTimeForFirst(int freeStrongRecTimeForFirst) {
        this.freeStrongRecTimeForFirst = freeStrongRecTimeForFirst;
    }

    public int getFreeVoiceChatMinute() {
        return freeVoiceChatMinute;
    }

    public void setFreeVoiceChatMinute(int freeVoiceChatMinute) {
        this.freeVoiceChatMinute = freeVoiceChatMinute;
    }
}
