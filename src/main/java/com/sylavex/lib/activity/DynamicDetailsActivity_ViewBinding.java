/*
 * Binds the views of a DynamicDetailsActivity layout to its annotated fields and sends clicks on
 * five of them to the activity's onClick. The constructor looks up each id in the root view, casts
 * it to the field's type and assigns it. For the five clickable views it also installs a listener
 * and keeps the view in a private field. unbind clears all seventeen activity fields, then removes
 * the five listeners and drops the kept views; a second call throws because the target is already
 * null.
 */
package com.sylavex.lib.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.evranor.makefriends.ui.CircleImageView;
import com.sylavex.lib.view.ShapedTenImageView;
import com.jaeger.ninegridimageview.NineGridImageView;

import unnamed.ClickCallback;
import unnamed.ResIds;
import unnamed.ViewBinder;

public class DynamicDetailsActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; clearing it is how unbind detects that it has already run.
   */
  private DynamicDetailsActivity target;

  private View imgIconView;
  private View rlVideoView;
  private View tvMoreView;
  private View btnSendView;
  private View imgReturnView;

  /**
   * All lookups run here, in the order the fields are assigned below, against the source view
   * passed in.
   */
  public DynamicDetailsActivity_ViewBinding(final DynamicDetailsActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the handler because this view serves both; castView
    // then checks it against CircleImageView.
    view = ViewBinder.findRequiredView(source, ResIds.id.img_icon, "field 'mImgIcon' and method 'onClick'");
    target.mImgIcon = ViewBinder.castView(view, ResIds.id.img_icon, "field 'mImgIcon'", CircleImageView.class);
    imgIconView = view;
    // Each listener forwards to the same onClick, which picks the action by view id.
    view.setOnClickListener(new ClickCallback() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views without a click handler are found and cast in one call and are not kept here, since
    // unbind has no listener to remove from them.
    target.mTvNickName = ViewBinder.findRequiredViewAsType(source, ResIds.id.tv_nick_name, "field 'mTvNickName'", TextView.class);
    target.mIvSex = ViewBinder.findRequiredViewAsType(source, ResIds.id.iv_sex, "field 'mIvSex'", ImageView.class);
    target.mTvAge = ViewBinder.findRequiredViewAsType(source, ResIds.id.tv_age, "field 'mTvAge'", TextView.class);
    target.mLlAge = ViewBinder.findRequiredViewAsType(source, ResIds.id.ll_age, "field 'mLlAge'", LinearLayout.class);
    target.mRlDec = ViewBinder.findRequiredViewAsType(source, ResIds.id.rl_dec, "field 'mRlDec'", RelativeLayout.class);
    target.mTvContent = ViewBinder.findRequiredViewAsType(source, ResIds.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mNineGrid = ViewBinder.findRequiredViewAsType(source, ResIds.id.nineGrid, "field 'mNineGrid'", NineGridImageView.class);
    target.mImgVideo = ViewBinder.findRequiredViewAsType(source, ResIds.id.img_video, "field 'mImgVideo'", ShapedTenImageView.class);
    view = ViewBinder.findRequiredView(source, ResIds.id.rl_video, "field 'mRlVideo' and method 'onClick'");
    target.mRlVideo = ViewBinder.castView(view, ResIds.id.rl_video, "field 'mRlVideo'", RelativeLayout.class);
    rlVideoView = view;
    view.setOnClickListener(new ClickCallback() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // mViewLine is a plain View, so no cast is needed.
    target.mViewLine = ViewBinder.findRequiredView(source, ResIds.id.view_line, "field 'mViewLine'");
    target.mRvComment = ViewBinder.findRequiredViewAsType(source, ResIds.id.rv_comment, "field 'mRvComment'", RecyclerView.class);
    view = ViewBinder.findRequiredView(source, ResIds.id.tv_more, "field 'mTvMore' and method 'onClick'");
    target.mTvMore = ViewBinder.castView(view, ResIds.id.tv_more, "field 'mTvMore'", TextView.class);
    tvMoreView = view;
    view.setOnClickListener(new ClickCallback() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLlComment = ViewBinder.findRequiredViewAsType(source, ResIds.id.ll_comment, "field 'mLlComment'", LinearLayout.class);
    target.mEtCommetnDetail = ViewBinder.findRequiredViewAsType(source, ResIds.id.et_commetn_detail, "field 'mEtCommetnDetail'", EditText.class);
    // btn_send is cast to TextView, matching how the activity declares mBtnSend.
    view = ViewBinder.findRequiredView(source, ResIds.id.btn_send, "field 'mBtnSend' and method 'onClick'");
    target.mBtnSend = ViewBinder.castView(view, ResIds.id.btn_send, "field 'mBtnSend'", TextView.class);
    btnSendView = view;
    view.setOnClickListener(new ClickCallback() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = ViewBinder.findRequiredView(source, ResIds.id.img_return, "field 'mImgReturn' and method 'onClick'");
    target.mImgReturn = ViewBinder.castView(view, ResIds.id.img_return, "field 'mImgReturn'", ImageView.class);
    imgReturnView = view;
    view.setOnClickListener(new ClickCallback() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying and then clearing target first makes any repeated call fail with
    // IllegalStateException instead of clearing twice.
    DynamicDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgIcon = null;
    target.mTvNickName = null;
    target.mIvSex = null;
    target.mTvAge = null;
    target.mLlAge = null;
    target.mRlDec = null;
    target.mTvContent = null;
    target.mNineGrid = null;
    target.mImgVideo = null;
    target.mRlVideo = null;
    target.mViewLine = null;
    target.mRvComment = null;
    target.mTvMore = null;
    target.mLlComment = null;
    target.mEtCommetnDetail = null;
    target.mBtnSend = null;
    target.mImgReturn = null;

    // The listeners hold the activity, so removing them stops these views from calling into it
    // after unbinding.
    imgIconView.setOnClickListener(null);
    imgIconView = null;
    rlVideoView.setOnClickListener(null);
    rlVideoView = null;
    tvMoreView.setOnClickListener(null);
    tvMoreView = null;
    btnSendView.setOnClickListener(null);
    btnSendView = null;
    imgReturnView.setOnClickListener(null);
    imgReturnView = null;
  }
}
