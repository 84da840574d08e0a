package com.sylavex.lib.bean;

/** Basic app data (/v1/ext/getAppBasicData). */
public class AppBaseDataInfo {
    private boolean push;

    public boolean isPush() {
        return push;
    }

    public void setPush(boolean push) {
        this.push = push;
    }
}
