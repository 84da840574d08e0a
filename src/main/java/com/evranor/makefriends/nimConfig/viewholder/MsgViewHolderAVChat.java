/*
 * Draws call-record messages from the SDK's AVChatAttachment. The layout holds two matching sets
 * of views, an outgoing (Out) set and an incoming (In) set, and each set has a time row and a
 * status row. bindContentView first colours both sets by message direction. refreshContent then
 * uses the call state and the direction to choose which rows are visible and to fill in their
 * text. A tap on any row starts a voice chat.
 */
package com.evranor.makefriends.nimConfig.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nimlib.sdk.avchat.model.AVChatAttachment;

import unnamed.AppPrefs;
import unnamed.AppRouter;

public class MsgViewHolderAVChat extends MsgViewHolderBase implements View.OnClickListener {

    /**
     * Out views serve sent messages and In views serve received ones. Both sets are in the same
     * layout, and visibility decides which one is seen.
     */
    private LinearLayout mLlmessageChatTimeOut;  //发送方
    private LinearLayout mLlmessageChatStatusOut;//发送方
    private ImageView typeImageOut;
    private TextView statusLabelOut;
    private TextView mTvChatTimeOut;//发送方时间

    private LinearLayout mLlmessageChatTimeIn;//接收方
    private LinearLayout mLlmessageChatStatusIn;//接收方
    private ImageView typeImageIn;
    private TextView statusLabelIn;
    private TextView mTvChatTimeIn;//接收方时间

