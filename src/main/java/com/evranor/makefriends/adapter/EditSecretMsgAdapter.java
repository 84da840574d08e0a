package com.evranor.makefriends.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evranor.makefriends.R;

import java.util.List;

/**
 * The editable secret-message lines of the match helper; a row is removed by a swipe.
 */
public class EditSecretMsgAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public EditSecretMsgAdapter(Context context, int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        EditText editText = helper.getView(R.id.et_edit_secret_msg);
        editText.setText(item);
    }
}
