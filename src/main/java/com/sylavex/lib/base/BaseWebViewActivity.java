/*
 * Shows a web page inside the app under a top bar, with a progress bar that follows the loading.
 * onCreate sets the layout and binds the annotated views. BaseActivity then calls initView, which
 * reads the title and url extras, builds the web view into its container and starts loading. Back
 * steps through the page's history before closing the screen. onDestroy tears down the container
 * and then the view bindings.
 */
package com.sylavex.lib.base;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.webview.QMUIWebView;
import com.qmuiteam.qmui.widget.webview.QMUIWebViewClient;
import com.qmuiteam.qmui.widget.webview.QMUIWebViewContainer;

import unnamed.ResIds;

/**
 * Shows a web page in the app. Extras: EXTRA_TITLE (the top bar's title) and EXTRA_URL (the page).
 * Back goes back in the page's history first.
 */
@Route(path = "/common/BaseWebViewActivity")
public class BaseWebViewActivity extends BaseActivity {
    public static final String EXTRA_TITLE = "EXTRA_TITLE";
    public static final String EXTRA_URL = "EXTRA_URL";

    /**
     * ButterKnife binds these in onCreate, so they are set before initView uses them.
     */
    @BindView(ResIds.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(ResIds.id.topbar)
    QMUITopBarLayout mTopbar;
    @BindView(ResIds.id.webview_container)
    QMUIWebViewContainer mWebViewContainer;

    private Unbinder unbinder;
    private QMUIWebView mWebView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResIds.layout.activity_base_webview);
        unbinder = ButterKnife.bind(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        Bundle b = getIntent().getExtras();
        // Missing extras give an empty title and leave the page unloaded.
        String title = b == null ? null : b.getString(EXTRA_TITLE);
        String url = b == null ? null : b.getString(EXTRA_URL);
        mTopbar.setTitle(title == null ? "" : title);
        mTopbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The web view is created here and added to the container rather than taken from the
        // layout; onDestroy destroys the container that holds it.
        mWebView = new QMUIWebView(this);
        mWebViewContainer.addWebView(mWebView, false);
        // JavaScript and DOM storage are turned on for pages that need scripts or local storage.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setWebViewClient(new QMUIWebViewClient(false, false));
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
                // The bar stays visible below 100 and hides at 100; for example, 60 shows it at
                // 60%.
                mProgressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        });
        if (url != null) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // mWebView stays null until initView runs, hence the null check before using its history.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The container is destroyed before unbind, because unbind clears the bound fields, this
        // one included.
        mWebViewContainer.destroy();
        unbinder.unbind();
        super.onDestroy();
    }
}
