// Stand-in for the NetEase NIM SDK (not served, not rebuilt): in-memory, one process.
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Knows the accounts that have logged in here; nothing sets a name or an avatar. */
public class UserService {
    private final Map<String, NimUserInfo> users = new HashMap<>();

    public void addUser(String account) {
        if (!users.containsKey(account)) {
            users.put(account, new NimUserInfo(account, null, null));
        }
    }

    public NimUserInfo getUserInfo(String account) {
        return users.get(account);
    }

    /** Answers the stored users among the accounts; fails with 404 when none is known. */
    public InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts) {
        List<NimUserInfo> found = new ArrayList<>();
        for (String account : accounts) {
            if (users.containsKey(account)) {
                found.add(users.get(account));
            }
        }
        return new InvocationFuture<>(found, found.isEmpty() ? 404 : 200);
    }
}
