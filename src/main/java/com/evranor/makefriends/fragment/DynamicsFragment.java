/*
 * Shows a paged feed of posts in a vertical list with pull-to-refresh and load-more, and lets the
 * user open the publish screen, like posts and add comments. initData asks for the signed-in
 * user's base info and the first page at the same time. Each successful page response is merged
 * into one shared list; the adapter is built on that list once and only notified afterwards.
 * Tapping a comment area opens a comment screen for a result, and onActivityResult adds the
 * returned text to the remembered row locally before posting it to the server.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sylavex.lib.okgoutils.OkGoUtils;
import com.sylavex.lib.okgoutils.callback.NetResultCallback;
import com.sylavex.lib.okgoutils.utils.GsonFactory;
import com.sylavex.lib.util.DataUtil;
import com.sylavex.lib.util.SPUtil;
import com.sylavex.lib.util.ToastUtils;
import com.evranor.makefriends.R;
import com.evranor.makefriends.activity.DetailsActivity;
import com.evranor.makefriends.adapter.DynamicsAdapter;
import com.evranor.makefriends.base.BaseFragment;
import com.evranor.makefriends.bean.DynamicsListInfo;
import com.evranor.makefriends.bean.UserInfo;
import com.evranor.makefriends.review.CommentActivity;
import com.evranor.makefriends.review.PublishActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DynamicsFragment extends BaseFragment {
    /**
     * Tags passed to getDynamicsList that decide whether the success handler clears the list
     * before appending: REFRESH clears it, LOAD_MORE keeps the existing rows.
     */
    private static final String LOAD_MORE = "1";
    private static final String REFRESH = "2";
    private ImageView mIvAddDyanmic;

    private LinearLayout mLlReturn;
    private TextView mTvTitle;
    private RecyclerView mRvDynamics;
    private DynamicsAdapter mDynamicsAdapter;
    private List<DynamicsListInfo> mDynamicsListInfos;
    private SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Page number sent with every list request; starts at 1, is reset to 1 by a refresh and
     * incremented by load-more.
     */
    private int page = 1;
    /**
     * Filled asynchronously by getBaseInfo and null until that request succeeds; while null, a
     * returned comment is submitted but not added to the local list.
     */
    private UserInfo mUserInfo;
    private View mView;
    /**
     * Row index of the post whose comment screen was opened, read back in onActivityResult to find
     * the post that receives the returned comment.
     */
    private int mCommentPosition = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_dynamics, container, false);
        return mView;
    }

    public static DynamicsFragment newInstance() {
        return new DynamicsFragment();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mLlReturn = mView.findViewById(R.id.ll_return);
        // The header's return bar is hidden and the add-post button shown on this screen.
        mLlReturn.setVisibility(View.GONE);
        mTvTitle = mView.findViewById(R.id.tv_title);
        mRvDynamics = mView.findViewById(R.id.rv_dynamics);
        mSmartRefreshLayout = mView.findViewById(R.id.smart_refresh);
        mIvAddDyanmic = (ImageView) mView.findViewById(R.id.iv_add_dynamic);
        mIvAddDyanmic.setVisibility(View.VISIBLE);
    }


    @Override
    public void setListener() {
        super.setListener();
        mIvAddDyanmic.setOnClickListener(this);
    }

    @Override
    public void initData() {
        if ("10003".equals("10014")) {
            mTvTitle.setText("附近");
        } else {
            mTvTitle.setText("动态");
        }
        // The list must exist before either request returns, because the callbacks add to it and
        // the adapter is later built on this same instance.
        mDynamicsListInfos = new ArrayList<>();
        getBaseInfo();
        getDynamicsList(REFRESH);

    }

    /**
     * Posts the current page number; on success parses the JSON array, clears the list first only
     * for REFRESH, appends the rows and calls initRvList. On failure a toast is shown and the list
     * is left as it was. Example: with page 3 and LOAD_MORE, the third page is appended after the
     * rows already shown.
     */
    private void getDynamicsList(String tag) {
        Map<String, String> paraMap = new ArrayMap<>();
        paraMap.put("page", page + "");
        OkGoUtils.doStringPostRequest(getContext(), paraMap, "/v1/tribe/getActionListNew", hashCode(), new NetResultCallback() {
            @Override
            public void onSuccess(String data) {
                if (REFRESH.equals(tag)) {
                    // Clearing happens only once the new page has arrived, so the old rows stay
                    // visible while the request is in flight.
                    mDynamicsListInfos.clear();
                }
                ArrayList<DynamicsListInfo> dynamicsListInfos = DataUtil.
                        jsonToArrayList(data, DynamicsListInfo.class);
                mDynamicsListInfos.addAll(dynamicsListInfos);
                initRvList();
            }

            @Override
            public void onFail(String code, String error) {
                ToastUtils.showSafeToast(getActivity(), getString(R.string.net_error));
            }
        });
    }

    /**
     * The first call creates the adapter, layout manager, item listener and refresh listeners;
     * later calls only notify, which is enough because the adapter wraps mDynamicsListInfos
     * itself.
     */
    private void initRvList() {
        if (mDynamicsAdapter == null) {
            mDynamicsAdapter = new DynamicsAdapter(getBaseActivity(), R.layout.item_dynamics, mDynamicsListInfos);
            mRvDynamics.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
            mRvDynamics.setAdapter(mDynamicsAdapter);
            // The profile-opening child-click listener is installed only when the stored
            // IS_AUDITING value is missing or not "1".
            final String autiting = SPUtil.getString(getBaseActivity(), "IS_AUDITING");
            if (autiting == null || !autiting.equals("1")) {
                mDynamicsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                        Bundle bundle = new Bundle();
                        bundle.putString("from", "1");
                        // Opens the poster's detail screen with the poster's uid as a string and
                        // "from" set to "1".
                        bundle.putString("id", mDynamicsListInfos.get(position).getUid() + "");
                        getBaseActivity().toActivity(DetailsActivity.class, bundle);

                    }
                });
            }

            mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshlayout) {
                    // A refresh always restarts from the first page.
                    page = 1;
                    getDynamicsList(REFRESH);
                    // The indicator is closed as soon as the request is sent; the list itself
                    // updates later in the callback.
                    mSmartRefreshLayout.finishRefresh();
                }
            });
            mSmartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
                @Override
                public void onLoadmore(RefreshLayout refreshlayout) {
                    page++;
                    getDynamicsList(LOAD_MORE);
                    mSmartRefreshLayout.finishLoadmore();
                }
            });
        } else {
            mDynamicsAdapter.notifyDataSetChanged();
        }
        // Runs after every load and sets the adapter's child-click listener again, so the handler
        // in initRvListener is the one in effect.
        initRvListener();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the publish screen with no extras.
            case R.id.iv_add_dynamic:
                //添加动态
                getBaseActivity().toActivity(PublishActivity.class, null);
                break;

        }
    }

    /**
     * Comment text and comment icon both remember the row and start CommentActivity with request
     * code 1; the like icon flips its selected state and sends status "1" to like or "2" to
     * unlike.
     */
    private void initRvListener() {
        mDynamicsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_comment_content:
                        mCommentPosition = position;
                        Intent intent = new Intent(getBaseActivity(), CommentActivity.class);
                        startActivityForResult(intent, 1);
                        break;
                    case R.id.iv_comment:
                        mCommentPosition = position;
                        Intent inten = new Intent(getBaseActivity(), CommentActivity.class);
                        startActivityForResult(inten, 1);
                        break;
                    case R.id.iv_like:
                        // The view's selected state is the local like state and is flipped before
                        // the request, so the icon changes at once whatever the server replies.
                        if (view.isSelected()) {
                            view.setSelected(false);
                            doLike(mDynamicsListInfos.get(position).getId() + "", "2");
                        } else {
                            view.setSelected(true);
                            doLike(mDynamicsListInfos.get(position).getId() + "", "1");
                        }
                        break;
                }
            }
        });
    }

    /**
     * Posts the post id and like status; both callbacks are empty, so the server's reply is not
     * checked.
     */
    private void doLike(String actionId, String status) {
        Map<String, String> map = new ArrayMap<>();
        map.put("actionId", actionId);
        map.put("status", status);
        OkGoUtils.doStringPostRequest(getBaseActivity(), map, "/v1/tribe/submitZan", hashCode(), new NetResultCallback() {
            @Override
            public void onSuccess(String data) {
            }

            @Override
            public void onFail(String code, String error) {

            }
        });
    }

    /**
     * Handles only request code 1 with non-null data: reads the "comment" extra, adds it to the
     * row's comments under the user's name when known, redraws that row's nested comment list and
     * submits the text.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && data != null) {
            List<DynamicsListInfo.CommentsBean> comments = mDynamicsListInfos.get(mCommentPosition).getComments();
            String comment = data.getStringExtra("comment");
            if (mUserInfo != null) {
                comments.add(new DynamicsListInfo.CommentsBean(mUserInfo.getName(), comment));
            }
            // getViewByPosition looks up the rv_comment view inside the on-screen item at the
            // remembered position.
            RecyclerView rvComment = (RecyclerView) mDynamicsAdapter.getViewByPosition(mRvDynamics, mCommentPosition, R.id.rv_comment);
            rvComment.getAdapter().notifyDataSetChanged();
            commitCommentText(mDynamicsListInfos.get(mCommentPosition).getId() + "", comment);
        }
    }

    /**
     * Posts the post id and comment text; the reply and any failure are ignored.
     */
    private void commitCommentText(String actionId, String text) {
        Map<String, String> map = new ArrayMap<>();
        map.put("actionId", actionId);
        map.put("text", text);
        OkGoUtils.doStringPostRequest(getBaseActivity(), map, "/v1/tribe/submitComment", hashCode(), new NetResultCallback() {
            @Override
            public void onSuccess(String data) {
            }

            @Override
            public void onFail(String code, String error) {

            }
        });
    }

    /**
     * Sends no parameters and parses the reply into mUserInfo; on failure mUserInfo keeps its
     * previous value.
     */
    private void getBaseInfo() {
        OkGoUtils.doStringPostRequest(getBaseActivity(), null, "/v1/user/baseInfo", hashCode(), new NetResultCallback() {
            @Override
            public void onSuccess(String data) {
                mUserInfo = GsonFactory.fromJson(data, UserInfo.class);
            }

            @Override
            public void onFail(String code, String error) {

            }
        });
    }
}
