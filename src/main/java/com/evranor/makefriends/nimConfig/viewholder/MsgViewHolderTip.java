package com.evranor.makefriends.nimConfig.viewholder;

import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.emoji.MoonUtil;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

/**
 * A tip message (e.g. a revoke notice) as a centered line with no time and no avatar. Its text is
 * the message content; it uses the same layout as MsgViewHolderMessageTip.
 */
public class MsgViewHolderTip extends MsgViewHolderBase {

    private TextView mTvMessageTip;

    public MsgViewHolderTip(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public void inflateContentView() {
        mTvMessageTip = (TextView) findViewById(R.id.tv_message_tip);
    }

    @Override
    public void bindContentView() {
        MoonUtil.identifyFaceExpressionAndATags(NimUIKit.getContext(), mTvMessageTip, message.getContent(), ImageSpan.ALIGN_BOTTOM, 1);
        mTvMessageTip.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public int getContentResId() {
        return R.layout.view_msg_message_tip;
    }

    @Override
    public boolean isMiddleItem() {
        return true;
    }

    @Override
    public boolean isShowTime() {
        return false;
    }

    @Override
    public boolean isShowHeadImage() {
        return false;
    }
}
