/*
 * Shows a user-card chat message. On each bind it looks up its child views, parses the
 * attachment's raw JSON string again, fills the avatar, name and description, and keeps
 * yunxinAccid for the click handler. A tap then passes that id to AppRouter.openUserDetail.
 */
package com.evranor.makefriends.nimConfig.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evranor.makefriends.nimConfig.extension.UserCardAttachment;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

import unnamed.AppRouter;
import unnamed.ClickGuard;
import unnamed.ImageLoader;

/**
 * 用户名片: avatar, name and short description of a user ("avatar", "name", "shortDesc"). A tap
 * opens that user's detail page ("yunxinAccid").
 */
public class MsgViewHolderUserCard extends MsgViewHolderBase implements View.OnClickListener {

    private ImageView mImgHead;
    private TextView mTvName;
    private TextView mTvDesc;

    private UserCardAttachment mUserCardAttachment;

    private String yunxinAccid;

    public MsgViewHolderUserCard(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public void inflateContentView() {
        //控件在 bindContentView 中获取
    }

    @Override
    public void bindContentView() {
        mUserCardAttachment = (UserCardAttachment) message.getAttachment();
        mImgHead = (ImageView) findViewById(R.id.img_head);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvDesc = (TextView) findViewById(R.id.tv_desc);
        // The listener is attached before parsing, so the card is tappable even when the early
        // return below leaves it unfilled.
        view.setOnClickListener(this);

        JSONObject jsonObject = JSON.parseObject(mUserCardAttachment.getContent());
        // With no parsed object, the views and yunxinAccid keep whatever an earlier bind of this
        // recycled holder set.
        if (jsonObject == null) {
            return;
        }
        // getString gives null for a missing key, and that null then reaches the click handler as
        // the account id.
        yunxinAccid = jsonObject.getString("yunxinAccid");
        ImageLoader.loadImage(mImgHead, jsonObject.getString("avatar"));
        mTvName.setText(jsonObject.getString("name"));
        mTvDesc.setText(jsonObject.getString("shortDesc"));
    }

    @Override
    public int getContentResId() {
        return R.layout.view_msg_user_card;
    }

    @Override
    public void onClick(View v) {
        // When ClickGuard.canClick returns false, the tap is dropped without opening anything.
        if (!ClickGuard.canClick()) {
            return;
        }
        // yunxinAccid is the value from the most recent successful bind, or null if no bind has
        // parsed one.
        AppRouter.openUserDetail(yunxinAccid);
    }
}
