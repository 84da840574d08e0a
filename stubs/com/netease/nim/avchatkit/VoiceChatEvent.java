// Stand-in for the NetEase AVChatKit (not served, not rebuilt): no calls are placed; a call is recorded as missed.
package com.netease.nim.avchatkit;

/** Posted on the event bus when a voice chat is refused for lack of rights. */
public class VoiceChatEvent {
    private final String voiceChatRightMsg;
    private final String voiceChatRightRedirect;

    public VoiceChatEvent(String voiceChatRightMsg, String voiceChatRightRedirect) {
        this.voiceChatRightMsg = voiceChatRightMsg;
        this.voiceChatRightRedirect = voiceChatRightRedirect;
    }

    public String getVoiceChatRightMsg() {
        return voiceChatRightMsg;
    }

    public String getVoiceChatRightRedirect() {
        return voiceChatRightRedirect;
    }
}
