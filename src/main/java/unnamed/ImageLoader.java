package unnamed;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads an image url or path into an ImageView through Glide. display and loadImage are the same
 * call under the names other screens use.
 */
public class ImageLoader {

    public static void load(ImageView imageView, String url) {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }

    public static void load(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void display(ImageView imageView, String url) {
        load(imageView, url);
    }

    public static void loadImage(ImageView imageView, String url) {
        load(imageView, url);
    }

    /** A small preview: a tenth of the full size. */
    public static void loadThumbnail(ImageView imageView, String url) {
        Glide.with(imageView.getContext()).load(url).thumbnail(0.1f).into(imageView);
    }
}
