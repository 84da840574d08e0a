/*
 * Holds the reply as plain fields with getters and setters: the point count as an int, and the
 * money amount and notice as strings.
 */
package com.sylavex.lib.bean;

/** The user's points and what they are worth (/v1/withdraw/getWithdrawLimit). */
public class WithdrawLimitBean {
    /**
     * A String as received, so callers show it directly or parse it themselves.
     */
    private String amountByPoint;
    private String noticeText;
    private int point;

    public String getAmountByPoint() {
        return amountByPoint;
    }

    public void setAmountByPoint(String amountByPoint) {
        this.amountByPoint = amountByPoint;
    }

    public String getNoticeText() {
        return noticeText;
    }

    public void setNoticeText(String noticeText) {
        this.noticeText = noticeText;
    }

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }
}
