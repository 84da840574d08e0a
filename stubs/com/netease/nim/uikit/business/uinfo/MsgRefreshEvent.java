// Stand-in for the NetEase NIM UIKit (not served, not rebuilt): minimal, over the in-memory NIM stand-in.
package com.netease.nim.uikit.business.uinfo;

/** Posted on the event bus when an answer to a question message is picked. */
public class MsgRefreshEvent {
    private final String answer;
    private final String askId;

    public MsgRefreshEvent(String answer, String askId) {
        this.answer = answer;
        this.askId = askId;
    }

    public String getAnswer() {
        return answer;
    }

    public String getAskId() {
        return askId;
    }
}
