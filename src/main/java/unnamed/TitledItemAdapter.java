/*
 * Binds a row of the me tab's function list: the icon resource, the name and the guide text of a
 * TitledItem.
 */
package unnamed;

import android.content.Context;

import java.util.List;

public class TitledItemAdapter extends BaseAdapter<TitledItem, ViewHolderHelper> {

    public TitledItemAdapter(Context context, int layoutResId, List<TitledItem> data) {
        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    protected void convert(ViewHolderHelper helper, TitledItem item) {
        // The icon is a drawable resource id and is set directly, not loaded from a url.
        helper.setImageResource(ResIds.id.iv_icon, item.getIconRes());
        helper.setText(ResIds.id.tv_name, item.getName());
        helper.setText(ResIds.id.tv_content, item.getContent());
    }
}
