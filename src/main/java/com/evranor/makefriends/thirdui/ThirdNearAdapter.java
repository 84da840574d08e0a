/*
 * Binds each PersonListInfo into an item_third_near cell of the home fragment's grid. Person items
 * show the age with a suffix, the name, and a constellation that is hidden when empty. Ad items
 * put a fixed label in the age slot and the title in the name slot.
 */
package com.evranor.makefriends.thirdui;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evranor.makefriends.R;
import com.evranor.makefriends.bean.PersonListInfo;
import com.evranor.makefriends.utils.ImageloaderUtil;

import java.util.List;

public class ThirdNearAdapter extends BaseQuickAdapter<PersonListInfo, BaseViewHolder> {


	
	public ThirdNearAdapter(int layoutResId, @Nullable List<PersonListInfo> data) {
		super(layoutResId, data);
	}

	@Override
	protected void convert(BaseViewHolder helper, PersonListInfo item) {

		//数据类型 0 为个人，1 为广告
		if ("0".equals(item.getDataType())) {

			helper.setText(R.id.tv_age, item.getAge() + "岁");
			helper.setText(R.id.tv_name, item.getName());
			helper.setText(R.id.tv_constellation,item.getConstellation());
			// Shows the view when the constellation has text and sets it GONE when it is null or
			// empty.
			helper.setGone(R.id.tv_constellation,!TextUtils.isEmpty(item.getConstellation()));

		} else if ("1".equals(item.getDataType())) {
			helper.setText(R.id.tv_age, "广告");
			helper.setText(R.id.tv_name, item.getTitle() );
		}
		
		// Runs outside both branches, so the cover loads for any data type, including values other
		// than "0" and "1".
		ImageloaderUtil.load((ImageView) helper.getView(R.id.iv_head), item.getCoverPic());

	}

}
