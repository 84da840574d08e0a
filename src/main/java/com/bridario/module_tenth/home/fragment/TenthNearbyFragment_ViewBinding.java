/*
 * Binds views for TenthNearbyFragment. The constructor finds the banner, list and refresh layout
 * in the inflated view by id and assigns them to the fragment's fields. unbind clears those fields
 * and drops the fragment reference.
 */
package com.bridario.module_tenth.home.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import unnamed.ResIds;
import unnamed.ViewBinder;

public class TenthNearbyFragment_ViewBinding implements Unbinder {
  private TenthNearbyFragment target;

  public TenthNearbyFragment_ViewBinding(TenthNearbyFragment target, View source) {
    this.target = target;

    target.mBannerHome = ViewBinder.findView(source, ResIds.id.banner_home, "field 'mBannerHome'", Banner.class);
    target.mRvNearly = ViewBinder.findView(source, ResIds.id.rv_home, "field 'mRvNearly'", RecyclerView.class);
    target.mSmartRefresh = ViewBinder.findView(source, ResIds.id.smart_refresh, "field 'mSmartRefresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    TenthNearbyFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBannerHome = null;
    target.mRvNearly = null;
    target.mSmartRefresh = null;
  }
}
