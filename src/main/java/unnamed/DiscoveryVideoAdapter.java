/*
 * List adapter that binds DiscoveryBean items to rows of the given layout. For each item, convert
 * loads the first-frame image URL of the item's video into the row's video image view through
 * ImageLoader. The title, context and list are private fields that this class stores but does not
 * read.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

import com.sylavex.lib.bean.DiscoveryBean;

import java.util.List;

public class DiscoveryVideoAdapter extends BaseAdapter<DiscoveryBean, ViewHolderHelper> {
    private List<DiscoveryBean> beans;
    private String title;
    private Context context;

    public DiscoveryVideoAdapter(Context context, String title, int layoutResId, List<DiscoveryBean> data) {
        super(layoutResId, data);
        this.beans = data;
        this.title = title;
        this.context = context;
    }

    @Override
    protected void convert(ViewHolderHelper helper, DiscoveryBean item) {
        // Every item must carry a video, because getVideo() is dereferenced with no null check.
        ImageLoader.load(((ImageView) helper.getView(ResIds.ViewIds.iv_video_img)), item.getVideo().getFirstFrameUrl());
    }
}
