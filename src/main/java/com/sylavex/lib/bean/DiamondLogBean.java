/*
 * Holds one diamond log entry: a description, a created-time string and two ints, changeNum and
 * newDiamondNum.
 */
package com.sylavex.lib.bean;

/** One line of the diamond log (/v1/user/getDiamondLog). */
public class DiamondLogBean {
    private String typeDesc;
    private String createdTime;
    /**
     * The two counts are set separately, are 0 until set and are never checked against each other
     * here; PointLogBean has the same shape for points.
     */
    private int changeNum;
    private int newDiamondNum;

    public String getTypeDesc() {
        return typeDesc;
    }

    public void setTypeDesc(String typeDesc) {
        this.typeDesc = typeDesc;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public int getChangeNum() {
        return changeNum;
    }

    public void setChangeNum(int changeNum) {
        this.changeNum = changeNum;
    }

    public int getNewDiamondNum() {
        return newDiamondNum;
    }

    public void setNewDiamondNum(int newDiamondNum) {
        this.newDiamondNum = newDiamondNum;
    }
}
