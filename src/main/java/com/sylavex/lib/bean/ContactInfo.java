/*
 * Holds two contact strings, qq and weixin, the same names TaDetailInfo carries; both are null
 * until set.
 */
package com.sylavex.lib.bean;

/** A user's contact details (/v1/ta/viewContactInfo). */
public class ContactInfo {
    private String qq;
    private String weixin;

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getWeixin() {
        return weixin;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }
}
