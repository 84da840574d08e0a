/*
 * Groups four video entries, three numbered demos and a call video, each holding a url and a
 * first-frame url, behind plain getters and setters. Any entry that is never set stays null.
 */
package com.sylavex.lib.bean;

public class CoverVideoInfo {
    private CoverVideoContentInfo demo1;
    private CoverVideoContentInfo demo2;
    private CoverVideoContentInfo demo3;
    private CoverVideoContentInfo callVideoInfo;

    public CoverVideoContentInfo getDemo1() {
        return demo1;
    }

    public void setDemo1(CoverVideoContentInfo demo1) {
        this.demo1 = demo1;
    }

    public CoverVideoContentInfo getDemo2() {
        return demo2;
    }

    public void setDemo2(CoverVideoContentInfo demo2) {
        this.demo2 = demo2;
    }

    public CoverVideoContentInfo getDemo3() {
        return demo3;
    }

    public void setDemo3(CoverVideoContentInfo demo3) {
        this.demo3 = demo3;
    }

    public CoverVideoContentInfo getCallVideoInfo() {
        return callVideoInfo;
    }

    public void setCallVideoInfo(CoverVideoContentInfo callVideoInfo) {
        this.callVideoInfo = callVideoInfo;
    }

    /**
     * A non-static inner class, so each instance holds a reference to an enclosing CoverVideoInfo.
     * Outside code must create it through one, as in outer.new CoverVideoContentInfo().
     */
    public class CoverVideoContentInfo {
        private String url;
        private String firstFrameUrl;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getFirstFrameUrl() {
            return firstFrameUrl;
        }

        public void setFirstFrameUrl(String firstFrameUrl) {
            this.firstFrameUrl = firstFrameUrl;
        }
    }

}
