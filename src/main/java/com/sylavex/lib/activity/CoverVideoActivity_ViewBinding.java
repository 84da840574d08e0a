/*
 * Binds the views of a CoverVideoActivity layout to the activity's fields and routes their clicks
 * to the activity's onClick. The constructor takes the activity and the root view, looks up each
 * view by resource id, casts it to the field's type and stores it on the activity. For the eight
 * clickable views it also keeps the view in a private field and installs a listener. unbind
 * reverses this: it clears the activity's nine view fields, detaches the eight listeners, drops
 * the kept references and can succeed only once per binding.
 */
package com.sylavex.lib.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import unnamed.ClickCallback;
import unnamed.ResIds;
import unnamed.ViewBinder;

public class CoverVideoActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  private CoverVideoActivity target;

  /**
   * Each of these eight fields holds a clicked view only so unbind can remove its listener later;
   * mImgVideoPlay gets no listener and so has no field here.
   */
  private View imgReturnView;
  private View imgDemo1View;
  private View imgDemo2View;
  private View imgDemo3View;
  private View llAddVideoView;
  private View tvSubmitView;
  private View imgUploadVideoView;
  private View btnUploadView;

  /**
   * Every lookup runs here in the constructor, so all nine ids are resolved against source at bind
   * time.
   */
  public CoverVideoActivity_ViewBinding(final CoverVideoActivity target, View source) {
    this.target = target;

    View view;
    // The description string names both the field and the handler this view serves, for the
    // lookup's messages; castView then checks the same view against the field's declared type.
    view = ViewBinder.findRequiredView(source, ResIds.id.img_return, "field 'mImgReturn' and method 'onClick'");
    target.mImgReturn = ViewBinder.castView(view, ResIds.id.img_return, "field 'mImgReturn'", ImageView.class);
    imgReturnView = view;
    // Each listener calls onClick on the constructor's target parameter, so the activity's onClick
    // receives every one of these clicks and tells them apart by view id.
    view.setOnClickListener(new ClickCallback() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = ViewBinder.findRequiredView(source, ResIds.id.img_demo1, "field 'mImgDemo1' and method 'onClick'");
    target.mImgDemo1 = ViewBinder.castView(view, ResIds.id.img_demo1, "field 'mImgDemo1'", ImageView.class);
    imgDemo1View = view;
    view.setOnClickListener(new ClickCallback() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = ViewBinder.findRequiredView(source, ResIds.id.img_demo2, "field 'mImgDemo2' and method 'onClick'");
    target.mImgDemo2 = ViewBinder.castView(view, ResIds.id.img_demo2, "field 'mImgDemo2'", ImageView.class);
    imgDemo2View = view;
    view.setOnClickListener(new ClickCallback() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = ViewBinder.findRequiredView(source, ResIds.id.img_demo3, "field 'mImgDemo3' and method 'onClick'");
    target.mImgDemo3 = ViewBinder.castView(view, ResIds.id.img_demo3, "field 'mImgDemo3'", ImageView.class);
    imgDemo3View = view;
    view.setOnClickListener(new ClickCallback() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = ViewBinder.findRequiredView(source, ResIds.id.ll_add_video, "field 'mLlAddVideo' and method 'onClick'");
    target.mLlAddVideo = ViewBinder.castView(view, ResIds.id.ll_add_video, "field 'mLlAddVideo'", LinearLayout.class);
    llAddVideoView = view;
    view.setOnClickListener(new ClickCallback() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = ViewBinder.findRequiredView(source, ResIds.id.tv_submit, "field 'mTvSubmit' and method 'onClick'");
    target.mTvSubmit = ViewBinder.castView(view, ResIds.id.tv_submit, "field 'mTvSubmit'", TextView.class);
    tvSubmitView = view;
    view.setOnClickListener(new ClickCallback() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = ViewBinder.findRequiredView(source, ResIds.id.img_upload_video, "field 'mImgUploadVideo' and method 'onClick'");
    target.mImgUploadVideo = ViewBinder.castView(view, ResIds.id.img_upload_video, "field 'mImgUploadVideo'", ImageView.class);
    imgUploadVideoView = view;
    view.setOnClickListener(new ClickCallback() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = ViewBinder.findRequiredView(source, ResIds.id.btn_upload, "field 'mBtnUpload' and method 'onClick'");
    target.mBtnUpload = ViewBinder.castView(view, ResIds.id.btn_upload, "field 'mBtnUpload'", QMUIRoundButton.class);
    btnUploadView = view;
    view.setOnClickListener(new ClickCallback() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Only a field is set for this view: it has no click handler, so no reference is kept for
    // unbind.
    target.mImgVideoPlay = ViewBinder.findRequiredViewAsType(source, ResIds.id.img_video_play, "field 'mImgVideoPlay'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The field is copied to a local and cleared before any other work, so a repeated call finds
    // null and throws instead of clearing twice.
    CoverVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgReturn = null;
    target.mImgDemo1 = null;
    target.mImgDemo2 = null;
    target.mImgDemo3 = null;
    target.mLlAddVideo = null;
    target.mTvSubmit = null;
    target.mImgUploadVideo = null;
    target.mBtnUpload = null;
    target.mImgVideoPlay = null;

    // The listeners hold the activity, so removing each one stops these views from forwarding
    // clicks to it after unbinding.
    imgReturnView.setOnClickListener(null);
    imgReturnView = null;
    imgDemo1View.setOnClickListener(null);
    imgDemo1View = null;
    imgDemo2View.setOnClickListener(null);
    imgDemo2View = null;
    imgDemo3View.setOnClickListener(null);
    imgDemo3View = null;
    llAddVideoView.setOnClickListener(null);
    llAddVideoView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
    imgUploadVideoView.setOnClickListener(null);
    imgUploadVideoView = null;
    btnUploadView.setOnClickListener(null);
    btnUploadView = null;
  }
}
