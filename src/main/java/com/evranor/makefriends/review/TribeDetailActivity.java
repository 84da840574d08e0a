/*
 * Shows a tribe's post list. It reads the tribe title and id from the intent extras, posts the
 * page and tribeId to the tribe action-list endpoint, and feeds the parsed DynamicsListInfo items
 * into a vertical RecyclerView. Pull-to-refresh resets the page to 1 and load-more advances it.
 * Each response either replaces or extends the shared mDynamicsListInfos list; the adapter is
 * built over that list once and afterwards only notified. Child clicks on a row open the post's
 * comment detail screen or toggle a like count shown only on screen.
 */
package com.evranor.makefriends.review;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.ArrayMap;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sylavex.lib.okgoutils.OkGoUtils;
import com.sylavex.lib.okgoutils.callback.NetResultCallback;
import com.sylavex.lib.util.DataUtil;
import com.sylavex.lib.util.L;
import com.evranor.makefriends.R;
import com.evranor.makefriends.adapter.TribeDetailAdapter;
import com.evranor.makefriends.base.BaseActivity;
import com.evranor.makefriends.bean.DynamicsListInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 部落进入第二页详情
 * */

public class TribeDetailActivity extends BaseActivity{
    /**
     * 透传过来的部落标题
     */
    private String mTitleStr;
    /**
     * 透传过来的部落Id
     */
    private String mTribeId;
    private RecyclerView mRvTribe;

    /**
     * Backing list handed to the adapter by reference, so it must be mutated in place rather than
     * reassigned for notifyDataSetChanged to show new data.
     */
    private List<DynamicsListInfo> mDynamicsListInfos;
    private TribeDetailAdapter mTribeDetailAdapter;
    private SmartRefreshLayout mSmartRefreshLayout;
    /**
     * One-based page number sent with every request; refresh puts it back to 1 and load-more adds
     * 1 before requesting.
     */
    private int page = 1;
    private static final String LOAD_MORE = "1";
    private static final String REFRESH = "2";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tribe_detail);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mRvTribe = (RecyclerView) findViewById(R.id.rv_tribe);
        mSmartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smart_refresh);
    }

    @Override
    public void setListener() {
        super.setListener();
        // setListener dereferences mSmartRefreshLayout, so it has to run after initView has looked
        // the view up.
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                getTribeDetail("refresh");
                // Called right after the request is started, so the refresh indicator stops
                // without waiting for the asynchronous response.
                mSmartRefreshLayout.finishRefresh();
            }


        });
        mSmartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page is advanced before the request, so the first load-more asks for page 2;
                // onFail does nothing, so the page stays advanced even when a request fails.
                page++;
                getTribeDetail("loadMore");
                mSmartRefreshLayout.finishLoadmore();

            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // Created before the first request so onSuccess always has a list to add to.
        mDynamicsListInfos = new ArrayList<>();
        Bundle bundle = getIntent().getExtras();
        // Without extras, mTitleStr and mTribeId stay null and are passed on as they are to
        // initTitle and to the request map.
        if (bundle != null){
            mTitleStr = bundle.getString("title");
            mTribeId = bundle.getString("tribeId");
            L.v("Tribe" , "部落的id" + mTribeId);
        }
        initTitle(mTitleStr);

        // The first load passes REFRESH ("2"); onSuccess clears only for the literal "refresh", so
        // this first page is appended to the empty list created above.
        getTribeDetail(REFRESH);
    }

    /**
     * 部落详情
     * @param tag 加载方式
     * */
    private void getTribeDetail(final String tag) {
        Map<String , String > map = new ArrayMap<>();
        map.put("page" , page+"");
        map.put("tribeId" , mTribeId);
        // The callback runs later; the captured tag decides whether the response replaces the list
        // or is added after the existing items.
        OkGoUtils.doStringPostRequest(this, map, "/v1/tribe/getActionListNew", hashCode(), new NetResultCallback() {
            @Override
            public void onSuccess(String data) {
                ArrayList<DynamicsListInfo> dynamicsListInfos = DataUtil.jsonToArrayList(data , DynamicsListInfo.class);
                // Only the exact string "refresh" clears the list; "loadMore" and the REFRESH
                // constant both append.
                if ("refresh".equals(tag)){
                    mDynamicsListInfos.clear();
                }
                mDynamicsListInfos.addAll(dynamicsListInfos);
                initRvTribe();
            }

            @Override
            public void onFail(String code, String error) {

            }
        });
    }

    /**
     * 显示部落详情
     * */
    private void initRvTribe() {
        // The adapter and layout manager are set up on the first response only; later responses
        // have already changed the same list and just need a notify.
        if (mTribeDetailAdapter == null){
            mTribeDetailAdapter = new TribeDetailAdapter(this,R.layout.item_tribe_detail,mDynamicsListInfos);
            mRvTribe.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            mRvTribe.setAdapter(mTribeDetailAdapter);
        }else {
            mTribeDetailAdapter.notifyDataSetChanged();
        }
        // Set again on every response, replacing the previous listener; the position it receives
        // indexes mDynamicsListInfos directly.
        mTribeDetailAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.iv_tribe_comment:     //评论详情
                        if (mDynamicsListInfos.size() != 0){
                            Bundle bundle = new Bundle();
                            // DynamicsListInfo is Parcelable, so the whole post goes to the detail screen.
                            bundle.putParcelable("data",(Parcelable) mDynamicsListInfos.get(position));
                            bundle.putString("title",mTitleStr);
                            toActivity(DynamicDetailActivity.class,bundle);
                        }
                        break;
                    case R.id.iv_tribe_like:    //点赞
                        // Toggles the icon's selected state locally; no request is sent and the
                        // stored zanNum is never changed.
                        view.setSelected(!view.isSelected());
                        if (mDynamicsListInfos.size() != 0){
                            int zanNum = mDynamicsListInfos.get(position).getZanNum();
                            TextView tvLikeNum = (TextView) mTribeDetailAdapter.getViewByPosition(mRvTribe, position, R.id.tv_like_num);
                            // zanNum is a local copy. With a stored count of 5, selecting shows 6
                            // through the pre-increment, and deselecting shows 5 because the
                            // post-decrement yields the value before subtracting.
                            tvLikeNum.setText(view.isSelected() ? ++zanNum +"" : zanNum-- +"");
                        }
                        break;
                }
            }
        });
    }
}
