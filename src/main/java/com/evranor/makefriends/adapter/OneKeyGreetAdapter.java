/*
 * Greet-all grid: each row loads only the avatar url of a GreetListInfo into img_icon through
 * ImageloaderUtil. No text or click handling is bound here.
 */
package com.evranor.makefriends.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evranor.makefriends.R;
import com.evranor.makefriends.bean.GreetListInfo;
import com.evranor.makefriends.utils.ImageloaderUtil;

import java.util.List;

/**
 * 一键打招呼的Adapter
 */

public class OneKeyGreetAdapter extends BaseQuickAdapter<GreetListInfo, BaseViewHolder> {
    private Context mContext;
    private List<GreetListInfo> data;

    public OneKeyGreetAdapter(Context context, int layoutResId, @Nullable List<GreetListInfo> data) {
        super(layoutResId, data);
        this.data = data;
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, GreetListInfo item) {
        // A null item is skipped, and its image view is left as it was.
        if (item != null) {
            ImageView mIvIcon = helper.getView(R.id.img_icon);
            ImageloaderUtil.load(mIvIcon, item.getAvatar());
        }
    }
}
