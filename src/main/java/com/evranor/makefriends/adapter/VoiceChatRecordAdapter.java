/*
 * Binds each ChatRecordInfo to a call-history row: avatar, name, sex icon, call duration, start
 * time, diamond cost and an icon for the call direction. The avatar and the rl_send_voice_chat
 * area are registered as child clicks for the adapter's item-child click listener.
 */
package com.evranor.makefriends.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evranor.makefriends.R;
import com.evranor.makefriends.bean.ChatRecordInfo;
import com.evranor.makefriends.utils.ImageloaderUtil;

import java.util.List;

public class VoiceChatRecordAdapter extends BaseQuickAdapter<ChatRecordInfo, BaseViewHolder> {

    private List<ChatRecordInfo> data;

    private Context mContext;

    /**
     * @param layoutResId The layout resource id of each item.
     * @param data        The initial items
     */
    public VoiceChatRecordAdapter(Context context, int layoutResId, @Nullable List<ChatRecordInfo> data) {
        super(layoutResId, data);
        this.data = data;
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatRecordInfo item) {
        ImageloaderUtil.load((ImageView) helper.getView(R.id.img_icon), item.getAvatar());
        helper.addOnClickListener(R.id.img_icon);
        helper.setText(R.id.tv_nick_name, item.getName());

        // A sex of 2 shows img_male, every other value img_female.
        helper.setImageResource(R.id.img_sex, item.getSex() == 2 ? R.drawable.img_male : R.drawable.img_female);

        // The duration is shown in minutes between fixed labels; for example, a last time of 5
        // gives "通话时长  5分钟".
        helper.setText(R.id.tv_chat_duration, "通话时长  " + item.getLastTime() + "分钟");

        helper.setText(R.id.tv_chat_time, item.getStartTime());

        // The cost is wrapped the same way; for example, 10 gives "消耗10钻石".
        helper.setText(R.id.tv_chat_cost_diamond, "消耗" + item.getCostDiamond() + "钻石");

        helper.addOnClickListener(R.id.rl_send_voice_chat);

        // A type of 1 shows call_phone, any other type receive_phone.
        helper.setImageResource(R.id.img_phone_type, item.getType() == 1 ? R.drawable.call_phone : R.drawable.receive_phone);
    }
}
