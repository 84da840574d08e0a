/*
 * Shows a paged list of notices fetched from "/v1/action/getActionNoticeList" and appends each
 * page's results to mNoticeList. The adapter holds that same list, so notifyDataSetChanged redraws
 * it. onCreate binds the views, then initViews builds the adapter and passes two callbacks to
 * mSmartRefresh, and then the first page is loaded. One callback resets to page 1 and clears the
 * list before loading; the other advances mPage and loads again, so both depend on loadNotices
 * reading mPage. Tapping a notice with a nonzero action id opens that item's detail screen.
 */
package com.sylavex.lib.dynamic.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sylavex.lib.base.BaseActivity;
import com.sylavex.lib.bean.DynamicNoticeInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ArrayMap2;
import unnamed.ApiRequest;
import unnamed.AppRouter;
import unnamed.BaseAdapter;
import unnamed.ClickGuard;
import unnamed.DynamicNoticeAdapter;
import unnamed.JsonListUtils;
import unnamed.RefreshLayoutHandle;
import unnamed.Callback;
import unnamed.SuccessCallback;
import unnamed.UpdateCallback;
import unnamed.ResIds;

/**
 * 动态点赞、评论通知信息界面
 */
@Route(path = "/common/DynamicNoticeActivity")
public class DynamicNoticeActivity extends BaseActivity {

    @BindView(2131559083)
    ImageView mImgReturn;
    @BindView(2131558981)
    RecyclerView mRvDynamicNotice;
    @BindView(2131559330)
    SmartRefreshLayout mSmartRefresh;
    @BindView(2131559439)
    TextView mTvEmptyTip;

    /**
     * Built over mNoticeList itself, so changes to the list appear once notifyDataSetChanged is
     * called.
     */
    private DynamicNoticeAdapter mAdapter;
    /**
     * Grows by one page per successful response and is emptied only by the refresh callback.
     */
    private List<DynamicNoticeInfo> mNoticeList = new ArrayList<>();
    /**
     * Page number sent with every request, starting at 1.
     */
    private int mPage = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResIds.layout.activity_dynamic_notice);
        ButterKnife.bind(this);
        initViews();
        // initViews runs first so mAdapter exists by the time the request's success callback calls
        // notifyDataSetChanged on it.
        loadNotices();
    }

    private void initViews() {
        mRvDynamicNotice.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new DynamicNoticeAdapter(this, ResIds.layout.item_dynamic_notice, mNoticeList);
        mRvDynamicNotice.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseAdapter adapter, View view, final int position) {
                // Clicks that ClickGuard rejects are dropped before any list lookup.
                if (!ClickGuard.isClickAllowed()) {
                    return;
                }
                DynamicNoticeInfo info = mNoticeList.get(position);
                // A zero action id is skipped, so only notices with a nonzero id open a detail
                // screen.
                if (info.getActionId() == 0) {
                    return;
                }

                AppRouter.openDynamicDetail(info.getActionId());
            }
        });

        mSmartRefresh.a(new UpdateCallback() {
            @Override
            public void onUpdate(RefreshLayoutHandle refreshlayout) {
                // Resetting the page and clearing the list makes this a replace rather than an
                // append: with three pages shown, the list empties and page 1 is fetched again.
                mPage = 1;
                mNoticeList.clear();
                loadNotices();
                mSmartRefresh.l();
            }
        });

        mSmartRefresh.a(new Callback() {
            @Override
            public void onResult(RefreshLayoutHandle refreshlayout) {
                // The page is raised before the call so loadNotices asks for the next one; after
                // pages 1 and 2 this sends page=3 and appends its items.
                mPage++;
                loadNotices();
                mSmartRefresh.m();
            }
        });
    }

    /**
     * Posts the current mPage, and on success appends the parsed items, switches between list and
     * empty tip, and redraws the adapter.
     */
    private void loadNotices() {
        Map<String, String> params = new ArrayMap2<>();
        params.put("page", mPage + "");

        ApiRequest.postRequest(this, params, "/v1/action/getActionNoticeList", new SuccessCallback() {
            @Override
            public void onSuccess(String response) {
                ArrayList<DynamicNoticeInfo> noticeList = JsonListUtils.parseList(response, DynamicNoticeInfo.class);
                mNoticeList.addAll(noticeList);

                // The check covers the whole accumulated list, so an empty later page keeps
                // earlier items visible; the tip shows only when nothing has been loaded at all.
                if (mNoticeList.size() == 0) {
                    mSmartRefresh.setVisibility(View.GONE);
                    mTvEmptyTip.setVisibility(View.VISIBLE);
                } else {
                    mSmartRefresh.setVisibility(View.VISIBLE);
                    mTvEmptyTip.setVisibility(View.GONE);
                }

                mAdapter.notifyDataSetChanged();
            }
        });


    }

    /**
     * Bound to the same id as mImgReturn, so tapping the return image closes the screen.
     */
    @OnClick(2131559083)
    public void onClick() {
        finish();
    }
}
