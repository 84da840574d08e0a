/*
 * Connects the views of AuthenticationCenterActivity's layout to its fields and sends clicks on
 * the return icon and both auth rows to its onClick. The constructor looks up each view in the
 * source tree, casts it, stores it in the target's field, and keeps the three clickable views.
 * unbind nulls the fields, detaches the listeners, and may run only once per binding.
 */
package com.sylavex.lib.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import unnamed.ClickCallback;
import unnamed.ResIds;
import unnamed.ViewBinder;

public class AuthenticationCenterActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, where it also serves as the flag that the binding has been cleared.
   */
  private AuthenticationCenterActivity target;

  /**
   * The three clickable views are kept only so unbind can remove their listeners.
   */
  private View viewImgReturn;

  private View viewSelfPhotoAuth;

  private View viewRealTaAuth;

  public AuthenticationCenterActivity_ViewBinding(final AuthenticationCenterActivity target,
      View source) {
    this.target = target;

    View view;
    // The description string names the field and method that depend on this id, for use when the
    // lookup or cast reports a problem.
    view = ViewBinder.findRequiredView(source, ResIds.id.img_return, "field 'mImgReturn' and method 'onClick'");
    target.mImgReturn = ViewBinder.castView(view, ResIds.id.img_return, "field 'mImgReturn'", ImageView.class);
    viewImgReturn = view;
    // The listener captures the target and forwards the clicked view, and onClick then tells the
    // three views apart by id.
    view.setOnClickListener(new ClickCallback() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The status TextViews get no listener, so they are looked up and cast in one step.
    target.mTvSelfPhotoAuth = ViewBinder.findRequiredViewAsType(source, ResIds.id.tv_self_photo_auth, "field 'mTvSelfPhotoAuth'", TextView.class);
    view = ViewBinder.findRequiredView(source, ResIds.id.rl_self_photo_auth, "field 'mRlSelfPhotoAuth' and method 'onClick'");
    target.mRlSelfPhotoAuth = ViewBinder.castView(view, ResIds.id.rl_self_photo_auth, "field 'mRlSelfPhotoAuth'", RelativeLayout.class);
    viewSelfPhotoAuth = view;
    view.setOnClickListener(new ClickCallback() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvRealTaAuth = ViewBinder.findRequiredViewAsType(source, ResIds.id.tv_real_ta_auth, "field 'mTvRealTaAuth'", TextView.class);
    view = ViewBinder.findRequiredView(source, ResIds.id.rl_real_ta_auth, "field 'mRlRealTaAuth' and method 'onClick'");
    target.mRlRealTaAuth = ViewBinder.castView(view, ResIds.id.rl_real_ta_auth, "field 'mRlRealTaAuth'", RelativeLayout.class);
    viewRealTaAuth = view;
    view.setOnClickListener(new ClickCallback() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    AuthenticationCenterActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgReturn = null;
    target.mTvSelfPhotoAuth = null;
    target.mRlSelfPhotoAuth = null;
    target.mTvRealTaAuth = null;
    target.mRlRealTaAuth = null;

    // Removing the listeners drops the anonymous callbacks, which hold a reference to the
    // activity.
    viewImgReturn.setOnClickListener(null);
    viewImgReturn = null;
    viewSelfPhotoAuth.setOnClickListener(null);
    viewSelfPhotoAuth = null;
    viewRealTaAuth.setOnClickListener(null);
    viewRealTaAuth = null;
  }
}
