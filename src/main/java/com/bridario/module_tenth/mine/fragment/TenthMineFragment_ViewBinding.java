/*
 * Wires TenthMineFragment's view fields to views found under a root view and forwards their
 * clicks. The constructor looks up each required view by id, casts it to the field's type and
 * stores it on the target. For the clickable ids it also keeps the plain View in a private field
 * and attaches a ClickCallback that calls target.onClick. unbind reverses both steps: it nulls the
 * target's fields, detaches each kept view's listener and drops the kept views. It can run once
 * per binding.
 */
package com.bridario.module_tenth.mine.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

import unnamed.ClickCallback;
import unnamed.ResIds;
import unnamed.ViewBinder;

/**
 * Binds the 26 view fields of TenthMineFragment and routes clicks from the 11 ids of its @OnClick
 * to target.onClick.
 */
public class TenthMineFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared at the start of unbind; a null here is what marks the
   * binding as already released.
   */
  private TenthMineFragment target;

  /**
   * The kept View fields exist only so unbind can remove their click listeners. The target's typed
   * fields are cleared separately.
   */
  private View imgHeadView;

  private View btnEditInfoView;

  private View tvEditVoiceInfoView;

  private View llLikeMeView;

  private View llMyLikeView;

  private View llMyVisitorView;

  private View llDiamondView;

  private View llPointView;

  private View tvLevelView;

  private View llVipView;

  private View imgTenthMineBannerView;

  /**
   * Each lookup passes ViewBinder the id and a string naming the field, plus "method 'onClick'"
   * for clickable views. Non-clickable views need a single call, while clickable ones take a
   * lookup followed by a cast.
   */
  public TenthMineFragment_ViewBinding(final TenthMineFragment target, View source) {
    this.target = target;

    // Reused for every clickable lookup; each value is copied into its matching kept field before
    // the next lookup overwrites it.
    View view;
    // findRequiredView returns a plain View, so the same object can be cast for the target's field
    // and kept for unbind.
    view = ViewBinder.findRequiredView(source, ResIds.ViewIds.img_tenth_mine_banner, "field 'mImgTenthMineBanner' and method 'onClick'");
    target.mImgTenthMineBanner = ViewBinder.castView(view, ResIds.ViewIds.img_tenth_mine_banner, "field 'mImgTenthMineBanner'", ImageView.class);
    imgTenthMineBannerView = view;
    // Every listener forwards to the same target.onClick, so the fragment has to tell the views
    // apart by their ids.
    view.setOnClickListener(new ClickCallback() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = ViewBinder.findRequiredView(source, ResIds.ViewIds.img_head, "field 'mImgHead' and method 'onClick'");
    target.mImgHead = ViewBinder.castView(view, ResIds.ViewIds.img_head, "field 'mImgHead'", QMUIRadiusImageView2.class);
    imgHeadView = view;
    view.setOnClickListener(new ClickCallback() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = ViewBinder.findRequiredView(source, ResIds.ViewIds.ll_vip, "field 'mLlVip' and method 'onClick'");
    target.mLlVip = ViewBinder.castView(view, ResIds.ViewIds.ll_vip, "field 'mLlVip'", LinearLayout.class);
    llVipView = view;
    view.setOnClickListener(new ClickCallback() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = ViewBinder.findRequiredView(source, ResIds.ViewIds.ll_my_like, "field 'mLlMyLike' and method 'onClick'");
    target.mLlMyLike = ViewBinder.castView(view, ResIds.ViewIds.ll_my_like, "field 'mLlMyLike'", LinearLayout.class);
    llMyLikeView = view;
    view.setOnClickListener(new ClickCallback() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = ViewBinder.findRequiredView(source, ResIds.ViewIds.ll_like_me, "field 'mLlLikeMe' and method 'onClick'");
    target.mLlLikeMe = ViewBinder.castView(view, ResIds.ViewIds.ll_like_me, "field 'mLlLikeMe'", LinearLayout.class);
    llLikeMeView = view;
    view.setOnClickListener(new ClickCallback() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = ViewBinder.findRequiredView(source, ResIds.ViewIds.ll_my_visitor, "field 'mLlMyVisitor' and method 'onClick'");
    target.mLlMyVisitor = ViewBinder.castView(view, ResIds.ViewIds.ll_my_visitor, "field 'mLlMyVisitor'", LinearLayout.class);
    llMyVisitorView = view;
    view.setOnClickListener(new ClickCallback() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Display-only views get one typed lookup and no kept View, since there is no listener to
    // remove later.
    target.mTvName = ViewBinder.findRequiredViewAsType(source, ResIds.ViewIds.tv_name, "field 'mTvName'", TextView.class);
    target.mTvId = ViewBinder.findRequiredViewAsType(source, ResIds.ViewIds.tv_id, "field 'mTvId'", TextView.class);
    target.mTvAge = ViewBinder.findRequiredViewAsType(source, ResIds.ViewIds.tv_age, "field 'mTvAge'", TextView.class);
    target.mTvDesc = ViewBinder.findRequiredViewAsType(source, ResIds.ViewIds.tv_desc, "field 'mTvDesc'", TextView.class);
    view = ViewBinder.findRequiredView(source, ResIds.ViewIds.btn_edit_info, "field 'mBtnEditInfo' and method 'onClick'");
    target.mBtnEditInfo = ViewBinder.castView(view, ResIds.ViewIds.btn_edit_info, "field 'mBtnEditInfo'", QMUIButton.class);
    btnEditInfoView = view;
    view.setOnClickListener(new ClickCallback() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = ViewBinder.findRequiredView(source, ResIds.ViewIds.ll_diamond, "field 'mLlDiamond' and method 'onClick'");
    target.mLlDiamond = ViewBinder.castView(view, ResIds.ViewIds.ll_diamond, "field 'mLlDiamond'", LinearLayout.class);
    llDiamondView = view;
    view.setOnClickListener(new ClickCallback() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvVipTime = ViewBinder.findRequiredViewAsType(source, ResIds.ViewIds.tv_vip_time, "field 'mTvVipTime'", TextView.class);
    target.mRvMineFunction = ViewBinder.findRequiredViewAsType(source, ResIds.ViewIds.rv_mine_function, "field 'mRvMineFunction'", RecyclerView.class);
    target.mTvLikeMeNum = ViewBinder.findRequiredViewAsType(source, ResIds.ViewIds.tv_like_me_num, "field 'mTvLikeMeNum'", TextView.class);
    target.mTvMyLikeNum = ViewBinder.findRequiredViewAsType(source, ResIds.ViewIds.tv_my_like_num, "field 'mTvMyLikeNum'", TextView.class);
    target.mTvMyVisitorNum = ViewBinder.findRequiredViewAsType(source, ResIds.ViewIds.tv_my_visitor_num, "field 'mTvMyVisitorNum'", TextView.class);
    target.mLlAge = ViewBinder.findRequiredViewAsType(source, ResIds.ViewIds.ll_age, "field 'mLlAge'", LinearLayout.class);
    // The level text is clickable, so it follows the two-step path even though it is a TextView.
    view = ViewBinder.findRequiredView(source, ResIds.ViewIds.tv_level, "field 'mTvLevel' and method 'onClick'");
    target.mTvLevel = ViewBinder.castView(view, ResIds.ViewIds.tv_level, "field 'mTvLevel'", TextView.class);
    tvLevelView = view;
    view.setOnClickListener(new ClickCallback() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mIvSex = ViewBinder.findRequiredViewAsType(source, ResIds.ViewIds.iv_sex, "field 'mIvSex'", ImageView.class);
    target.mImgMineUserVip = ViewBinder.findRequiredViewAsType(source, ResIds.ViewIds.img_mine_user_vip, "field 'mImgMineUserVip'", ImageView.class);
    target.mTvDiamondNum = ViewBinder.findRequiredViewAsType(source, ResIds.ViewIds.tv_diamond_num, "field 'mTvDiamondNum'", TextView.class);
    target.mTvPointNum = ViewBinder.findRequiredViewAsType(source, ResIds.ViewIds.tv_point_num, "field 'mTvPointNum'", TextView.class);
    target.mLlPay = ViewBinder.findRequiredViewAsType(source, ResIds.ViewIds.ll_pay, "field 'mLlPay'", LinearLayout.class);
    view = ViewBinder.findRequiredView(source, ResIds.ViewIds.ll_point, "field 'mLlPoint' and method 'onClick'");
    target.mLlPoint = ViewBinder.castView(view, ResIds.ViewIds.ll_point, "field 'mLlPoint'", LinearLayout.class);
    llPointView = view;
    view.setOnClickListener(new ClickCallback() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = ViewBinder.findRequiredView(source, ResIds.ViewIds.tv_edit_voice_info, "field 'mTvEditVoiceInfo' and method 'onClick'");
    target.mTvEditVoiceInfo = ViewBinder.castView(view, ResIds.ViewIds.tv_edit_voice_info, "field 'mTvEditVoiceInfo'", TextView.class);
    tvEditVoiceInfoView = view;
    view.setOnClickListener(new ClickCallback() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local before the field is cleared, so the rest of unbind can still
    // null the fragment's fields.
    TenthMineFragment target = this.target;
    // A second call throws IllegalStateException instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields stops the fragment from holding the old views after unbinding.
    target.mImgTenthMineBanner = null;
    target.mImgHead = null;
    target.mLlVip = null;
    target.mLlMyLike = null;
    target.mLlLikeMe = null;
    target.mLlMyVisitor = null;
    target.mTvName = null;
    target.mTvId = null;
    target.mTvAge = null;
    target.mTvDesc = null;
    target.mBtnEditInfo = null;
    target.mLlDiamond = null;
    target.mTvVipTime = null;
    target.mRvMineFunction = null;
    target.mTvLikeMeNum = null;
    target.mTvMyLikeNum = null;
    target.mTvMyVisitorNum = null;
    target.mLlAge = null;
    target.mTvLevel = null;
    target.mIvSex = null;
    target.mImgMineUserVip = null;
    target.mTvDiamondNum = null;
    target.mTvPointNum = null;
    target.mLlPay = null;
    target.mLlPoint = null;
    target.mTvEditVoiceInfo = null;

    // Each listener is removed before its kept view is dropped. The constructor set all of these
    // fields, so none is null here.
    imgTenthMineBannerView.setOnClickListener(null);
    imgTenthMineBannerView = null;
    imgHeadView.setOnClickListener(null);
    imgHeadView = null;
    llVipView.setOnClickListener(null);
    llVipView = null;
    llMyLikeView.setOnClickListener(null);
    llMyLikeView = null;
    llLikeMeView.setOnClickListener(null);
    llLikeMeView = null;
    llMyVisitorView.setOnClickListener(null);
    llMyVisitorView = null;
    btnEditInfoView.setOnClickListener(null);
    btnEditInfoView = null;
    llDiamondView.setOnClickListener(null);
    llDiamondView = null;
    tvLevelView.setOnClickListener(null);
    tvLevelView = null;
    llPointView.setOnClickListener(null);
    llPointView = null;
    tvEditVoiceInfoView.setOnClickListener(null);
    tvEditVoiceInfoView = null;
  }
}
