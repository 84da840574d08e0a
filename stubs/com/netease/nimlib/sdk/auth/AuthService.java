// Stand-in for the NetEase NIM SDK (not served, not rebuilt): in-memory, one process.
package com.netease.nimlib.sdk.auth;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.ImCloud;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.uinfo.UserService;

import java.io.IOException;

/**
 * Logs an account in only with the accid and token that the app server issued, as the IM cloud
 * answers (302 for a wrong pair, which also sets the online status PWD_ERROR; 415 when the cloud
 * can't be reached); one account at a time. While logged in, it takes every two seconds what the
 * app server sent the account.
 */
public class AuthService {
    /** How often the client takes what the app server sent it through the IM cloud. */
    private static final long SYNC_MS = 2000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String account;
    private String token;
    private final Runnable sync = new Runnable() {
        @Override
        public void run() {
            if (account != null) {
                NIMClient.getService(MsgService.class).sync(account, token);
                handler.postDelayed(this, SYNC_MS);
            }
        }
    };

    public AbortableFuture<LoginInfo> login(LoginInfo info) {
        if (info == null || TextUtils.isEmpty(info.getAccount()) || TextUtils.isEmpty(info.getToken())) {
            return new AbortableFuture<>(null, 302);
        }
        try {
            NIMClient.getService(UserService.class).put(
                    ImCloud.post("/nim/login", "accid", info.getAccount(), "token", info.getToken()).getAsJsonObject());
        } catch (ImCloud.Refused e) {
            NIMClient.getService(AuthServiceObserver.class).notifyStatus(StatusCode.PWD_ERROR);
            return new AbortableFuture<>(null, 302);
        } catch (IOException e) {
            return new AbortableFuture<>(null, 415);
        }
        account = info.getAccount();
        token = info.getToken();
        handler.removeCallbacks(sync);
        handler.post(sync);
        NIMClient.getService(AuthServiceObserver.class).notifyStatus(StatusCode.LOGINED);
        return new AbortableFuture<>(info, 200);
    }

    public void logout() {
        account = null;
        handler.removeCallbacks(sync);
    }

    /** The logged-in account, or null. */
    public String getAccount() {
        return account;
    }
}
