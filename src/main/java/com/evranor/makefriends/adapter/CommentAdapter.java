/*
 * Shows a post's comments as rows of commenter name plus colon, then the comment text;
 * DynamicsAdapter builds one per post for its nested comment list.
 */
package com.evranor.makefriends.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evranor.makefriends.R;
import com.evranor.makefriends.bean.DynamicsListInfo;

import java.util.List;

/**
 * 评论列表
 */
public class CommentAdapter extends BaseQuickAdapter<DynamicsListInfo.CommentsBean, BaseViewHolder> {

    public CommentAdapter(int layoutResId, @Nullable List<DynamicsListInfo.CommentsBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, DynamicsListInfo.CommentsBean item) {
        // The name gets a trailing colon, e.g. user becomes user: ahead of the text.
        helper.setText(R.id.tv_comment_name, item.getUname() + ":");
        helper.setText(R.id.tv_item_comment_content, item.getText());
    }
}
