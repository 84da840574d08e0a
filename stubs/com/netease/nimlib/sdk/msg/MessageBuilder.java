// Stand-in for the NetEase NIM SDK (not served, not rebuilt): in-memory, one process.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class MessageBuilder {
    /** A text message from the logged-in account to sessionId. */
    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum sessionType, String text) {
        String from = NIMClient.getService(AuthService.class).getAccount();
        return new IMMessage(from, sessionId, sessionType, MsgTypeEnum.text, text, null);
    }

    /** A custom message from the logged-in account; the receiver gets the attachment parsed from its JSON. */
    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum sessionType, MsgAttachment attachment) {
        String from = NIMClient.getService(AuthService.class).getAccount();
        return new IMMessage(from, sessionId, sessionType, MsgTypeEnum.custom, null, attachment);
    }
}
