/*
 * Sets up the chat UI kit for sessions and is meant to be run through init. init registers the
 * custom attachment parser and maps each attachment class to the view holder that draws it. It
 * then installs avatar-click handling, the recent-contact digest text and the one-to-one session
 * customization. Last, it sets up the revoke filter, the revoke observer and a forward filter. The
 * two customization objects are kept in static fields, created on first request and reused after
 * that.
 */
package com.evranor.makefriends.nimConfig.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.evranor.makefriends.nimConfig.extension.ActionZanedAttachment;
import com.evranor.makefriends.nimConfig.extension.CustomAttachParser;
import com.evranor.makefriends.nimConfig.extension.CustomAttachment;
import com.evranor.makefriends.nimConfig.extension.MessageTipAttachment;
import com.evranor.makefriends.nimConfig.extension.UserCardAttachment;
import com.evranor.makefriends.nimConfig.extension.UserLatelyActionAttachment;
import com.evranor.makefriends.nimConfig.extension.VoiceChatAttachment;
import com.evranor.makefriends.nimConfig.viewholder.MsgViewHolderAVChat;
import com.evranor.makefriends.nimConfig.viewholder.MsgViewHolderActionZaned;
import com.evranor.makefriends.nimConfig.viewholder.MsgViewHolderMessageTip;
import com.evranor.makefriends.nimConfig.viewholder.MsgViewHolderTip;
import com.evranor.makefriends.nimConfig.viewholder.MsgViewHolderUserCard;
import com.evranor.makefriends.nimConfig.viewholder.MsgViewHolderUserLatelyAction;
import com.evranor.makefriends.nimConfig.viewholder.MsgViewHolderVoiceChat;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.recent.RecentCustomization;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.api.model.session.SessionEventListener;
import com.netease.nim.uikit.api.wrapper.NimMessageRevokeObserver;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.module.MsgForwardFilter;
import com.netease.nim.uikit.business.session.module.MsgRevokeFilter;
import com.netease.nim.uikit.impl.customization.DefaultRecentCustomization;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.avchat.model.AVChatAttachment;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;

import unnamed.AppPrefs;
import unnamed.AppRouter;

/***
 * 会话相关设置:注册消息项布局 点击事件监听 设置定制等
 */
public class SessionHelper {

    /**
     * Created lazily by getRecentCustomization and reused on later calls.
     */
    private static RecentCustomization recentCustomization;
    /**
     * Created lazily by getP2pCustomization; it holds the empty action list and the sticker flag.
     */
    private static SessionCustomization p2pCustomization;


    /**
     * ***************************************** 会话窗口 *******************************************
     */
    public static void init() {
        // 注册自定义消息附件解析器
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
        // 注册各种扩展消息类型的 ViewHolder
        registerViewHolders();
        // 设置聊天会话界面点击事件
        setSessionListener();
        //设置最近联系人
        NimUIKit.setRecentCustomization(SessionHelper.getRecentCustomization());
        // 设置会话界面定制化
        NimUIKit.setCommonP2PSessionCustomization(SessionHelper.getP2pCustomization());
        //过滤指定消息撤回
        registerMsgRevokeFilter();
        //注册撤回消息观察者
        registerMsgRevokeObserver();
        //设置是否能转发消息
        registerMsgForwardFilter();
    }

    /**
     * 注册消息项
     */
    private static void registerViewHolders() {
        // The kit picks a holder by the attachment's class, so the class that CustomAttachParser
        // builds for a message decides which holder renders it.
        NimUIKit.registerMsgItemViewHolder(VoiceChatAttachment.class, MsgViewHolderVoiceChat.class);
        // AVChatAttachment comes from the SDK itself, not from CustomAttachParser; it is used for
        // call records.
        NimUIKit.registerMsgItemViewHolder(AVChatAttachment.class, MsgViewHolderAVChat.class);//语音通话
        NimUIKit.registerMsgItemViewHolder(UserCardAttachment.class, MsgViewHolderUserCard.class);
        NimUIKit.registerMsgItemViewHolder(MessageTipAttachment.class, MsgViewHolderMessageTip.class);
        NimUIKit.registerMsgItemViewHolder(UserLatelyActionAttachment.class, MsgViewHolderUserLatelyAction.class);
        NimUIKit.registerMsgItemViewHolder(ActionZanedAttachment.class, MsgViewHolderActionZaned.class);

        // Tip messages get their own holder, separate from the per-attachment mapping above.
        NimUIKit.registerTipMsgViewHolder(MsgViewHolderTip.class);
    }

