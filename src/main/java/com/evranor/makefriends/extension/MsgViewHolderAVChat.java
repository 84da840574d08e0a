/*
 * Shows an audio or video call record in the chat list, and starts a new voice call when it is
 * tapped. On inflate it reads the chatting peer's account id from shared preferences and resolves
 * that peer's display name. A tap posts an account-detail request. The reply either opens a dialog
 * saying why voice chat is refused, or stores the cost and remaining time and then places an
 * outgoing call. Binding picks the icon and text colour by direction and call type, then the label
 * by call state.
 */
package com.evranor.makefriends.extension;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylavex.lib.okgoutils.OkGoUtils;
import com.sylavex.lib.okgoutils.bean.AccountDetailInfo;
import com.sylavex.lib.okgoutils.callback.NetResultCallback;
import com.sylavex.lib.okgoutils.utils.ApplicationHolder;
import com.sylavex.lib.okgoutils.utils.GsonFactory;
import com.sylavex.lib.util.SPUtil;
import com.evranor.makefriends.R;
import com.evranor.makefriends.dialogFragment.VoiceChatMsgDialogFragment;
import com.netease.nim.avchatkit.AVChatKit;
import com.netease.nim.uikit.business.session.activity.BaseMessageActivity;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.Map;

public class MsgViewHolderAVChat extends MsgViewHolderBase {

    private static final  int BASIC_PERMISSION_REQUEST_CODE = 107;

    private LinearLayout avchatContent;
    private ImageView typeImage;
    private TextView statusLabel;

    private String allowChat = "disallow";
    /**
     * The peer id comes from preferences, not from the bound message, so every row tapped calls
     * the same stored peer.
     */
    private String isChattingAccid;
    /**
     * The display name for isChattingAccid, resolved once when the view is inflated.
     */
    private String isChattingNick;

    public MsgViewHolderAVChat(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_avchat;
    }

    @Override
    protected void inflateContentView() {
        // These are read during inflation rather than in bindContentView, so they keep the values
        // stored when this view was inflated.
        isChattingAccid = SPUtil.getString(context, "IS_CHATTING_ACCID");
        isChattingNick = UserInfoHelper.getUserTitleName(isChattingAccid,SessionTypeEnum.P2P);
        avchatContent = (LinearLayout) findViewById(R.id.message_item_avchat_content);
        avchatContent.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // The tap does nothing unless both the id and the name are present.
                if (isChattingAccid != null && isChattingNick != null){
                    getAccountInfo(isChattingAccid,isChattingNick);
                }
            }
        });
        typeImage = (ImageView) findViewById(R.id.message_item_avchat_type_img);
        statusLabel = (TextView) findViewById(R.id.message_item_avchat_state);
    }

    /**
     * Posts the account id to the account-detail endpoint, passing this holder's hashCode as the
     * tag argument. The server reply decides between the refusal dialog and the call.
     */
    private void getAccountInfo(final String yunxinAccid, final String nickName){
        Map<String, String> paraMap = new ArrayMap<>();
        paraMap.put("yunxinAccid", yunxinAccid);
        OkGoUtils.doStringPostRequest(context, paraMap, "/v1/account/detail", hashCode(), new NetResultCallback() {
            @Override
            public void onSuccess(String data) {
                AccountDetailInfo accountDetailInfo = GsonFactory.fromJson(data,AccountDetailInfo.class);
                // When voice chat is refused, the server's message and redirect go into a dialog
                // on the current message activity's fragment manager. Because of the +""
                // concatenation, a null redirect arrives as the text "null".
                if (!accountDetailInfo.getVoiceChatRight()){
                    VoiceChatMsgDialogFragment dialogFragment = new VoiceChatMsgDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("voiceChatRightMsg",accountDetailInfo.getVoiceChatRightMsg());
                    bundle.putString("voiceChatRightRedirect",accountDetailInfo.getVoiceChatRightRedirect()+"");
                    dialogFragment.setArguments(bundle);
                    dialogFragment.show(BaseMessageActivity.sInstance.getFragmentManager(),"");
                } else {
                    //聊天消耗的钻石
                    SPUtil.put(context,"VOICE_CHAT_COST",accountDetailInfo.getVoiceChatCost()+"");
                    // The cost and remaining time are stored as strings under fixed keys before
                    // outgoingCall is invoked.
                    SPUtil.put(context,"CHAT_DURATION",accountDetailInfo.getRestVoiceChatTime()+"");
                    AVChatKit.outgoingCall(context,yunxinAccid,nickName,1,1);
                }
            }

            // A failed request is ignored, and nothing is shown to the user.
            @Override
            public void onFail(String code, String error) {

            }
        });
    }


    private void toBuyDiamondActivity(Context context){
        String mAccid = SPUtil.getString(context, "IS_CHATTING_ACCID");
        if (mAccid != null){
            SPUtil.remove(context,"IS_CHATTING_ACCID");
        }
        Intent inten = new Intent();
        inten.setAction(context.getPackageName() + ".BuyDiamondActivity");
        inten.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (ApplicationHolder.instance != null) {
            ApplicationHolder.instance.startActivity(inten);
        }
    }

    @Override
    protected void bindContentView() {
        // With no attachment, nothing is rebound.
        if (message.getAttachment() == null) {
            return;
        }

        layoutByDirection();
        refreshContent();
    }

    private void layoutByDirection() {
        // The cast requires every message bound here to carry an AVChatAttachment; any other
        // attachment type throws ClassCastException.
        AVChatAttachment attachment = (AVChatAttachment) message.getAttachment();
        // Received messages get left-side icons and grey text; sent messages get right-side icons
        // and white text. Any type other than AUDIO takes the video icon.
        if (isReceivedMessage()) {
            if (attachment.getType() == AVChatType.AUDIO) {
                typeImage.setImageResource(R.drawable.img_record_send_chat);
            } else {
                typeImage.setImageResource(R.drawable.avchat_left_type_video);
            }
            statusLabel.setTextColor(context.getResources().getColor(R.color.color_grey_999999));
        } else {
            if (attachment.getType() == AVChatType.AUDIO) {
                typeImage.setImageResource(R.drawable.avchat_right_type_audio);
            } else {
                typeImage.setImageResource(R.drawable.avchat_right_type_video);
            }
            statusLabel.setTextColor(Color.WHITE);
        }
    }

    private void refreshContent() {
        AVChatAttachment attachment = (AVChatAttachment) message.getAttachment();
        String text = "";
        // A successful call shows its duration formatted by TimeUtil.secToTime. Missed and
        // rejected calls show the not-picked-up string. Any other state sets an empty label, which
        // clears text left from an earlier bind.
        switch (attachment.getState()) {
            case Success:
                text = TimeUtil.secToTime(attachment.getDuration());
                break;
            case Missed:
            case Rejected:
                text = context.getString(R.string.avchat_no_pick_up);
                break;
            default:
                break;
        }
        statusLabel.setText(text);
    }
}
