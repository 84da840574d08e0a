/*
 * Shows the user's voice-call history as a paged list and lets a row start an outgoing call. Pages
 * are fetched by posting the page number. A refresh resets page to 1 and clears the shared list
 * before appending, while a load-more increments page and appends. The adapter and pull-to-refresh
 * listeners are created once, on the first successful response; later responses only notify the
 * adapter. Tapping a row's call button fetches that account's details first. Without voice-chat
 * rights, a dialog shows the server's message; otherwise cost and remaining time go to preferences
 * and an AVChatKit call is placed.
 */
package com.evranor.makefriends.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.ArrayMap;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sylavex.lib.okgoutils.OkGoUtils;
import com.sylavex.lib.okgoutils.bean.AccountDetailInfo;
import com.sylavex.lib.okgoutils.callback.NetResultCallback;
import com.sylavex.lib.okgoutils.utils.GsonFactory;
import com.sylavex.lib.util.DataUtil;
import com.sylavex.lib.util.SPUtil;
import com.evranor.makefriends.R;
import com.evranor.makefriends.adapter.VoiceChatRecordAdapter;
import com.evranor.makefriends.base.BaseActivity;
import com.evranor.makefriends.bean.ChatRecordInfo;
import com.evranor.makefriends.dialogFragment.VoiceChatMsgDialogFragment;
import com.netease.nim.avchatkit.AVChatKit;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class VoiceChatRecordActivity extends BaseActivity {

    private RecyclerView mRvVoiceChatRecord;
    private SmartRefreshLayout mSmartRefreshLayout;

    private VoiceChatRecordAdapter mVoiceChatRecordAdapter;

    /**
     * Page sent with the next request; starts at 1 and is changed by the refresh and load-more
     * listeners before they request.
     */
    private int page = 1;
    /**
     * Tags for getDiscoveryList; only REFRESH changes behaviour, by clearing the list before the
     * new page is added.
     */
    private static final String LOAD_MORE = "1";
    private static final String REFRESH = "2";
    /**
     * Backing list given to the adapter and created in initData; row clicks index into it by
     * position, so it must match what the adapter shows.
     */
    private List<ChatRecordInfo> mPersonListInfoArrayList;
    /**
     * A value in [0,1) times 9 plus 1, times 100000 and truncated, gives a six-digit string from
     * 100000 to 999999, fixed once when the class loads.
     */
    private static final String RANDOM_NUM = (int) ((Math.random() * 9 + 1) * 100000) + "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_chat_record);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Only binds views; the refresh and click listeners are attached in initRvList after the
        // first page arrives.
        mRvVoiceChatRecord = (RecyclerView) findViewById(R.id.rv_voice_chat_record);
        mSmartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smart_refresh);
    }

    @Override
    public void initData() {
        super.initData();

        initTitle("通话记录");
        // Must exist before the first request because onSuccess clears and appends to it.
        mPersonListInfoArrayList = new ArrayList<>();
        // page is still 1 here, so this fetches the first page.
        getDiscoveryList(REFRESH);
    }

    private void getDiscoveryList(final String tag) {
        Map<String, String> paraMap = new ArrayMap<>();
        paraMap.put("page", page + "");
        OkGoUtils.doStringPostRequest(this, paraMap, "/v1/voiceChat/getHistoryList", hashCode(), new NetResultCallback() {
            @Override
            public void onSuccess(String data) {
                // Clearing happens inside onSuccess, so during a refresh the old rows stay visible
                // until the new page arrives.
                if (REFRESH.equals(tag)) {
                    mPersonListInfoArrayList.clear();
                }
                ArrayList<ChatRecordInfo> personListInfos = DataUtil.jsonToArrayList(data, ChatRecordInfo.class);
                mPersonListInfoArrayList.addAll(personListInfos);
                initRvList();
            }

            @Override
            public void onFail(String code, String errorText) {

            }
        });
    }

    private void initRvList() {
        if (mVoiceChatRecordAdapter == null) {
            mVoiceChatRecordAdapter = new VoiceChatRecordAdapter(this, R.layout.item_voice_chat_record, mPersonListInfoArrayList);
            mRvVoiceChatRecord.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            mRvVoiceChatRecord.setAdapter(mVoiceChatRecordAdapter);
            // Only taps on rl_send_voice_chat inside a row are handled; other child ids fall
            // through the switch.
            mVoiceChatRecordAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (view.getId()) {
                        case R.id.rl_send_voice_chat:
                            ChatRecordInfo chatRecordInfo = mPersonListInfoArrayList.get(position);
                            getAccountInfo(chatRecordInfo.getYunxinAccid(), chatRecordInfo.getName());
                            break;
                    }
                }
            });

            mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshlayout) {
                    // Paging is reset before the request, and finishRefresh runs immediately
                    // rather than on response, so the spinner closes before the data arrives.
                    page = 1;
                    getDiscoveryList(REFRESH);
                    mSmartRefreshLayout.finishRefresh();
                }
            });

            mSmartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {

                @Override
                public void onLoadmore(RefreshLayout refreshlayout) {
                    // After the first page, page becomes 2 and that response is appended below the
                    // existing rows.
                    page++;
                    getDiscoveryList(LOAD_MORE);
                    mSmartRefreshLayout.finishLoadmore();
                }
            });
        } else {
            mVoiceChatRecordAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Looks the callee up by yunxin account id; the nickname is passed through unchanged to the
     * outgoing call.
     */
    private void getAccountInfo(final String yunxinAccid, final String nickName) {
        Map<String, String> paraMap = new ArrayMap<>();
        paraMap.put("yunxinAccid", yunxinAccid);
        OkGoUtils.doStringPostRequest(this, paraMap, "/v1/account/detail", hashCode(), new NetResultCallback() {
            @Override
            public void onSuccess(String data) {
                AccountDetailInfo accountDetailInfo = GsonFactory.fromJson(data, AccountDetailInfo.class);
                // When the right is false, the server's message and redirect value go to
                // VoiceChatMsgDialogFragment and no call is made.
                if (!accountDetailInfo.getVoiceChatRight()) {
                    VoiceChatMsgDialogFragment voiceChatMsgDialogFragment = new VoiceChatMsgDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("voiceChatRightMsg", accountDetailInfo.getVoiceChatRightMsg());
                    bundle.putString("voiceChatRightRedirect", accountDetailInfo.getVoiceChatRightRedirect() + "");
                    voiceChatMsgDialogFragment.setArguments(bundle);
                    voiceChatMsgDialogFragment.show(getFragmentManager(), "");
                } else {
                    // Cost and remaining time are stored as strings before outgoingCall, so they
                    // are in place when the call starts.
                    SPUtil.put(VoiceChatRecordActivity.this, "VOICE_CHAT_COST", accountDetailInfo.getVoiceChatCost() + "");
                    SPUtil.put(VoiceChatRecordActivity.this, "CHAT_DURATION", accountDetailInfo.getRestVoiceChatTime() + "");
                    AVChatKit.outgoingCall(VoiceChatRecordActivity.this, yunxinAccid, nickName, 1, 1);
                }
            }

            // Failures are silent: no toast, no dialog and no call.
            @Override
            public void onFail(String code, String errorText) {

            }
        });
    }

    @Override
    public void setListener() {
        super.setListener();
    }
}
