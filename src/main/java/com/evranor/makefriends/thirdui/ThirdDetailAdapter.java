/*
 * Shows a grid of photo URLs on a detail screen where non-VIP viewers see only the first three
 * normally and the rest through ImageloaderUtil.loadTrans. The VIP flag is the first constructor
 * argument and cannot change later.
 */
package com.evranor.makefriends.thirdui;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evranor.makefriends.R;
import com.evranor.makefriends.utils.ImageloaderUtil;

import java.util.List;

public class ThirdDetailAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private boolean mIsVip;
    public ThirdDetailAdapter(boolean  isVip,int layoutResId, @Nullable List<String> data  ) {
        super(layoutResId, data);
        mIsVip = isVip;
    }

    @Override
    protected void convert(BaseViewHolder  helper, String item) {
        if (mIsVip) {
            ImageloaderUtil.load(((ImageView) helper.getView(R.id.iv_item_photo)), item);
        }else {
            // Positions 0 to 2 load normally for everyone; from position 3 on, non-VIP viewers get
            // loadTrans, so photo four of four uses loadTrans.
            if (helper.getLayoutPosition()>2) {
                ImageloaderUtil.loadTrans(((ImageView) helper.getView(R.id.iv_item_photo)), item);
            }else {
                ImageloaderUtil.load(((ImageView) helper.getView(R.id.iv_item_photo)), item);
            }
        }


    }
}
