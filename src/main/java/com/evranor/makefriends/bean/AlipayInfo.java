package com.evranor.makefriends.bean;

/**
 * Answer of /v1/pay/alipayPay: the order string for the Alipay SDK and the server's pay id.
 */
public class AlipayInfo {
    private String payId;
    private String payString;

    public String getPayId() {
        return payId;
    }

    public void setPayId(String payId) {
        this.payId = payId;
    }

    public String getPayString() {
        return payString;
    }

    public void setPayString(String payString) {
        this.payString = payString;
    }

}
