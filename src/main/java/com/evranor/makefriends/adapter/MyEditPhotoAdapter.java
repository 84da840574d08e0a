/*
 * Shows one photo per ComMaterModel. A remote url is preferred and loaded through ImageloaderUtil;
 * otherwise the local url is parsed as a uri and set straight on the ImageView.
 */
package com.evranor.makefriends.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evranor.makefriends.R;
import com.evranor.makefriends.model.ComMaterModel;
import com.evranor.makefriends.utils.ImageloaderUtil;

import java.util.List;

public class MyEditPhotoAdapter extends BaseQuickAdapter<ComMaterModel, BaseViewHolder> {
    private Context mContext;
    private List<String> data;

    /**
     * The raw List accepts any list, but convert receives each element as a ComMaterModel, so the
     * elements must be of that type.
     */
    public MyEditPhotoAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, ComMaterModel item) {
        ImageView mImgItem = helper.getView(R.id.iv_item_photo);
        // A url starting with "https" already passes the "http" test. When both the url and the
        // local url are empty, the view keeps whatever image it showed before.
        if (!TextUtils.isEmpty(item.getUrl()) && (item.getUrl().startsWith("http") || item.getUrl().startsWith("https"))){
            //加载网络图片
            ImageloaderUtil.load(mImgItem, item.getUrl());
        } else if (!TextUtils.isEmpty(item.getLocalUrl()))
            mImgItem.setImageURI(Uri.parse(item.getLocalUrl()));
    }



}
