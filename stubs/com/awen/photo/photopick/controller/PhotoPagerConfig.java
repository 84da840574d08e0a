// Stand-in for PhotoPick's PhotoPagerConfig: build() shows the big pictures in a full-screen dialog pager (drawn with Glide), starting at the given position, each page captioned with its number and URL; a tap closes it.
package com.awen.photo.photopick.controller;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class PhotoPagerConfig {

    public static class Builder {
        private final Activity activity;
        private ArrayList<String> bigImageUrls = new ArrayList<>();
        private int position;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setBigImageUrls(ArrayList<String> bigImageUrls) {
            if (bigImageUrls != null) this.bigImageUrls = bigImageUrls;
            return this;
        }

        /** The viewer loads the big pictures directly, so no thumbnails are shown first. */
        public Builder setSmallImageUrls(ArrayList<String> smallImageUrls) {
            return this;
        }

        public Builder setPosition(int position) {
            this.position = position;
            return this;
        }

        /** The stand-in viewer offers no saving. */
        public Builder setSavaImage(boolean savaImage) {
            return this;
        }

        /** The stand-in viewer has no pull-down animation. */
        public Builder setOpenDownAnimate(boolean openDownAnimate) {
            return this;
        }

        public PhotoPagerConfig build() {
            // Shows the pictures in a dialog over the given activity, whereas the library's
            // build() starts its own viewer activity.
            final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            ViewPager pager = new ViewPager(activity);
            pager.setBackgroundColor(Color.BLACK);
            pager.setAdapter(new PagerAdapter() {
                @Override
                public int getCount() {
                    return bigImageUrls.size();
                }

                @Override
                public boolean isViewFromObject(View view, Object object) {
                    return view == object;
                }

                @Override
                public Object instantiateItem(ViewGroup container, int index) {
                    ImageView imageView = new ImageView(activity);
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    Glide.with(activity).load(bigImageUrls.get(index)).into(imageView);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    TextView caption = new TextView(activity);
                    caption.setTextColor(Color.WHITE);
                    caption.setText((index + 1) + "/" + bigImageUrls.size() + " " + bigImageUrls.get(index));
                    FrameLayout page = new FrameLayout(activity);
                    page.addView(imageView);
                    page.addView(caption);
                    container.addView(page);
                    return page;
                }

                @Override
                public void destroyItem(ViewGroup container, int index, Object object) {
                    container.removeView((View) object);
                }
            });
            pager.setCurrentItem(Math.max(0, Math.min(position, bigImageUrls.size() - 1)));
            dialog.setContentView(pager);
            dialog.show();
            return new PhotoPagerConfig();
        }
    }
}
