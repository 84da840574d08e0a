// Stand-in for the NetEase NIM UIKit (not served, not rebuilt): minimal, over the in-memory NIM stand-in.
package com.netease.nim.uikit.business.recent;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

/** The list of recent conversations: avatar, name, digest and unread count; a tap goes to the callback. */
public class RecentContactsFragment extends Fragment {
    private RecentContactsCallback callback;
    private LinearLayout list;

    private final Observer<List<IMMessage>> incomingMessageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            refresh();
        }
    };

    public void setCallback(RecentContactsCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only received messages (and onResume) refresh this list; the UIKit list also observes
        // recent-contact changes, so a message sent from the chat screen shows here only on
        // resume.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scroll = new ScrollView(getContext());
        list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(list);
        return scroll;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, false);
    }

    private void refresh() {
        if (list == null || getContext() == null) {
            return;
        }
        list.removeAllViews();
        for (final RecentContact recent : NIMClient.getService(MsgService.class).queryRecentContactsBlock()) {
            LinearLayout row = new LinearLayout(getContext());
            HeadImageView avatar = new HeadImageView(getContext());
            avatar.loadBuddyAvatar(recent.getContactId());
            row.addView(avatar, new LinearLayout.LayoutParams(96, 96));
            TextView label = new TextView(getContext());
            String text = UserInfoHelper.getUserDisplayName(recent.getContactId()) + "  " + digest(recent);
            label.setText(recent.getUnreadCount() > 0 ? text + "  (" + recent.getUnreadCount() + ")" : text);
            row.addView(label);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.onItemClick(recent);
                    }
                }
            });
            list.addView(row);
        }
        if (callback != null) {
            callback.onRecentContactsLoaded();
            callback.onUnreadCountChange(NIMClient.getService(MsgService.class).getTotalUnreadCount());
        }
    }

    private String digest(RecentContact recent) {
        String digest = null;
        // getDigestOfTipMsg is never called in this stub, whereas the UIKit list asks the callback
        // for it for tip messages.
        if (callback != null && recent.getAttachment() != null) {
            digest = callback.getDigestOfAttachment(recent, recent.getAttachment());
        }
        if (digest == null && NimUIKit.getRecentCustomization() != null) {
            digest = NimUIKit.getRecentCustomization().getDefaultDigest(recent);
        }
        return digest == null ? recent.getContent() : digest;
    }
}
