// Stand-in for the NetEase NIM SDK (not served, not rebuilt): in-memory, one process.
package com.netease.nimlib.sdk.auth;

import android.text.TextUtils;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.uinfo.UserService;

/** Accepts any non-empty account and token; one account is logged in at a time. */
public class AuthService {
    private String account;

    public AbortableFuture<LoginInfo> login(LoginInfo info) {
        if (info == null || TextUtils.isEmpty(info.getAccount()) || TextUtils.isEmpty(info.getToken())) {
            return new AbortableFuture<>(null, 302);
        }
        account = info.getAccount();
        NIMClient.getService(UserService.class).addUser(account);
        NIMClient.getService(AuthServiceObserver.class).notifyStatus(StatusCode.LOGINED);
        return new AbortableFuture<>(info, 200);
    }

    public void logout() {
        account = null;
    }

    /** The logged-in account, or null. */
    public String getAccount() {
        return account;
    }
}
