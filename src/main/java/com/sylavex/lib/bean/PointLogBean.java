/*
 * Holds one point log entry: a description, a created-time string and the ints changeNum and
 * newPointNum.
 */
package com.sylavex.lib.bean;

/** One line of the point log (/v1/user/getPointLog). */
public class PointLogBean {
    private String typeDesc;
    private String createdTime;
    /**
     * Both counts are set separately and are not checked against each other; the class mirrors
     * DiamondLogBean, with points in place of diamonds.
     */
    private int changeNum;
    private int newPointNum;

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

    public int getNewPointNum() {
        return newPointNum;
    }

    public void setNewPointNum(int newPointNum) {
        this.newPointNum = newPointNum;
    }
}
