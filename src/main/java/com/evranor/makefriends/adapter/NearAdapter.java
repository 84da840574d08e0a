/*
 * Fills rows of the nearby list from PersonListInfo. A data type of "0" draws a person with age,
 * height, a distance label and a greet icon, and "1" draws an advert with only a title. Any other
 * value leaves the texts alone. The cover picture loads in every case.
 */
package com.evranor.makefriends.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sylavex.lib.util.L;
import com.evranor.makefriends.R;
import com.evranor.makefriends.bean.PersonListInfo;
import com.evranor.makefriends.utils.ImageloaderUtil;

import java.util.List;

/**
 * 附近列表的Adapter
 */

public class NearAdapter extends BaseQuickAdapter<PersonListInfo, BaseViewHolder> {
    private List<PersonListInfo> data;
    private Context mContext;

    public NearAdapter(Context context, int layoutResId, @Nullable List<PersonListInfo> data) {
        super(layoutResId, data);
        this.data = data;
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, PersonListInfo item) {
        helper.getView(R.id.iv_head);
        L.v("Near", "数据" + item.toString());
        // Taps on the message and greet icons go to the adapter's child-click listener.
        helper.addOnClickListener(R.id.iv_send_message);
        helper.addOnClickListener(R.id.iv_see_hi);


        if (!TextUtils.isEmpty(item.getDataType()) && item.getDataType().equals("0")) {
            item.setDataType("0");
            helper.setText(R.id.tv_name, item.getName());
            helper.getView(R.id.ll_right).setVisibility(View.VISIBLE);
            // Zero counts as unknown, so the text is not written: height 0 leaves tv_height as it
            // was, while height 170 shows 170cm.
            if (item.getAge() != 0)
                helper.setText(R.id.tv_age, item.getAge() + "岁");
            if (item.getHeight() != 0)
                helper.setText(R.id.tv_height, item.getHeight() + "cm");
            // The distance is the fixed five_km_away string resource, not a value taken from the
            // item.
            helper.setText(R.id.tv_distance, mContext.getString(R.string.five_km_away));


            helper.addOnClickListener(R.id.iv_see_hi);
            helper.addOnClickListener(R.id.iv_send_message);

            //图标是否选中
            if (item.isSelected()) {
                // Once greeted, the icon stays selected and disabled. Otherwise it is re-enabled,
                // which resets a recycled holder.
                item.setSelected(item.isSelected());
                helper.getView(R.id.iv_see_hi).setSelected(true);
                helper.getView(R.id.iv_see_hi).setEnabled(false);
            } else {
                item.setSelected(item.isSelected());
                helper.getView(R.id.iv_see_hi).setSelected(false);
                helper.getView(R.id.iv_see_hi).setEnabled(true);
            }
        } else if (!TextUtils.isEmpty(item.getDataType()) && item.getDataType().equals("1")) {
            item.setDataType("1");
            // Adverts hide the right-hand panel and put the advertising string where the distance
            // goes.
            helper.getView(R.id.ll_right).setVisibility(View.GONE);
            helper.setText(R.id.tv_distance, mContext.getString(R.string.advertising));
            helper.setText(R.id.tv_name, item.getTitle());
        }
        ImageloaderUtil.load((ImageView) helper.getView(R.id.iv_head), item.getCoverPic());
    }
}