    public MsgViewHolderAVChat(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public void inflateContentView() {
        mLlmessageChatTimeOut = (LinearLayout) findViewById(R.id.ll_message_chat_time_out);
        mLlmessageChatStatusOut = (LinearLayout) findViewById(R.id.ll_message_chat_status_out);
        typeImageOut = (ImageView) findViewById(R.id.message_item_avchat_type_img_out);
        statusLabelOut = (TextView) findViewById(R.id.message_item_avchat_state_out);
        mTvChatTimeOut = (TextView) findViewById(R.id.tv_message_chat_time_out);

        mLlmessageChatTimeIn = (LinearLayout) findViewById(R.id.ll_message_chat_time_in);
        mLlmessageChatStatusIn = (LinearLayout) findViewById(R.id.ll_message_chat_status_in);
        typeImageIn = (ImageView) findViewById(R.id.message_item_avchat_type_img_in);
        statusLabelIn = (TextView) findViewById(R.id.message_item_avchat_state_in);
        mTvChatTimeIn = (TextView) findViewById(R.id.tv_message_chat_time_in);

        // All four rows share this holder as their listener, so every tap on them goes to onClick.
        mLlmessageChatTimeOut.setOnClickListener(this);
        mLlmessageChatStatusOut.setOnClickListener(this);

        mLlmessageChatTimeIn.setOnClickListener(this);
        mLlmessageChatStatusIn.setOnClickListener(this);

    }

    @Override
    public void bindContentView() {
        // Without an attachment it returns before any view is touched, so nothing is recoloured or
        // retexted.
        if (message.getAttachment() == null) {
            return;
        }
        layoutByDirection();
        refreshContent();
    }

    private void layoutByDirection() {
        // Received records get the red icon and red text, and sent ones get the white icon and
        // opaque white text. Both sets are recoloured, whichever one ends up visible.
        if (isReceivedMessage()) {
            typeImageOut.setImageResource(R.drawable.img_phone_red);
            typeImageIn.setImageResource(R.drawable.img_phone_red);
            statusLabelOut.setTextColor(context.getResources().getColor(R.color.color_message_red));
            statusLabelIn.setTextColor(context.getResources().getColor(R.color.color_message_red));
        } else {
            typeImageOut.setImageResource(R.drawable.img_phone_white);
            typeImageIn.setImageResource(R.drawable.img_phone_white);
            statusLabelOut.setTextColor(0xFFFFFFFF);
            statusLabelIn.setTextColor(0xFFFFFFFF);
        }
    }

    private void refreshContent() {
        // The cast relies on SessionHelper mapping only AVChatAttachment to this holder.
        final AVChatAttachment attachment = (AVChatAttachment) message.getAttachment();
        String text = "";
        // A state not listed (default) leaves text empty and does not change any visibility.
        switch (attachment.getState()) {
            case Success:
                mLlmessageChatStatusOut.setVisibility(View.GONE);
                mLlmessageChatStatusIn.setVisibility(View.GONE);


                // For Success, the time row on the message's side shows the formatted duration;
                // secToTime turns the duration seconds into a time string.
                if (isReceivedMessage()) {
                    mLlmessageChatTimeOut.setVisibility(View.GONE);
                    mLlmessageChatTimeIn.setVisibility(View.VISIBLE);
                } else {
                    mLlmessageChatTimeOut.setVisibility(View.VISIBLE);
                    mLlmessageChatTimeIn.setVisibility(View.GONE);
                }
                text = TimeUtil.secToTime(attachment.getDuration());
                mTvChatTimeOut.setText("通话时间 " + text);
                mTvChatTimeIn.setText("通话时间 " + text);
                break;
            case Missed:
                mLlmessageChatStatusOut.setVisibility(View.GONE);
                mLlmessageChatStatusIn.setVisibility(View.GONE);

                // For Missed, the same rows as Success are used, but they show the invite text
                // instead of a duration.
                if (isReceivedMessage()) {
                    mLlmessageChatTimeOut.setVisibility(View.GONE);
                    mLlmessageChatTimeIn.setVisibility(View.VISIBLE);
                } else {
                    mLlmessageChatTimeOut.setVisibility(View.VISIBLE);
                    mLlmessageChatTimeIn.setVisibility(View.GONE);
                }
                text = "发来一个语聊邀请";
                mTvChatTimeOut.setText("发来一个语聊邀请");
                mTvChatTimeIn.setText("发来一个语聊邀请");
                break;
            case Rejected:
                // A received rejected call is shown like an invite in the incoming time row. A
                // sent one shows the outgoing status row with the rejected text instead.
                if (isReceivedMessage()) {
                    mLlmessageChatTimeOut.setVisibility(View.GONE);
                    mLlmessageChatTimeIn.setVisibility(View.VISIBLE);
                    mLlmessageChatStatusOut.setVisibility(View.GONE);
                    mLlmessageChatStatusIn.setVisibility(View.GONE);

                    text = "发来一个语聊邀请";
                    mTvChatTimeOut.setText("发来一个语聊邀请");
                    mTvChatTimeIn.setText("发来一个语聊邀请");
                } else {
                    // Both time rows are hidden here, so their text is not set again.
                    mLlmessageChatTimeOut.setVisibility(View.GONE);
                    mLlmessageChatTimeIn.setVisibility(View.GONE);
                    mLlmessageChatStatusOut.setVisibility(View.VISIBLE);
                    mLlmessageChatStatusIn.setVisibility(View.GONE);

                    text = "被对方拒绝接听";
                }
                break;
            case Canceled:
                // For Canceled, both time rows are hidden, and the status row on the message's
                // side shows the cancel text.
                mLlmessageChatTimeOut.setVisibility(View.GONE);
                mLlmessageChatTimeIn.setVisibility(View.GONE);

                if (isReceivedMessage()) {
                    mLlmessageChatStatusOut.setVisibility(View.GONE);
                    mLlmessageChatStatusIn.setVisibility(View.VISIBLE);
                } else {
                    mLlmessageChatStatusOut.setVisibility(View.VISIBLE);
                    mLlmessageChatStatusIn.setVisibility(View.GONE);
                }
                text = "已取消语音通话";
                break;
            default:
                break;
        }
        // Both status labels always get the chosen text. For Success and Missed the status rows
        // are hidden, so that text is not seen.
        statusLabelOut.setText(text);
        statusLabelIn.setText(text);
    }

    @Override
    public int getContentResId() {
        return R.layout.nim_message_item_avchat1;
    }

    @Override
    public void onClick(View v) {
        // The call goes to the account stored as currently chatting, not to the message's sender.
        // The same target is used whichever row is tapped.
        AppRouter.startVoiceChat(context, AppPrefs.getIsChattingAccid(), 1);
    }
}
