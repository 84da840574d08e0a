/*
 * Lists users related to the current user in a three-column grid, loading them page by page and
 * showing an empty notice when the list is empty. After onCreate, BaseActivity calls three hooks
 * in order. initView binds the views and the adapter over the users list; initData reads the
 * extras and fetches page 1; initListener wires taps, pull-to-refresh and load-more. The page
 * field is shared state: refresh sets it to 1 and load-more raises it before each loadUsers call.
 * The response handler reads it to decide between replacing and appending. The blacklist and guard
 * screens reuse all of this by setting topTitle and overriding listUrl.
 */
package com.sylavex.lib.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sylavex.lib.base.BaseActivity;
import com.sylavex.lib.bean.RelatedUserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ApiRequest;
import unnamed.AppRouter;
import unnamed.ArrayMap2;
import unnamed.BaseAdapter;
import unnamed.Callback;
import unnamed.JsonListParser;
import unnamed.RefreshLayoutHandle;
import unnamed.RelatedUserAdapter;
import unnamed.ResIds;
import unnamed.SuccessCallback;
import unnamed.UpdateCallback;

/**
 * Users related to me, page by page (/v1/user/getRelatedUserList). Extras: "topTitle" (the title),
 * "type" ("1" my likes, "2" who likes me, "4" my visitors) and "isVip" ("1" for a VIP). Without VIP,
 * the users of the other lists are shown but a tap offers VIP instead of the profile.
 */
@Route(path = "/common/RelatedUserActivity")
public class RelatedUserActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Protected so a subclass can set it before calling super.initData; an extra with the same key
     * still replaces it.
     */
    protected String topTitle = "";
    /**
     * Sent as the request's type, and also used to decide whether a tap needs VIP.
     */
    protected String type = "";
    private String isVip = "";

    private ImageView backButton;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private LinearLayout emptyLayout;
    private TextView emptyText;
    private RelatedUserAdapter adapter;
    /**
     * Handed to the adapter and only changed in place with clear and addAll, never reassigned.
     */
    private List<RelatedUserInfo> users = new ArrayList<>();
    private int page = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same layout as the withdrawal log screen; initView looks up its ids.
        setContentView(ResIds.layout.activity_diamond_change);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        backButton = findViewById(ResIds.id.img_return);
        recyclerView = findViewById(ResIds.id.rv_list);
        refreshLayout = findViewById(ResIds.id.smart_refresh);
        emptyLayout = findViewById(ResIds.id.ll_empty);
        emptyText = findViewById(ResIds.id.tv_empty_content);
        adapter = new RelatedUserAdapter(this, ResIds.layout.item_call, users);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        Bundle b = getIntent().getExtras();
        if (b != null) {
            // Only non-null extras replace the current values, so a missing key keeps the default
            // or whatever a subclass set.
            if (b.getString("topTitle") != null) topTitle = b.getString("topTitle");
            if (b.getString("type") != null) type = b.getString("type");
            if (b.getString("isVip") != null) isVip = b.getString("isVip");
        }
        setTitleText(topTitle);
        // For example, the title 我的守护 gives the notice 暂无我的守护！.
        emptyText.setText("暂无" + topTitle + "！");
        loadUsers();
    }

    @Override
    public void initListener() {
        backButton.setOnClickListener(this);
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseAdapter parent, View view, int position) {
                RelatedUserInfo info = users.get(position);
                // A row without an account id can't open a profile, so the tap is ignored.
                if (info == null || info.getYunxinAccid() == null) {
                    return;
                }
                // Shows the VIP prompt only when isVip is non-empty, isVip isn't "1" and type
                // isn't "1". For example, isVip "0" with type "2" shows the prompt. isVip "0" with
                // type "1" opens the profile. An empty isVip opens the profile whatever the type.
                if (!TextUtils.isEmpty(isVip) && !"1".equals(isVip) && !"1".equals(type)) {
                    AppRouter.showChatDialogWithType(RelatedUserActivity.this, 3, "开通VIP才可以查看更多信息呦", 1);
                    return;
                }
                AppRouter.openUserDetail(info.getYunxinAccid());
            }
        });
        refreshLayout.a(new UpdateCallback() {
            @Override
            public void onUpdate(RefreshLayoutHandle handle) {
                // The list is cleared only when page 1's response arrives, so the old rows stay on
                // screen until then.
                page = 1;
                loadUsers();
                refreshLayout.l();
            }
        });
        refreshLayout.a(new Callback() {
            @Override
            public void onResult(RefreshLayoutHandle handle) {
                // The page number is raised before the request, so both the request and its
                // response handler see the new page.
                page++;
                loadUsers();
                refreshLayout.m();
            }
        });
    }

    /** The list's address; the lists of the same shape that extend this screen name their own. */
    protected String listUrl() {
        return "/v1/user/getRelatedUserList";
    }

    /** Page 1 replaces the list and later pages append to it. */
    private void loadUsers() {
        Map<String, String> params = new ArrayMap2<>();
        params.put("type", type);
        params.put("page", page + "");
        ApiRequest.postRequest(this, params, listUrl(), new SuccessCallback() {
            @Override
            public void onSuccess(String res) {
                List<RelatedUserInfo> data = JsonListParser.parseList(res, RelatedUserInfo.class);
                // A null parse returns here, leaving the list and the views as they were.
                if (data == null) {
                    return;
                }
                if (page == 1) {
                    users.clear();
                }
                users.addAll(data);
                // Visibility depends on the whole list, not this page: an empty page 2 after 9
                // users keeps the grid shown.
                emptyLayout.setVisibility(users.size() == 0 ? View.VISIBLE : View.GONE);
                refreshLayout.setVisibility(users.size() == 0 ? View.GONE : View.VISIBLE);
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
