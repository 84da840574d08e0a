/*
 * Binds ReleaseDynamicActivity's views to its fields and sends clicks on the return and submit
 * views to its onClick. The constructor finds each required view by id in source and casts it to
 * the field's type. It keeps the two clickable views so that unbind can later remove their
 * listeners. unbind nulls target first, so a second call throws, then clears the fields and the
 * listeners.
 */
package com.sylavex.lib.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import unnamed.ClickCallback;
import unnamed.R;
import unnamed.ViewBinder;

public class ReleaseDynamicActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks the bindings as cleared.
   */
  private ReleaseDynamicActivity target;

  /**
   * Held only so unbind can remove the click listener.
   */
  private View imgReturnView;

  private View submitView;

  public ReleaseDynamicActivity_ViewBinding(ReleaseDynamicActivity target, View source) {
    this.target = target;

    View view;
    view = ViewBinder.findRequiredView(source, R.id.img_return, "field 'mImgReturn' and method 'onClick'");
    target.mImgReturn = ViewBinder.castView(view, R.id.img_return, "field 'mImgReturn'", ImageView.class);
    imgReturnView = view;
    view.setOnClickListener(new ClickCallback() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = ViewBinder.findRequiredView(source, R.id.tv_submit, "field 'mTvSubmit' and method 'onClick'");
    target.mTvSubmit = ViewBinder.castView(view, R.id.tv_submit, "field 'mTvSubmit'", TextView.class);
    submitView = view;
    view.setOnClickListener(new ClickCallback() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mEtContent = ViewBinder.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
    target.mRvPhoto = ViewBinder.findRequiredViewAsType(source, R.id.rv_photo, "field 'mRvPhoto'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ReleaseDynamicActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgReturn = null;
    target.mTvSubmit = null;
    target.mEtContent = null;
    target.mRvPhoto = null;

    imgReturnView.setOnClickListener(null);
    imgReturnView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
