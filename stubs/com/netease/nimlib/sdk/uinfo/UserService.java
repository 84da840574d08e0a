// Stand-in for the NetEase NIM SDK (not served, not rebuilt): in-memory, one process.
package com.netease.nimlib.sdk.uinfo;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.ImCloud;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Names and avatars as the IM cloud knows them, kept once asked; an account it doesn't know stays null. */
public class UserService {
    private final Map<String, NimUserInfo> users = new HashMap<>();

    /** Keeps one user of a cloud reply: {accid, name, avatar}. */
    public NimUserInfo put(JsonObject info) {
        NimUserInfo user = new NimUserInfo(info.get("accid").getAsString(), info.get("name").getAsString(), info.get("avatar").getAsString());
        users.put(user.getAccount(), user);
        return user;
    }

    public NimUserInfo getUserInfo(String account) {
        if (account != null && !users.containsKey(account)) {
            fetch(Collections.singletonList(account));
        }
        return users.get(account);
    }

    /** Asks the cloud again for these accounts; fails with 404 when it knows none of them. */
    public InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts) {
        List<NimUserInfo> found = fetch(accounts);
        return new InvocationFuture<>(found, found.isEmpty() ? 404 : 200);
    }

    private List<NimUserInfo> fetch(List<String> accounts) {
        List<NimUserInfo> found = new ArrayList<>();
        for (String account : accounts) {
            users.put(account, null);
        }
        try {
            for (JsonElement info : ImCloud.post("/nim/getUinfos", "accids", String.join(",", accounts)).getAsJsonArray()) {
                found.add(put(info.getAsJsonObject()));
            }
        } catch (IOException e) {
            users.keySet().removeAll(accounts);
        }
        return found;
    }
}
