/*
 * Binds the second-style home list rows from PersonListInfo items, choosing one of three layouts
 * by item type: 0 ordinary, 1 large and 2 a two-slot row whose lower slot reads the item's *Second
 * fields. In each slot, data type "0" fills name, age, a sex-based age badge, a chat indicator and
 * a say-hi button, while data type "1" labels the slot "广告" and hides age and say-hi. Clicks on
 * the slot containers and say-hi buttons are registered here and reach whatever child-click
 * listener the owning screen sets on the adapter.
 */
package com.evranor.makefriends.secondui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sylavex.lib.util.L;
import com.evranor.makefriends.R;
import com.evranor.makefriends.bean.PersonListInfo;
import com.evranor.makefriends.utils.ImageloaderUtil;

import java.util.List;

public class SecondHomeAdapter extends BaseMultiItemQuickAdapter<PersonListInfo,BaseViewHolder>{


    /**
     * 初始化动态布局
     */
    public SecondHomeAdapter(List<PersonListInfo> data) {
        // The item type reported by each PersonListInfo picks one of the three layouts registered
        // below, so every item must report 0, 1 or 2.
        super(data);
        this.addItemType(0, R.layout.item_second_home_ordinary);
        this.addItemType(1, R.layout.item_second_home_large);
        this.addItemType(2, R.layout.item_second_home_virtual);

    }

    @Override
    protected void convert(BaseViewHolder helper,   PersonListInfo item) {
        // Both slot containers are registered on every row; a layout without one of these ids
        // simply has nothing there to click.
        helper.addOnClickListener(R.id.rl_second_home_above);
        helper.addOnClickListener(R.id.rl_second_home_below);
        L.v("SecondHome", "item位置"+item+item.toString() );
        //类型0为普通，1为巨大

        if (item.getItemType() == 0|| item.getItemType() == 1) {

                    ImageloaderUtil.load( ((ImageView)helper.getView(R.id.iv_second_ordinary)), item.getCoverPic());
                    // Only data types "0" and "1" are handled; any other value leaves name, age
                    // and say-hi as bound for whatever item last used this recycled view.
                    if ("0".equals(item.getDataType())) {
                        // The name must be non-null because it is trimmed before display.
                        helper.setText(R.id.tv_name,item.getName().trim());
                        helper.setText(R.id.tv_age,""+item.getAge() );
                        if (item.getItemType() == 1) {
                            // Sex value 2 selects the male badge and any other value the female
                            // one; large rows use the larger badge drawables.
                            helper.getView(R.id.tv_age).setBackgroundResource(item.getSex() ==2?R.drawable.second_male_my:R.drawable.second_female_my);

                            if ("green".equals(item.getColorType())) {
                                helper.setVisible(R.id.rl_chatting_large,true);
                            }else {
                                helper.setVisible(R.id.rl_chatting_large,false);
                            }
                        }else {
                            // Ordinary rows use the smaller badge drawables and their own chat
                            // indicator id, rl_chatting.
                            helper.getView(R.id.tv_age).setBackgroundResource(item.getSex() ==2?R.drawable.second_little_male:R.drawable.second_little_female);
                            if ("green".equals(item.getColorType())) {
                                helper.setVisible(R.id.rl_chatting,true);
                            }else {
                                helper.setGone(R.id.rl_chatting,false);
                            }
                        }
                        // Say-hi is enabled until the item is marked selected, which happens once
                        // a greeting has been sent for that person.
                        helper.addOnClickListener(R.id.iv_say_hi);
                        if (false == item.isSelected()) {
                            helper.getView(R.id.iv_say_hi).setEnabled(true);
                            item.setSelected(false);
                        }else {
                            helper.getView(R.id.iv_say_hi).setEnabled(false);
                            item.setSelected(true);
                        }
                    }else if ("1".equals(item.getDataType())) {
                        item.setDataType("1");
                        helper.setText(R.id.tv_name,"广告");
                        helper.setGone(R.id.tv_age,false);
                        helper.setGone(R.id.iv_say_hi,false);
                    }

                    if (item.getItemType() == 0) {
                        item.setItemType(0);

                    }else if (item.getItemType() == 1) {
                        item.setItemType(1);

                    }
         }

        // Type 2 rows hold two people, so the upper slot uses the plain fields and the lower slot
        // uses the *Second fields, each with its own data type.
        if (item.getItemType() == 2) {
            item.setItemType(2);
            if ("0".equals(item.getDataType())) {
                item.setDataType("0");
                helper.addOnClickListener(R.id.iv_say_hi);
                //上部
                helper.setText(R.id.tv_name,item.getName().trim());
                helper.setText(R.id.tv_age,""+item.getAge() );
                helper.getView(R.id.tv_age).setBackgroundResource(item.getSex() ==2?R.drawable.second_little_male:R.drawable.second_little_female);
                if (false == item.isSelected()) {
                    helper.getView(R.id.iv_say_hi).setEnabled(true);
                    item.setSelected(false);
                }else {
                    helper.getView(R.id.iv_say_hi).setEnabled(false);
                    item.setSelected(true);
                }


                if ("green".equals(item.getColorType())) {
                    helper.setVisible(R.id.rl_chatting_above, true);
                }else {
                    helper.setVisible(R.id.rl_chatting_above, false);
                }
            }else if ("1".equals(item.getDataType())) {
                item.setDataType("1");
                helper.setText(R.id.tv_name,"广告");
                helper.setGone(R.id.tv_age,false);
                helper.setGone(R.id.iv_say_hi,false);
            }


            // The lower slot is decided by getDataTypeSecond independently of the upper one, so a
            // row can pair a person with an ad.
            if ("0".equals(item.getDataTypeSecond())) {
                //下部
                item.setDataTypeSecond("0");
                helper.getView(R.id.tv_age_below).setBackgroundResource(item.getSexSecond() ==2?R.drawable.second_little_male:R.drawable.second_little_female);
                helper.addOnClickListener(R.id.iv_say_hi_below);
                // The second name must also be non-null because it is trimmed.
                helper.setText(R.id.tv_name_below,item.getNameSecond().trim());
                helper.setText(R.id.tv_age_below,""+item.getAgeSecond() );
                if (false == item.isSelectedSecond()) {
                    helper.getView(R.id.iv_say_hi_below).setEnabled(true);
                    item.setSelectedSecond(false);
                }else {
                    helper.getView(R.id.iv_say_hi_below).setEnabled(false);
                    item.setSelectedSecond(true);
                }
                if ("green".equals(item.getColorTypeSecond())) {
                    helper.setVisible(R.id.rl_chatting_below, true);
                }else {
                    helper.setVisible(R.id.rl_chatting_below, false);
                }
            }else if ("1".equals(item.getDataTypeSecond())) {
                item.setDataTypeSecond("1");
                helper.setText(R.id.tv_name_below,"广告");
                helper.setGone(R.id.tv_age_below,false);
                helper.setGone(R.id.iv_say_hi_below,false);
            }

            // Cover images for both slots are loaded after the text, and the lower cover comes
            // from getCoverPicSecond.
            ImageloaderUtil.load(((ImageView)helper.getView(R.id.iv_above)), item.getCoverPic());
            ImageloaderUtil.load(((ImageView)helper.getView(R.id.iv_below)), item.getCoverPicSecond());

        }
    }

}
