// Stand-in for the NetEase NIM SDK (not served, not rebuilt): in-memory, one process.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.io.Serializable;
import java.util.Map;

/**
 * One message from fromAccount to toAccount. Session id and direction are seen from the account
 * logged in now: the peer's id, and In unless that account sent it.
 */
public class IMMessage implements Serializable {
    private final String fromAccount;
    private final String toAccount;
    private final String fromNick;
    private final SessionTypeEnum sessionType;
    private final MsgTypeEnum msgType;
    private final String content;
    private final MsgAttachment attachment;
    private final long time;
    private Map<String, Object> remoteExtension;

    public IMMessage(String fromAccount, String toAccount, SessionTypeEnum sessionType, MsgTypeEnum msgType,
                     String content, MsgAttachment attachment) {
        this.fromAccount = fromAccount;
        this.toAccount = toAccount;
        this.sessionType = sessionType;
        this.msgType = msgType;
        this.content = content;
        this.attachment = attachment;
        this.time = System.currentTimeMillis();
        NimUserInfo sender = NIMClient.getService(UserService.class).getUserInfo(fromAccount);
        this.fromNick = sender == null ? null : sender.getName();
    }

    /** The receiver's copy of a sent message, whose attachment the receiver parsed from its JSON. */
    public IMMessage(IMMessage sent, MsgAttachment received) {
        this.fromAccount = sent.fromAccount;
        this.toAccount = sent.toAccount;
        this.fromNick = sent.fromNick;
        this.sessionType = sent.sessionType;
        this.msgType = sent.msgType;
        this.content = sent.content;
        this.attachment = received;
        this.time = sent.time;
        this.remoteExtension = sent.remoteExtension;
    }

    private boolean sentByMe() {
        return fromAccount != null && fromAccount.equals(NIMClient.getService(AuthService.class).getAccount());
    }

    public String getSessionId() {
        return sentByMe() ? toAccount : fromAccount;
    }

    public MsgDirectionEnum getDirect() {
        return sentByMe() ? MsgDirectionEnum.Out : MsgDirectionEnum.In;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public String getToAccount() {
        return toAccount;
    }

    public String getFromNick() {
        return fromNick;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    public MsgTypeEnum getMsgType() {
        return msgType;
    }

    public String getContent() {
        return content;
    }

    public MsgAttachment getAttachment() {
        return attachment;
    }

    /** Set by the IM cloud when the message is sent (the app server's callback fills it). */
    public Map<String, Object> getRemoteExtension() {
        return remoteExtension;
    }

    public void setRemoteExtension(Map<String, Object> remoteExtension) {
        this.remoteExtension = remoteExtension;
    }

    public long getTime() {
        return time;
    }
}
