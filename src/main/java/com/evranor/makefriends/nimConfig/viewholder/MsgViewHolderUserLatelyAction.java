/*
 * Shows a chat message that previews a user's latest dynamic. Each bind looks up the views, parses
 * the attachment's raw JSON again, loads the picture and text, and stores actionId. The click
 * handler opens the dynamic detail only for a non-zero actionId, which keeps taps on cards without
 * a usable id from doing anything.
 */
package com.evranor.makefriends.nimConfig.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evranor.makefriends.nimConfig.extension.UserLatelyActionAttachment;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

import unnamed.AppRouter;
import unnamed.ClickGuard;
import unnamed.ImageLoader;

/**
 * 用户最近动态: the picture and text of a user's latest dynamic ("picUrl", "text"), in the layout of
 * MsgViewHolderActionZaned. A tap opens the dynamic detail for "actionId".
 */
public class MsgViewHolderUserLatelyAction extends MsgViewHolderBase implements View.OnClickListener {

    private ImageView mImgIcon;
    private TextView mTvContent;

    private UserLatelyActionAttachment mUserLatelyActionAttachment;

    /**
     * 0 means there is no dynamic to open; onClick ignores taps while it stays 0.
     */
    private int actionId = 0;

    public MsgViewHolderUserLatelyAction(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public void inflateContentView() {
        //控件在 bindContentView 中获取
    }

    @Override
    public void bindContentView() {
        mUserLatelyActionAttachment = (UserLatelyActionAttachment) message.getAttachment();
        mImgIcon = (ImageView) findViewById(R.id.img_icon);
        mTvContent = (TextView) findViewById(R.id.tv_content);
        // Attached before parsing, so the early return below still leaves a listener in place, and
        // the actionId check in onClick guards it.
        view.setOnClickListener(this);

        JSONObject jsonObject = JSON.parseObject(mUserLatelyActionAttachment.getContent());
        // Returning here leaves actionId and the views as an earlier bind set them.
        if (jsonObject == null) {
            return;
        }
        // getIntValue yields 0 when the key is absent, which onClick then treats as no target.
        actionId = jsonObject.getIntValue("actionId");
        ImageLoader.loadImage(mImgIcon, jsonObject.getString("picUrl"));
        mTvContent.setText(jsonObject.getString("text"));
    }

    @Override
    public int getContentResId() {
        return R.layout.view_msg_action_zaned;
    }

    @Override
    public void onClick(View v) {
        if (!ClickGuard.canClick()) {
            return;
        }
        // A card whose payload carried no actionId gets here, so nothing is opened.
        if (actionId == 0) {
            return;
        }
        AppRouter.openDynamicDetail(actionId);
    }
}
