/*
 * Fills one list cell from a PersonListInfo and picks one of two branches by the item's string
 * data type. The person branch loads the cover and shows age, name, an optional constellation and
 * tv_kilo. It shows rl_chatting only when the colour type is "green". The ad branch reuses the
 * cover and name slots, puts the title into tv_ad_content and hides age, constellation and
 * chatting. An item whose data type matches neither branch leaves the recycled views exactly as
 * they were last bound.
 */
package com.evranor.makefriends.thirdui;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sylavex.lib.util.L;
import com.evranor.makefriends.R;
import com.evranor.makefriends.bean.PersonListInfo;
import com.evranor.makefriends.utils.ImageloaderUtil;

import java.util.List;

public class ThirdHomeAdapter extends BaseQuickAdapter<PersonListInfo, BaseViewHolder> {


    public ThirdHomeAdapter(int layoutResId, @Nullable List<PersonListInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PersonListInfo item) {
        //数据类型 0 为个人，1 为广告
        if ("0".equals(item.getDataType())) {
            ImageloaderUtil.load((ImageView) helper.getView(R.id.iv_cover), item.getCoverPic());
            L.v("Third", "加载适配器" + helper.getLayoutPosition());
            helper.setText(R.id.tv_age, "" + item.getAge());
            helper.setText(R.id.tv_name, item.getName());
            // A sex value of 2 picks the male_third_near background; any other value, including 0
            // or unset, picks female_third_near.
            helper.getView(R.id.tv_age).setBackgroundResource(item.getSex()==2? R.drawable.male_third_near:R.drawable.female_third_near);
            // In this adapter library setGone(id, true) makes the view VISIBLE and false makes it
            // GONE, so this restores an age view that an ad binding hid on a recycled cell.
            helper.setGone(R.id.tv_age, true);
            // A null or empty constellation sets the view to GONE instead of leaving an empty gap
            // in the row.
            if(TextUtils.isEmpty(item.getConstellation())){
                helper.setGone(R.id.tv_constellation, false);
            }else{
                helper.setGone(R.id.tv_constellation, true);
                helper.setText(R.id.tv_constellation, item.getConstellation());
            }
            helper.setGone(R.id.tv_kilo, true);
            // setVisible switches between VISIBLE and INVISIBLE, so rl_chatting keeps its space
            // when hidden; any colour other than "green", including null, hides it.
            if("green".equals(item.getColorType())){
                helper.setVisible(R.id.rl_chatting, true);
            }else{
                helper.setVisible(R.id.rl_chatting, false);
            }
        } else if ("1".equals(item.getDataType())) {
            ImageloaderUtil.load((ImageView) helper.getView(R.id.iv_cover), item.getCoverPic());
            helper.setText(R.id.tv_ad_content, item.getTitle());
            // The name slot shows a fixed ad label in place of a person's name.
            helper.setText(R.id.tv_name, "广告");
            helper.setVisible(R.id.rl_chatting, false);
            helper.setGone(R.id.tv_constellation, false);
            helper.setGone(R.id.tv_kilo, true);
            helper.setGone(R.id.tv_age, false);
        }
    }


}
