/*
 * Looks up the three view fields of TenthMyLikeFragment by id and assigns them. unbind sets them
 * back to null, and this binding adds no click listeners.
 */
package com.bridario.module_tenth.message.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import unnamed.AppResources;
import unnamed.ViewBinder;

public class TenthMyLikeFragment_ViewBinding implements Unbinder {
  private TenthMyLikeFragment target;

  public TenthMyLikeFragment_ViewBinding(TenthMyLikeFragment target, View source) {
    this.target = target;

    target.mRvMyLike = ViewBinder.findRequiredViewAsType(source, AppResources.ViewIds.rv_my_like, "field 'mRvMyLike'", RecyclerView.class);
    target.mSmartRefresh = ViewBinder.findRequiredViewAsType(source, AppResources.ViewIds.smart_refresh, "field 'mSmartRefresh'", SmartRefreshLayout.class);
    target.mLlEmpty = ViewBinder.findRequiredViewAsType(source, AppResources.ViewIds.ll_empty, "field 'mLlEmpty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TenthMyLikeFragment target = this.target;
    // target is set to null on the first call, so calling unbind a second time throws
    // IllegalStateException instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvMyLike = null;
    target.mSmartRefresh = null;
    target.mLlEmpty = null;
  }
}
