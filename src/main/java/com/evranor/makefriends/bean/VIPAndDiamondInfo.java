/*
 * Holds one purchasable item: an int id, display texts and two prices. Both prices, originAmount
 * and realAmount, are strings, and no method computes a discount or checks that one is lower than
 * the other.
 */
package com.evranor.makefriends.bean;

/**
 * One goods entry of /v1/goods/getList (VIP or diamonds).
 */
public class VIPAndDiamondInfo {
    /**
     * A primitive int, so an item whose id was never set reads 0.
     */
    private int id;
    private String name;
    private String descri;
    /**
     * The tag is free text, stored and returned as given.
     */
    private String tag;
    private String originAmount;
    private String realAmount;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescri() {
        return descri;
    }

    public void setDescri(String descri) {
        this.descri = descri;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getOriginAmount() {
        return originAmount;
    }

    public void setOriginAmount(String originAmount) {
        this.originAmount = originAmount;
    }

    public String getRealAmount() {
        return realAmount;
    }

    public void setRealAmount(String realAmount) {
        this.realAmount = realAmount;
    }

}
