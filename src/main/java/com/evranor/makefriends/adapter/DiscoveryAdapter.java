/*
 * Binds the discovery feed, where each PersonListInfo is either a person card or an advert,
 * decided by dataType "0". Person cards show avatar, name, age badge, optional bio, photo grid,
 * time, distance, constellation and city; adverts hide all of that and show only a tappable cover
 * image. Taps on the avatar and advert image reach the base adapter's child-click listener, while
 * taps inside the photo grid open a full-screen pager through the shared mAdapter.
 */
package com.evranor.makefriends.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.ImageView;

import com.awen.photo.photopick.controller.PhotoPagerConfig;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evranor.makefriends.R;
import com.evranor.makefriends.bean.PersonListInfo;
import com.evranor.makefriends.utils.ImageloaderUtil;
import com.jaeger.ninegridimageview.NineGridImageView;
import com.jaeger.ninegridimageview.NineGridImageViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class DiscoveryAdapter extends BaseQuickAdapter<PersonListInfo, BaseViewHolder> {

    private List<PersonListInfo> data;
    private Context mContext;
    private NineGridImageView mNineGridView;

    public DiscoveryAdapter(Context context, int layoutResId, @Nullable List<PersonListInfo> data) {
        super(layoutResId, data);
        this.data = data;
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, PersonListInfo item) {
        // Any dataType other than "0" is treated as an advert; each branch sets the toggled views
        // both ways because recycled rows switch between the two kinds.
        if (item.getDataType().equals("0")) {
            // setGone(id, true) means visible and false means GONE in this helper.
            helper.setGone(R.id.img_ad, false);
            helper.setGone(R.id.rl_dec, true);
            helper.setGone(R.id.tv_content, true);
            helper.setGone(R.id.nineGrid, true);
            helper.setGone(R.id.tv_info, true);


            ImageloaderUtil.load((ImageView) helper.getView(R.id.img_icon), item.getAvatar());
            // Registers img_icon so its taps go to the owner's OnItemChildClickListener rather
            // than the row click.
            helper.addOnClickListener(R.id.img_icon);
            helper.setText(R.id.tv_nick_name, item.getName());
            helper.setText(R.id.tv_age, "" + item.getAge());
            // Sex value 2 picks the second_male_my badge; every other value picks
            // second_female_my.
            helper.getView(R.id.tv_age).setBackgroundResource(item.getSex() == 2 ? R.drawable.second_male_my : R.drawable.second_female_my);
            // The bio row shows only for non-empty text and is hidden otherwise.
            if (!TextUtils.isEmpty(item.getShortDesc()) && !item.getShortDesc().equals("") && item.getShortDesc() != null) {
                helper.setGone(R.id.tv_content, true);
                helper.setText(R.id.tv_content, item.getShortDesc());
            } else {
                helper.setGone(R.id.tv_content, false);
            }

            // mNineGridView only ever holds the last bound grid; each row sets the shared adapter
            // and its own photo URL list.
            mNineGridView = (NineGridImageView) helper.getView(R.id.nineGrid);
            mNineGridView.setAdapter(mAdapter);
            mNineGridView.setImagesData(item.getPhotos());

            helper.setText(R.id.tv_publishTime, item.getCreatedTime());
            helper.setText(R.id.tv_distance, item.getGeoDesc());

            // Constellation hides when null or empty; the city icon below hides or shows together
            // with its text.
            if (TextUtils.isEmpty(item.getConstellation())) {
                helper.setGone(R.id.tv_constellation, false);
            } else {
                helper.setGone(R.id.tv_constellation, true);
                helper.setText(R.id.tv_constellation, item.getConstellation());
            }


            if (TextUtils.isEmpty(item.getCity())) {
                helper.setGone(R.id.tv_city, false);
                helper.setGone(R.id.img_city, false);
            } else {
                helper.setGone(R.id.tv_city, true);
                helper.setGone(R.id.img_city, true);
                helper.setText(R.id.tv_city, item.getCity());
            }


        } else {
            helper.setGone(R.id.rl_dec, false);
            helper.setGone(R.id.tv_content, false);
            helper.setGone(R.id.nineGrid, false);
            helper.setGone(R.id.tv_info, false);

            helper.setGone(R.id.img_ad, true);
            // Registers the advert image so its taps reach the child-click listener.
            helper.addOnClickListener(R.id.img_ad);
            ImageloaderUtil.load((ImageView) helper.getView(R.id.img_ad), item.getCoverPic());
        }
    }


    /**
     * One instance serves every row's grid; onDisplayImage paints a placeholder background colour
     * before loading each URL.
     */
    private NineGridImageViewAdapter<String> mAdapter = new NineGridImageViewAdapter<String>() {
        @Override
        protected void onDisplayImage(Context context, ImageView imageView, String s) {
            imageView.setBackgroundColor(ContextCompat.getColor(context, R.color.c_EAEEF2));
            ImageloaderUtil.load(imageView, s);
        }

        @Override
        protected ImageView generateImageView(Context context) {
            return super.generateImageView(context);
        }

        @Override
        protected void onItemImageClick(Context context, int index, List<String> list) {
            // Copies into an ArrayList for the pager builder; the same URLs serve as large and
            // small images, opening at the tapped index.
            ArrayList<String> lst = new ArrayList<>();
            lst.addAll(list);
            // Casts the constructor's context to Activity, so the adapter must be built with an
            // Activity for grid taps to work.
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
