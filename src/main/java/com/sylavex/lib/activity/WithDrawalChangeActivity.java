/*
 * Shows the user's withdrawal records as a vertical list, page by page, using the point-change row
 * layout and adapter. After onCreate sets the layout, BaseActivity calls three hooks in order.
 * initView sets up the views and the adapter over logList; initData sets the title and loads the
 * first page; initListener wires back, refresh and load-more. Refresh clears the list and restarts
 * at page 1, and load-more raises page. Each response appends its records and switches between the
 * list and the empty notice.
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

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sylavex.lib.base.BaseActivity;
import com.sylavex.lib.bean.PointLogBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ApiRequest;
import unnamed.Callback;
import unnamed.JsonListUtils;
import unnamed.PointChangeAdapter;
import unnamed.RefreshLayoutHandle;
import unnamed.ResIds;
import unnamed.SuccessCallback;
import unnamed.UpdateCallback;

/**
 * 提现记录: the withdrawal records page by page (/v1/withdraw/getWithdrawLog), in the rows of the
 * point-change list (what, when, points taken, points left).
 */
public class WithDrawalChangeActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backButton;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private LinearLayout emptyLayout;
    private TextView emptyText;
    private PointChangeAdapter adapter;
    /**
     * Handed to the adapter and only changed in place, never reassigned.
     */
    private List<PointLogBean> logList = new ArrayList<>();
    private int page = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same layout as the related-user list, so the ids looked up in initView are the same.
        setContentView(ResIds.layout.activity_diamond_change);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        backButton = findViewById(ResIds.id.img_return);
        recyclerView = findViewById(ResIds.id.rv_list);
        refreshLayout = findViewById(ResIds.id.smart_refresh);
        emptyLayout = findViewById(ResIds.id.ll_empty);
        emptyText = findViewById(ResIds.id.tv_empty_content);
        // The empty notice is fixed here because this screen always has the same title.
        emptyText.setText("暂无提现记录！");
        adapter = new PointChangeAdapter(this, ResIds.layout.item_diamond_change, logList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        setTitleText("提现记录");
        loadLogs();
    }

    @Override
    public void initListener() {
        backButton.setOnClickListener(this);
        refreshLayout.a(new UpdateCallback() {
            @Override
            public void onUpdate(RefreshLayoutHandle handle) {
                page = 1;
                // The rows are cleared before the request, not in the response, so the list is
                // empty until the answer arrives.
                logList.clear();
                loadLogs();
                refreshLayout.l();
            }
        });
        refreshLayout.a(new Callback() {
            @Override
            public void onResult(RefreshLayoutHandle handle) {
                // loadLogs sends this new page number in its request.
                page++;
                loadLogs();
                refreshLayout.m();
            }
        });
    }

    /** Appends the page's records; the empty view shows while the list is still empty. */
    private void loadLogs() {
        Map<String, String> param = new ArrayMap<>();
        param.put("page", page + "");
        ApiRequest.postRequest(this, param, "/v1/withdraw/getWithdrawLog", new SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // Every response is appended whatever the page. Page 1 starts from an empty list
                // only because logList starts empty and refresh clears it first.
                logList.addAll(JsonListUtils.parseList(result, PointLogBean.class));
                // The check covers the whole list: for example, 10 records followed by an empty
                // page 2 keeps the list shown.
                emptyLayout.setVisibility(logList.size() == 0 ? View.VISIBLE : View.GONE);
                refreshLayout.setVisibility(logList.size() == 0 ? View.GONE : View.VISIBLE);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResIds.id.img_return) {
            finish();
        }
    }
}
