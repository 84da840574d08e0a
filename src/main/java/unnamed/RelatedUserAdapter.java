/*
 * Binds each related user to a list row by loading the avatar into img_icon and writing the name
 * into id_call_name.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

import com.sylavex.lib.bean.RelatedUserInfo;

import java.util.List;

public class RelatedUserAdapter extends BaseAdapter<RelatedUserInfo, ViewHolderHelper> {

    private Context context;
    private List<RelatedUserInfo> users;


    public RelatedUserAdapter(Context context, int layoutResId, List<RelatedUserInfo> data) {
        super(layoutResId, data);
        this.users=data;
        this.context = context;

    }


    @Override
    protected void convert(ViewHolderHelper helper, RelatedUserInfo item) {
        // A null entry returns early, so neither the image load nor the name update runs for it.
        if (item == null ) return;
        ImageLoader.load((ImageView) helper.getView(R.id.img_icon), item.getAvatar());

        helper.setText(R.id.id_call_name,item.getName());
    }
}
