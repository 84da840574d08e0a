/*
 * Plugs a tip message into the chat list's base holder. getContentResId names the layout,
 * inflateContentView finds its text view once, and bindContentView fills that view for each
 * message the holder shows.
 */
package com.evranor.makefriends.extension;

import android.widget.TextView;

import com.evranor.makefriends.R;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

/**
 * A tip message (e.g. a revoke notice) as a centered line of its content, with no time and no avatar.
 */
public class MsgViewHolderTip extends MsgViewHolderBase {

    private TextView mTvMessageTip;

    public MsgViewHolderTip(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.view_msg_message_tip;
    }

    @Override
    protected void inflateContentView() {
        // Must run before bindContentView, which writes to this field without a null check.
        mTvMessageTip = (TextView) findViewById(R.id.tv_message_tip);
    }

    @Override
    protected void bindContentView() {
        // Shows the message content as it is; a null content shows as empty text.
        mTvMessageTip.setText(message.getContent());
    }

    @Override
    protected boolean isMiddleItem() {
        return true;
    }

    @Override
    protected boolean isShowTime() {
        return false;
    }

    @Override
    protected boolean isShowHeadImage() {
        // Together with isShowTime returning false, this leaves the row with only the centered
        // text.
        return false;
    }
}