    /**
     * 点击事件响应处理
     */
    private static void setSessionListener() {
        // Only avatar taps do anything; long presses and taps on read receipts are left empty on
        // purpose.
        SessionEventListener listener = new SessionEventListener() {
            @Override
            public void onAvatarClicked(Context context, IMMessage message) {
                // 收到的消息点击头像，打开用户详情
                if (message.getDirect() == MsgDirectionEnum.In) {
                    //通知类型跳过
                    if (message.getFromAccount().equals(AppPrefs.getYunxinServiceAccid()) || message.getFromAccount().equals(AppPrefs.getNoticeServiceAccid())) {
                        // Messages from the two service accounts have no user profile, so a tap on
                        // their avatar opens nothing.
                        return;
                    }
                    // Only received messages open the sender's profile. A tap on your own avatar,
                    // on a sent message, does nothing.
                    AppRouter.openUserDetail(message.getFromAccount());
                }
            }

            @Override
            public void onAvatarLongClicked(Context context, IMMessage message) {
                // 头像长按事件不处理
            }

            @Override
            public void onAckMsgClicked(Context context, IMMessage message) {
                // 已读回执点击不处理
            }
        };
        NimUIKit.setSessionListener(listener);
    }


    /**
     * 最近联系人列表定制
     */
    private static RecentCustomization getRecentCustomization() {
        // Created on the first call only; later calls return the same object.
        if (recentCustomization == null) {
            recentCustomization = new DefaultRecentCustomization() {
                @Override
                public String getDefaultDigest(RecentContact recent) {
                    // For the service account, the digest is the stored service description, or a
                    // fixed notice if that description is empty. The greeting account always shows
                    // a fixed prompt. Every other contact uses the kit's default digest.
                    if (recent.getContactId().equals(AppPrefs.getYunxinServiceAccid())) {
                        if (TextUtils.isEmpty(AppPrefs.getServiceDesc())) {
                            return "系统通知我都会告诉你哦~！";
                        } else {
                            return AppPrefs.getServiceDesc();
                        }
                    } else if (recent.getContactId().equals(AppPrefs.getGreetServiceAccid())) {
                        return "点击查看和你打招呼的用户~！";
                    }
                    return super.getDefaultDigest(recent);
                }
            };
        }
        return recentCustomization;
    }

    /**
     * 会话窗口定制
     */
    private static SessionCustomization getP2pCustomization() {
        if (p2pCustomization == null) {
            // This override only passes the call on to super, so activity results are handled as
            // the base customization does.
            p2pCustomization = new SessionCustomization() {
                @Override
                public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
                    super.onActivityResult(activity, requestCode, resultCode, data);
                }

            };

            // 不添加额外的+号操作
            ArrayList<BaseAction> actions = new ArrayList<BaseAction>();
            // An empty list means the input panel offers no extra "+" actions.
            p2pCustomization.actions = actions;

            // 启用贴图表情
            p2pCustomization.withSticker = true;
        }
        return p2pCustomization;
    }

    /**
     * ****************************
     * 撤回消息
     *****************************
     */
    private static void registerMsgRevokeFilter() {
        // Returning true excludes a message from revoking. That covers SDK call records and every
        // attachment built by CustomAttachParser, since all of those are CustomAttachment
        // instances.
        NimUIKit.setMsgRevokeFilter(new MsgRevokeFilter() {
            @Override
            public boolean shouldIgnore(IMMessage message) {
                if (message.getAttachment() != null) {
                    if (message.getAttachment() instanceof AVChatAttachment
                            || message.getAttachment() instanceof UserCardAttachment
                            || message.getAttachment() instanceof VoiceChatAttachment
                            || message.getAttachment() instanceof CustomAttachment
                            ) {
                        return true;
                    }
                }
                //自己不提示
                if (NimUIKit.getAccount().equals(message.getSessionId())) {
                    // Also excluded when the session id equals the logged-in account, which is a
                    // conversation with oneself.
                    return true;
                }
                // Every other message, such as plain text with no attachment, can be revoked.
                return false;
            }
        });
    }

    //注册撤回消息观察者
    private static void registerMsgRevokeObserver() {
        // The true flag registers the observer; the same call with false would unregister it.
        NIMClient.getService(MsgServiceObserve.class).observeRevokeMessage(
                new NimMessageRevokeObserver(),
                true
        );
    }


    //设置是否能转发消息
    private static void registerMsgForwardFilter() {
        NimUIKit.setMsgForwardFilter(new MsgForwardFilter() {
            @Override
            public boolean shouldIgnore(IMMessage message) {
                // Returns true for every message, so forwarding is filtered out for all messages.
                return true;
            }
        });
    }
}
