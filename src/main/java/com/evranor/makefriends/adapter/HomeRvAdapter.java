/*
 * Binds PersonListInfo records into a multi-type home list where each record's item type picks the
 * layout and its data type decides whether a card shows a person or an advert. Types 0 and 1 share
 * one path that fills a single card. Type 2 fills two cards in one row: the top card from the
 * record's plain fields and the bottom card from its ...Second fields. Every value is read through
 * data.get(position) using the holder's layout position. Binding also writes span size and item
 * type back into the record.
 */
package com.evranor.makefriends.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sylavex.lib.util.L;
import com.evranor.makefriends.R;
import com.evranor.makefriends.bean.PersonListInfo;
import com.evranor.makefriends.utils.ImageloaderUtil;

import java.util.List;

/**
 * 首页正常会员展示的Adapter
 */

public class HomeRvAdapter extends BaseMultiItemQuickAdapter<PersonListInfo, BaseViewHolder> {
    private Context mContext;
    private RecyclerView mRecyclerView;
    /**
     * Same list handed to the superclass; convert indexes it by layout position instead of using
     * the item argument.
     */
    private List<PersonListInfo> data;

    /**
     * Registers the three layouts against their item types: 0 inflates item_home_rv, 1 the large
     * card and 2 the two-card row. Records of any other type have no layout registered here.
     */
    public HomeRvAdapter(List<PersonListInfo> data, RecyclerView mRecyclerView) {
        super(data);
        this.data=data;

        // 0: 普通, 1: 大图, 2: 双条数据
        addItemType(0, R.layout.item_home_rv);
        addItemType(1, R.layout.item_home_rv_large);
        addItemType(2, R.layout.item_home_two);

    }

