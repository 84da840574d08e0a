/*
 * Binds local media to grid cells. An entry with an empty path shows the album-add placeholder, a
 * picture path is decoded into the cell, and a video path shows one extracted frame with a play
 * badge.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.sylavex.lib.bean.LocalMediaInfo;

import java.util.List;

public class LocalMediaAdapter extends BaseAdapter<LocalMediaInfo, ViewHolderHelper> {

    private Context context;
    /**
     * Both view fields are reassigned on every convert call and refer only to the row bound last.
     */
    private ImageView photoView;
    private ImageView playIcon;

    public LocalMediaAdapter(Context context, int layoutResId, List<LocalMediaInfo> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolderHelper helper, LocalMediaInfo item) {
        photoView = helper.getView(ResIds.id.img_photo);
        playIcon = helper.getView(ResIds.id.img_video_play);

        if (TextUtils.isEmpty(item.getPath())){
            photoView.setImageDrawable(ColorUtils.getDrawable(context, ResIds.drawable.img_album_add));
        }else {
            // Types other than 1 and 2 fall through and leave the cell as it was.
            if (item.getType() == 1){ //图片
                photoView.setImageBitmap(ImageUtil.loadBitmap(item.getPath()));
                playIcon.setVisibility(View.GONE);
            }else if (item.getType() == 2){ //视频
                // Reads a frame directly from the file on the calling thread; no time is given, so
                // the retriever picks the frame.
                MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                mediaMetadataRetriever.setDataSource(item.getPath());
                Bitmap bitmap = mediaMetadataRetriever.getFrameAtTime();
                photoView.setImageBitmap(bitmap);
                playIcon.setVisibility(View.VISIBLE);
            }
        }
    }

}
