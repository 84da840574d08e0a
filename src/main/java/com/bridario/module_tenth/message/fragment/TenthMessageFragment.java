/*
 * Runs the message tab, which has three parts: an embedded recent-contacts list, a horizontal
 * strip of at most six users of type "4", and a banner shown while the network is down.
 * onCreateView registers with EventBus and binds the views. It then wires the contacts callback
 * and builds the avatar adapter over the shared relatedUsers list. Next it fetches that list and
 * starts listening for network changes. EventBus events can reload the strip or toggle the banner,
 * and tapping the strip or any avatar opens the related-user page after fetching the current
 * user's base info. onDestroy removes the EventBus and network registrations, and onDestroyView
 * releases the view bindings.
 */
package com.bridario.module_tenth.message.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.NetworkUtils;
import com.sylavex.lib.activity.CallActivity;
import com.sylavex.lib.activity.RelatedUserActivity;
import com.sylavex.lib.bean.RelatedUserInfo;
import com.sylavex.lib.bean.UserInfo;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.recent.RecentContactsCallback;
import com.netease.nim.uikit.business.recent.RecentContactsFragment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppPrefs;
import unnamed.AppResources;
import unnamed.ArrayMap2;
import unnamed.AvatarAdapter;
import unnamed.BaseAdapter;
import unnamed.BaseFragment;
import unnamed.BooleanHolder;
import unnamed.ValueHolder;
import unnamed.ApiRequest;
import unnamed.SuccessCallback;
import com.blankj.utilcode.util.Utils;
import unnamed.DialogUtils;
import org.greenrobot.eventbus.EventBus;
import unnamed.GsonUtils;
import unnamed.JsonListParser;
import unnamed.AppLogger;
import unnamed.PermissionUtils;
import org.greenrobot.eventbus.Subscribe;

public class TenthMessageFragment  extends BaseFragment {
    /**
     * These four view fields are set by ButterKnife.bind in onCreateView and set back to null by
     * the binding's unbind, so they can only be used between onCreateView and onDestroyView.
     */
    @BindView(AppResources.ViewIds.rv_see_me)
    RecyclerView mRvSeeMe;
    @BindView(AppResources.ViewIds.rl_see_me)
    RelativeLayout mRlSeeMe;
    @BindView(AppResources.ViewIds.tv_net_link_retry)
    TextView mTvNetLinkRetry;
    @BindView(AppResources.ViewIds.rl_net_link)
    RelativeLayout mRlNetLink;

    /**
     * This is found by id in the child fragment manager, so the inflated layout must declare a
     * RecentContactsFragment under that id, or the cast or the setCallback call fails.
     */
    private RecentContactsFragment recentContactsFragment;

    private Unbinder unbinder;

    /**
     * AvatarAdapter is given this same list instance, so loadRelatedUsers changes it in place with
     * clear and addAll; assigning a new list here would leave the adapter showing the old one.
     */
    private List<RelatedUserInfo> relatedUsers = new ArrayList<>();
    private AvatarAdapter seeMeAdapter;
    /**
     * The listener is kept in a field so that onDestroy can check for and unregister the exact
     * instance that was registered.
     */
    private NetworkUtils.OnNetworkStatusChangedListener networkListener;

    public static TenthMessageFragment newInstance() {
        TenthMessageFragment fragment = new TenthMessageFragment();

        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EventBus.getDefault().register(this);

        View mView =  inflater.inflate(AppResources.LayoutIds.fragment_tenth_message, container, false);
        unbinder =  ButterKnife.bind(this, mView);



        // initSeeMeList runs before loadRelatedUsers so that seeMeAdapter already exists when the
        // request's success callback calls notifyDataSetChanged.
        initRecentContacts();
        initSeeMeList();
        loadRelatedUsers();
        registerNetworkListener();


        return mView;
    }

    private void registerNetworkListener() {
        // Sets the underline flag on the retry text's paint.
        mTvNetLinkRetry.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // The banner is shown on disconnect and hidden on connect; the BooleanHolder event and the
        // retry button also drive this same view, so whichever runs last decides whether it shows.
        networkListener=  new NetworkUtils.OnNetworkStatusChangedListener() {
            @Override
            public void onDisconnected() {
                AppLogger.d("isAvailable", "断网了断网了断网了");

                mRlNetLink.setVisibility(View.VISIBLE);
            }

            @Override
            public void onConnected(NetworkUtils.NetworkType networkType) {
                AppLogger.d("isAvailable", "连着呢，连着呢，连着呢");

                mRlNetLink.setVisibility(View.GONE);
            }
        };

        NetworkUtils.registerNetworkStatusChangedListener(networkListener);
    }



    /**
     * Reloads the viewer strip only when the event's value is "viewed"; any other value is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ValueHolder event){
        if (event.getValue().equals("viewed")){
            loadRelatedUsers();
        }
    }


    /**
     * 根据事件中的状态显示或隐藏断网提示
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(BooleanHolder event){
        // A true flag is treated as connected and hides the banner, and false shows it.
        if(event.getFlag()){
            mRlNetLink.setVisibility(View.GONE);
        }else{
            mRlNetLink.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each unregistration is guarded by a registration check, so both calls are skipped when
        // nothing is registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        if (NetworkUtils.isRegisteredNetworkStatusChangedListener(networkListener)){
            NetworkUtils.unregisterNetworkStatusChangedListener(networkListener);

        }
    }

    /**
     * Requests page 1 of type "4", the same type that openRelatedUserPage passes, and keeps only
     * the first six entries. For example, 10 results become items 0 to 5, and 4 results are all
     * kept.
     */
    private void loadRelatedUsers() {
        Map<String, String> params = new ArrayMap2<>();
        params.put("type", "4");
        params.put("page", "1");

        ApiRequest.postRequest(getActivity(), params, "/v1/user/getRelatedUserList", new SuccessCallback() {
            @Override
            public void onSuccess(String res) {

                ArrayList<RelatedUserInfo> data = (ArrayList<RelatedUserInfo>) JsonListParser.parseList(res, RelatedUserInfo.class);
                // When parsing yields null the method returns before clear, so the avatars already
                // shown stay as they are. An empty result clears the strip.
                if (data == null){
                    return;
                }
                relatedUsers.clear();
                // 最多显示6个
                if(data.size() >= 6 ){
                    // subList(0, 6) takes indexes 0 through 5, and addAll copies them into
                    // relatedUsers.
                    relatedUsers.addAll(data.subList(0, 6));

                }else {
                    relatedUsers.addAll(data);
                }

                 seeMeAdapter.notifyDataSetChanged();

            }
        });
    }


