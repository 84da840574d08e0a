/*
 * Shows one ready-made text per row; each list item is the plain string that the row displays.
 */
package unnamed;

import android.content.Context;

import java.util.List;

/** The ready-made texts of the selected chat-helper theme. */
public class ThemeContentAdapter extends BaseAdapter<String, ViewHolderHelper> {

    public ThemeContentAdapter(Context context, int layoutResId, List<String> data) {
        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    protected void convert(ViewHolderHelper helper, String item) {
        // Each item is shown exactly as stored.
        helper.setText(ResIds.id.tv_theme_content, item);
    }
}
