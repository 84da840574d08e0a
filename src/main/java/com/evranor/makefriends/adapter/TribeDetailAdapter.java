/*
 * Binds the posts on a tribe detail page: author, time, avatar, text, like and comment counts,
 * plus a nine-image grid. Every row's grid shares one NineGridImageViewAdapter. That adapter loads
 * each photo url and, on a tap, opens a full-screen photo pager at the tapped image, using the
 * adapter's context as an Activity.
 */
package com.evranor.makefriends.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.awen.photo.photopick.controller.PhotoPagerConfig;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evranor.makefriends.R;
import com.evranor.makefriends.bean.DynamicsListInfo;
import com.evranor.makefriends.utils.ImageloaderUtil;
import com.jaeger.ninegridimageview.NineGridImageView;
import com.jaeger.ninegridimageview.NineGridImageViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于部落详情的Adapter
 */
public class TribeDetailAdapter extends BaseQuickAdapter<DynamicsListInfo, BaseViewHolder> {
    /**
     * Only holds the grid of the last bound row; the shared mAdapter is attached to every row's
     * grid.
     */
    private NineGridImageView mNineGridImageView;
    /**
     * Declared here, this field hides the one inherited from BaseQuickAdapter. The image-tap
     * handler reads this one through TribeDetailAdapter.this.
     */
    private Context mContext;

    /**
     * The context must be an Activity, because tapping a grid image casts it to one.
     */
    public TribeDetailAdapter(Context context, int layoutResId, @Nullable List<DynamicsListInfo> data) {
        super(layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, DynamicsListInfo item) {
        helper.setText(R.id.tv_detail_name, item.getUname());
        helper.setText(R.id.tv_detail_time, item.getCreatedTime());
        ImageloaderUtil.load((ImageView) helper.getView(R.id.iv_tribe_head), item.getAvatar());
        helper.setText(R.id.tv_trible_content, item.getTitle());
        helper.setText(R.id.tv_like_num, item.getZanNum() + "");

        // The comment count is blank when there are no comments: 0 comments show an empty string
        // and 3 show "3". getComments must not return null.
        helper.setText(R.id.tv_comment_num, item.getComments().size() == 0 ? "" : item.getComments().size() + "");

        //九图显示
        mNineGridImageView = (NineGridImageView) helper.getView(R.id.nineGrid);
        mNineGridImageView.setAdapter(mAdapter);
        mNineGridImageView.setImagesData(item.getPhotos());

        helper.addOnClickListener(R.id.iv_tribe_comment);
        helper.addOnClickListener(R.id.iv_tribe_like);
    }

    /**
     * Created once per adapter and shared by every row; image loading and taps depend only on the
     * url list and the tapped index.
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
            ArrayList<String> imageList = new ArrayList<>();
            imageList.addAll(list);
            // The same list serves as both the large and the thumbnail urls. The pager starts at
            // the tapped index, with setSavaImage(false) and the open animation on.
            new PhotoPagerConfig.Builder((Activity) TribeDetailAdapter.this.mContext)
                    .setBigImageUrls(imageList)
                    .setSmallImageUrls(imageList)
                    .setSavaImage(false)
                    .setPosition(index)
                    .setOpenDownAnimate(true)
                    .build();

        }
    };
}
