/*
 * Binds three views of a BaseWebViewActivity from a root view into its fields, and clears them
 * again later. The constructor looks up each view by resource id and expected type. unbind may run
 * only once after construction, because a second call finds the target already null and throws.
 */
package com.sylavex.lib.base;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.webview.QMUIWebViewContainer;

import unnamed.ResIds;
import unnamed.ViewBinder;

public class BaseWebViewActivity_ViewBinding implements Unbinder {
  private BaseWebViewActivity target;

  public BaseWebViewActivity_ViewBinding(BaseWebViewActivity target, View source) {
    this.target = target;

    target.mProgressBar = ViewBinder.findRequiredViewAsType(source, ResIds.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mTopbar = ViewBinder.findRequiredViewAsType(source, ResIds.id.topbar, "field 'mTopbar'", QMUITopBarLayout.class);
    target.mWebViewContainer = ViewBinder.findRequiredViewAsType(source, ResIds.id.webview_container, "field 'mWebViewContainer'", QMUIWebViewContainer.class);
  }

  @Override
  public void unbind() {
    BaseWebViewActivity target = this.target;
    // A null target means unbind has already run, so a repeated call fails here instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressBar = null;
    target.mTopbar = null;
    target.mWebViewContainer = null;
  }
}
