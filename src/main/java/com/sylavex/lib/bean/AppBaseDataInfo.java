/*
 * Carries one push flag, false until set; JavaBeans naming reads isPush and setPush as a property
 * called push.
 */
package com.sylavex.lib.bean;

/** Basic app data (/v1/ext/getAppBasicData). */
public class AppBaseDataInfo {
    private boolean isPush;

    public boolean isPush() {
        return isPush;
    }

    public void setPush(boolean push) {
        this.isPush = push;
    }
}
