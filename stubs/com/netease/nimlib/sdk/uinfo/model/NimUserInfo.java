// Stand-in for the NetEase NIM SDK (not served, not rebuilt): in-memory, one process.
package com.netease.nimlib.sdk.uinfo.model;

public class NimUserInfo extends UserInfo {
    public NimUserInfo(String account, String name, String avatar) {
        super(account, name, avatar);
    }
}
