/*
 * Rows of VIP or diamond plans. Each shows the plan name, the real price, the original price
 * struck through, an optional description and an optional tag image.
 */
package com.evranor.makefriends.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evranor.makefriends.R;
import com.evranor.makefriends.bean.VIPAndDiamondInfo;

import java.util.List;

/**
 * VIP界面的Adapter
 */

public class VipInfoAdapter extends BaseQuickAdapter<VIPAndDiamondInfo, BaseViewHolder> {
    private Context mContext;
    private List<VIPAndDiamondInfo> data;
    private TextView mTvOldPrice;

    public VipInfoAdapter(Context context, int layoutResId, @Nullable List<VIPAndDiamondInfo> data) {
        super(layoutResId, data);
        this.data = data;
        mContext = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, VIPAndDiamondInfo item) {
        helper.setText(R.id.tv_vip_time, item.getName());
        helper.setText(R.id.tv_new_price, item.getRealAmount());
        helper.setText(R.id.tv_old_price, item.getOriginAmount());
        helper.setText(R.id.tv_phone_fare, item.getDescri());

        // setGone(id, false) makes the description GONE when it is empty and true makes it
        // visible, so an empty description takes no space.
        if (TextUtils.isEmpty(item.getDescri())) {
            helper.setGone(R.id.tv_phone_fare, false);
        } else {
            helper.setGone(R.id.tv_phone_fare, true);
        }

        //给原价加删除线
        mTvOldPrice = helper.getView(R.id.tv_old_price);
        // STRIKE_THRU_TEXT_FLAG draws a line through the original price. mTvOldPrice only ever
        // holds the view of the last bound row.
        mTvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        // An empty tag hides img_vip_tag through setVisible, which keeps the view's space in the
        // layout.
        if (TextUtils.isEmpty(item.getTag())) {
            helper.setVisible(R.id.img_vip_tag, false);
        }
    }
}
