/*
 * Shows an action notice from ActionZanedAttachment's JSON text: a picture, a line of text and an
 * actionId. Views are looked up in bindContentView, not in inflateContentView. Tapping the picture
 * opens the detail for the stored actionId.
 */
package com.evranor.makefriends.nimConfig.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evranor.makefriends.nimConfig.extension.ActionZanedAttachment;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

import unnamed.AppRouter;
import unnamed.ImageLoader;
import unnamed.ClickGuard;

public class MsgViewHolderActionZaned extends MsgViewHolderBase implements View.OnClickListener {

    private ImageView mImgIcon;
    private TextView mTvContent;

    private ActionZanedAttachment mActionZanedAttachment;

    /**
     * Zero means there is no target, and onClick then returns without opening anything.
     */
    private int actionId = 0;

    public MsgViewHolderActionZaned(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public void inflateContentView() {
        //控件在 bindContentView 中获取
    }

    @Override
    public void bindContentView() {
        mActionZanedAttachment = (ActionZanedAttachment) message.getAttachment();
        mImgIcon = (ImageView) findViewById(R.id.img_icon);
        mImgIcon.setOnClickListener(this);
        mTvContent = (TextView) findViewById(R.id.tv_content);

        JSONObject jsonObject = JSON.parseObject(mActionZanedAttachment.getContent());
        // A null result, which fastjson gives for null or empty text, skips the rest of binding.
        if (jsonObject == null) {
            return;
        }
        String text = jsonObject.getString("text");
        String picUrl = jsonObject.getString("picUrl");
        actionId = jsonObject.getInteger("actionId");
        // If text or picUrl is missing, nothing is shown, but actionId has already been set above.
        if (text == null || picUrl == null)return;
        ImageLoader.loadImage(mImgIcon, picUrl);
        // Two leading spaces set the text apart from the icon.
        mTvContent.setText("  " + text);
    }

    @Override
    public int getContentResId() {
        return R.layout.view_msg_action_zaned;
    }

    @Override
    public void onClick(View v) {
        // Clicks that ClickGuard.canClick rejects are dropped before any check.
        if (!ClickGuard.canClick()) {
            return;
        }

        if (v == mImgIcon) {
            if (actionId == 0) {
                return;
            }
            AppRouter.openDynamicDetail(actionId);
        }
    }
}
