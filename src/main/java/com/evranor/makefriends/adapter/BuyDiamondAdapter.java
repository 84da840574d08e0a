/*
 * Binds each VIPAndDiamondInfo to a diamond purchase row showing its name, an optional recommend
 * badge and its price.
 */
package com.evranor.makefriends.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evranor.makefriends.R;
import com.evranor.makefriends.bean.VIPAndDiamondInfo;

import java.util.List;

public class BuyDiamondAdapter extends BaseQuickAdapter<VIPAndDiamondInfo, BaseViewHolder> {

    private List<VIPAndDiamondInfo> data;
    private Context mContext;

    public BuyDiamondAdapter(Context context, int layoutResId, @Nullable List<VIPAndDiamondInfo> data) {
        super(layoutResId, data);
        this.data = data;
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, VIPAndDiamondInfo item) {
        helper.setText(R.id.tv_diamond_amount, "  " + item.getName());

        // In this helper, setGone(id, true) shows the view and false makes it GONE, so the badge
        // appears only when the tag equals 超值; a null tag hides it.
        if (item.getTag() != null && item.getTag().equals("超值")) {
            helper.setGone(R.id.img_recommend, true);
        } else {
            helper.setGone(R.id.img_recommend, false);
        }
        // Price is the real amount after the yuan sign, e.g. 30 renders as ￥30.
        helper.setText(R.id.tv_diamond_cost, "￥" + item.getRealAmount());
    }


}
