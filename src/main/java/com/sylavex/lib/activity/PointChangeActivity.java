/*
 * Shows a point change log as a paged vertical list with pull-to-refresh and load-more callbacks.
 * onCreate sets the layout, binds views through initViews (which builds the adapter in
 * initRefresh), then loads page 1. loadLogs posts the page number, appends the parsed records to
 * logList (the list given to the adapter), then switches between the list and an empty view. The
 * two callbacks share the page counter: one resets it to 1 and clears the list before reloading,
 * and the other increments it and loads the next page.
 */
package com.sylavex.lib.activity;

import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sylavex.lib.base.BaseActivity;
import com.sylavex.lib.bean.PointLogBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.PointChangeAdapter;
import unnamed.JsonListUtils;
import unnamed.ApiRequest;
import unnamed.SuccessCallback;
import unnamed.R;
import unnamed.RefreshLayoutHandle;
import unnamed.Callback;
import unnamed.UpdateCallback;

public class PointChangeActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backButton;
    private TextView titleText;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private LinearLayout emptyLayout;
    private TextView emptyText;
    private PointChangeAdapter adapter;
    private List<PointLogBean> logList = new ArrayList<>();

    private int page = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diamond_change);
        // initViews must run before loadLogs, because initRefresh creates the adapter that the load
        // callback notifies.
        setUp();
        initViews();
        loadLogs();
    }

    private void setUp() {
    }

    private void initViews() {
        titleText = findViewById(R.id.tv_title);
        titleText.setText("积分变更记录");
        backButton = findViewById(R.id.img_return);
        backButton.setOnClickListener(this);
        recyclerView = findViewById(R.id.rv_list);
        refreshLayout = findViewById(R.id.smart_refresh);
        emptyLayout = findViewById(R.id.ll_empty);
        emptyText = findViewById(R.id.tv_empty_content);
        emptyText.setText("暂无积分变更记录！");
        initRefresh();
    }

    /**
     * Appends rather than replaces, so a refresh must clear logList first. The empty view shows
     * only when nothing has been loaded across all pages so far.
     */
    private void loadLogs() {
        Map<String, String> param = new ArrayMap<>();
        param.put("page", page + "");
        ApiRequest.postRequest(this, param, "/v1/user/getPointLog", new SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                ArrayList<PointLogBean> logBeans = JsonListUtils.parseList(result, PointLogBean.class);
                logList.addAll(logBeans);

                if (logList.size() == 0) {
                    emptyLayout.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                } else {
                    emptyLayout.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                }

                adapter.notifyDataSetChanged();
            }
        });
    }

    private void initRefresh() {
        // logList is only changed in place (addAll, clear) and never reassigned, so the adapter
        // built with it here keeps referring to the same list.
        adapter = new PointChangeAdapter(this, R.layout.item_diamond_change, logList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL,
                false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        refreshLayout.a(new UpdateCallback() {
            @Override
            public void onUpdate(RefreshLayoutHandle refreshLayout) {
                // Resets paging and clears old entries before requesting page 1 again, so the
                // append in loadLogs does not duplicate rows.
                page = 1;
                logList.clear();
                loadLogs();
                PointChangeActivity.this.refreshLayout.l();
            }
        });

        refreshLayout.a(new Callback() {
            @Override
            public void onResult(RefreshLayoutHandle refreshLayout) {
                // Moves to the next page. If that page comes back empty, nothing is added and the
                // list stays as it was.
                page++;
                loadLogs();
                PointChangeActivity.this.refreshLayout.m();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_return) {
            finish();
        }
    }
}
