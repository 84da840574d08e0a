/*
 * Lets the banner library draw each slide by passing its path or url to Glide, which loads it into
 * the slide's ImageView.
 */
package com.evranor.makefriends.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/**
 * Draws a banner's pictures from their urls.
 */
public class BannerImagLoader extends ImageLoader {

    public void displayImage(Context context, Object path, ImageView imageView) {
        // The path comes in as a plain Object, so any source Glide can load will work.
        Glide.with(context).load(path).into(imageView);
    }
}
