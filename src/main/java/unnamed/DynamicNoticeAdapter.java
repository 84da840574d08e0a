/*
 * Binds each notice row: the sender's avatar and name, the notice title and the action's cover
 * picture.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

import com.sylavex.lib.bean.DynamicNoticeInfo;

import java.util.List;

public class DynamicNoticeAdapter extends BaseAdapter<DynamicNoticeInfo, ViewHolderHelper> {

    private Context context;

    public DynamicNoticeAdapter(Context context, int layoutResId, List<DynamicNoticeInfo> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolderHelper helper, DynamicNoticeInfo item) {
        ImageView icon = helper.getView(ResIds.id.img_icon);
        ImageLoader.load(icon, item.getFromAvatar());
        helper.setText(ResIds.id.tv_name, item.getFromName());
        helper.setText(ResIds.id.tv_content, item.getNoticeTitle());

        ImageView dynamicImag = helper.getView(ResIds.id.img_dynamic);
        ImageLoader.load(dynamicImag,item.getActionCoverPic());

        // The play badge appears only for action type 2 and is hidden for every other type, so
        // recycled rows are reset.
        helper.setVisible(ResIds.id.img_video_play,item.getActionType() == 2);
    }



}
