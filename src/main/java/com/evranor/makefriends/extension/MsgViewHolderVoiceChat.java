/*
 * Shows a voice chat invitation; tapping it asks the server whether voice chat with the inviter is
 * allowed. The reply either explains the refusal in a dialog or places an outgoing call. Binding
 * decodes the attachment's content text with Gson into a CallInfo, and the tap uses its sender id
 * and name. Unlike MsgViewHolderAVChat, the peer comes from the message itself rather than from
 * preferences.
 */
package com.evranor.makefriends.extension;

import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;
import android.widget.RelativeLayout;

import com.sylavex.lib.okgoutils.OkGoUtils;
import com.sylavex.lib.okgoutils.bean.AccountDetailInfo;
import com.sylavex.lib.okgoutils.callback.NetResultCallback;
import com.sylavex.lib.okgoutils.utils.GsonFactory;
import com.sylavex.lib.util.SPUtil;
import com.evranor.makefriends.R;
import com.evranor.makefriends.bean.CallInfo;
import com.evranor.makefriends.dialogFragment.VoiceChatMsgDialogFragment;
import com.netease.nim.avchatkit.AVChatKit;
import com.netease.nim.uikit.business.session.activity.BaseMessageActivity;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

import java.util.Map;

/**
 * 聊天语音邀请
 */

public class MsgViewHolderVoiceChat extends MsgViewHolderBase implements View.OnClickListener {

    private RelativeLayout mRvVoiceChatInvitation;
    /**
     * Set on each bind. A tap before any bind, or on content that Gson maps to null, does nothing.
     */
    private CallInfo callInfo;
    private VoiceChatAttachment voiceChatAttachment;

    public MsgViewHolderVoiceChat(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.voice_chat_invitation;
    }

    @Override
    protected void inflateContentView() {
        mRvVoiceChatInvitation = (RelativeLayout) findViewById(R.id.rv_voice_chat_invitation);
        mRvVoiceChatInvitation.setOnClickListener(this);
    }

    @Override
    protected void bindContentView() {
        // The cast is unchecked, so the message must hold a VoiceChatAttachment.
        voiceChatAttachment = (VoiceChatAttachment) message.getAttachment();
        callInfo = GsonFactory.fromJson(voiceChatAttachment.getContent(), CallInfo.class);
    }


    @Override
    public void onClick(View v) {
        if (callInfo != null) {
            getAccountInfo(callInfo.getFromYunxinAccid(), callInfo.getFromUserName());
        }
    }

    /**
     * Follows the same account-detail flow as MsgViewHolderAVChat, tagged with this holder's
     * hashCode.
     */
    private void getAccountInfo(final String tempAccid, final String tempNick) {
        Map<String, String> paraMap = new ArrayMap<>();
        paraMap.put("yunxinAccid", tempAccid);
        OkGoUtils.doStringPostRequest(context, paraMap, "/v1/account/detail", hashCode(), new NetResultCallback() {
            @Override
            public void onSuccess(String data) {
                AccountDetailInfo accountDetailInfo = GsonFactory.fromJson(data, AccountDetailInfo.class);
                if (!accountDetailInfo.getVoiceChatRight()) {
                    VoiceChatMsgDialogFragment dialogFragment = new VoiceChatMsgDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("voiceChatRightMsg", accountDetailInfo.getVoiceChatRightMsg());
                    bundle.putString("voiceChatRightRedirect", accountDetailInfo.getVoiceChatRightRedirect() + "");
                    dialogFragment.setArguments(bundle);
                    dialogFragment.show(BaseMessageActivity.sInstance.getFragmentManager(), "");

                } else {

                    // This flag is written before the cost, the remaining time and the call; this
                    // holder never reads it.
                    SPUtil.put(context, "IS_SHOW_RECEIVEMATCHACTIVITY", "show");
                    //聊天消耗的钻石
                    SPUtil.put(context, "VOICE_CHAT_COST", accountDetailInfo.getVoiceChatCost() + "");
                    //剩余聊天时长
                    SPUtil.put(context, "CHAT_DURATION", accountDetailInfo.getRestVoiceChatTime() + "");
                    //发起语音聊天界面
                    AVChatKit.outgoingCall(context, tempAccid, tempNick, 1, 1);
                }
            }

            // Failures are ignored, and nothing is shown.
            @Override
            public void onFail(String code, String error) {

            }
        });
    }

}
