/*
 * Lists GreetMessageInfo entries, binding only each title into its row.
 */
package com.evranor.makefriends.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evranor.makefriends.R;
import com.evranor.makefriends.bean.GreetMessageInfo;

import java.util.List;

public class GreetMessageAdapter extends BaseQuickAdapter<GreetMessageInfo, BaseViewHolder> {


    public GreetMessageAdapter(Context context, int layoutResId, @Nullable List<GreetMessageInfo> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, GreetMessageInfo item) {
        // The title is prefixed with two spaces, e.g. Hi shows as "  Hi".
        helper.setText(R.id.tv_greet_message_title, "  " + item.getTitle());
    }


}
