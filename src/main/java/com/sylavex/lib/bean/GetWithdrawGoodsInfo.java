/*
 * Holds one withdrawal option: its int id, name, the points it needs and a type string.
 */
package com.sylavex.lib.bean;

/** One withdrawal option (/v1/withdraw/getWithdrawGoods). */
public class GetWithdrawGoodsInfo {
    private int id;
    private String name;
    /**
     * Only stored here; nothing compares it with a user's points, such as UserInfo.getPoint.
     */
    private int needPoint;
    private String type;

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

    public int getNeedPoint() {
        return needPoint;
    }

    public void setNeedPoint(int needPoint) {
        this.needPoint = needPoint;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
