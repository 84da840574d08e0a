/*
 * Connects the fragment's layout to its fields. The constructor looks up the recycler view and
 * three buttons, stores them on the target and sends clicks on the buttons to target.onClick. It
 * keeps its own references to the clickable views, so unbind can detach their listeners and then
 * clear both those references and the target's fields.
 */
package com.bridario.module_tenth.home.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import unnamed.ClickCallback;
import unnamed.R;
import unnamed.ViewBinder;

public class TenthEncounterFragment_ViewBinding implements Unbinder {
  private TenthEncounterFragment target;

  private View ivUnlikeView;

  private View ivLikeView;

  private View llRefreshView;

  public TenthEncounterFragment_ViewBinding(final TenthEncounterFragment target, View source) {
    this.target = target;

    // One local view is reused for each clickable control: it is found, cast into the field, saved
    // for unbind and given a listener.
    View view;
    target.mRvHome = ViewBinder.findAndCastRequiredView(source, R.id.rv_home, "field 'mRvHome'", RecyclerView.class);
    view = ViewBinder.findRequiredView(source, R.id.iv_unlike, "field 'mIvUnlike' and method 'onClick'");
    target.mIvUnlike = ViewBinder.findRequiredViewAsType(view, R.id.iv_unlike, "field 'mIvUnlike'", ImageButton.class);
    ivUnlikeView = view;
    view.setOnClickListener(new ClickCallback() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = ViewBinder.findRequiredView(source, R.id.iv_like, "field 'mIvLike' and method 'onClick'");
    target.mIvLike = ViewBinder.findRequiredViewAsType(view, R.id.iv_like, "field 'mIvLike'", ImageButton.class);
    ivLikeView = view;
    view.setOnClickListener(new ClickCallback() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = ViewBinder.findRequiredView(source, R.id.ll_refresh, "field 'mLlRefresh' and method 'onClick'");
    target.mLlRefresh = ViewBinder.findRequiredViewAsType(view, R.id.ll_refresh, "field 'mLlRefresh'", LinearLayout.class);
    llRefreshView = view;
    view.setOnClickListener(new ClickCallback() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    TenthEncounterFragment target = this.target;
    // Setting target to null first makes a second unbind throw IllegalStateException instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvHome = null;
    target.mIvUnlike = null;
    target.mIvLike = null;
    target.mLlRefresh = null;

    ivUnlikeView.setOnClickListener(null);
    ivUnlikeView = null;
    ivLikeView.setOnClickListener(null);
    ivLikeView = null;
    llRefreshView.setOnClickListener(null);
    llRefreshView = null;
  }
}
