/*
 * Binds image URLs into photo cells and logs each load. With showFullSize true, every position
 * loads the full image. Otherwise positions 0 to 2 load full and later positions use ImageLoader's
 * thumbnail call.
 */
package unnamed;

import android.widget.ImageView;

import java.util.List;

public class PhotoAdapter2 extends BaseAdapter<String, ViewHolderHelper> {
    private boolean showFullSize;


    public PhotoAdapter2(boolean showFullSize, int layoutResId, List<String> data) {
        super(layoutResId, data);
        this.showFullSize = showFullSize;
    }

    @Override
    protected void convert(ViewHolderHelper helper, String item) {
        AppLogger.log("First", "加载了图片" + item);
        if (showFullSize) {
            ImageLoader.load(((ImageView) helper.getView(AppResources.ViewIds.iv_item_photo)), item);
        } else {
            // For example, position 2 loads the full image and position 3 loads a thumbnail.
            if (helper.getLayoutPosition() > 2) {
                ImageLoader.loadThumbnail(((ImageView) helper.getView(AppResources.ViewIds.iv_item_photo)), item);
            } else {
                ImageLoader.load(((ImageView) helper.getView(AppResources.ViewIds.iv_item_photo)), item);
            }
        }
    }
}
