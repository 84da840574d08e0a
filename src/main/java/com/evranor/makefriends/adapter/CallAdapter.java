/*
 * Renders CallInfo entries as rows showing the sender's avatar, name and greeting time.
 */
package com.evranor.makefriends.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evranor.makefriends.R;
import com.evranor.makefriends.bean.CallInfo;
import com.evranor.makefriends.utils.ImageloaderUtil;

import java.util.List;

public class CallAdapter extends BaseQuickAdapter<CallInfo, BaseViewHolder> {

    private List<CallInfo> data;
    private Context mContext;

    public CallAdapter(Context context, int layoutResId, @Nullable List<CallInfo> data) {
        super(layoutResId, data);
        this.data = data;
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CallInfo item) {
        // A null item skips all binding, so the row keeps whatever a recycled view last showed.
        if (item != null) {
            // The avatar is loaded by URL through ImageloaderUtil into img_icon.
            ImageloaderUtil.load((ImageView) helper.getView(R.id.img_icon), item.getFromUserAvatar());
            helper.setText(R.id.id_call_name, item.getFromUserName());
            helper.setText(R.id.id_call_time, item.getGreetTime());
        }
    }


}