    private void initSeeMeList() {
        // Lays the avatars out horizontally in a single row.
        mRvSeeMe.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(getActivity(), androidx.recyclerview.widget.LinearLayoutManager.HORIZONTAL, false));
        seeMeAdapter = new AvatarAdapter(getActivity(), AppResources.LayoutIds.item_tenth_message_see_me, relatedUsers);
        mRvSeeMe.setAdapter(seeMeAdapter);
        seeMeAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseAdapter adapter, View view, int position) {
                // The clicked position is ignored, so every avatar opens the same page as tapping
                // the strip's container.
                openRelatedUserPage("4","谁浏览我");
            }
        });
    }


    private void initRecentContacts() {
        recentContactsFragment = (RecentContactsFragment) getChildFragmentManager().findFragmentById(AppResources.ViewIds.recent_contacts_fragment);

        recentContactsFragment.setCallback(new RecentContactsCallback()

        {
            @Override
            public void onRecentContactsLoaded() {
            }

            @Override
            public void onUnreadCountChange(int unreadCount) {
            }

            @Override
            public void onItemClick(final RecentContact recent) {

                // Only P2P sessions react to a click, and every other session type falls through
                // to break.
                switch (recent.getSessionType()) {
                    case P2P:
                        // Opening a chat of either kind waits for the storage permission. All the
                        // chat-opening work happens in onGranted.
                        PermissionUtils
                                .request(new String[]{"STORAGE"})
                                .callback(new PermissionUtils.PermissionListener() {
                                    @Override
                                    public void onGranted() {
                                        // A contact equal to the greet service account opens
                                        // CallActivity, and that contact's chat history and unread
                                        // count are then cleared. Every other contact opens a
                                        // normal P2P session.
                                        if (recent.getContactId().equals(AppPrefs.getGreetServiceAccid())) {
                                            getHostActivity().openActivity(CallActivity.class, null);

                                            // 清空消息记录
                                            NIMClient.getService(MsgService.class).clearChattingHistory(recent.getContactId(), recent.getSessionType());
                                            //清除未读消息
                                            NIMClient.getService(MsgService.class).clearUnreadCount(recent.getContactId(), recent.getSessionType());
                                        } else {
                                            NimUIKit.startP2PSession(getActivity(), recent.getContactId());
                                        }
                                    }

                                    @Override
                                    public void onDenied() {
                                        // On denial, a confirm dialog offers to open the app
                                        // settings, and cancelling it does nothing.
                                        DialogUtils.createConfirmDialog(getHostActivity(), "提示", "App需要访问存储权限才能正常使用", "去设置", "取消", true, new DialogUtils.ConfirmCallback() {
                                            @Override
                                            public void doOkAction() {
                                                PermissionUtils.openSettings();
                                            }

                                            @Override
                                            public void doCancelAction() {

                                            }
                                        }).show();
                                    }
                                }).start();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public String getDigestOfTipMsg(RecentContact recent) {
                return null;
            }

            @Override
            public String getDigestOfAttachment(RecentContact recent, MsgAttachment attachment) {
                return null;
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
    @Override
    @OnClick({AppResources.ViewIds.rl_see_me, AppResources.ViewIds.tv_net_link_retry})
    public void onClick(View view) {
        // Picks the action by comparing the clicked view with the bound fields, because both ids
        // are routed to this method.
        if (view == mRlSeeMe) {
            openRelatedUserPage("4","谁浏览我");
        }else if (view == mTvNetLinkRetry){
            //点击查看当前状态
            //check the currently available network's state
            mRlNetLink.setVisibility(View.GONE);

            NetworkUtils.isAvailableAsync(new Utils.Consumer<Boolean>(){

                @Override
                public void accept(Boolean isAvailable) {
                     AppLogger.d("isAvailable","网络状态:" + isAvailable);
                     if (isAvailable){
                         mRlNetLink.setVisibility(View.GONE);
                     }else{
                         mRlNetLink.setVisibility(View.VISIBLE);
                     }
                }
            });
        }
    }

    /**
     * Fetches the current user's base info with no parameters, then opens RelatedUserActivity with
     * the title, the type and the VIP flag as strings. If parsing returns null, nothing opens.
     */
    private void openRelatedUserPage(String type,String topTitle) {
        ApiRequest.postRequest(getHostActivity(), null, "/v1/user/baseInfo", new SuccessCallback() {
            @Override
            public void onSuccess(String res) {
                UserInfo userInfo = GsonUtils.fromJson3(res, UserInfo.class);
                if (userInfo == null){
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("topTitle",topTitle);
                bundle.putString("type",type);
                // getIsVip() is turned into its string form by concatenating it with an empty
                // string.
                bundle.putString("isVip",userInfo.getIsVip()+"");
                getHostActivity().openActivity(RelatedUserActivity.class, bundle);
            }
        });

    }
}
