/*
 * Configures the NIM UIKit for chat sessions. init registers a parser for custom message
 * attachments and maps attachment classes to the ViewHolders that draw their message rows. It also
 * installs an avatar click listener and sets the recent-contact and one-to-one session
 * customizations. The avatar listener opens a user detail screen chosen by the build's app code.
 * The recent-contact customization rewrites the preview text for service accounts, call records
 * and custom messages. The context passed to init is kept in a static field that the listener and
 * the digest code read later, so init must run before either of them fires.
 */
package com.evranor.makefriends.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.sylavex.lib.AppBuildConfig;
import com.sylavex.lib.util.SPUtil;
import com.evranor.makefriends.activity.DetailsActivity;
import com.evranor.makefriends.activity.FirstDetailActivity;
import com.evranor.makefriends.activity.SplashActivity;
import com.evranor.makefriends.constant.AppCodeConstant;
import com.evranor.makefriends.extension.CustomAttachParser;
import com.evranor.makefriends.extension.MsgViewHolderAVChat;
import com.evranor.makefriends.extension.MsgViewHolderGuess;
import com.evranor.makefriends.extension.MsgViewHolderTip;
import com.evranor.makefriends.extension.MsgViewHolderVoiceChat;
import com.evranor.makefriends.extension.QuestionAttachment;
import com.evranor.makefriends.extension.VoiceChatAttachment;
import com.evranor.makefriends.secondui.SecondDetailActivity;
import com.evranor.makefriends.thirdui.ThirdDetailActivity;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.recent.RecentCustomization;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.api.model.session.SessionEventListener;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nim.uikit.impl.customization.DefaultRecentCustomization;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.avchat.constant.AVChatRecordState;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatAttachment;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import javax.xml.parsers.DocumentBuilderFactory;