    @Override
    protected void convert(BaseViewHolder helper, PersonListInfo item) {
        L.v("HomeAdapter", "item" + item.toString());

        // Every read below goes through data.get(position), so this position must be a valid index
        // into the list given to the constructor.
        int position=helper.getLayoutPosition();
        // Registering these ids sends taps on the two greet icons and the two card areas to the
        // adapter's child-click listener rather than the row click.
        helper.addOnClickListener(R.id.iv_greet);
        helper.addOnClickListener(R.id.iv_below_greet);
        helper.addOnClickListener(R.id.rl_virtual_first);
        helper.addOnClickListener(R.id.rl_virtual_second);

        // Single-card path for normal (0) and large (1) records. A type outside 0, 1 and 2 skips
        // both branches and binds nothing beyond the click ids.
        if (data.get(position).getItemType()==1||data.get(position).getItemType()==0) {
            // Span size is written back onto the record: a normal card takes 3 and a large card 6,
            // twice the span of a normal card.
            if (data.get(position).getItemType()==0) {
                data.get(position).setItemType(0);
                data.get(position).setSpanSize(3);

            }else if (data.get(position).getItemType()==1) {
                data.get(position).setItemType(1);
                data.get(position).setSpanSize(6);

            }
            // Data type "0" is a person. Age and height get their units appended, so age 24 and
            // height 165 show as 24岁 and 165cm. A null name would throw on trim.
            if ("0".equals(data.get(position).getDataType())) {

                helper.setText(R.id.tv_name, data.get(position).getName().trim());//去除头尾的空格
                helper.setText(R.id.tv_age, data.get(position).getAge() + "岁");
                helper.setText(R.id.tv_height, data.get(position).getHeight() + "cm");
                data.get(position).setDataType("0");

                // Each layout has its own chatting badge id, rl_chatting on the large card and
                // rl_chatting_ordinay on the normal one. The badge is shown only when colorType
                // equals "green".
                if (data.get(position).getItemType()==1) {
                    if ("green".equals(item.getColorType())) {
                        helper.setVisible(R.id.rl_chatting, true);
                    } else {
                        helper.setVisible(R.id.rl_chatting, false);
                    }
                }
                if (data.get(position).getItemType()==0) {
                    if ("green".equals(item.getColorType())) {
                        helper.setVisible(R.id.rl_chatting_ordinay, true);
                    } else {
                        helper.setVisible(R.id.rl_chatting_ordinay, false);
                    }

                }

            } else if ("1".equals(data.get(position).getDataType())) {
                // Data type "1" is an advert: the title goes in the name slot, the fixed label 广告
                // goes in the age slot, and the greet icon is set GONE.
                helper.setText(R.id.tv_name, data.get(position).getTitle());
                helper.setText(R.id.tv_age, "广告");
                helper.getView(R.id.iv_greet).setVisibility(View.GONE);
                data.get(position).setDataType("1");

            }
            //图标选中与否

            if (data.get(position).isSelected()) {
                // A greeted record shows its greet icon selected and disabled, so the icon takes
                // no further taps. Otherwise the icon is unselected and enabled, which also resets
                // a recycled holder.
                helper.getView(R.id.iv_greet).setSelected(true);
                helper.getView(R.id.iv_greet).setEnabled(false);
                data.get(position).setSelected(data.get(position).isSelected());
            } else {
                helper.getView(R.id.iv_greet).setSelected(false);
                helper.getView(R.id.iv_greet).setEnabled(true);
                data.get(position).setSelected(data.get(position).isSelected());
            }

            // The cover picture loads whichever data type the card has.
            ImageloaderUtil.load((ImageView) helper.getView(R.id.iv_head), data.get(position).getCoverPic());
        }
        // Two-card row whose halves each carry their own data type, so one row can pair a person
        // with an advert.
        if (data.get(position).getItemType()==2) {
            L.v("HomeRvAdapter", "位置" + position);
            L.v("HomeRvAdapter", "竖直位置" + item.getItemType());
            data.get(position).setItemType(2);
            // Double rows take span 3, the same as normal cards.
            data.get(position).setSpanSize(3);
            // TextUtils.isEmpty keeps a null or empty top data type out of both branches, so none
            // of the row's texts are written.
            if (!TextUtils.isEmpty(data.get(position).getDataType()) && data.get(position).getDataType().equals("0")) {
                data.get(position).setDataType("0");
                helper.setText(R.id.tv_name, data.get(position).getName());
                helper.setText(R.id.tv_age, data.get(position).getAge() + "岁");
                helper.setText(R.id.tv_height, data.get(position).getHeight() + "cm");
                // The top badge follows colorType and the bottom badge follows colorTypeSecond,
                // each shown only for "green".
                if ("green".equals(data.get(position).getColorType())) {
                    helper.setVisible(R.id.rl_chatting_first, true);
                } else {
                    helper.setVisible(R.id.rl_chatting_first, false);
                }
                if ("0".equals(data.get(position).getDataTypeSecond())) {
                    data.get(position).setDataTypeSecond("0");
                    helper.setText(R.id.tv_below_name, data.get(position).getNameSecond());
                    helper.setText(R.id.tv_below_age, data.get(position).getAgeSecond() + "岁");
                    helper.setText(R.id.tv_below_height, data.get(position).getHeightSecond() + "cm");
                    if ("green".equals(data.get(position).getColorTypeSecond())) {
                        helper.setVisible(R.id.rl_chatting_second, true);
                    } else {
                        helper.setVisible(R.id.rl_chatting_second, false);
                    }
                } else if ("1".equals(data.get(position).getDataTypeSecond())) {
                    data.get(position).setDataTypeSecond("1");
                    helper.setText(R.id.tv_below_name, data.get(position).getTitleSecond());
                    helper.setText(R.id.tv_below_age, "广告");
                    helper.getView(R.id.iv_below_greet).setVisibility(View.GONE);
                }
            } else if (!TextUtils.isEmpty(data.get(position).getDataType()) && data.get(position).getDataType().equals("1")) {
                data.get(position).setDataType("1");
                helper.setText(R.id.tv_name, data.get(position).getTitle());
                helper.setText(R.id.tv_age, "广告");
                helper.getView(R.id.iv_greet).setVisibility(View.GONE);
                if ("0".equals(data.get(position).getDataTypeSecond())) {
                    helper.setText(R.id.tv_below_name, data.get(position).getNameSecond());
                    helper.setText(R.id.tv_below_age, data.get(position).getAgeSecond() + "岁");
                    helper.setText(R.id.tv_below_height, data.get(position).getHeightSecond() + "cm");
                    data.get(position).setDataTypeSecond("0");
                } else if ("1".equals(data.get(position).getDataTypeSecond())) {
                    data.get(position).setDataTypeSecond("1");
                    helper.setText(R.id.tv_below_name, data.get(position).getTitleSecond());
                    helper.setText(R.id.tv_below_age, "广告");
                    helper.getView(R.id.iv_below_greet).setVisibility(View.GONE);
                }
            }
            //图标选中与否

            if (data.get(position).isSelected()) {
                // Greet state is kept per card: isSelected drives the top icon and
                // isSelectedSecond drives the bottom one. Each icon is selected and disabled once
                // its flag is set.
                data.get(position).setSelected(data.get(position).isSelected());
                helper.getView(R.id.iv_greet).setSelected(true);
                helper.getView(R.id.iv_greet).setEnabled(false);
            } else {
                helper.getView(R.id.iv_greet).setSelected(false);
                helper.getView(R.id.iv_greet).setEnabled(true);
                data.get(position).setSelected(data.get(position).isSelected());
            }

            if (data.get(position).isSelectedSecond()) {
                data.get(position).setSelectedSecond(data.get(position).isSelectedSecond());
                helper.getView(R.id.iv_below_greet).setSelected(true);
                helper.getView(R.id.iv_below_greet).setEnabled(false);
            } else {
                helper.getView(R.id.iv_below_greet).setSelected(false);
                helper.getView(R.id.iv_below_greet).setEnabled(true);
                data.get(position).setSelectedSecond(data.get(position).isSelectedSecond());
            }
            // Both cover pictures load whatever the two cards' data types are.
            ImageloaderUtil.load((ImageView) helper.getView(R.id.iv_head), data.get(position).getCoverPic());
            ImageloaderUtil.load((ImageView) helper.getView(R.id.iv_below_head), data.get(position).getCoverPicSecond());
        }
    }

}
