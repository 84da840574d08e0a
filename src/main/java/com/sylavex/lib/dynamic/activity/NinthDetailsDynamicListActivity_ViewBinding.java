/*
 * Binds the five view fields of NinthDetailsDynamicListActivity from a source view and sends
 * clicks on both the return and send images to the single onClick(View). The clicked view is
 * passed along so the activity can branch on its id. Both clickable views are kept so unbind can
 * remove their listeners after clearing the fields. unbind works once and throws if called again.
 */
package com.sylavex.lib.dynamic.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import unnamed.ResIds;
import unnamed.ClickCallback;
import unnamed.ViewBinder;

public class NinthDetailsDynamicListActivity_ViewBinding implements Unbinder {
  private NinthDetailsDynamicListActivity target;

  /**
   * Held only so unbind can detach the listener from this view.
   */
  private View imgReturnView;

  private View ivSendView;

  public NinthDetailsDynamicListActivity_ViewBinding(final NinthDetailsDynamicListActivity target,
      View source) {
    this.target = target;

    View view;
    view = ViewBinder.findRequiredView(source, ResIds.id.img_return, "field 'mImgReturn' and method 'onClick'");
    target.mImgReturn = ViewBinder.castView(view, ResIds.id.img_return, "field 'mImgReturn'", ImageView.class);
    imgReturnView = view;
    view.setOnClickListener(new ClickCallback() {
      @Override
      public void doClick(View v) {
        // Passing v lets onClick compare its id with img_return and iv_send.
        target.onClick(v);
      }
    });
    target.mLlEmptyVideo = ViewBinder.findRequiredViewAsType(source, ResIds.id.ll_empty_video, "field 'mLlEmptyVideo'", LinearLayout.class);
    target.mRvFriends = ViewBinder.findRequiredViewAsType(source, ResIds.id.rv_friends, "field 'mRvFriends'", RecyclerView.class);
    target.mTvMore = ViewBinder.findRequiredViewAsType(source, ResIds.id.tv_more, "field 'mTvMore'", TextView.class);
    // Like img_return, iv_send is fetched untyped first because the raw view gets a listener and
    // is stored in ivSendView.
    view = ViewBinder.findRequiredView(source, ResIds.id.iv_send, "field 'mIvSend' and method 'onClick'");
    target.mIvSend = ViewBinder.castView(view, ResIds.id.iv_send, "field 'mIvSend'", ImageView.class);
    ivSendView = view;
    view.setOnClickListener(new ClickCallback() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    NinthDetailsDynamicListActivity target = this.target;
    // A null target means the bindings were already cleared, so a second call throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgReturn = null;
    target.mLlEmptyVideo = null;
    target.mRvFriends = null;
    target.mTvMore = null;
    target.mIvSend = null;

    imgReturnView.setOnClickListener(null);
    imgReturnView = null;
    ivSendView.setOnClickListener(null);
    ivSendView = null;
  }
}
