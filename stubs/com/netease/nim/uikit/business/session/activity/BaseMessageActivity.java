// Stand-in for the NetEase NIM UIKit (not served, not rebuilt): minimal, over the in-memory NIM stand-in.
package com.netease.nim.uikit.business.session.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

/**
 * The one-to-one chat screen: the messages with one account (custom ones through the registered
 * view holders), a text box and a send button.
 */
public class BaseMessageActivity extends Activity {
    public static final String EXTRA_ACCOUNT = "account";
    public static BaseMessageActivity sInstance;

    private final BaseMultiItemFetchLoadAdapter adapter = new BaseMultiItemFetchLoadAdapter();
    private String account;
    private LinearLayout messageList;
    private EditText input;

    private final Observer<List<IMMessage>> incomingMessageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            refresh();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sInstance = this;
        account = getIntent().getStringExtra(EXTRA_ACCOUNT);
        setTitle(UserInfoHelper.getUserDisplayName(account));

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(this);
        messageList = new LinearLayout(this);
        messageList.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(messageList);
        root.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bar = new LinearLayout(this);
        input = new EditText(this);
        bar.addView(input, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(this);
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText();
            }
        });
        bar.addView(send);
        root.addView(bar);
        setContentView(root);

        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, true);
        refresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        NIMClient.getService(MsgService.class).setChattingAccount(account, SessionTypeEnum.P2P);
    }

    @Override
    protected void onPause() {
        super.onPause();
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, false);
        if (sInstance == this) {
            sInstance = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SessionCustomization customization = NimUIKit.getCommonP2PSessionCustomization();
        if (customization != null) {
            customization.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    private void sendText() {
        String text = input.getText().toString().trim();
        // Only plain text can be sent from this screen; the UIKit screen's input panel also offers
        // stickers, audio and the customization's extra actions.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        IMMessage message = MessageBuilder.createTextMessage(account, SessionTypeEnum.P2P, text);
        NIMClient.getService(MsgService.class).sendMessage(message, false);
        input.setText("");
        refresh();
    }

    private void refresh() {
        messageList.removeAllViews();
        for (IMMessage message : NIMClient.getService(MsgService.class).queryMessageList(account)) {
            Class<? extends MsgViewHolderBase> holderClass = message.getAttachment() == null
                    ? null : NimUIKit.getMsgItemViewHolder(message.getAttachment().getClass());
            if (holderClass != null) {
                MsgViewHolderBase holder;
                try {
                    // A new holder is built for every message on every refresh, while the UIKit's
                    // RecyclerView adapter reuses holders as rows scroll.
                    holder = holderClass.getConstructor(BaseMultiItemFetchLoadAdapter.class).newInstance(adapter);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
                messageList.addView(holder.render(messageList, message));
            } else {
                // Messages with no registered holder fall back to a plain name-and-content row;
                // the UIKit has its own holders for text, image, audio and other built-in types.
                LinearLayout row = new LinearLayout(this);
                row.addView(MsgViewHolderBase.nameLabel(this, message));
                TextView content = new TextView(this);
                content.setText(message.getContent() != null ? message.getContent() : "[" + message.getMsgType() + "]");
                row.addView(content);
                messageList.addView(row);
            }
        }
    }
}
