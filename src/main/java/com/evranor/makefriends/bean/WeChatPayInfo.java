/*
 * Wraps a payment answer: a pay id, a type string and a nested WeChatPayParaInfo that holds the
 * request values. The params field is null until set.
 */
package com.evranor.makefriends.bean;

/**
 * Answer of /v1/pay/wxpayPay.
 */
public class WeChatPayInfo {
    private String payId;
    private String type;
    private WeChatPayParaInfo params;

    public String getPayId() {
        return payId;
    }

    public void setPayId(String payId) {
        this.payId = payId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public WeChatPayParaInfo getParams() {
        return params;
    }

    public void setParams(WeChatPayParaInfo params) {
        this.params = params;
    }

}
