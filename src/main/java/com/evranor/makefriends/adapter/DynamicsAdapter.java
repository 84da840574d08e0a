/*
 * Binds the post feed: each DynamicsListInfo row shows author avatar, name, time, text, a photo
 * grid, a nested comment list and a row of liker names. Avatar, like, comment-text and
 * comment-icon taps are reported through the base adapter's child-click listener. Photo taps open
 * a full-screen pager via the shared mAdapter, which casts the constructor context to Activity, so
 * an Activity must be passed in.
 */
package com.evranor.makefriends.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.awen.photo.photopick.controller.PhotoPagerConfig;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayout;
import com.evranor.makefriends.R;
import com.evranor.makefriends.bean.DynamicsListInfo;
import com.evranor.makefriends.utils.ImageloaderUtil;
import com.jaeger.ninegridimageview.NineGridImageView;
import com.jaeger.ninegridimageview.NineGridImageViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态
 */
public class DynamicsAdapter extends BaseQuickAdapter<DynamicsListInfo, BaseViewHolder> {

    private List<DynamicsListInfo> data;
    private Context mContext;
    private NineGridImageView mNineGridView;

    public DynamicsAdapter(Context context, int layoutResId, @Nullable List<DynamicsListInfo> data) {
        super(layoutResId, data);
        this.data = data;
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, DynamicsListInfo item) {
        ImageloaderUtil.load((ImageView) helper.getView(R.id.img_icon), item.getAvatar());
        helper.setText(R.id.tv_nick_name, item.getUname());
        helper.setText(R.id.tv_publishTime, item.getCreatedTime());
        helper.setText(R.id.tv_content, item.getTitle());
        // Each registered id lets the owner tell avatar, like and comment taps apart in one
        // child-click callback.
        helper.addOnClickListener(R.id.img_icon);
        helper.addOnClickListener(R.id.iv_like);
        helper.addOnClickListener(R.id.tv_comment_content);
        helper.addOnClickListener(R.id.iv_comment);

        mNineGridView = (NineGridImageView) helper.getView(R.id.nineGrid);
        mNineGridView.setAdapter(mAdapter);
        mNineGridView.setImagesData(item.getPhotos());

        // Each bind creates a fresh layout manager and CommentAdapter over this item's comments,
        // so the nested list always matches the current post.
        RecyclerView rvComment = helper.getView(R.id.rv_comment);
        rvComment.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvComment.setAdapter(new CommentAdapter(R.layout.item_comment, item.getComments()));

        // The liker area is hidden when the name list is null or empty.
        if (item.getZanNames() == null || item.getZanNames().size() == 0) {
            helper.getView(R.id.ll_like_below).setVisibility(View.GONE);
        }
        //flexbox 添加点赞用户名
        if (item.getZanNames() != null) {
            FlexboxLayout flexboxLayout = ((FlexboxLayout) helper.getView(R.id.flexbox_layout));
            // Old names are cleared first because the layout is recycled; without it names from
            // earlier posts would accumulate.
            flexboxLayout.removeAllViewsInLayout();
            for (int i = 0; i < item.getZanNames().size(); i++) {
                // Each liker name becomes a new 12sp centred TextView in the post's link colour.
                TextView textView = new TextView(mContext);
                textView.setText(item.getZanNames().get(i).toString());
                textView.setTextColor(ContextCompat.getColor(mContext, R.color.c_093B68));
                textView.setTextSize(12);
                textView.setGravity(Gravity.CENTER);
                flexboxLayout.addView(textView);
            }
        }


    }


    /**
     * Shared by every row's grid; unlike the discovery feed it sets no placeholder background.
     */
    private NineGridImageViewAdapter<String> mAdapter = new NineGridImageViewAdapter<String>() {
        @Override
        protected void onDisplayImage(Context context, ImageView imageView, String s) {
            ImageloaderUtil.load(imageView, s);
        }

        @Override
        protected ImageView generateImageView(Context context) {
            return super.generateImageView(context);
        }

        @Override
        protected void onItemImageClick(Context context, int index, List<String> list) {
            // Copies into an ArrayList for the pager, using the same URLs as large and small
            // images and opening at the tapped index.
            ArrayList<String> lst = new ArrayList<>();
            lst.addAll(list);
            new PhotoPagerConfig.Builder((Activity) mContext)
                    .setBigImageUrls(lst)
                    .setSmallImageUrls(lst)
                    .setSavaImage(false)
                    .setPosition(index)
                    .setOpenDownAnimate(true)
                    .build();

        }
    };
}
