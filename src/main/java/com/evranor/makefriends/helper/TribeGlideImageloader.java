/*
 * Hands each banner page to Glide, which loads whatever path object the banner gives into that
 * page's ImageView.
 */
package com.evranor.makefriends.helper;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/**
 * Draws the tribe banner's pictures (drawable ids or urls).
 */
public class TribeGlideImageloader extends ImageLoader {

    public void displayImage(Context context, Object path, ImageView imageView) {
        // Center-crop fills the whole page and trims any overhang.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(context).load(path).into(imageView);
    }
}
