/*
 * Holds a single int spaceTime, 0 until set; its unit is not given here.
 */
package com.sylavex.lib.bean;

/** Voice-match timing (/v1/voiceChat/submitYijian). */
public class OneKeyVoiceChatInfo {
    private int spaceTime;

    public int getSpaceTime() {
        return spaceTime;
    }

    public void setSpaceTime(int spaceTime) {
        this.spaceTime = spaceTime;
    }
}
