// Stand-in for the NetEase AVChatKit (not served, not rebuilt): no audio; a call reaches the other account as a missed call record.
package com.netease.nim.avchatkit;

import android.content.Context;

import com.netease.nim.avchatkit.config.AVChatOptions;
import com.netease.nim.avchatkit.model.ITeamDataProvider;
import com.netease.nim.avchatkit.model.IUserInfoProvider;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.avchat.constant.AVChatRecordState;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatAttachment;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ChatStartEvent;

public class AVChatKit {
    private static Context context;
    private static AVChatOptions options;
    private static String account;
    private static IUserInfoProvider userInfoProvider;
    private static ITeamDataProvider teamDataProvider;

    public static void setContext(Context context) {
        AVChatKit.context = context;
    }

    /** Also takes the calls that the newer screens ask for with a ChatStartEvent. */
    public static void init(AVChatOptions options) {
        AVChatKit.options = options;
        if (!EventBus.getDefault().isRegistered(CALLS)) {
            EventBus.getDefault().register(CALLS);
        }
    }

    private static final ChatStarter CALLS = new ChatStarter();

    public static class ChatStarter {
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onChatStart(ChatStartEvent event) {
            outgoingCall(event.getContext(), event.getAccid(), event.getChatName(), event.getType(), 1);
        }
    }

    public static void setAccount(String account) {
        AVChatKit.account = account;
    }

    public static void setUserInfoProvider(IUserInfoProvider provider) {
        userInfoProvider = provider;
    }

    public static void setTeamDataProvider(ITeamDataProvider provider) {
        teamDataProvider = provider;
    }

    /**
     * Calls account (callType 1 audio, 2 video). Nobody can answer in this stand-in, so the call
     * goes into both sides' chat as a missed call record.
     */
    public static void outgoingCall(Context context, String account, String displayName, int callType, int source) {
        String me = NIMClient.getService(AuthService.class).getAccount();
        AVChatType type = callType == 2 ? AVChatType.VIDEO : AVChatType.AUDIO;
        IMMessage record = new IMMessage(me, account, SessionTypeEnum.P2P, MsgTypeEnum.avchat, null,
                new AVChatAttachment(type, AVChatRecordState.Missed, 0));
        NIMClient.getService(MsgService.class).sendMessage(record, false);
    }
}
