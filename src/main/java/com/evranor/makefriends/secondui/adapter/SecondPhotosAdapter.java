/*
 * Shows a grid of photo URLs where non-VIP viewers see only the first three photos normally and
 * the rest through ImageloaderUtil.loadTrans. The VIP flag is fixed at construction, so a change
 * of VIP status needs a new adapter.
 */
package com.evranor.makefriends.secondui.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evranor.makefriends.R;
import com.evranor.makefriends.utils.ImageloaderUtil;

import java.util.List;

public class SecondPhotosAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private boolean mIsVip;
    public SecondPhotosAdapter(int layoutResId, @Nullable List<String> data, boolean isVip) {
        super(layoutResId, data);
        mIsVip = isVip;
    }

    @Override
    protected void convert(BaseViewHolder  helper, String item) {
        if (mIsVip) {
            ImageloaderUtil.load(((ImageView) helper.getView(R.id.iv_item_photo)), item);
        }else {
            // Layout positions 0, 1 and 2 load normally; position 3 and beyond go through
            // loadTrans, so with five photos the last two use loadTrans.
            if (helper.getLayoutPosition()>2) {
                ImageloaderUtil.loadTrans(((ImageView) helper.getView(R.id.iv_item_photo)), item);
            }else {
                ImageloaderUtil.load(((ImageView) helper.getView(R.id.iv_item_photo)), item);
            }
        }


    }
}
