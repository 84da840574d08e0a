/*
 * Binds each theme tab's title and copies the item's selected flag onto the title view, so a
 * state-list background or colour can mark the chosen tab.
 */
package unnamed;

import android.content.Context;

import com.sylavex.lib.bean.ThemeListInfo;

import java.util.List;

/** Theme tabs of the chat helper; the selected tab is shown selected. */
public class ThemeTypeAdapter extends BaseAdapter<ThemeListInfo, ViewHolderHelper> {

    public ThemeTypeAdapter(Context context, int layoutResId, List<ThemeListInfo> data) {
        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    protected void convert(ViewHolderHelper helper, ThemeListInfo item) {
        helper.setText(ResIds.id.tv_theme_type, item.getType());
        // Selection lives in the data, so switching tabs means changing the items' flags and
        // binding the rows again.
        helper.getView(ResIds.id.tv_theme_type).setSelected(item.isSelected());
    }
}
