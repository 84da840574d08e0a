/*
 * Binds views for TenthRecommendedFragment. The constructor finds the banner, grid list and
 * refresh layout in the inflated view by id and assigns them to the fragment's fields. unbind
 * clears them and drops the fragment reference.
 */
package com.bridario.module_tenth.home.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import unnamed.ResIds;
import unnamed.ViewBinder;

public class TenthRecommendedFragment_ViewBinding implements Unbinder {
  private TenthRecommendedFragment target;

  public TenthRecommendedFragment_ViewBinding(TenthRecommendedFragment target, View source) {
    this.target = target;

    target.mBannerHome = ViewBinder.findView(source, ResIds.id.banner_home, "field 'mBannerHome'", Banner.class);
    target.mRvRecommended = ViewBinder.findView(source, ResIds.id.rv_home, "field 'mRvRecommended'", RecyclerView.class);
    target.mSmartRefresh = ViewBinder.findView(source, ResIds.id.smart_refresh, "field 'mSmartRefresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    TenthRecommendedFragment target = this.target;
    // Calling unbind a second time finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBannerHome = null;
    target.mRvRecommended = null;
    target.mSmartRefresh = null;
  }
}
