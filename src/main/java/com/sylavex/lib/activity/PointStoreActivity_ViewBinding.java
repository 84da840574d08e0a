/*
 * Binds PointStoreActivity's annotated views from a source view and routes clicks on the return
 * and exchange-detail views to its onClick. The constructor looks up each view by id and casts it
 * to the field's type. It keeps the two clickable views so unbind can detach their listeners.
 * unbind clears the target's fields and those listeners, and can run only once: a second call
 * throws because target is already null.
 */
package com.sylavex.lib.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import unnamed.R;
import unnamed.ClickCallback;
import unnamed.ViewBinder;

public class PointStoreActivity_ViewBinding implements Unbinder {
    private PointStoreActivity target;

    private View imgReturnView;
    private View exchangeDetailView;

    public PointStoreActivity_ViewBinding(PointStoreActivity target, View source) {
        this.target = target;

        // The description string passed with the id names the field and method this view serves.
        View mImgReturn = ViewBinder.findRequiredView(source, R.id.img_return, "field 'mImgReturn' and method 'onClick'");
        target.mImgReturn = ViewBinder.castView(mImgReturn, R.id.img_return, "field 'mImgReturn'", ImageView.class);
        imgReturnView = mImgReturn;
        mImgReturn.setOnClickListener(new ClickCallback() {
            @Override
            public void doClick(View _viewClick) {
                target.onClick(_viewClick);
            }
        });

        View mTvExchangeDetail = ViewBinder.findRequiredView(source, R.id.tv_exchange_detail, "field 'mTvExchangeDetail' and method 'onClick'");
        target.mTvExchangeDetail = ViewBinder.castView(mTvExchangeDetail, R.id.tv_exchange_detail, "field 'mTvExchangeDetail'", TextView.class);
        exchangeDetailView = mTvExchangeDetail;
        mTvExchangeDetail.setOnClickListener(new ClickCallback() {
            @Override
            public void doClick(View _viewClick) {
                target.onClick(_viewClick);
            }
        });

        target.mTvAccountCount = ViewBinder.findRequiredViewAsType(source, R.id.tv_account_count, "field 'mTvAccountCount'", TextView.class);

        target.mTvMoneyCount = ViewBinder.findRequiredViewAsType(source, R.id.tv_money_count, "field 'mTvMoneyCount'", TextView.class);

        target.mRvGoods = ViewBinder.findRequiredViewAsType(source, R.id.rv_goods, "field 'mRvGoods'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // Reads target into a local first, so the null check and the field clearing use the same
        // reference after this.target is nulled.
        PointStoreActivity target = this.target;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mImgReturn = null;
        target.mTvExchangeDetail = null;
        target.mTvAccountCount = null;
        target.mTvMoneyCount = null;
        target.mRvGoods = null;

        // Listeners are removed through the saved views, since the target's own fields were
        // already cleared above.
        imgReturnView.setOnClickListener(null);
        imgReturnView = null;
        exchangeDetailView.setOnClickListener(null);
        exchangeDetailView = null;

    }
}
