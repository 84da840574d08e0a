/*
 * Renders a tip message as a centred item with no time and no avatar. The text is the "content"
 * field of the attachment's JSON. MoonUtil turns that field into a spanned string, and
 * LinkMovementMethod makes its link spans react to taps.
 */
package com.evranor.makefriends.nimConfig.viewholder;

import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evranor.makefriends.nimConfig.extension.MessageTipAttachment;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.emoji.MoonUtil;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

import unnamed.ClickGuard;

public class MsgViewHolderMessageTip extends MsgViewHolderBase implements View.OnClickListener {

    private TextView mTvMessageTip;

    private MessageTipAttachment mMessageTipAttachment;

    public MsgViewHolderMessageTip(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public void inflateContentView() {
        //控件在 bindContentView 中获取
    }

    @Override
    public void bindContentView() {
        mMessageTipAttachment = (MessageTipAttachment) message.getAttachment();
        mTvMessageTip = (TextView) findViewById(R.id.tv_message_tip);
        // The JSON is not checked for null, so content that does not parse would make getString
        // throw.
        JSONObject jsonObject = JSON.parseObject(mMessageTipAttachment.getContent());
        String content = jsonObject.getString("content");
        MoonUtil.identifyFaceExpressionAndATags(NimUIKit.getContext(), mTvMessageTip, content, ImageSpan.ALIGN_BOTTOM, 1);
        // Without LinkMovementMethod, link spans set by MoonUtil would show but not respond to
        // taps.
        mTvMessageTip.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public int getContentResId() {
        return R.layout.view_msg_message_tip;
    }

    /**
     * A middle item is laid out centred rather than on the sender's or receiver's side.
     */
    @Override
    public boolean isMiddleItem() {
        return true;
    }

    /**
     * The two overrides below hide both the timestamp and the avatar for tips.
     */
    @Override
    public boolean isShowTime() {
        return false;
    }

    @Override
    public boolean isShowHeadImage() {
        return false;
    }

    @Override
    public void onClick(View v) {
        // The holder never registers itself as a listener, and nothing happens after the guard
        // check.
        if (!ClickGuard.canClick()) {
            return;
        }
    }
}
