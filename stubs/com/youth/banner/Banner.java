// Stand-in for Banner 1.4 (com.youth.banner): a ViewPager of pictures drawn by the given ImageLoader, turning every delayTime ms while autoplay is on. No indicator is drawn.
// The newer code calls it by obfuscated names: a(loader)=setImageLoader, a(List)=setImages, a(int)=setDelayTime, c(int)=setBannerStyle, b(int)=setIndicatorGravity, a(boolean)=isAutoPlay, a(BannerClickListener)=click listener, a()=start.
package com.youth.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import unnamed.BannerClickListener;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {

    private final ViewPager pager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Object> images = new ArrayList<>();
    private ImageLoader imageLoader;
    private OnBannerListener listener;
    private BannerClickListener clickListener;
    private int delayTime = 2000;
    private boolean autoPlay = true;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (images.size() > 1) {
                // With three pictures, page 2 turns to (2+1)%3 = 0 by smooth-scrolling back across
                // every page, while Banner 1.4 pads its list with a copy at each end so its loop
                // always moves forward.
                pager.setCurrentItem((pager.getCurrentItem() + 1) % images.size(), true);
                handler.postDelayed(this, delayTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Banner setImages(List<?> imageUrls) {
        images.clear();
        if (imageUrls != null) images.addAll(imageUrls);
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    public Banner isAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    /** Indicator styles are not drawn by this stand-in. */
    public Banner setBannerStyle(int bannerStyle) {
        return this;
    }

    /** Indicator styles are not drawn by this stand-in. */
    public Banner setIndicatorGravity(int type) {
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Touching the pager does not pause autoplay here, while Banner 1.4 stops it on touch down and
     * restarts it on release.
     */
    public Banner start() {
        handler.removeCallbacks(turn);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView view = imageLoader != null ? imageLoader.createImageView(getContext()) : new ImageView(getContext());
                if (imageLoader != null) imageLoader.displayImage(getContext(), images.get(position), view);
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) listener.OnBannerClick(position);
                        if (clickListener != null) clickListener.onBannerClick(position);
                    }
                });
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        if (autoPlay) handler.postDelayed(turn, delayTime);
        return this;
    }

    public Banner a(ImageLoader imageLoader) {
        return setImageLoader(imageLoader);
    }

    public Banner a(List<?> imageUrls) {
        return setImages(imageUrls);
    }

    public Banner a(int delayTime) {
        return setDelayTime(delayTime);
    }

    public Banner c(int bannerStyle) {
        return setBannerStyle(bannerStyle);
    }

    public Banner b(int gravity) {
        return setIndicatorGravity(gravity);
    }

    public Banner a(boolean autoPlay) {
        return isAutoPlay(autoPlay);
    }

    public Banner a(BannerClickListener listener) {
        clickListener = listener;
        return this;
    }

    public Banner a() {
        return start();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(turn);
        super.onDetachedFromWindow();
    }
}
