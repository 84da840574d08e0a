// Stand-in: the app's renamed copy of NineGridImageView's adapter, joined to the NineGridImageView stand-in's adapter.
package unnamed;

import android.content.Context;
import android.widget.ImageView;

import com.jaeger.ninegridimageview.NineGridImageViewAdapter;

import java.util.List;

/** loadImage draws one picture, createImageView makes a cell, onItemClick handles a tap. */
public abstract class PhotoAdapter<T> extends NineGridImageViewAdapter<T> {

    protected abstract void loadImage(Context context, ImageView imageView, T t);

    protected ImageView createImageView(Context context) {
        return super.generateImageView(context);
    }

    protected void onItemClick(Context context, int index, List<T> list) {
    }

    @Override
    protected void onDisplayImage(Context context, ImageView imageView, T t) {
        loadImage(context, imageView, t);
    }

    @Override
    protected ImageView generateImageView(Context context) {
        return createImageView(context);
    }

    @Override
    protected void onItemImageClick(Context context, int index, List<T> list) {
        onItemClick(context, index, list);
    }
}
