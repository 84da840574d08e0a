/*
 * Binds the four view fields of DynamicNoticeActivity from a source view and routes clicks on the
 * return image to its onClick. unbind later clears those fields and the listener, and it works
 * only once per instance because a second call throws.
 */
package com.sylavex.lib.dynamic.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import unnamed.ResIds;
import unnamed.ClickCallback;
import unnamed.ViewBinder;

public class DynamicNoticeActivity_ViewBinding implements Unbinder {
  private DynamicNoticeActivity target;

  /**
   * Kept so unbind can detach the click listener from the same view it was set on.
   */
  private View imgReturnView;

  public DynamicNoticeActivity_ViewBinding(final DynamicNoticeActivity target, View source) {
    this.target = target;

    View view;
    // The untyped lookup is used here because the raw view is also needed for the listener and is
    // stored in imgReturnView.
    view = ViewBinder.findRequiredView(source, ResIds.id.img_return, "field 'mImgReturn' and method 'onClick'");
    target.mImgReturn = ViewBinder.castView(view, ResIds.id.img_return, "field 'mImgReturn'", ImageView.class);
    imgReturnView = view;
    view.setOnClickListener(new ClickCallback() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.mRvDynamicNotice = ViewBinder.findRequiredViewAsType(source, ResIds.id.rv_dynamic_notice, "field 'mRvDynamicNotice'", RecyclerView.class);
    target.mSmartRefresh = ViewBinder.findRequiredViewAsType(source, ResIds.id.smart_refresh, "field 'mSmartRefresh'", SmartRefreshLayout.class);
    target.mTvEmptyTip = ViewBinder.findRequiredViewAsType(source, ResIds.id.tv_empty_tip, "field 'mTvEmptyTip'", TextView.class);
  }

  @Override
  public void unbind() {
    DynamicNoticeActivity target = this.target;
    // A null target means unbind already ran, so a repeat call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgReturn = null;
    target.mRvDynamicNotice = null;
    target.mSmartRefresh = null;
    target.mTvEmptyTip = null;

    imgReturnView.setOnClickListener(null);
    imgReturnView = null;
  }
}
