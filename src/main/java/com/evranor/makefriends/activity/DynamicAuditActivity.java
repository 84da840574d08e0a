/*
 * Shows a paged list of entries for one tribe, fetched from the server by POST and displayed in a
 * vertical RecyclerView with pull-to-refresh and load-more. initData reads the title and tribe id
 * from the intent extras and makes the first request. Each successful response is parsed into
 * DynamicsListInfo items and appended to one shared list, which is cleared first when the request
 * was tagged as a refresh. The adapter and the gesture listeners are created on the first
 * successful response; later responses only notify the adapter. Refresh sets the page back to 1,
 * and load-more raises it by one before requesting.
 */
package com.evranor.makefriends.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.ArrayMap;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.sylavex.lib.okgoutils.OkGoUtils;
import com.sylavex.lib.okgoutils.callback.NetResultCallback;
import com.sylavex.lib.util.DataUtil;
import com.sylavex.lib.util.ToastUtils;
import com.evranor.makefriends.R;
import com.evranor.makefriends.adapter.DynamicsAdapter;
import com.evranor.makefriends.base.BaseActivity;
import com.evranor.makefriends.bean.DynamicsListInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DynamicAuditActivity extends BaseActivity {

    /**
     * Page number sent with every request; starts at 1.
     */
    private int page = 1;
    /**
     * Tags telling the response handler whether to append (LOAD_MORE) or to clear the list before
     * appending (REFRESH); they are compared with equals, so only their values matter.
     */
    private static final String LOAD_MORE = "1";
    private static final String REFRESH = "2";
    /**
     * Backing list shared with the adapter; initData creates it before the first request, so every
     * response finds it non-null.
     */
    private List<DynamicsListInfo> mDynamicsListInfos;
    private DynamicsAdapter mDynamicsAdapter;
    private String mTitleStr;
    private String mTribeId;
    private RecyclerView mRvDynamics;
    private SmartRefreshLayout mSmartRefreshLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_audit_dynamics);
        setStatusBar();
    }

    private void setStatusBar() {
        // FLAG_TRANSLUCENT_STATUS needs API 19; on API 21 and later it is cleared again, and the
        // status bar background is drawn in the audit toolbar colour with the content laid out
        // behind it.
        if (android.os.Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.audit_toolbar_bg));
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mRvDynamics = (RecyclerView) findViewById(R.id.rv_dynamics);
        mSmartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smart_refresh);
    }

    @Override
    public void initData() {
        super.initData();
        // Extras may be absent; then the title and tribe id stay null and are passed on as such.
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            mTitleStr = mBundle.getString("title");
            mTribeId = mBundle.getString("tribeId");
        }
        initTitle(mTitleStr);
        mDynamicsListInfos = new ArrayList<>();
        getDynamicsList(REFRESH);
    }

    private void getDynamicsList(String tag) {
        Map<String, String> paraMap = new ArrayMap<>();
        paraMap.put("page", page + "");
        paraMap.put("tribeId", mTribeId);
        OkGoUtils.doStringPostRequest(this, paraMap, "/v1/ta/getActionList", hashCode(), new NetResultCallback() {
            @Override
            public void onSuccess(String data) {
                // A refresh replaces the list and a load-more appends to it; clearing inside the
                // callback keeps the old rows until the new data has arrived.
                if (REFRESH.equals(tag)) mDynamicsListInfos.clear();
                ArrayList<DynamicsListInfo> dynamicsListInfos = DataUtil.jsonToArrayList(data, DynamicsListInfo.class);
                mDynamicsListInfos.addAll(dynamicsListInfos);
                initRvList();
            }

            @Override
            public void onFail(String code, String error) {
                ToastUtils.showSafeToast(DynamicAuditActivity.this, getString(R.string.net_error));
            }
        });
    }

    private void initRvList() {
        // The first response builds the adapter around mDynamicsListInfos and attaches the pull
        // listeners, so pull gestures exist only after one load has succeeded; later responses
        // keep the same list object and only notify.
        if (mDynamicsAdapter == null) {
            mDynamicsAdapter = new DynamicsAdapter(this, R.layout.item_dynamics, mDynamicsListInfos);
            mRvDynamics.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            mRvDynamics.setAdapter(mDynamicsAdapter);
            mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshlayout) {
                    // Resetting first makes the refresh fetch page 1, whose result then replaces
                    // the list.
                    page = 1;
                    getDynamicsList(REFRESH);
                    // The refresh indicator is closed as soon as the request is sent, not when its
                    // response arrives.
                    mSmartRefreshLayout.finishRefresh();
                }
            });
            mSmartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
                @Override
                public void onLoadmore(RefreshLayout refreshlayout) {
                    // For example, after the first load page is 1, so the first load-more asks for
                    // page 2 and appends it.
                    page++;
                    getDynamicsList(LOAD_MORE);
                    mSmartRefreshLayout.finishLoadmore();
                }
            });
        } else {
            mDynamicsAdapter.notifyDataSetChanged();
        }
    }
}
