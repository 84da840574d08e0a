// Stand-in for the NetEase AVChatKit (not served, not rebuilt): no calls are placed; a call is recorded as missed.
package com.netease.nim.avchatkit.model;

import com.netease.nimlib.sdk.uinfo.model.UserInfo;

public interface IUserInfoProvider {
    UserInfo getUserInfo(String account);

    String getUserDisplayName(String account);
}
