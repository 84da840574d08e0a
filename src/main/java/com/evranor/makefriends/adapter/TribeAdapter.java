/*
 * Tribe list rows: each shows the tribe's cover picture, name, short description and logo, with
 * both images loaded through ImageloaderUtil.
 */
package com.evranor.makefriends.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evranor.makefriends.R;
import com.evranor.makefriends.bean.TribeInfo;
import com.evranor.makefriends.utils.ImageloaderUtil;

import java.util.List;

/**
 * 部落的Adapter
 */

public class TribeAdapter extends BaseQuickAdapter<TribeInfo, BaseViewHolder> {

    public TribeAdapter(Context context, int layoutResId, @Nullable List<TribeInfo> data) {
        super(layoutResId, data);
        // This class declares no mContext, so the line assigns the field inherited from
        // BaseQuickAdapter.
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, TribeInfo item) {
        ImageloaderUtil.load((ImageView) helper.getView(R.id.img_tribe_icon), item.getCoverPic());
        helper.setText(R.id.tv_trible_name, item.getName());
        helper.setText(R.id.tv_short_desc, item.getShortDesc());
        ImageloaderUtil.load((ImageView) helper.getView(R.id.img_tribe_icon), item.getCoverPic());
        // The logo goes to iv_ter_logo, a view separate from the cover image.
        ImageloaderUtil.load((ImageView) helper.getView(R.id.iv_ter_logo), item.getLogo());

    }
}
