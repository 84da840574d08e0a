/*
 * Shows a paged list of diamond change records fetched from the server, with an empty-state panel
 * when there are none. onCreate inflates the layout, wires the views and the list, then requests
 * page 1. Each response is parsed and appended to logs, which the adapter was built over, and the
 * adapter is then notified. Two refresh-layout callbacks drive paging: one resets to page 1 and
 * clears logs before reloading, the other advances page and appends.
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
import com.sylavex.lib.bean.DiamondLogBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ApiRequest;
import unnamed.Callback;
import unnamed.DiamondLogAdapter;
import unnamed.JsonListParser;
import unnamed.RefreshLayoutHandle;
import unnamed.ResIds;
import unnamed.SuccessCallback;
import unnamed.UpdateCallback;

/**
 * 文 件 名: DiamondChangeActivity
 * 描	 述: 钻石变更记录
 */
public class DiamondChangeActivity extends BaseActivity implements View.OnClickListener {
    private ImageView imgReturn;
    private TextView tvTitle;
    private RecyclerView rvList;
    private DiamondLogAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    private LinearLayout llEmpty;
    private TextView tvEmptyContent;
    /**
     * Records shown by the adapter; filled only by appending responses and emptied only by the
     * page-1 reset.
     */
    private List<DiamondLogBean> logs = new ArrayList<>();
    /**
     * Page number sent with the next request, starting at 1; e.g. after two load-more callbacks it
     * is 3.
     */
    private int page = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResIds.layout.activity_diamond_change);
        setUp();
        // initViews must run before loadDiamondLog because it creates the adapter and finds
        // llEmpty and refreshLayout, which the response handler uses.
        initViews();
        loadDiamondLog();
    }

    private void initViews() {
        tvTitle = findViewById(ResIds.id.tv_title);
        tvTitle.setText("钻石变更记录");
        imgReturn = findViewById(ResIds.id.img_return);
        imgReturn.setOnClickListener(this);
        rvList = findViewById(ResIds.id.rv_list);
        refreshLayout = findViewById(ResIds.id.smart_refresh);
        llEmpty = findViewById(ResIds.id.ll_empty);
        tvEmptyContent = findViewById(ResIds.id.tv_empty_content);
        tvEmptyContent.setText("暂无钻石变更记录！");
        initList();
    }

    private void loadDiamondLog() {
        Map<String, String> params = new ArrayMap<>();
        // Sent as a string, e.g. page 2 becomes "2".
        params.put("page", "" + page);
        ApiRequest.postRequest(this, params, "/v1/user/getDiamondLog", new SuccessCallback() {
            @Override
            public void onSuccess(String data) {
                ArrayList<DiamondLogBean> maps = JsonListParser.parseList(data, DiamondLogBean.class);
                logs.addAll(maps);
                // Checked on the accumulated list, not on the new page: an empty later page leaves
                // earlier records visible, and the empty panel shows only when nothing at all has
                // loaded.
                if (logs.size() == 0) {
                    llEmpty.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                } else {
                    llEmpty.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void initList() {
        adapter = new DiamondLogAdapter(this, ResIds.layout.item_diamond_change, logs);
        rvList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rvList.setAdapter(adapter);
        refreshLayout.a(new UpdateCallback() {
            @Override
            public void onUpdate(RefreshLayoutHandle refreshlayout) {
                // Resets paging and empties the list so the reload replaces the data instead of
                // appending to it.
                page = 1;
                logs.clear();
                loadDiamondLog();
                refreshLayout.l();
            }
        });
        refreshLayout.a(new Callback() {
            @Override
            public void onResult(RefreshLayoutHandle refreshlayout) {
                // Asks for the next page; its records are appended after those already in logs.
                page = page + 1;
                loadDiamondLog();
                refreshLayout.m();
            }
        });
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == ResIds.id.img_return) {
            finish();
        }
    }

    private void setUp() {
    }
}
