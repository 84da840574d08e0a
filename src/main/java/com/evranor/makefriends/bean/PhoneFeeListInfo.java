/*
 * Plain holder for one reward record: a name, a creation time and an amount, each kept as a string
 * exactly as set.
 */
package com.evranor.makefriends.bean;

/**
 * One phone-fee reward of /v1/activity/phoneFeeList.
 */
public class PhoneFeeListInfo {
    private String name;
    private String createdTime;
    /**
     * The amount is a string, so any sum or comparison needs parsing first; it is null until set.
     */
    private String amount;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

}
