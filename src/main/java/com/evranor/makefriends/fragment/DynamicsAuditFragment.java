/*
 * Shows a paged feed of posts from "/v1/tribe/getActionListNew" in a RecyclerView with
 * pull-to-refresh and load-more, and lets the user add a comment to a post. initData creates the
 * list and requests page 1. Each successful response fills the shared list and calls initRvList,
 * which builds the adapter and refresh listeners once, otherwise notifies the adapter, and then
 * attaches the item click listener again. A comment tap saves the row in mCommentPosition and
 * starts CommentActivity. When CommentActivity returns, onActivityResult adds the comment to that
 * row and redraws the row's nested comment list.
 */
package com.evranor.makefriends.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sylavex.lib.okgoutils.OkGoUtils;
import com.sylavex.lib.okgoutils.callback.NetResultCallback;
import com.sylavex.lib.util.DataUtil;
import com.sylavex.lib.util.ToastUtils;
import com.google.android.flexbox.FlexboxLayout;
import com.evranor.makefriends.R;
import com.evranor.makefriends.adapter.DynamicsAdapter;
import com.evranor.makefriends.base.BaseFragment;
import com.evranor.makefriends.bean.CommentBean;
import com.evranor.makefriends.bean.DynamicsListInfo;
import com.evranor.makefriends.review.CommentActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 类的介绍：附近/动态
 */

