/*
 * Wraps a youth Banner 100 dp high and starts hidden. loadBanner posts the scene; on success it
 * replaces the kept list, gives the cover pictures to the Banner with a four-second rotation, and
 * shows the view. A click looks up the tapped entry by position in that same list, so the list and
 * the image order must stay aligned. open then chooses how to follow the entry's url.
 */
package com.sylavex.lib.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.sylavex.lib.bean.BannerListInfo;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ApiRequest;
import unnamed.AppRouter;
import unnamed.ArrayMap2;
import unnamed.JsonListUtils;
import unnamed.SuccessCallback;

/**
 * A banner strip (for a list header) filled from /v1/banner/getBannerList for one scene. It stays
 * hidden until the scene has banners. A tap opens the banner's url as the "me" tab does: an
 * "http" url in the in-app web view (openType 0) or in another app, any other url through
 * AppRouter.handleMfUrl.
 */
public class BannerView extends FrameLayout {
    private final Banner banner;
    /**
     * Holds the entries in the same order as the images given to the Banner; the click listener
     * indexes it by position.
     */
    private final List<BannerListInfo> banners = new ArrayList<>();

    public BannerView(Context context) {
        super(context);
        banner = new Banner(context);
        // A fixed height of 100 dp in pixels, e.g. 300 px at density 3.
        addView(banner, new LayoutParams(LayoutParams.MATCH_PARENT, Math.round(100 * getResources().getDisplayMetrics().density)));
        // The view sets its own layout params, so a caller can add it without supplying any.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setVisibility(GONE);
    }

    public BannerView loadBanner(String scene) {
        Map<String, String> map = new ArrayMap2<>();
        map.put("scene", scene);
        ApiRequest.postRequest(getContext(), map, "/v1/banner/getBannerList", new SuccessCallback() {
            @Override
            public void onSuccess(String json) {
                List<BannerListInfo> list = JsonListUtils.parseList(json, BannerListInfo.class);
                // An empty or null parse returns early, leaving the view hidden or any earlier
                // banners in place.
                if (list == null || list.size() == 0) {
                    return;
                }
                banners.clear();
                banners.addAll(list);
                List<String> images = new ArrayList<>();
                for (BannerListInfo info : banners) {
                    images.add(info.getCoverPic());
                }
                setVisibility(VISIBLE);
                // Adapts the Banner's loader interface to the app's ImageLoader; each path is one
                // of the cover-picture strings added above.
                banner.setImageLoader(new ImageLoader() {
                    @Override
                    public void displayImage(Context context, Object path, ImageView imageView) {
                        unnamed.ImageLoader.display(imageView, (String) path);
                    }
                });
                banner.setImages(images);
                banner.setDelayTime(4000);
                banner.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        open(banners.get(position));
                    }
                });
                banner.start();
            }
        });
        // Returns at once, before the request answers, so the call can be chained while loading
        // goes on.
        return this;
    }

    private void open(BannerListInfo info) {
        if (TextUtils.isEmpty(info.getUrl())) {
            return;
        }
        // The check is contains, not startsWith, so "http" anywhere in the url selects this
        // branch.
        if (info.getUrl().contains("http")) {
            if (info.getOpenType() == 0) {
                AppRouter.openWebView(info.getTitle(), info.getUrl());
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(info.getUrl()));
                // Starts the outside app only from an Activity context, and only if some app can
                // handle the url; otherwise the tap does nothing.
                if (getContext() instanceof Activity && intent.resolveActivity(getContext().getPackageManager()) != null) {
                    getContext().startActivity(intent);
                }
            }
        } else {
            // Urls without "http" go to the app router instead.
            AppRouter.handleMfUrl(info.getUrl());
        }
    }
}
