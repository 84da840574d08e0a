package com.evranor.makefriends.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads pictures from a url or path into an ImageView.
 */
public class ImageloaderUtil {

    public static void load(ImageView imageView, String url) {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }

    /**
     * Loads a picture hidden from a viewer without rights: it is decoded at a tiny size, so it
     * shows blurred when the view scales it up.
     */
    public static void loadTrans(ImageView imageView, String url) {
        Glide.with(imageView.getContext()).load(url)
                .apply(RequestOptions.overrideOf(16, 16))
                .into(imageView);
    }
}
