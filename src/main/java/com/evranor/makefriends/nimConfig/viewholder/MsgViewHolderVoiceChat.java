/*
 * Shows a voice-chat invitation in the chat. Each bind finds the invitation layout, sets this
 * holder as its click listener and parses the attachment's raw JSON for the inviter's
 * fromYunxinAccid. A tap then starts a voice chat with that account through
 * AppRouter.startVoiceChat.
 */
package com.evranor.makefriends.nimConfig.viewholder;

import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evranor.makefriends.nimConfig.extension.VoiceChatAttachment;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

import unnamed.AppRouter;
import unnamed.ClickGuard;

/**
 * 聊天语音邀请: a tap on the invitation calls back the user named by "fromYunxinAccid".
 */
public class MsgViewHolderVoiceChat extends MsgViewHolderBase implements View.OnClickListener {

    private RelativeLayout mRvVoiceChatInvitation;

    private VoiceChatAttachment mVoiceChatAttachment;

    private String fromYunxinAccid;

    public MsgViewHolderVoiceChat(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public void inflateContentView() {
        //控件在 bindContentView 中获取
    }

    @Override
    public void bindContentView() {
        mVoiceChatAttachment = (VoiceChatAttachment) message.getAttachment();
        mRvVoiceChatInvitation = (RelativeLayout) findViewById(R.id.rv_voice_chat_invitation);
        // Only the invitation layout takes taps here, not the whole item view as in the other
        // custom holders.
        mRvVoiceChatInvitation.setOnClickListener(this);

        JSONObject jsonObject = JSON.parseObject(mVoiceChatAttachment.getContent());
        // Without a parsed object, fromYunxinAccid keeps the value from an earlier bind, or stays
        // null on a fresh holder.
        if (jsonObject == null) {
            return;
        }
        fromYunxinAccid = jsonObject.getString("fromYunxinAccid");
    }

    @Override
    public int getContentResId() {
        return R.layout.voice_chat_invitation;
    }

    @Override
    public void onClick(View v) {
        if (!ClickGuard.canClick()) {
            return;
        }
        // context is the holder's context from MsgViewHolderBase, and the account is whatever the
        // last bind stored.
        AppRouter.startVoiceChat(context, fromYunxinAccid, 1);
    }
}
