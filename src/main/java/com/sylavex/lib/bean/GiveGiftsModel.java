/*
 * Fills one gift cell from a GiftsInfo given at construction, along with the Context used for
 * image loading. setItemView finds five child views in the given view, keeps them in fields and
 * sets tag, name, price, icon and selection background from the gift. The other two overrides
 * return null or do nothing.
 */
package com.sylavex.lib.bean;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wihaohao.PageGridView;

import unnamed.ImageLoader;
import unnamed.ResIds;

public class GiveGiftsModel implements PageGridView.b {
    private Context context;
    private ImageView mImgGift;
    private TextView mTvGiftName;
    private TextView mTvGiftPrice;
    private RelativeLayout mRlGiftItemBg;

    private GiftsInfo giftsInfo;
    private TextView mTvTag;

    public GiveGiftsModel(Context context, GiftsInfo giftsInfo) {
        this.context = context;
        this.giftsInfo = giftsInfo;
    }

    @Override
    public void setItemView(View v) {
        mImgGift = (ImageView) v.findViewById(ResIds.id.img_gift);
        mTvGiftName = (TextView) v.findViewById(ResIds.id.tv_gift_name);
        mTvGiftPrice = (TextView) v.findViewById(ResIds.id.tv_gift_price);
        mRlGiftItemBg = (RelativeLayout) v.findViewById(ResIds.id.rl_gift_item_bg);
        mTvTag = (TextView) v.findViewById(ResIds.id.tv_tag);

        // An empty or null tag hides the badge with GONE, so it takes no space. Otherwise the
        // badge is shown with the tag text. Both branches set visibility, so a view that was
        // hidden before becomes visible again when the tag is present.
        if (TextUtils.isEmpty(giftsInfo.getTag())) {
            mTvTag.setVisibility(View.GONE);
        } else {
            mTvTag.setVisibility(View.VISIBLE);
            mTvTag.setText(giftsInfo.getTag());
        }

        mTvGiftName.setText(giftsInfo.getName());
        // The price is the cost followed by the 钻石 suffix; for example, a cost of 10 is shown as
        // 10钻石.
        mTvGiftPrice.setText(giftsInfo.getDiamondCost() + "钻石");
        ImageLoader.load( context, mImgGift, giftsInfo.getIcon());
        // The background follows isSelected as it is when setItemView runs. A later change to the
        // selection shows only after setItemView runs again.
        if (giftsInfo.isSelected()) {//选中背景展示
            mRlGiftItemBg.setVisibility(View.VISIBLE);
        } else {
            mRlGiftItemBg.setVisibility(View.GONE);
        }
    }

    @Override
    public String getItemName() {
        // Always returns null; no name is provided by this model.
        return null;
    }

    @Override
    public void setIcon(ImageView iv) {

    }
}
