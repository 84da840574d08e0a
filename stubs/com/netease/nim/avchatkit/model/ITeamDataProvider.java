// Stand-in for the NetEase AVChatKit (not served, not rebuilt): no calls are placed; a call is recorded as missed.
package com.netease.nim.avchatkit.model;

public interface ITeamDataProvider {
    String getDisplayNameWithoutMe(String teamId, String account);

    String getTeamMemberDisplayName(String teamId, String account);
}
