/*
 * Binds the home list of people and adverts. Rows with dataType "0" show a greet button, name, age
 * badge, optional signature and a chatting tag; rows with dataType "1" hide greet and age and show
 * the title with a fixed ad label. Every row, whatever its dataType, loads coverPic into the head
 * image.
 */
package com.evranor.makefriends.adapter;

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

public class FirstHomeRvAdapter extends BaseQuickAdapter<PersonListInfo, BaseViewHolder> {
    public FirstHomeRvAdapter(int layoutResId, @Nullable List<PersonListInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PersonListInfo item) {

        // A null or empty dataType matches neither branch; only the cover image below is bound for
        // it.
        if (!TextUtils.isEmpty(item.getDataType()) && item.getDataType().equals("0")) {
            helper.setGone(R.id.iv_greet, true);
            helper.setGone(R.id.tv_age, true);
            // Greet taps reach the owner's child-click listener, which can tell them from row
            // clicks.
            helper.addOnClickListener(R.id.iv_greet);
            helper.setText(R.id.tv_name, item.getName().trim());
            helper.setText(R.id.tv_age, "" + item.getAge());
            // Sex value 2 picks the second_male_my badge; any other value picks second_female_my.
            helper.getView(R.id.tv_age).setBackgroundResource(item.getSex() == 2 ? R.drawable.second_male_my : R.drawable.second_female_my);
            if (TextUtils.isEmpty(item.getShortDesc())) {
                helper.getView(R.id.tv_signture).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.tv_signture).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_signture, item.getShortDesc());
            }

            // Uses setVisible, which hides as INVISIBLE and keeps the tag's space, unlike setGone.
            if ("green".equals(item.getColorType())) {//绿色聊天标签
                helper.setVisible(R.id.rl_chatting, true);
            } else {
                helper.setVisible(R.id.rl_chatting, false);
            }
            // The greet button is disabled once the item is marked selected and enabled otherwise.
            if (item.isSelected()) {
                item.setSelected(true);
                helper.getView(R.id.iv_greet).setEnabled(false);
            } else {
                item.setSelected(false);
                helper.getView(R.id.iv_greet).setEnabled(true);
            }
        } else if (!TextUtils.isEmpty(item.getDataType()) && item.getDataType().equals("1")) {
            L.v("FirstHome", "加载了广告数据" + item.toString());
            helper.setGone(R.id.iv_greet, false);
            helper.setGone(R.id.tv_age, false);
            helper.setText(R.id.tv_name, item.getTitle());
            // Ad rows reuse the signature view for the fixed label 广告.
            helper.setText(R.id.tv_signture, "广告");
        }

        ImageloaderUtil.load((ImageView) helper.getView(R.id.iv_head), item.getCoverPic());
    }

}
