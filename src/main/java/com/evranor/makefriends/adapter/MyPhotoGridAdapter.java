/*
 * Photo grid whose first cell is a fixed placeholder image. Every later cell shows its string item
 * either as a remote url or as a local uri.
 */
package com.evranor.makefriends.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sylavex.lib.util.L;
import com.evranor.makefriends.R;
import com.evranor.makefriends.utils.ImageloaderUtil;

import java.util.List;

public class MyPhotoGridAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private Context mContext;
    private List<String> data;

    public MyPhotoGridAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView mImgItem = helper.getView(R.id.iv_item_photo);
        ViewGroup.LayoutParams params = mImgItem.getLayoutParams();

        // Position 0 ignores its item and shows the juxing_large drawable.
        if (helper.getLayoutPosition() == 0) {
            mImgItem.setImageResource(R.drawable.juxing_large);
                //设置第一个格子的宽和高一致
            int width= params.width;
            // Copying width into height makes the first cell square: a width of 240 gives a height
            // of 240. If width is MATCH_PARENT (-1) or WRAP_CONTENT (-2), the height takes that
            // same constant rather than a pixel size.
            params.height=width;
            L.v("MyPhoto","width"+width);
        } else {
            // Strings starting with "http" load through ImageloaderUtil. Any other non-empty
            // string is parsed as a uri, and an empty one leaves the image unchanged.
            if (!TextUtils.isEmpty(item) && (item.startsWith("http") || item.startsWith("https"))) {
                //加载网络图片
                ImageloaderUtil.load(mImgItem, item);

            } else if (!TextUtils.isEmpty(item))
                mImgItem.setImageURI(Uri.parse(item));
        }
    }
}
