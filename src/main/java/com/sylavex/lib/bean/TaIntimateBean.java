/*
 * Holds intimacy data with another user: an avatar, two ints guardMin and intimate, and an isGuard
 * flag.
 */
package com.sylavex.lib.bean;

/** Intimacy with another user (/v1/ta/getIntimateData). */
public class TaIntimateBean {
    private String avatar;
    private int guardMin;
    private int intimate;
    /**
     * Read through isIsGuard; nothing here compares intimate with guardMin to decide this flag,
     * which is only stored.
     */
    private boolean isGuard;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getGuardMin() {
        return guardMin;
    }

    public void setGuardMin(int guardMin) {
        this.guardMin = guardMin;
    }

    public int getIntimate() {
        return intimate;
    }

    public void setIntimate(int intimate) {
        this.intimate = intimate;
    }

    public boolean isIsGuard() {
        return isGuard;
    }

    public void setIsGuard(boolean isGuard) {
        this.isGuard = isGuard;
    }
}
