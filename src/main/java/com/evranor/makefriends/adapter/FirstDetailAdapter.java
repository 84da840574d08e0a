/*
 * Binds a list of photo URLs for a detail screen, loading every photo with ImageloaderUtil.load
 * for VIP viewers and switching to loadTrans for later photos otherwise.
 */
package com.evranor.makefriends.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sylavex.lib.util.L;
import com.evranor.makefriends.R;
import com.evranor.makefriends.utils.ImageloaderUtil;

import java.util.List;

public class FirstDetailAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Fixed at construction; a change in VIP state needs a new adapter.
     */
    private boolean mIsVip; // 是否是vip

    public FirstDetailAdapter(boolean isVip, int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
        mIsVip = isVip;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        L.v("First", "加载了图片" + item);
        if (mIsVip) ImageloaderUtil.load((ImageView) helper.getView(R.id.iv_item_photo), item);
        else {
            // For non-VIP viewers, layout positions 0, 1 and 2 load normally; position 3 onward
            // goes through loadTrans.
            if (helper.getLayoutPosition() > 2) {
                ImageloaderUtil.loadTrans((ImageView) helper.getView(R.id.iv_item_photo), item);
            } else {
                ImageloaderUtil.load((ImageView) helper.getView(R.id.iv_item_photo), item);
            }
        }
    }
}