public class DynamicsAuditFragment extends BaseFragment {
    private View mView;
    private LinearLayout mLlReturn;
    private TextView mTvTitle;
    private RecyclerView mRvDynamics;
    private FlexboxLayout mFlexboxLayout;
    private DynamicsAdapter mDynamicsAdapter;
    /**
     * Backing list of the adapter; the network callback and onActivityResult both change it in
     * place.
     */
    private List<DynamicsListInfo> mDynamicsListInfos;
    /**
     * Refresh sets it back to 1 and load-more increments it before the request.
     */
    private int page = 1;
    private SmartRefreshLayout mSmartRefreshLayout;
    private static  final  String LOAD_MORE="1";
    private static  final  String  REFRESH="2";
    /**
     * Row that the pending comment belongs to; it is saved on a comment tap and read when
     * CommentActivity returns.
     */
    private int mCommentPosition=0;
    private List<CommentBean> mCommentList=new ArrayList<CommentBean>();
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_audit_dynamics, container, false);
        return mView;
    }

    @Override
    public void onClick(View v) {
    }

    public static DynamicsAuditFragment newInstance() {
        DynamicsAuditFragment dynamicsFragment = new DynamicsAuditFragment();
        return dynamicsFragment;
    }
    @Override
    public void initView(Bundle savedInstanceState) {
        mLlReturn = (LinearLayout) mView.findViewById(R.id.ll_return);
        mLlReturn.setVisibility(View.GONE);
        mTvTitle = (TextView) mView.findViewById(R.id.tv_title);
        mRvDynamics = (RecyclerView) mView.findViewById(R.id.rv_dynamics);
        mSmartRefreshLayout=(SmartRefreshLayout)mView.findViewById(R.id.smart_refresh);
    }

    @Override
    public void setListener() {
        super.setListener();
    }

    @Override
    public void initData() {
        // The two literals differ, so this comparison is false and the title is set to "动态".
        if("10003".equals("10014")){
            mTvTitle.setText("附近");
        }else {
            mTvTitle.setText("动态");
        }

        // Must exist before the first response, because the success callback and the adapter use
        // it.
        mDynamicsListInfos = new ArrayList<DynamicsListInfo>();
        getDynamicsList(REFRESH);
    }
    /**
     * function：获取动态列表
     * desc：
     * tag:1加载更多 2刷新数据
     */
     private void getDynamicsList(final String tag){
         Map<String, String> paraMap = new ArrayMap<String, String>();
         // Only the page number is sent, so the server decides what each page contains.
         paraMap.put("page", ""+page);
         OkGoUtils.doStringPostRequest(getContext(), paraMap, "/v1/tribe/getActionListNew", hashCode(),
                 new NetResultCallback() {
                     @Override
                     public void onSuccess(String data) {
                         // REFRESH replaces the list with the response and LOAD_MORE appends to
                         // it.
                         if (REFRESH.equals(tag)){
                             mDynamicsListInfos.clear();
                         }
                         ArrayList<DynamicsListInfo> dynamicsListInfos= DataUtil.jsonToArrayList(data,DynamicsListInfo.class);
                         mDynamicsListInfos.addAll(dynamicsListInfos);
                         initRvList();
                     }
                     @Override
                     public void onFail(String code, String error) {
                         // Only a toast is shown; the list and page are left as they are.
                         ToastUtils.showSafeToast(getActivity(),getString(R.string.net_error));
                     }
                 });

     }
    private void initRvList() {
        if (mDynamicsAdapter == null) {
            mDynamicsAdapter = new DynamicsAdapter(getBaseActivity(),R.layout.item_dynamics, mDynamicsListInfos);
            mRvDynamics.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            mRvDynamics.setAdapter(mDynamicsAdapter);
            mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshlayout) {
                    // Resetting to 1 before a REFRESH request makes pull-down reload the first
                    // page from scratch.
                    page = 1;
                    getDynamicsList(REFRESH);
                    mSmartRefreshLayout.finishRefresh();
                }
            });
            mSmartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
                @Override
                public void onLoadmore(RefreshLayout refreshlayout) {
                    // Increments page and appends that page; the indicator closes right after the
                    // request is sent, not when it finishes.
                    page++;
                    getDynamicsList(LOAD_MORE);
                    mSmartRefreshLayout.finishLoadmore();
                }
            });
        } else {

            mDynamicsAdapter.notifyDataSetChanged();
        }
        // Called after every successful load, so the click listener is set again on the same
        // adapter each time.
        initRvListener();
    }
    private void initRvListener() {
        mDynamicsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                switch (view.getId()) {
                    case R.id.iv_like:
                        // Toggles only the icon's selected state on screen; no request is made
                        // from here.
                        if (view.isSelected()) {
                            view.setSelected(false);
                        } else {
                            view.setSelected(true);
                        }
                        break;
                    case R.id.iv_comment://评论
                    case R.id.tv_comment_content:
                        // Saves the row so onActivityResult knows which post gets the returned
                        // comment.
                        mCommentPosition=position;
                        Intent inten=new Intent(getBaseActivity(),CommentActivity.class);
                        // Request code 1 must match the check in onActivityResult.
                        startActivityForResult(inten,1);
                        break;
                }
            }
        });
    }

         /**
     * function 点赞/取消点赞
     * actionId 动态ID
     */
     private void doLike(String actionId, String status) {
         // Posts actionId and status to "/v1/tribe/submitZan"; both callbacks are empty, so
         // neither the list nor any view changes.
         Map<String, String> map = new ArrayMap<String, String>();
         map.put("actionId", actionId);
         map.put("status", status);
         OkGoUtils.doStringPostRequest(getBaseActivity(), map, "/v1/tribe/submitZan", hashCode(),
                 new NetResultCallback() {
                     @Override
                     public void onSuccess(String data) {
                     }
                     @Override
                     public void onFail(String code, String error) {

                     }
        });
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles request code 1 whenever an Intent comes back; resultCode is not checked.
        if (requestCode == 1&& data!=null) {
            // Appends to the comments list held by the post object, so the nested adapter sees the
            // new entry once it is notified.
            List<DynamicsListInfo.CommentsBean> comments=mDynamicsListInfos.get(mCommentPosition).getComments();
            String comment=data.getStringExtra("comment");
            // The author name is a fixed string, and the text comes from the "comment" extra
            // returned by CommentActivity.
            comments.add(new DynamicsListInfo.CommentsBean("神奇的海洋", comment));
            // Finds the nested comment RecyclerView inside the stored row and redraws only that
            // list, not the whole feed.
            RecyclerView rvComment=(RecyclerView)mDynamicsAdapter.getViewByPosition(mRvDynamics,mCommentPosition,R.id.rv_comment);
            rvComment.getAdapter().notifyDataSetChanged();
        }
    }

}
