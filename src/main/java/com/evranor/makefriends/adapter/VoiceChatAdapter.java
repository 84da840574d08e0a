/*
 * Binds each PersonListInfo to one list row: convert loads the avatar, fills the nickname and
 * shows or hides the age and constellation labels per item. Taps on the avatar and the
 * send-voice-chat button are registered as child clicks, so they reach the adapter's item-child
 * click listener, keyed by view id.
 */
package com.evranor.makefriends.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evranor.makefriends.R;
import com.evranor.makefriends.bean.PersonListInfo;
import com.evranor.makefriends.utils.ImageloaderUtil;

import java.util.List;

public class VoiceChatAdapter extends BaseQuickAdapter<PersonListInfo, BaseViewHolder> {

    private List<PersonListInfo> data;

    private Context mContext;

    /**
     * @param layoutResId The layout resource id of each item.
     * @param data        The initial items
     */
    public VoiceChatAdapter(Context context, int layoutResId, @Nullable List<PersonListInfo> data) {
        super(layoutResId, data);
        this.data = data;
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, PersonListInfo item) {
        helper.addOnClickListener(R.id.img_send_voice_chat);
        ImageloaderUtil.load((ImageView) helper.getView(R.id.img_icon), item.getAvatar());
        helper.addOnClickListener(R.id.img_icon);
        helper.setText(R.id.tv_nick_name, item.getName());
        // Rows are recycled, so both branches set visibility explicitly; an age of 0 hides the
        // label, any other age shows it again and fills it.
        if (item.getAge() == 0) {
            helper.setGone(R.id.tv_age, false);
        } else {
            helper.setGone(R.id.tv_age, true);
            helper.setText(R.id.tv_age, "" + item.getAge());
            // A sex of 2 picks second_male_my as the background, any other value second_female_my.
            helper.getView(R.id.tv_age).setBackgroundResource(item.getSex() == 2 ? R.drawable.second_male_my : R.drawable.second_female_my);
        }

        // TextUtils.isEmpty treats null and "" alike, so either one hides the constellation label.
        if (TextUtils.isEmpty(item.getConstellation())) {
            helper.setGone(R.id.tv_constellation, false);
        } else {
            helper.setGone(R.id.tv_constellation, true);
            helper.setText(R.id.tv_constellation, item.getConstellation());
        }
    }
}
