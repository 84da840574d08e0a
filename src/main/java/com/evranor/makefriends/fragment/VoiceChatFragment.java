/*
 * Shows a paged list of people available for voice chat, fetched from the server, and lets the
 * user start a one-to-one voice call or a one-key broadcast call. Showing the fragment or resuming
 * it calls getDiscoveryList, whose success handler fills the shared list and calls initRvList to
 * build or refresh the adapter. Calls first request audio recording permission and then, through
 * getAccountInfo, check the account's voice-chat right before dialing or fetching the one-key
 * list. Failures of the list request swap the list for an apply-for-access panel. Server-sent
 * VoiceChatEvent messages arrive through EventBus and are shown as a dialog.
 */
package com.evranor.makefriends.fragment;

import android.Manifest;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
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

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sylavex.lib.AppBuildConfig;
import com.sylavex.lib.okgoutils.OkGoUtils;
import com.sylavex.lib.okgoutils.bean.AccountDetailInfo;
import com.sylavex.lib.okgoutils.callback.NetResultCallback;
import com.sylavex.lib.okgoutils.utils.GsonFactory;
import com.sylavex.lib.util.DataUtil;
import com.sylavex.lib.util.L;
import com.sylavex.lib.util.SPUtil;
import com.evranor.makefriends.R;
import com.evranor.makefriends.activity.ApplicationChatActivity;
import com.evranor.makefriends.activity.DetailsActivity;
import com.evranor.makefriends.activity.FirstDetailActivity;
import com.evranor.makefriends.activity.VoiceChatRecordActivity;
import com.evranor.makefriends.adapter.VoiceChatAdapter;
import com.evranor.makefriends.base.BaseFragment;
import com.evranor.makefriends.bean.OneKeyChatInfo;
import com.evranor.makefriends.bean.PersonListInfo;
import com.evranor.makefriends.constant.AppCodeConstant;
import com.evranor.makefriends.dialogFragment.OneKeyCallDialogFragment;
import com.evranor.makefriends.dialogFragment.VoiceChatMsgDialogFragment;
import com.evranor.makefriends.secondui.SecondDetailActivity;
import com.evranor.makefriends.thirdui.ThirdDetailActivity;
import com.netease.nim.avchatkit.AVChatKit;
import com.netease.nim.avchatkit.VoiceChatEvent;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.support.permission.MPermission;
import com.netease.nim.uikit.support.permission.annotation.OnMPermissionDenied;
import com.netease.nim.uikit.support.permission.annotation.OnMPermissionGranted;
import com.netease.nim.uikit.support.permission.annotation.OnMPermissionNeverAskAgain;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VoiceChatFragment extends BaseFragment {
    /**
     * Tag passed to getDiscoveryList; only REFRESH clears the list before new results are
     * appended, and any other tag appends.
     */
    private static final String LOAD_MORE = "1";
    private static final String REFRESH = "2";
    /**
     * Page number sent with each list request; the pull-to-refresh listener resets it to 1 and
     * load-more increments it.
     */
    private int page = 1;
    /**
     * Backing list shared with the adapter, which is built on this same instance, so clearing and
     * adding here and then calling notifyDataSetChanged updates the screen.
     */
    private List<PersonListInfo> mPersonListInfoArrayList;
    private View mView;
    private LinearLayout mLlReturn;
    private TextView mTvTitle;
    private RecyclerView mRvVoiceChat;
    private VoiceChatAdapter mVoiceChatAdapter;
    private ImageView mImgChatRecord;
    private ImageView mImgBg;
    private TextView mTvApply;
    private LinearLayout mLlApply;
    private LinearLayout mLlOneKeyCall;
    //区分刷新
    private Boolean isRefresh = true;
    //发送请求权限成功
    private String allowChat = "disallow";

    /**
     * Last result of getOneKeyChatList; its size is shown in the one-key dialog and each entry is
     * sent a notification.
     */
    private ArrayList<OneKeyChatInfo> oneKeyChatInfos;

    /**
     * 基本权限管理
     */
    private static final int BASIC_PERMISSION_REQUEST_CODE = 105;
    /**
     * Only RECORD_AUDIO is requested, under request code 105, which the three annotated callbacks
     * below match.
     */
    private final String[] BASIC_LOCATION_PERMISSIONS = new String[]{
            Manifest.permission.RECORD_AUDIO
    };


    /**
     * Hosts the list; its refresh and load-more listeners are set once, when the adapter is first
     * created.
     */
    private SmartRefreshLayout mSmartRefreshLayout;

    /**
     * Computed once when the class loads and sent with every list request. Math.random() is in
     * [0,1), so (r*9+1)*100000 is in [100000,1000000), and the int cast gives a value from 100000
     * to 999999. For example, r=0.5 gives 550000.
     */
    private static final String RANDOM_NUM = (int)((Math.random()*9+1)*100000)+"";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Keeps the inflated root so initView can look up child views from it; registering here is
        // matched by the guarded unregister in onDestroy.
        mView = inflater.inflate(R.layout.fragment_voice_chat, container, false);
        EventBus.getDefault().register(this);
        return mView;
    }

    public static VoiceChatFragment newInstance() {
        VoiceChatFragment voiceChatFragment = new VoiceChatFragment();
        return voiceChatFragment;
    }

    @Override
    public void initData() {
        // Creates the list that the getDiscoveryList success handler clears and fills.
        mTvTitle.setText("语聊");

        mPersonListInfoArrayList = new ArrayList<>();
    }

    /**
     * Delivered on the main thread, so the Handler created inside is bound to the main looper. The
     * dialog is shown after a 1200 ms delay and carries the event's message and its redirect value
     * turned into a string.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(final VoiceChatEvent voiceChatEvent) {

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                final VoiceChatMsgDialogFragment voiceChatMsgDialogFragment = new VoiceChatMsgDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putString("voiceChatRightMsg", voiceChatEvent.getVoiceChatRightMsg());
                bundle.putString("voiceChatRightRedirect", voiceChatEvent.getVoiceChatRightRedirect() + "");
                voiceChatMsgDialogFragment.setArguments(bundle);
                voiceChatMsgDialogFragment.show(getBaseActivity().getFragmentManager(), "");
            }
        }, 1200);
    }

    /**
     * Refetches the first page when the fragment becomes visible again, but only while isRefresh
     * is true: until a load has succeeded, or after the last load failed.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        //是否隐藏
        if (!hidden) {
            if (isRefresh) {
                getDiscoveryList(REFRESH);
            }
        }
    }

    /**
     * Same rule as onHiddenChanged: once a load succeeds, resuming no longer refetches until a
     * later request fails.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isRefresh) {
            getDiscoveryList(REFRESH);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Depends on mView having been inflated in onCreateView; every lookup here would fail on a
        // null root otherwise.
        mLlReturn = mView.findViewById(R.id.ll_return);
        mLlReturn.setVisibility(View.GONE);

        mTvTitle = mView.findViewById(R.id.tv_title);

        mImgChatRecord = mView.findViewById(R.id.img_chat_record);

        mImgBg = mView.findViewById(R.id.img_bg_voice_chat);
        mTvApply = mView.findViewById(R.id.tv_apply_voice_chat);
        mLlApply = mView.findViewById(R.id.ll_apply_voice_chat);
        mLlOneKeyCall = mView.findViewById(R.id.ll_one_key_call);
        // The one-key call button starts hidden and is shown only once a list request succeeds.
        mLlOneKeyCall.setVisibility(View.GONE);

        mRvVoiceChat = mView.findViewById(R.id.rv_voice_chat);

        mSmartRefreshLayout = mView.findViewById(R.id.smart_refresh);
    }

    @Override
    public void setListener() {
        super.setListener();
        // The fragment itself handles these clicks; onClick tells them apart by view id.
        mImgChatRecord.setOnClickListener(this);
        mTvApply.setOnClickListener(this);
        mLlOneKeyCall.setOnClickListener(this);
    }

    /**
     * Posts type 3, the current page, RANDOM_NUM and a style number to the recommendation
     * endpoint. The request is tagged with this fragment's hashCode.
     */
    private void getDiscoveryList(final String tag) {
        // The style number is 1 by default, and 2, 3 or 4 if the build's app code belongs to the
        // first, second or third group. The checks run in order, so the first match wins.
        String styleNoStr = "1";
        if (AppCodeConstant.isContainFirstAppcode(AppBuildConfig.getBuildConfigAppCode())) {
            styleNoStr = "2";
        } else if (AppCodeConstant.isContainSecondAppcode(AppBuildConfig.getBuildConfigAppCode())) {
            styleNoStr = "3";
        } else if (AppCodeConstant.isContainThirdAppcode(AppBuildConfig.getBuildConfigAppCode())) {
            styleNoStr = "4";
        }

        Map<String, String> paraMap = new ArrayMap<>();
        paraMap.put("type", "3");
        paraMap.put("page", page + "");
        paraMap.put("randomNum",RANDOM_NUM);
        paraMap.put("styleNo",styleNoStr);
        OkGoUtils.doStringPostRequest(getContext(), paraMap, "/v1/ta/getRecList", hashCode(), new NetResultCallback() {
            @Override
            public void onSuccess(String data) {
                // A success stops onResume and onHiddenChanged from refetching, and swaps the
                // apply panel for the list, record and one-key controls.
                isRefresh = false;
                mImgBg.setVisibility(View.GONE);
                mTvApply.setVisibility(View.GONE);
                mLlApply.setVisibility(View.GONE);
                mLlOneKeyCall.setVisibility(View.VISIBLE);
                mImgChatRecord.setVisibility(View.VISIBLE);
                mRvVoiceChat.setVisibility(View.VISIBLE);
                mSmartRefreshLayout.setVisibility(View.VISIBLE);
                if (REFRESH.equals(tag)) {
                    mPersonListInfoArrayList.clear();
                }
                // Only entries whose dataType is "0" are kept. A page with no such entries leaves
                // the list unchanged on load-more, or empty on refresh.
                ArrayList<PersonListInfo> personListInfos = DataUtil.jsonToArrayList(data, PersonListInfo.class);
                for (PersonListInfo personListInfo : personListInfos) {
                    if (personListInfo.getDataType().equals("0")) {
                        mPersonListInfoArrayList.add(personListInfo);
                    }
                }

                initRvList();
            }

            @Override
            public void onFail(String code, String error) {
                // A failure re-enables the automatic refetch and shows the apply panel in place of
                // the list.
                isRefresh = true;
                mRvVoiceChat.setVisibility(View.GONE);
                mSmartRefreshLayout.setVisibility(View.GONE);
                mImgBg.setVisibility(View.VISIBLE);
                mTvApply.setVisibility(View.VISIBLE);
                mLlApply.setVisibility(View.VISIBLE);

                // Code -201 offers a clickable apply button and -202 shows a non-clickable
                // under-review label. Any other code leaves the button's text and clickable state
                // as they were.
                if (code.equals("-201")) {
                    mTvApply.setText("立即申请");
                    mTvApply.setClickable(true);
                } else if (code.equals("-202")) {
                    mTvApply.setText("正在审核");
                    mTvApply.setClickable(false);
                }
            }
        });
    }

    /**
     * The first call builds the adapter and registers the child-click, refresh and load-more
     * listeners exactly once. Later calls only notify the adapter that the shared list changed.
     */
    private void initRvList() {
        if (mVoiceChatAdapter == null) {
            mVoiceChatAdapter = new VoiceChatAdapter(getBaseActivity(), R.layout.item_voice_chat, mPersonListInfoArrayList);
            mRvVoiceChat.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            mRvVoiceChat.setAdapter(mVoiceChatAdapter);

            mVoiceChatAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (view.getId()) {
                        case R.id.img_send_voice_chat:
                            // The permission result arrives later through the annotated callbacks;
                            // the check below reads allowChat as those callbacks last set it.
                            requestBasicPermission();
                            if (allowChat.equals("allow")){
                                PersonListInfo personListInfo = mPersonListInfoArrayList.get(position);
                                // The "chat" type makes getAccountInfo dial this person directly
                                // once the account's voice-chat right is confirmed.
                                getAccountInfo(personListInfo.getYunxinAccid(),personListInfo.getName(),"chat");
                            }
                            break;
                        case R.id.img_icon:
                            Bundle bundle = new Bundle();
                            // The detail screen is opened with the person's greeting state, id,
                            // list position and account id, plus a fixed "from" value of "1".
                            bundle.putBoolean("isSayHello", mPersonListInfoArrayList.get(position).isSelected());
                            bundle.putString("id", mPersonListInfoArrayList.get(position).getId() + "");
                            bundle.putString("from", "1");
                            bundle.putInt("position", position);
                            bundle.putString("yunxinAccid", mPersonListInfoArrayList.get(position).getYunxinAccid());

                            // The same app-code groups as in getDiscoveryList pick which detail
                            // screen opens, and DetailsActivity is the fallback.
                            if (AppCodeConstant.isContainFirstAppcode(AppBuildConfig.getBuildConfigAppCode())) {
                                getBaseActivity().toActivity(FirstDetailActivity.class, bundle);
                            } else if (AppCodeConstant.isContainSecondAppcode(AppBuildConfig.getBuildConfigAppCode())) {
                                getBaseActivity().toActivity(SecondDetailActivity.class, bundle);
                            } else if (AppCodeConstant.isContainThirdAppcode(AppBuildConfig.getBuildConfigAppCode())) {
                                getBaseActivity().toActivity(ThirdDetailActivity.class, bundle);
                            }else {
                                getBaseActivity().toActivity(DetailsActivity.class, bundle);
                            }

                            break;
                        default:
                            break;
                    }
                }
            });

            mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshlayout) {
                    page = 1;
                    getDiscoveryList(REFRESH);
                    // The refresh indicator is closed right after the request is sent, not when
                    // its response arrives.
                    mSmartRefreshLayout.finishRefresh();
                }
            });

            mSmartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
                @Override
                public void onLoadmore(RefreshLayout refreshlayout) {
                    // Loads the next page and appends it, because LOAD_MORE skips the clear in the
                    // success handler.
                    page++;
                    getDiscoveryList(LOAD_MORE);
                    mSmartRefreshLayout.finishLoadmore();
                }
            });
        } else {
            mVoiceChatAdapter.notifyDataSetChanged();
        }
    }

    private void requestBasicPermission() {
        // MPermission reports the outcome by calling the method annotated with the matching code:
        // granted, denied or never-ask-again.
        MPermission.with(this)
                .setRequestCode(BASIC_PERMISSION_REQUEST_CODE)
                .permissions(BASIC_LOCATION_PERMISSIONS)
                .request();
    }

    @OnMPermissionGranted(BASIC_PERMISSION_REQUEST_CODE)
    public void onBasicPermissionSuccess() {
        L.v("ddddddddd", "权限授予成功");
        // allowChat is a string flag. The click handlers go ahead only when it equals "allow", and
        // every other path sets it back to "disallow".
        allowChat = "allow";
    }

    @OnMPermissionDenied(BASIC_PERMISSION_REQUEST_CODE)
    public void onBasicPermissionFailed() {
        L.v("ddddddddd", "权限授予失败");
        allowChat = "disallow";
    }

    @OnMPermissionNeverAskAgain(BASIC_PERMISSION_REQUEST_CODE)
    public void onBasicPermissionNever() {
        L.v("ddddddddd", "权限授予失败，不在询问");
        allowChat = "disallow";
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards the system result so that MPermission can dispatch it to the annotated
        // callbacks above.
        MPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Fetches the account for yunxinAccid and checks its voice-chat right before any call. The
     * one-key path passes an empty account id and empty nickname, and type decides what happens
     * once the right is confirmed.
     */
    private void getAccountInfo(final String yunxinAccid, final String nickName,final String type) {
        Map<String, String> paraMap = new ArrayMap<String, String>();
        paraMap.put("yunxinAccid", yunxinAccid);
        OkGoUtils.doStringPostRequest(getBaseActivity(), paraMap, "/v1/account/detail", hashCode(), new NetResultCallback() {
            @Override
            public void onSuccess(String data) {
                AccountDetailInfo accountDetailInfo = GsonFactory.fromJson(data, AccountDetailInfo.class);
                // Without the right, a dialog shows the server's message and redirect, and nothing
                // is dialed.
                if (!accountDetailInfo.getVoiceChatRight()) {
                    final VoiceChatMsgDialogFragment voiceChatMsgDialogFragment = new VoiceChatMsgDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("voiceChatRightMsg", accountDetailInfo.getVoiceChatRightMsg());
                    bundle.putString("voiceChatRightRedirect", accountDetailInfo.getVoiceChatRightRedirect() + "");
                    voiceChatMsgDialogFragment.setArguments(bundle);
                    voiceChatMsgDialogFragment.show(getBaseActivity().getFragmentManager(), "");
                } else {
                    //发起语聊,并缓存语聊花费
                    SPUtil.put(getBaseActivity(),"VOICE_CHAT_COST",accountDetailInfo.getVoiceChatCost()+"");
                    // The cost and remaining time are stored as strings under VOICE_CHAT_COST and
                    // CHAT_DURATION before the call starts.
                    SPUtil.put(getBaseActivity(),"CHAT_DURATION",accountDetailInfo.getRestVoiceChatTime()+"");
                    // Type "chat" places an outgoing call to the given account; any other type
                    // starts the one-key broadcast instead.
                    if (type.equals("chat")){
                        AVChatKit.outgoingCall(getBaseActivity(), yunxinAccid, nickName, 1, 1);
                    }else {
                        getOneKeyChatList();
                    }
                }
            }

            @Override
            public void onFail(String code, String error) {
            }
        });
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_chat_record) {
            getBaseActivity().toActivity(VoiceChatRecordActivity.class, null);
        } else if (v.getId() == R.id.ll_one_key_call) {
            requestBasicPermission();
            // One-key calling uses the same gate as the per-item call: a permission request, then
            // the allowChat flag, then the account check.
            if (allowChat.equals("allow")){
                getAccountInfo("","","oneKey");
            }
        } else if (v.getId() == R.id.tv_apply_voice_chat) {
            getBaseActivity().toActivity(ApplicationChatActivity.class, null);
        }
    }

    /**
     * Posts with no parameters, shows a dialog with the number of returned candidates and sends
     * each one a oneKeyMatch notification. It then marks the app as waiting for an automatic
     * answer for 15 seconds.
     */
    public void getOneKeyChatList() {
        OkGoUtils.doStringPostRequest(getBaseActivity(), null, "/v1/voiceChat/getYijianList", hashCode(), new NetResultCallback() {
            @Override
            public void onSuccess(String data) {
                oneKeyChatInfos = DataUtil.jsonToArrayList(data, OneKeyChatInfo.class);
                final OneKeyCallDialogFragment oneKeyCallDialogFragment = new OneKeyCallDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putString("num", oneKeyChatInfos.size() + "");
                oneKeyCallDialogFragment.setArguments(bundle);
                oneKeyCallDialogFragment.show(getBaseActivity().getFragmentManager(), "");

                // One notification is sent per returned entry. An empty result sends none but
                // still shows the dialog with a count of 0.
                for (OneKeyChatInfo oneKeyChatInfo : oneKeyChatInfos) {
                    sendCustomNotification(oneKeyChatInfo.getYunxinAccid());
                }

                // After 15000 ms the dialog is dismissed and both preference flags return to "no"
                // and "show". This delayed task is posted before the lines below set "yes" and
                // "disshow", but it runs later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        oneKeyCallDialogFragment.dismissDialog();
                        SPUtil.put(getBaseActivity(),"IS_AUTO_ANSWER_PHONE","no");
                        SPUtil.put(getBaseActivity(),"IS_SHOW_RECEIVEMATCHACTIVITY","show");
                    }
                }, 15000);

                // These values hold for the 15-second window: IS_AUTO_ANSWER_PHONE is "yes" and
                // IS_SHOW_RECEIVEMATCHACTIVITY is "disshow".
                SPUtil.put(getBaseActivity(),"IS_AUTO_ANSWER_PHONE","yes");
                SPUtil.put(getBaseActivity(),"IS_SHOW_RECEIVEMATCHACTIVITY","disshow");
            }

            @Override
            public void onFail(String code, String error) {

            }
        });
    }

    /**
     * Sends a peer-to-peer custom notification to toAccid whose JSON content names the sender by
     * the NIM_ACCID preference and its display name. The action type is oneKeyMatch, and the
     * avatar and greet time fields are fixed at "1".
     */
    public void sendCustomNotification(String toAccid) {
        CustomNotification notification = new CustomNotification();
        notification.setSessionId(toAccid);
        notification.setSessionType(SessionTypeEnum.P2P);
        String fromAccid = SPUtil.getString(getBaseActivity(), "NIM_ACCID");
        JSONObject json = new JSONObject();

        json.put("fromYunxinAccid", fromAccid);
        json.put("actionType", "oneKeyMatch");
        json.put("fromUserAvatar", "1");
        json.put("fromUserName", UserInfoHelper.getUserDisplayName(fromAccid));
        json.put("greetTime", "1");

        notification.setContent(json.toString());
        NIMClient.getService(MsgService.class).sendCustomNotification(notification);
    }

}