public class SessionHelper {
    /**
     * Both customizations are created lazily on first use and then reused, so repeated calls hand
     * NimUIKit the same instance.
     */
    private static RecentCustomization recentCustomization;
    private static SessionCustomization p2pCustomization;
    /**
     * Context from init. It is read for shared preferences and cast to SplashActivity on avatar
     * clicks, so it must be that activity when an avatar is clicked.
     */
    private static Context mContext;
    /**
     * 初始化会话相关配置
     */
    public static void init(Context context) {
        mContext = context;
        // 注册自定义消息附件解析器
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
        // 注册各种扩展消息类型的显示ViewHolder
        registerViewHolders();
        // 设置会话中点击事件监听
        setSessionListener();
        // 添加最近联系人列表自定义配制
        NimUIKit.setRecentCustomization(getRecentCustomization());
        // 设置单聊会话配置
        NimUIKit.setCommonP2PSessionCustomization(getP2pCustomization());
        DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
        documentBuilderFactory.setExpandEntityReferences(false);
    }
    /**
     * 注册扩展消息类型的ViewHolder
     */
    private static void registerViewHolders() {
        // Each attachment class is bound to the ViewHolder that draws messages carrying it; the
        // tip ViewHolder is registered separately for tip messages.
        NimUIKit.registerMsgItemViewHolder(VoiceChatAttachment.class, MsgViewHolderVoiceChat.class);
        NimUIKit.registerMsgItemViewHolder(AVChatAttachment.class, MsgViewHolderAVChat.class);
        NimUIKit.registerMsgItemViewHolder(QuestionAttachment.class, MsgViewHolderGuess.class);
        NimUIKit.registerTipMsgViewHolder(MsgViewHolderTip.class);
    }
    private static void setSessionListener() {
        SessionEventListener sessionEventListener = new SessionEventListener() {
            @Override
            public void onAvatarClicked(Context context, final IMMessage message) {
                // Only received messages are handled; clicking your own avatar on an outgoing
                // message does nothing.
                if (message.getDirect() == MsgDirectionEnum.In) {
                    String yunAcc = SPUtil.getString(mContext, "YUN_XIN_SERVICE_ACCID");
                    // When the stored service account id is null, the default myservice001 is
                    // used, so clicking the service account's avatar never opens a profile.
                    String sid = yunAcc != null ? yunAcc : "myservice001";
                    if (!message.getFromAccount().equals(sid) && message.getFromAccount() != null && !TextUtils.isEmpty(message.getFromAccount())) {//是别人
                        // mContext is cast to SplashActivity to start the detail screen. The
                        // first, second and third app-code checks are tried in that order, and
                        // DetailsActivity is used when none of them match.
                        SplashActivity splashActivity = (SplashActivity) mContext;
                        Bundle pBundle = new Bundle();
                        // The detail screen receives "from" set to "2" and "id" set to the
                        // sender's account.
                        pBundle.putString("from","2");
                        pBundle.putString("id",message.getFromAccount());
                        //区分对应是否为单独主页皮肤
                        if (AppCodeConstant.isContainFirstAppcode(AppBuildConfig.getBuildConfigAppCode())) {
                            splashActivity.toActivity(FirstDetailActivity.class,pBundle);
                        } else if (AppCodeConstant.isContainSecondAppcode(AppBuildConfig.getBuildConfigAppCode())){
                            splashActivity.toActivity(SecondDetailActivity.class,pBundle);
                        }else if(AppCodeConstant.isContainThirdAppcode(AppBuildConfig.getBuildConfigAppCode())){
                            splashActivity.toActivity(ThirdDetailActivity.class,pBundle);
                        }else {
                            splashActivity.toActivity(DetailsActivity.class,pBundle);
                        }
                    }
                }
            }
            @Override
            public void onAvatarLongClicked(Context context, IMMessage message) {
                //长按头像
            }
            @Override
            public void onAckMsgClicked(Context context, IMMessage message) {
            }
        };
        NimUIKit.setSessionListener(sessionEventListener);
    }
    private static RecentCustomization getRecentCustomization() {
        if (recentCustomization == null) {
            recentCustomization = new DefaultRecentCustomization() {
                @Override
                public String getDefaultDigest(RecentContact recent) {
                    // Builds the preview text shown under each recent contact. The checks run in
                    // order, so a service-account match wins over any message type.
                    String digest = "";
                    String sid = "";
                    String serviceStr = SPUtil.getString(mContext, "YUN_XIN_SERVICE_ACCID");
                    if(serviceStr !=null){
                        sid = serviceStr;
                    }else {
                        // This is the same fallback account id the avatar listener uses when none
                        // is stored.
                        sid = "myservice001";
                    }
                    if(recent.getContactId().equals(sid)){
                        digest = "系统通知我都会告诉你哦~！";
                    } else if (recent.getContactId().equals("myservice002")){
                        digest = "点击查看和你打招呼的用户~！";
                    }else if (recent.getMsgType() == MsgTypeEnum.avchat) {
                        MsgAttachment attachment = recent.getAttachment();
                        // For avchat messages, the attachment is cast to AVChatAttachment to read
                        // the call's state, type and duration.
                        AVChatAttachment avChat = (AVChatAttachment) attachment;
                        // A missed call is labelled as missed only when the other side placed it.
                        // A missed call the current account started falls through to the final
                        // branch and shows just the call type.
                        if (avChat.getState() == AVChatRecordState.Missed
                                && !recent.getFromAccount().equals(NimUIKit.getAccount())) { // 未接听
                            StringBuilder sb = new StringBuilder();
                            sb.append("[未接");
                            if (avChat.getType() == AVChatType.VIDEO) {
                                sb.append("视频电话]");
                            } else {
                                sb.append("音频电话]");
                            }
                            digest = sb.toString();
                        } else if (avChat.getState() == AVChatRecordState.Success) { // 接听
                            StringBuilder sb = new StringBuilder();
                            if (avChat.getType() == AVChatType.VIDEO) {
                                sb.append("[视频电话]: ");
                            } else {
                                sb.append("[音频电话]: ");
                            }
                            sb.append(TimeUtil.secToTime(avChat.getDuration()));
                            digest = sb.toString();
                        } else {
                            // Any other call state shows only the call type.
                            if (avChat.getType() == AVChatType.VIDEO) {
                                digest = "[视频电话]";
                            } else {
                                digest = "[音频电话]";
                            }
                        }
                    } else if (recent.getMsgType() == MsgTypeEnum.custom) {
                        // Every custom-type message gets this label, whatever its attachment.
                        digest = "[语音邀请]";
                    } else {
                        // 默认
                        digest = super.getDefaultDigest(recent);
                    }
                    return digest;
                }
            };
        }
        return recentCustomization;
    }
    /**
     * The override only delegates to the superclass, so one-to-one sessions behave like the
     * default customization, with this single instance reused.
     */
    private static SessionCustomization getP2pCustomization() {
        if (p2pCustomization == null) {
            p2pCustomization = new SessionCustomization() {
                @Override
                public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
                    super.onActivityResult(activity, requestCode, resultCode, data);
                }
            };
        }
        return p2pCustomization;
    }
}
