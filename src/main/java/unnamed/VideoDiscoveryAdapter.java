/*
 * Binds DiscoveryBean items to cells that show the first-frame image of the item's video and the
 * poster's name, and registers iv_head for child click handling. Every item needs a non-null
 * video, because getVideo() is dereferenced with no null check.
 */
package unnamed;

import android.widget.ImageView;

import com.sylavex.lib.bean.DiscoveryBean;

import java.util.List;

public class VideoDiscoveryAdapter extends BaseAdapter<DiscoveryBean, ViewHolderHelper> {
    private List<DiscoveryBean> beans;


    public VideoDiscoveryAdapter(int layoutResId, List<DiscoveryBean> data) {
        super(layoutResId, data);
        beans = data;
    }

    @Override
    protected void convert(ViewHolderHelper helper, DiscoveryBean item) {
        ImageLoader.load(((ImageView) helper.getView(AppResources.ViewIds.iv_head)), item.getVideo().getFirstFrameUrl());
        helper.setText(AppResources.ViewIds.tv_name, item.getUname());
        helper.addOnClickListener(AppResources.ViewIds.iv_head);
        helper.addOnClickListener(AppResources.ViewIds.iv_head);
    }
}
