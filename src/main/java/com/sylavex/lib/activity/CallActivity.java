/*
 * Lists users who sent greetings (related-user type "6", first page only) in a three-column grid
 * and closes when a ChatTextEvent arrives on EventBus. initView creates the lists and the adapter.
 * initData requests the list, appends the result to callUserList, which was handed to the adapter,
 * and shows the count. For a stored user sex of 2, it then fetches base info and shows a VIP
 * prompt to non-VIP users. The EventBus subscription is registered in onCreate and released in
 * onDestroy.
 */
package com.sylavex.lib.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sylavex.lib.base.BaseActivity;
import com.sylavex.lib.bean.RelatedUserInfo;
import com.sylavex.lib.bean.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApiRequest;
import unnamed.AppPrefs;
import unnamed.AppRouter;
import unnamed.ArrayMap2;
import unnamed.BaseAdapter;
import unnamed.ChatTextEvent;
import org.greenrobot.eventbus.EventBus;
import unnamed.GsonUtils;
import unnamed.JsonListParser;
import unnamed.RelatedUserAdapter;
import unnamed.ResIds;
import unnamed.SuccessCallback;
import org.greenrobot.eventbus.Subscribe;

public class CallActivity extends BaseActivity implements View.OnClickListener {
    /**
     * relatedUsers holds the latest response page, and callUserList is the list given to the
     * adapter, which accumulates entries.
     */
    private List<RelatedUserInfo> relatedUsers;

    private List<RelatedUserInfo> callUserList;

    private RecyclerView            callRecyclerView;

    private RelatedUserAdapter      callAdapter;

    private TextView                callNumText;

    private TextView                seeMoreText;

    private LinearLayout returnLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResIds.layout.activity_call);
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        callRecyclerView = findViewById(ResIds.id.rv_call);
        callNumText = findViewById(ResIds.id.tv_call_num);
        seeMoreText = findViewById(ResIds.id.tv_see_more);
        seeMoreText.setVisibility(View.GONE);
        returnLayout = findViewById(ResIds.id.ll_return);

        // Both lists are created before initRecyclerView so the adapter is built on a non-null
        // list that initData later fills.
        relatedUsers = new ArrayList<>();
        callUserList = new ArrayList<>();

        setTitleText("招呼通知");
        initRecyclerView();

    }

    @Override
    public void initListener() {

        seeMoreText.setOnClickListener(this);
        returnLayout.setOnClickListener(this);

    }

    /**
     * 加载用户基本信息
     */
    private void loadUserInfo() {

        ApiRequest.postRequest(this, null, "/v1/user/baseInfo", new SuccessCallback() {
            @Override
            public void onSuccess(String msg) {

                UserInfo userInfo = GsonUtils.fromJson3(msg, UserInfo.class);
                if (userInfo == null) {
                    return;
                }
                // The dialog appears only when getIsVip is anything other than 1. A null parse
                // result ends the callback without a prompt.
                if (userInfo.getIsVip() != 1) {
                    try {

                        if(CallActivity.this == null){
                            return;
                        }
                        AppRouter.showChatDialogWithType(CallActivity.this, 3, "开通VIP才可以查看更多信息呦", 1);

                    } catch (Exception e) {
                        return;
                    }

                }
            }
        });
    }

    /**
     * Delivered on the main thread. Any ChatTextEvent closes this screen, whatever its content.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ChatTextEvent event) {

        finish();

    }


    @Override
    public void initData() {

        Map<String, String> param = new ArrayMap2<>();
        // Only page "1" is requested, and nothing in this class loads further pages.
        param.put("type", "6");
        param.put("page", "1");
        ApiRequest.postRequest(this, param, "/v1/user/getRelatedUserList", new SuccessCallback() {
            @Override
            public void onSuccess(String msg) {
                // The count reflects this response alone; for example, 4 parsed users show "4".
                relatedUsers = JsonListParser.parseList(msg, RelatedUserInfo.class);
                callUserList.addAll(relatedUsers);
                callNumText.setText("" + relatedUsers.size());

                callAdapter.notifyDataSetChanged();
                // The base-info request runs only when the response had at least one user and the
                // stored user sex is 2.
                if (relatedUsers != null && relatedUsers.size() != 0) {

                    if(AppPrefs.getUserSex() == 2){
                        loadUserInfo();
                    }

                }

            }
        });

    }

    /**
     * 初始化招呼列表
     */
    private void initRecyclerView() {
        callAdapter = new RelatedUserAdapter(this, ResIds.layout.item_call, callUserList);
        // Three columns per row, so 7 users fill two full rows and one cell of a third.
        callRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        callRecyclerView.setAdapter(callAdapter);
        callAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseAdapter parent, View view, int position) {
                // Entries without a Yunxin account id ignore clicks, because the detail screen is
                // opened by that id.
                if (callUserList.get(position).getYunxinAccid() == null) {
                    return;
                }
                AppRouter.openUserDetail(callUserList.get(position).getYunxinAccid());
            }
        });

    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == ResIds.id.tv_see_more) {//开通会员
            loadUserInfo();

        } else if (id == ResIds.id.ll_return) {
            finish();

        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Checking registration first means unregister is called only while this activity is
        // actually subscribed.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }

    }
}
