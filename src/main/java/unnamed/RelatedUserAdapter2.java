/*
 * Binds a liked user's avatar and name to a row and makes the avatar a child-click target. The
 * profile is opened by whoever listens for child clicks on the adapter, not here.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

import com.sylavex.lib.bean.RelatedUserInfo;

import java.util.List;

/** The "my likes" list: avatar (opens the profile) and name. */
public class RelatedUserAdapter2 extends BaseAdapter<RelatedUserInfo, ViewHolderHelper> {

    public RelatedUserAdapter2(Context context, int layoutResId, List<RelatedUserInfo> data) {
        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    protected void convert(ViewHolderHelper helper, RelatedUserInfo item) {
        // A null entry is skipped, so the row keeps whatever it bound before.
        if (item == null) return;
        ImageLoader.load((ImageView) helper.getView(AppResources.ViewIds.img_user_icon), item.getAvatar());
        helper.setText(AppResources.ViewIds.tv_name, item.getName());
        helper.addOnClickListener(AppResources.ViewIds.img_user_icon);
    }
}
