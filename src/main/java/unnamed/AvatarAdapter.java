/*
 * Fills each row with one RelatedUserInfo's avatar, loaded into img_icon. BaseAdapter supplies the
 * row layout, header, footer and click handling.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

import com.sylavex.lib.bean.RelatedUserInfo;

import java.util.List;

/** A row of avatars (who viewed me). */
public class AvatarAdapter extends BaseAdapter<RelatedUserInfo, ViewHolderHelper> {

    public AvatarAdapter(Context context, int layoutResId, List<RelatedUserInfo> data) {
        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    protected void convert(ViewHolderHelper helper, RelatedUserInfo item) {
        // A null entry returns without loading, so a recycled row keeps whatever image it showed
        // before.
        if (item == null) return;
        ImageLoader.load((ImageView) helper.getView(AppResources.ViewIds.img_icon), item.getAvatar());
    }
}
