/*
 * Search-result rows showing a person's avatar, name and a single age-and-height line. Taps on the
 * avatar and on the hi icon are sent to the child-click listener.
 */
package com.evranor.makefriends.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evranor.makefriends.R;
import com.evranor.makefriends.bean.PersonListInfo;
import com.evranor.makefriends.utils.ImageloaderUtil;

import java.util.List;

public class SearchAdapter extends BaseQuickAdapter<PersonListInfo, BaseViewHolder> {
    private Context mContext;
    private List<PersonListInfo> data;

    public SearchAdapter(Context context, int layoutResId, @Nullable List<PersonListInfo> data) {
        super(layoutResId, data);
        this.data = data;
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, PersonListInfo item) {
        ImageloaderUtil.load((ImageView) helper.getView(R.id.img_icon), item.getAvatar());
        helper.addOnClickListener(R.id.img_icon);
        helper.setText(R.id.tv_name, item.getName());

        // Age and height share one line, so age 25 and height 170 give "25岁 170cm".
        helper.setText(R.id.tv_info, item.getAge() + "岁 " + item.getHeight() + "cm");
        helper.addOnClickListener(R.id.img_hi);
        //图标是否选中
        if (item.isSelected()) {
            item.setSelected(item.isSelected());
            helper.getView(R.id.img_hi).setSelected(true);
            helper.getView(R.id.img_hi).setEnabled(false);
        } else {
            item.setSelected(item.isSelected());
            helper.getView(R.id.img_hi).setSelected(false);
            helper.getView(R.id.img_hi).setEnabled(true);
        }
    }
}
