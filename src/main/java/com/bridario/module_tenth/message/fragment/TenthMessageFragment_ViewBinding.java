/*
 * Connects TenthMessageFragment to its inflated layout. The constructor looks up the four views by
 * id, stores them in the fragment's fields and sends clicks on the see-me layout and the retry
 * text to target.onClick. unbind reverses all of this.
 */
package com.bridario.module_tenth.message.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import unnamed.AppResources;
import unnamed.ClickCallback;
import unnamed.ViewBinder;

public class TenthMessageFragment_ViewBinding implements Unbinder {
  private TenthMessageFragment target;

  /**
   * The two clickable views are kept here so that unbind can remove their click listeners after
   * the fragment's own fields have been set to null.
   */
  private View seeMeView;

  private View netLinkRetryView;

  public TenthMessageFragment_ViewBinding(final TenthMessageFragment target, View source) {
    this.target = target;

    View view;
    target.mRvSeeMe = ViewBinder.findRequiredViewAsType(source, AppResources.ViewIds.rv_see_me, "field 'mRvSeeMe'", RecyclerView.class);
    // This view is both stored as mRlSeeMe and given a click listener, so the same lookup serves
    // the field and the onClick routing.
    view = ViewBinder.findRequiredView(source, AppResources.ViewIds.rl_see_me, "field 'mRlSeeMe' and method 'onClick'");
    target.mRlSeeMe = ViewBinder.castView(view, AppResources.ViewIds.rl_see_me, "field 'mRlSeeMe'", RelativeLayout.class);
    seeMeView = view;
    view.setOnClickListener(new ClickCallback() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = ViewBinder.findRequiredView(source, AppResources.ViewIds.tv_net_link_retry, "field 'mTvNetLinkRetry' and method 'onClick'");
    target.mTvNetLinkRetry = ViewBinder.castView(view, AppResources.ViewIds.tv_net_link_retry, "field 'mTvNetLinkRetry'", TextView.class);
    netLinkRetryView = view;
    view.setOnClickListener(new ClickCallback() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRlNetLink = ViewBinder.findRequiredViewAsType(source, AppResources.ViewIds.rl_net_link, "field 'mRlNetLink'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    TenthMessageFragment target = this.target;
    // target is set to null on the first call, so a second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvSeeMe = null;
    target.mRlSeeMe = null;
    target.mTvNetLinkRetry = null;
    target.mRlNetLink = null;

    // Removing the listeners drops the anonymous ClickCallbacks, which each hold a reference to
    // the fragment.
    seeMeView.setOnClickListener(null);
    seeMeView = null;
    netLinkRetryView.setOnClickListener(null);
    netLinkRetryView = null;
  }
}
