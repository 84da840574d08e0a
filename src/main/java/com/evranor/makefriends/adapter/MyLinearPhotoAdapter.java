/*
 * Binds each photo URL string of the list to the iv_item_photo view of its row by handing both to
 * ImageloaderUtil.load; the row layout id comes from the caller.
 */
package com.evranor.makefriends.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evranor.makefriends.R;
import com.evranor.makefriends.utils.ImageloaderUtil;

import java.util.List;

/**
 * The own photos in one horizontal row on the Mine tab.
 */
public class MyLinearPhotoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public MyLinearPhotoAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageloaderUtil.load((ImageView) helper.getView(R.id.iv_item_photo), item);
    }
}
