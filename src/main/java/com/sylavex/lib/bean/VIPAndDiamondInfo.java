/*
 * Holds one product entry as plain fields with getters and setters, filled by whoever parses the
 * list reply; the two amounts are kept as the strings received, not as numbers.
 */
package com.sylavex.lib.bean;

/** One VIP or diamond product (/v1/goods/getList). */
public class VIPAndDiamondInfo {
    private String descri;
    /**
     * Held as an int, not a boolean; the code that reads it decides what each value means.
     */
    private int isDefault;
    private String name;
    /**
     * A String, so any comparison or arithmetic with realAmount needs parsing first.
     */
    private String originAmount;
    private String realAmount;
    private String tag;

    public String getDescri() {
        return descri;
    }

    public void setDescri(String descri) {
        this.descri = descri;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
