// Stand-in for the NetEase NIM SDK (not served, not rebuilt): in-memory, one process.
package com.netease.nimlib.sdk.msg;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.ImCloud;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Each account's conversations (messages, unread count, tag) kept in memory. A message is stored
 * for both sides; when it goes to the account logged in here, the receive observers hear of it.
 */
public class MsgService {
    public static final String MSG_CHATTING_ACCOUNT_NONE = "";

    private static class Conversation {
        final List<IMMessage> messages = new ArrayList<>();
        int unread;
        long tag;
    }

    private final Map<String, Map<String, Conversation>> store = new HashMap<>();
    private MsgAttachmentParser attachmentParser;
    private String chattingAccount = MSG_CHATTING_ACCOUNT_NONE;

    private static String me() {
        return NIMClient.getService(AuthService.class).getAccount();
    }

    private Map<String, Conversation> conversations(String owner) {
        Map<String, Conversation> map = store.get(owner);
        if (map == null) {
            map = new LinkedHashMap<>();
            store.put(owner, map);
        }
        return map;
    }

    private Conversation conversation(String owner, String peer) {
        Map<String, Conversation> map = conversations(owner);
        Conversation c = map.get(peer);
        if (c == null) {
            c = new Conversation();
            map.put(peer, c);
        }
        return c;
    }

    /** Parses the JSON of the custom attachments that reach the receiver. */
    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        attachmentParser = parser;
    }

    /**
     * In this stub resend is ignored, whereas NIM uses it to mark a retry of a message that
     * failed; the receiver also gets the message at once, inside this process.
     */
    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        String from = message.getFromAccount();
        String to = message.getToAccount();
        if (TextUtils.isEmpty(from) || TextUtils.isEmpty(to)) {
            return new InvocationFuture<>(null, 414);
        }
        try {
            JsonElement ext = ImCloud.post("/nim/sendMsg", "from", from, "to", to);
            message.setRemoteExtension(ext.isJsonObject() && ext.getAsJsonObject().size() > 0 ? toMap(ext) : null);
        } catch (IOException e) {
            return new InvocationFuture<>(null, 415);
        }
        conversation(from, to).messages.add(message);
        if (message.getMsgType() == MsgTypeEnum.custom) {
            MsgAttachment attachment = message.getAttachment();
            message = new IMMessage(message, attachmentParser == null ? null : attachmentParser.parse(attachment.toJson(true)));
        }
        if (!from.equals(to)) {
            receive(message);
        }
        return new InvocationFuture<>(null, 200);
    }

    /** Stores the message for its receiver, counts it unread unless that chat is open, and tells a logged-in receiver. */
    private void receive(IMMessage message) {
        String from = message.getFromAccount();
        String to = message.getToAccount();
        Conversation received = conversation(to, from);
        received.messages.add(message);
        if (!(to.equals(me()) && from.equals(chattingAccount))) {
            received.unread++;
        }
        if (to.equals(me())) {
            List<IMMessage> list = new ArrayList<>();
            list.add(message);
            NIMClient.getService(MsgServiceObserve.class).notifyReceive(list);
        }
    }

    /** Delivers what the app server sent the account through the IM cloud: texts and custom notifications. */
    public void sync(String account, String token) {
        JsonElement items;
        try {
            items = ImCloud.post("/nim/sync", "accid", account, "token", token);
        } catch (IOException e) {
            return;
        }
        for (JsonElement element : items.getAsJsonArray()) {
            JsonObject item = element.getAsJsonObject();
            String from = item.get("from").getAsString();
            String content = item.get("content").getAsString();
            if ("notification".equals(item.get("kind").getAsString())) {
                CustomNotification notification = new CustomNotification();
                notification.setSessionId(account);
                notification.setSessionType(SessionTypeEnum.P2P);
                notification.setFromAccount(from);
                notification.setContent(content);
                NIMClient.getService(MsgServiceObserve.class).notifyCustomNotification(notification);
            } else {
                receive(new IMMessage(from, account, SessionTypeEnum.P2P, MsgTypeEnum.text, content, null));
            }
        }
    }

    /** Reaches the observers only when the target is the account logged in here (online). */
    public void sendCustomNotification(CustomNotification notification) {
        notification.setFromAccount(me());
        if (notification.getSessionId() != null && notification.getSessionId().equals(me())) {
            NIMClient.getService(MsgServiceObserve.class).notifyCustomNotification(notification);
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> toMap(JsonElement ext) {
        return new Gson().fromJson(ext, Map.class);
    }

    /** The messages of the logged-in account with one peer, oldest first. */
    public List<IMMessage> queryMessageList(String account) {
        if (me() == null || !conversations(me()).containsKey(account)) {
            return new ArrayList<>();
        }
        return new ArrayList<>(conversations(me()).get(account).messages);
    }

    /**
     * In this stub the open chat only stops unread counting, whereas NIM also holds back its
     * built-in new-message alerts for that chat.
     */
    public void setChattingAccount(String account, SessionTypeEnum sessionType) {
        chattingAccount = account;
        if (me() != null && conversations(me()).containsKey(account)) {
            conversations(me()).get(account).unread = 0;
        }
    }

    public void clearUnreadCount(String account, SessionTypeEnum sessionType) {
        if (me() != null && conversations(me()).containsKey(account)) {
            conversations(me()).get(account).unread = 0;
        }
    }

    public void clearChattingHistory(String account, SessionTypeEnum sessionType) {
        if (me() != null) {
            conversations(me()).remove(account);
        }
    }

    public int getTotalUnreadCount() {
        int total = 0;
        if (me() != null) {
            for (Conversation c : conversations(me()).values()) {
                total += c.unread;
            }
        }
        return total;
    }

    /** The logged-in account's conversations, latest first. */
    public List<RecentContact> queryRecentContactsBlock() {
        List<RecentContact> recents = new ArrayList<>();
        if (me() != null) {
            for (Map.Entry<String, Conversation> e : conversations(me()).entrySet()) {
                Conversation c = e.getValue();
                if (!c.messages.isEmpty()) {
                    recents.add(new RecentContact(e.getKey(), c.messages.get(c.messages.size() - 1), c.unread, c.tag));
                }
            }
        }
        Collections.sort(recents, new Comparator<RecentContact>() {
            @Override
            public int compare(RecentContact a, RecentContact b) {
                return Long.compare(b.getTime(), a.getTime());
            }
        });
        return recents;
    }

    public InvocationFuture<List<RecentContact>> queryRecentContacts() {
        return new InvocationFuture<>(queryRecentContactsBlock(), 200);
    }

    /** Keeps the contact's tag. */
    public void updateRecent(RecentContact recent) {
        if (me() != null && conversations(me()).containsKey(recent.getContactId())) {
            conversations(me()).get(recent.getContactId()).tag = recent.getTag();
        }
    }
}
