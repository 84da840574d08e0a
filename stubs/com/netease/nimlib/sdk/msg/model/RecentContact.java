// Stand-in for the NetEase NIM SDK (not served, not rebuilt): in-memory, one process.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/** A snapshot of one conversation: its last message and unread count; the tag is kept by updateRecent. */
public class RecentContact {
    private final String contactId;
    private final IMMessage lastMessage;
    private final int unreadCount;
    private long tag;

    public RecentContact(String contactId, IMMessage lastMessage, int unreadCount, long tag) {
        this.contactId = contactId;
        this.lastMessage = lastMessage;
        this.unreadCount = unreadCount;
        this.tag = tag;
    }

    public String getContactId() {
        return contactId;
    }

    public SessionTypeEnum getSessionType() {
        return lastMessage.getSessionType();
    }

    public MsgTypeEnum getMsgType() {
        return lastMessage.getMsgType();
    }

    public String getFromAccount() {
        return lastMessage.getFromAccount();
    }

    public MsgAttachment getAttachment() {
        return lastMessage.getAttachment();
    }

    public String getContent() {
        return lastMessage.getContent();
    }

    public long getTime() {
        return lastMessage.getTime();
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public long getTag() {
        return tag;
    }

    public void setTag(long tag) {
        this.tag = tag;
    }
}
