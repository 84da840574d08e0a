/*
 * Binds a single-layout list of nearby entries from PersonListInfo, showing people and ads in the
 * same card. People (data type "0") get cover, name, age and a sex-based age badge; ads (data type
 * "1") get cover, their title as the name, no age, and the distance field relabelled "广告".
 */
package com.evranor.makefriends.secondui.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evranor.makefriends.R;
import com.evranor.makefriends.bean.PersonListInfo;
import com.evranor.makefriends.utils.ImageloaderUtil;

import java.util.List;

public class SecondNearAdapter extends BaseQuickAdapter<PersonListInfo, BaseViewHolder> {
    public SecondNearAdapter(int layoutResId, @Nullable List<PersonListInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PersonListInfo item) {
        if ("0".equals(item.getDataType())) {

            // Sex value 2 selects the male badge drawable; every other value selects the female
            // one.
            helper.getView(R.id.tv_age).setBackgroundResource(item.getSex() ==2?R.drawable.second_male_my:R.drawable.second_female_my);

            ImageloaderUtil.load(((ImageView) helper.getView(R.id.iv_cover)),item.getCoverPic());

            helper.setText(R.id.tv_age,""+item.getAge());
            helper.setText(R.id.tv_name,item.getName());


        }else if ("1".equals(item.getDataType())) {
            ImageloaderUtil.load(((ImageView) helper.getView(R.id.iv_cover)),item.getCoverPic());
            // For ads the age view is hidden and the distance text is replaced, since neither
            // applies to an ad.
            helper.setGone(R.id.tv_age,false);
            helper.setText(R.id.tv_name,item.getTitle());
            helper.setText(R.id.tv_distance,"广告");
        }


    }


}
