package com.evranor.makefriends;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.sylavex.lib.AppBuildConfig;
import com.sylavex.lib.okgoutils.OkGoUtils;
import com.sylavex.lib.okgoutils.bean.TipInfo;
import com.sylavex.lib.okgoutils.callback.NetResultCallback;
import com.sylavex.lib.okgoutils.utils.ApplicationHolder;
import com.sylavex.lib.okgoutils.utils.GsonFactory;
import com.sylavex.lib.util.DataUtil;
import com.sylavex.lib.util.L;
import com.sylavex.lib.util.PermissionUtil;
import com.sylavex.lib.util.SPUtil;
import com.google.gson.Gson;
import com.evranor.makefriends.activity.ReceiveMatchActivity;
import com.evranor.makefriends.base.BaseActivity;
import com.evranor.makefriends.bean.CallInfo;
import com.evranor.makefriends.bean.UserInfoManager;
import com.evranor.makefriends.constant.AppCodeConstant;
import com.evranor.makefriends.event.SendImgPathEvent;
import com.evranor.makefriends.fragment.DiscoveryFragment;
import com.evranor.makefriends.fragment.FirstHomeFrgment;
import com.evranor.makefriends.fragment.HomeFragment;
import com.evranor.makefriends.fragment.MessageFragment;
import com.evranor.makefriends.fragment.MineFragment;
import com.evranor.makefriends.fragment.NearbyFragment;
import com.evranor.makefriends.fragment.SearchFragment;
import com.evranor.makefriends.fragment.VoiceChatFragment;
import com.evranor.makefriends.secondui.SecondHomeFragment;
import com.evranor.makefriends.service.HeartThreadService;
import com.evranor.makefriends.thirdui.ThirdHomeFragment;
import com.evranor.makefriends.ui.CircleImageView;
import com.evranor.makefriends.utils.LocationUtil;
import com.lzy.imagepicker.bean.ImageItem;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.support.permission.MPermission;
import com.netease.nim.uikit.support.permission.annotation.OnMPermissionDenied;
import com.netease.nim.uikit.support.permission.annotation.OnMPermissionGranted;
import com.netease.nim.uikit.support.permission.annotation.OnMPermissionNeverAskAgain;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import permissions.dispatcher.PermissionRequest;

@Route(path = "/main/MainActivity")
public class MainActivity extends BaseActivity implements View.OnClickListener {


    private RelativeLayout mRlRecommend;
    private RelativeLayout mRlNearly;
    private RelativeLayout mRlMessage;
    private RelativeLayout mRlMine;
    private RelativeLayout mRlVoiceChat;
    private List<Fragment> mFragments;
    private int mCurrentIndex;
    private TextView mTvMessageNum;
    private Toast mToast;
    private RelativeLayout mRlNewMsg;
    private CircleImageView mImgNewMessage;
    private TextView mTvNewMessage;
    private Boolean iSToastShow;
    /**
     * 发送图片返回码
     */
    private static final int IMAGE_PICKER = 102;
    private long clickTime = 0;
    private int unreadCount = 0;
    private int recentContactCount = 0;
    private TextView mTvMessageNumFirst;
    private Boolean isShowVoiceChatTab;
    /**
     * Holds the most recently created MainActivity, assigned in onCreate.
     */
    public static MainActivity instance;
    private List<CallInfo> mCallList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        // Read before setContentView, because initView and initFragments both branch on it.
        isShowVoiceChatTab = SPUtil.getBoolean(this, "SHOW_VOICE_CHAT_TAB");
        setContentView(R.layout.activity_main);
        //开启保活相关服务Service
        startAppStatusService();
        //申请权限相关
        requestBasicPermission();

        /**
         * 消息观察者
         */
        Observer<List<IMMessage>> incomingMessageObserver = new Observer<List<IMMessage>>() {
            @Override
            public void onEvent(List<IMMessage> imMessages) {

                /**
                 * 未读数加1
                 */
                setUnReadCount(unreadCount + 1);
                /**
                 * 最近联系人数量有变化时,通知服务器进行更新
                 */
                queryRecentContactsCount();
                /**
                 * 新消息的提示
                 */
                IMMessage imMessage = imMessages.get(0);
                // A toast needs a remote extension, a non-empty nick and a non-empty account.
                // Messages lacking any of these still update the badge but stay silent.
                if (imMessage.getRemoteExtension() != null && imMessage.getFromNick() != null && !TextUtils.isEmpty(imMessage.getFromNick()) && imMessage.getFromAccount() != null && !TextUtils.isEmpty(imMessage.getFromAccount())) {
                    showNewMessageToast(imMessage.getRemoteExtension(), imMessage.getFromNick(), imMessage.getFromAccount());
                }

            }
        };
        // The observer fires on each batch of received messages for as long as it stays
        // registered.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, true);

        observerUserStatus();
        // mCallList must exist before getCustomSystemtNotice fills it from storage and starts
        // adding to it.
        mCallList = new ArrayList<>();
        getCustomSystemtNotice();
    }


    /**
     * 申请权限
     */
    private static final int BASIC_PERMISSION_REQUEST_CODE = 100;
    private final String[] BASIC_LOCATION_PERMISSIONS = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
    };

    private void requestBasicPermission() {
        MPermission.with(MainActivity.this)
                .setRequestCode(BASIC_PERMISSION_REQUEST_CODE)
                .permissions(BASIC_LOCATION_PERMISSIONS)
                .request();
    }

    @OnMPermissionGranted(BASIC_PERMISSION_REQUEST_CODE)
    public void onBasicPermissionSuccess() {
        L.v("MainActivity", "权限授予成功");
        /**
         * 获取定位信息,上传到服务器
         */
        postLocationToServer();
    }

    @OnMPermissionDenied(BASIC_PERMISSION_REQUEST_CODE)
    public void onBasicPermissionFailed() {
        L.v("MainActivity", "权限授予失败");
        int num = SPUtil.getInt(MainActivity.this, "permission_num");
        SPUtil.put(MainActivity.this, "permission_num", num + 1);
        // num is read before the increment, so the explanation dialog appears on the first five
        // denials (stored counts 0 to 4). From the sixth denial on, nothing is shown.
        if (num < 5) {
            showDefindeDialog(this);
        }
    }

    @OnMPermissionNeverAskAgain(BASIC_PERMISSION_REQUEST_CODE)
    public void onBasicPermissionNever() {
        L.v("MainActivity", "权限授予失败，不在询问");
        showPersmissNeverAskDialogFinish(MainActivity.this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        MPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }


    /**
     * 获取自定义系统消息(电话)
     */
    private void getCustomSystemtNotice() {
        /**
         * 先从本地存储拿到一个数据集合
         */

        String callStr = SPUtil.getString(MainActivity.this, "CALL_LIST");
        // Stored greets are appended in saved order, which keeps newest first at index 0.
        if (callStr != null && !TextUtils.isEmpty(callStr)) {
            List<CallInfo> list = DataUtil.jsonToArrayList(callStr,CallInfo.class);

            for (CallInfo callInfo:list) {
                mCallList.add(callInfo);
            }
        }

        /**
         * 是否显示ReceiveMatchActivity,显示show,不显示disshow
         */
        SPUtil.put(MainActivity.this, "IS_SHOW_RECEIVEMATCHACTIVITY", "show");
        /**
         * 接收自定义系统消息
         */
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(new Observer<CustomNotification>() {
            @Override
            public void onEvent(CustomNotification customNotification) {
                if (customNotification.getContent() != null && !TextUtils.isEmpty(customNotification.getContent())) {
                    CallInfo callInfo = GsonFactory.fromJson(customNotification.getContent(), CallInfo.class);
                    if (callInfo != null && callInfo.getActionType() != null) {
                        if (callInfo.getActionType().equals("greet")) {

                            // The newest greet goes to the head. Once the size reaches 101, the
                            // tail is dropped, so the stored list holds at most 100 entries,
                            // newest first.
                            mCallList.add(0, callInfo);
                            if (mCallList.size() >= 101) {
                                mCallList.remove(mCallList.size() - 1);

                            }
                            /**
                             * 保存打招呼记录到本地
                             */
                            Gson gson = new Gson();
                            String json = gson.toJson(mCallList);
                            SPUtil.put(MainActivity.this, "CALL_LIST", json);
                        } else {
                            // Every non-greet action type takes this branch. Only the first one
                            // after creation opens the match screen, and later ones are ignored
                            // until the flag is reset.
                            if (SPUtil.getString(MainActivity.this, "IS_SHOW_RECEIVEMATCHACTIVITY").equals("show")) {
                                Bundle bundle = new Bundle();
                                bundle.putString("accid", callInfo.getFromYunxinAccid());
                                bundle.putString("name", callInfo.getFromUserName());
                                bundle.putString("videoUrl", callInfo.getVideoUrl());
                                toActivity(ReceiveMatchActivity.class, bundle);
                                //显示后不再重复显示
                                SPUtil.put(MainActivity.this, "IS_SHOW_RECEIVEMATCHACTIVITY", "disshow");
                            }

                        }

                    }
                }

            }
        }, true);
    }

    /**
     * 开启保活service
     */
    private void startAppStatusService() {
        Intent intent = new Intent(this, HeartThreadService.class);
        // From API 26, a service started from here must use startForegroundService. The service
        // then has to call startForeground within the platform time limit, or it is stopped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }
    }

    /**
     * 消息推送的通知
     * @param remoteExtension
     * @param nick
     * @param account
     */
    public void showNewMessageToast(final Map<String, Object> remoteExtension, String nick, final String account) {
        Gson gson = new Gson();

        String extStr = gson.toJson(remoteExtension);
        TipInfo tipInfo = GsonFactory.fromJson(extStr, TipInfo.class);
        String iconUrl = tipInfo.getAvatarHttpType() + "://";
        for (int i = 0; i < tipInfo.getAvatarUrlArr().size(); i++) {
            if (i == (tipInfo.getAvatarUrlArr().size() - 1)) {
                iconUrl = iconUrl + tipInfo.getAvatarUrlArr().get(i);
            } else {
                iconUrl = iconUrl + tipInfo.getAvatarUrlArr().get(i) + "/";
            }

        }

        View toastLayout = getLayoutInflater().inflate(R.layout.toast_new_message, null);

        mRlNewMsg = (RelativeLayout) toastLayout.findViewById(R.id.rl_new_msg);
        mRlNewMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mToast.cancel();
                NimUIKit.startP2PSession(MainActivity.this, account);
            }
        });
        mImgNewMessage = (CircleImageView) toastLayout.findViewById(R.id.img_icon);
        // Glide.with refuses a destroyed activity, so the view setup and show happen only while it
        // is alive.
        if (this != null && !isDestroyed()) {
            Glide.with(this).load(iconUrl).into(mImgNewMessage);
            mTvNewMessage = (TextView) toastLayout.findViewById(R.id.tv_nick);
            mTvNewMessage.setText(nick);
            // The single Toast built in initView is reused, so each new message replaces the view
            // of the previous one.
            mToast.setView(toastLayout);
            try {
                // This reaches into the platform Toast internals by field name. If a field is
                // absent, getField throws and the catch below shows the toast with its default
                // window flags.
                Object mTN = getField(mToast, "mTN");
                if (mTN != null) {
                    Object mParams = getField(mTN, "mParams");
                    if (mParams != null
                            && mParams instanceof WindowManager.LayoutParams) {
                        WindowManager.LayoutParams params = (WindowManager.LayoutParams) mParams;

                        /**
                         * 通过反射修改toast窗口的flags
                         */
                        params.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // iSToastShow is true only between onResume and onPause or onStop. Messages arriving
            // in the background update the badge but never show the toast.
            if (iSToastShow) {
                mToast.show();
            } else {
                mToast.cancel();
            }
        }
    }

    private static Object getField(Object object, String fieldName)
            throws NoSuchFieldException, IllegalAccessException {
        Object rejectObject = null;
        // getDeclaredField searches only the runtime class itself, not its superclasses. It throws
        // rather than returning null, so the null check below never changes the result.
        Field field = object.getClass().getDeclaredField(fieldName);
        if (field != null) {
            field.setAccessible(true);
            rejectObject = field.get(object);
        }
        return rejectObject;
    }

    @Override
    protected void onStop() {
        super.onStop();
        iSToastShow = false;

        if (mToast != null)
            mToast.cancel();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Clears the chatting account set in onResume, so the SDK shows notification-bar alerts
        // again once this screen is left.
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);

        iSToastShow = false;


        if (mToast != null)
            mToast.cancel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mToast != null)
            mToast.cancel();
    }

    /**
     * 查询最近联系人在监听的回调中
     */
    public void queryRecentContactsCount() {
        List<RecentContact> recentContacts = NIMClient.getService(MsgService.class).queryRecentContactsBlock();
        // An upload happens only when the list is non-empty, its size changed since the last
        // query, and it holds at most 120 contacts. For example, 5 to 6 uploads, 6 to 6 does not,
        // and 121 does not.
        if (recentContacts.size() > 0 && recentContacts.size() != recentContactCount && recentContacts.size() <= 120) {
            /**
             * 上传最近联系人云信accid给服务器
             */
            uploadRecentContanctsAccids(recentContacts);
        }
        // The baseline is updated even when nothing was uploaded. A list that grows past 120
        // therefore never uploads, and shrinking back must change the size again to trigger one.
        recentContactCount = recentContacts.size();
    }

    /**
     * /v1/im/getUserSpecialData
     *
     * @param recentContacts
     */

    public void uploadRecentContanctsAccids(List<RecentContact> recentContacts) {
        String yunxinAccidsStr = "";
        for (int i = 0; i < recentContacts.size(); i++) {
            /**
             * 试图get出联系人"myservice001"
             */
            if (recentContacts.get(i).getContactId().equals("myservice001")) {
                // Tag 1 marks the "myservice001" contact. updateRecent stores the tag so it
                // survives outside this list.
                recentContacts.get(i).setTag((long) 1);
                /**
                 * 更新getTag(),1:联系人为客服
                 */
                NIMClient.getService(MsgService.class).updateRecent(recentContacts.get(i));

            }
            // Produces a comma-joined id list with no trailing comma. For example, contacts a, b,
            // c give "a,b,c".
            if (i != recentContacts.size() - 1) {
                yunxinAccidsStr = yunxinAccidsStr + recentContacts.get(i).getContactId() + ",";
            } else {
                yunxinAccidsStr = yunxinAccidsStr + recentContacts.get(i).getContactId();
            }
        }
        // The string is empty only when the list was empty. The raw response is cached under
        // YUNXINACCIDS.
        if (yunxinAccidsStr != null && !TextUtils.isEmpty(yunxinAccidsStr)) {
            Map<String, String> map = new ArrayMap<>();
            map.put("yunxinAccids", yunxinAccidsStr);
            OkGoUtils.doStringPostRequest(this, map, "/v1/im/getUserSpecialData", this.hashCode(), new NetResultCallback() {
                @Override
                public void onSuccess(String data) {
                    if (data != null) {
                        SPUtil.put(MainActivity.this, "YUNXINACCIDS", data);
                    }
                }

                @Override
                public void onFail(String code, String error) {

                }
            });

        }


    }

    /**
     * 观察云信状态,登陆,断网,重新连接
     */
    private void observerUserStatus() {
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(new Observer<StatusCode>() {
            @Override
            public void onEvent(StatusCode statusCode) {
                // Unlogged and network-broken states each trigger a fresh login with the stored
                // credentials; a wrong password would only be refused again. The login is skipped
                // when either credential is null.
                if (statusCode == StatusCode.UNLOGIN || statusCode==StatusCode.NET_BROKEN) {
                    Log.v("登录不成功重新登录", "登录状态码:" + statusCode);
                    String nimAccid = UserInfoManager.shareUserInfoManager(MainActivity.this).getNimAccid();
                    String nimAccToken = UserInfoManager.shareUserInfoManager(MainActivity.this).getNimAccToken();
                    if (nimAccid!=null&&nimAccToken!=null){
                        nimLogin(nimAccid, nimAccToken);
                    }
                }
            }
        }, true);
    }

    /**
     * Only success is acted on, by telling NimUIKit the logged-in account. Failures and exceptions
     * are dropped, and the status observer retries on the next matching state.
     */
    public void nimLogin(final String nimAccid, final String nimAccToken) {
        LoginInfo info = new LoginInfo(nimAccid, nimAccToken);
        RequestCallback<LoginInfo> callback = new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                NimUIKit.loginSuccess(nimAccid);
            }

            @Override
            public void onFailed(int code) {

            }

            @Override
            public void onException(Throwable exception) {

            }
        };
        AbortableFuture<LoginInfo> loginRequest = NIMClient.getService(AuthService.class).login(info);
        loginRequest.setCallback(callback);
    }

    /**
     * The SDK total becomes the new field value. unreadNum is added only for display, and initData
     * passes 0.
     */
    private void requestSystemMessageUnreadCount(int unreadNum) {
        unreadCount = NIMClient.getService(MsgService.class).getTotalUnreadCount();
        setUnReadCount(unreadCount + unreadNum);
    }

    /**
     * This only draws the badge from its argument and never writes the unreadCount field. That
     * field is set only in requestSystemMessageUnreadCount, so each incoming batch shows that
     * stored value plus one.
     */
    public void setUnReadCount(int unreadCount) {

        // The first and second layouts use tv_message_num_first and hide the other badge. The rest
        // use tv_message_num, and a count of 0 hides the badge.
        if (AppCodeConstant.isContainFirstAppcode(AppBuildConfig.getBuildConfigAppCode())||AppCodeConstant.isContainSecondAppcode(AppBuildConfig.getBuildConfigAppCode())) {
            mTvMessageNumFirst.setVisibility(unreadCount == 0 ? View.GONE : View.VISIBLE);
            mTvMessageNumFirst.setText(String.valueOf(unreadCount));
            mTvMessageNum.setVisibility(View.GONE);
        } else {
            mTvMessageNum.setVisibility(unreadCount == 0 ? View.GONE : View.VISIBLE);
            mTvMessageNum.setText(String.valueOf(unreadCount));

        }

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mToast = new Toast(this);
        // The toast spans the full width at the top and stays up for the long duration.
        mToast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, 0);
        mToast.setDuration(Toast.LENGTH_LONG);
        mRlRecommend = (RelativeLayout) findViewById(R.id.rl_recommend);
        mRlNearly = (RelativeLayout) findViewById(R.id.rl_near);
        mRlMessage = (RelativeLayout) findViewById(R.id.rl_message);
        mRlVoiceChat = (RelativeLayout) findViewById(R.id.rl_voice_chat);
        if (isShowVoiceChatTab) {
            mRlVoiceChat.setVisibility(View.VISIBLE);
        } else {
            mRlVoiceChat.setVisibility(View.GONE);
        }
        mRlMine = (RelativeLayout) findViewById(R.id.rl_mine);
        mRlRecommend.setSelected(true);
        mTvMessageNum = (TextView) findViewById(R.id.tv_message_num);
        mTvMessageNumFirst = (TextView) findViewById(R.id.tv_message_num_first);

        initFragments();
    }

    @Override
    public void setListener() {
        super.setListener();
        mRlRecommend.setOnClickListener(this);
        mRlNearly.setOnClickListener(this);
        mRlMessage.setOnClickListener(this);
        mRlVoiceChat.setOnClickListener(this);
        mRlMine.setOnClickListener(this);
    }

    public void switchFragments(int next) {
        // The next == 0 clause lets initData add the first fragment, because mCurrentIndex already
        // starts at 0. Tapping the home tab again also re-shows it; any other repeated tap does
        // nothing.
        if (next == 0 || next != mCurrentIndex) {
            Fragment curFragment = mFragments.get(next);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // The current fragment is hidden and the next one shown in one transaction. When both
            // are index 0, the hide and show apply to the same fragment.
            if (!mFragments.get(mCurrentIndex).isHidden()) {
                ft.hide(mFragments.get(mCurrentIndex));
            }
            if (!curFragment.isAdded()) {
                L.v("Main", "添加了" + curFragment.toString());
                //第一个参数是布局id,第二个是要添加的fragment，第三个是这个fragment的名字
                ft.add(R.id.fl_container, curFragment, curFragment.getClass().getSimpleName());
                //显示要展示的fragment
                ft.show(curFragment);
            } else {
                L.v("Main", "展示了" + curFragment.toString());
                ft.show(curFragment);
            }
            // commitNow applies the transaction synchronously, so the isHidden and isAdded checks
            // on the next call see this change. It throws if the activity state has already been
            // saved.
            ft.commitNow();
            mCurrentIndex = next;
        }
    }

    /**
     * List positions are the indexes onClick passes to switchFragments. With the voice tab, Mine
     * sits at 4, otherwise at 3. The second and third layouts always have four entries, and the
     * tab labels are not reordered to match.
     */
    private void initFragments() {
        mFragments = new ArrayList<>();
        /**
         * 第一个布局
         */
        if (AppCodeConstant.isContainFirstAppcode(AppBuildConfig.getBuildConfigAppCode())) {
            mFragments.add(FirstHomeFrgment.newInstance());
            mFragments.add(MessageFragment.newInstance());
            mFragments.add(DiscoveryFragment.newInstance());
            if (isShowVoiceChatTab) {
                mFragments.add(VoiceChatFragment.newInstance());
            }
            mFragments.add(MineFragment.newInstance());
            ((TextView) findViewById(R.id.tv_message)).setText("发现");

        }
        /**
         * 第二个布局
         */
        else if (AppCodeConstant.isContainSecondAppcode(AppBuildConfig.getBuildConfigAppCode())) {
            mFragments.add(SecondHomeFragment.newInstance());
            mFragments.add(MessageFragment.newInstance());
            mFragments.add(SearchFragment.newInstance());
            mFragments.add(MineFragment.newInstance());
            ((TextView) findViewById(R.id.tv_message)).setText("搜索");
        }
        /**
         * 第三个布局
         */
        else if (AppCodeConstant.isContainThirdAppcode(AppBuildConfig.getBuildConfigAppCode())) {
            mFragments.add(ThirdHomeFragment.newInstance());
            mFragments.add(DiscoveryFragment.newInstance());
            mFragments.add(MessageFragment.newInstance());
            mFragments.add(MineFragment.newInstance());
        } else {
            mFragments.add(HomeFragment.newInstance());
            mFragments.add(NearbyFragment.newInstance());
            mFragments.add(MessageFragment.newInstance());
            if (isShowVoiceChatTab) {
                mFragments.add(VoiceChatFragment.newInstance());
            }
            mFragments.add(MineFragment.newInstance());
        }


    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        super.initData();
        switchFragments(0);
        /**
         * 请求消息系统未读数量
         */
        requestSystemMessageUnreadCount(0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        L.v("Main", "requestCode" + requestCode);
        if (data != null && requestCode == IMAGE_PICKER) {
            // Only the first picked image's path is sent to the chat screen.
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            if (images == null || images.size() == 0) {
                return;
            }
            String path = images.get(0).path;
            /**
             * 发送事件到聊天界面
             */
            EventBus.getDefault().post(new SendImgPathEvent(path));
        }
        /**
         * 接收返回的昵称数据
         */
        if (requestCode == 1 && data!=null) {
            Bundle b = data.getExtras();
            String nickname = b.getString("NICKNAME");//回传的昵称
            MineFragment.newInstance().setNickName(nickname);
        }
        // Code 200 is the settings screen opened from showPersmissNeverAskDialogFinish. If either
        // location permission is still missing, the same dialog appears again, so the user either
        // grants the permission or cancels and the activity finishes.
        if (requestCode==200){
            /**
             * 从设置页返回后仍没有定位权限
             */
            if (!PermissionUtil.hasPermission(MainActivity.this,BASIC_LOCATION_PERMISSIONS[0])||!PermissionUtil.hasPermission(MainActivity.this, BASIC_LOCATION_PERMISSIONS[1])) {
                showPersmissNeverAskDialogFinish(MainActivity.this);

            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here, so exit() alone decides whether the app closes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 再按一次退出程序
     */
    private void exit() {
        // Two back presses within 2000 ms exit. For example, presses at t and t+1500 exit, while
        // t+2500 shows the hint again and restarts the window. clickTime starts at 0, so the first
        // press always shows the hint.
        if ((System.currentTimeMillis() - clickTime) > 2000) {
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            clickTime = System.currentTimeMillis();
        } else {
            L.v("MainActivity", "销毁执行了");
            // The activity finishes and the exit status is posted before the process is killed.
            // The 500 ms delay only leaves a short window, and nothing waits for the request to
            // complete.
            finish();
            toAppStatusToServer();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Lets the analytics agent save its session data before the process is killed.
                    MobclickAgent.onKillProcess(getApplicationContext());
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }, 500);
        }
    }

    /**
     * 首页点击事件
     * @param v
     */
    @Override
    public void onClick(View v) {
        if (isShowVoiceChatTab) {
            switch (v.getId()) {
                case R.id.rl_recommend:
                    switchFragments(0);
                    mRlRecommend.setSelected(true);
                    mRlNearly.setSelected(false);
                    mRlMessage.setSelected(false);
                    mRlVoiceChat.setSelected(false);
                    mRlMine.setSelected(false);
                    break;
                case R.id.rl_near:
                    switchFragments(1);
                    mRlRecommend.setSelected(false);
                    mRlNearly.setSelected(true);
                    mRlMessage.setSelected(false);
                    mRlVoiceChat.setSelected(false);
                    mRlMine.setSelected(false);
                    break;
                case R.id.rl_message:
                    switchFragments(2);
                    mRlRecommend.setSelected(false);
                    mRlNearly.setSelected(false);
                    mRlMessage.setSelected(true);
                    mRlVoiceChat.setSelected(false);
                    mRlMine.setSelected(false);
                    break;
                case R.id.rl_voice_chat:
                    switchFragments(3);
                    mRlRecommend.setSelected(false);
                    mRlNearly.setSelected(false);
                    mRlMessage.setSelected(false);
                    mRlVoiceChat.setSelected(true);
                    mRlMine.setSelected(false);

                    break;
                case R.id.rl_mine:
                    switchFragments(4);
                    mRlRecommend.setSelected(false);
                    mRlNearly.setSelected(false);
                    mRlMessage.setSelected(false);
                    mRlVoiceChat.setSelected(false);
                    mRlMine.setSelected(true);
                    break;
            }
        } else {

            switch (v.getId()) {
                case R.id.rl_recommend:
                    switchFragments(0);
                    mRlRecommend.setSelected(true);
                    mRlNearly.setSelected(false);
                    mRlMessage.setSelected(false);
                    mRlMine.setSelected(false);
                    break;
                case R.id.rl_near:
                    switchFragments(1);
                    mRlRecommend.setSelected(false);
                    mRlNearly.setSelected(true);
                    mRlMessage.setSelected(false);
                    mRlMine.setSelected(false);
                    break;
                case R.id.rl_message:
                    switchFragments(2);
                    mRlRecommend.setSelected(false);
                    mRlNearly.setSelected(false);
                    mRlMessage.setSelected(true);
                    mRlMine.setSelected(false);
                    break;

                case R.id.rl_mine:
                    switchFragments(3);
                    mRlRecommend.setSelected(false);
                    mRlNearly.setSelected(false);
                    mRlMessage.setSelected(false);
                    mRlMine.setSelected(true);
                    break;
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        //进入MainActivity时,去掉聊天窗口消息提示
        NIMClient.getService(MsgService.class).setChattingAccount("all", SessionTypeEnum.None);
        L.v("MainActivity", "is" + SPUtil.getString(ApplicationHolder.instance, "is"));


        iSToastShow = true;

    }

    /**
     * 获取定位信息并上传
     */
    private void postLocationToServer() {
        /**
         * 延时5秒,获取服务定位信息
         */
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Map<String, String> body = new ArrayMap<>();

                body.put("long", LocationUtil.getLongItude(getApplicationContext()));
                body.put("lat", LocationUtil.getDimensions(getApplicationContext()));
                L.v("OkGoUtil", "请求之前body>>>>>>>" + "经度" + LocationUtil.getLongItude(getApplicationContext()));
                L.v("OkGoUtil", "请求之前body>>>>>>>" + "维度" + LocationUtil.getDimensions(getApplicationContext()));
                /**
                 * 上传位置到服务器
                 */
                OkGoUtils.doStringPostRequest(getApplicationContext(), body, "/v1/user/submitLocationInfo", hashCode(), new NetResultCallback() {
                    @Override
                    public void onSuccess(String data) {

                    }

                    @Override
                    public void onFail(String code, String error) {

                    }
                });
            }
        }, 5000);
    }

    /**
     * 申请权限时的说明对话框
     *
     * @param context
     * @param messageResId
     * @param request
     */
    private void showRationaleDialog(Context context, String messageResId, final PermissionRequest request) {
        if (context != null) {
            new AlertDialog.Builder(context)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(@NonNull DialogInterface dialog, int which) {
                            request.proceed();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(@NonNull DialogInterface dialog, int which) {
                        }
                    })
                    .setCancelable(false)
                    .setMessage(messageResId)
                    .show();
        }


    }

    /**
     * 权限申请,不再提醒的对话框,点击设置关闭,返回时处理是否关闭
     *
     * @param context
     */
    public void showPersmissNeverAskDialogFinish(final Context context) {
        if (context != null) {
            new AlertDialog.Builder(context)
                    .setCancelable(false)
                    .setTitle("权限申请")
                    .setMessage("应用需要定位的权限才能够正常使用哦,现在去设置")
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    })
                    .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", context.getApplicationContext().getPackageName(), null);
                            intent.setData(uri);
                            startActivityForResult(intent, 200);
                        }
                    })
                    .show();
        }
    }

    /**
     * 自定义弹窗,可以不关其App
     *
     * @param context
     */
    private void showDefindeDialog(final Context context) {
        if (context != null && context != null) {
            new AlertDialog.Builder(context)
                    .setCancelable(false)
                    .setTitle("权限申请")
                    .setMessage("应用需要定位的权限才能够正常使用哦,现在去设置")
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            requestBasicPermission();
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            requestBasicPermission();
                        }
                    })
                    .show();
        }
    }

    /**
     * Status "2" is stored locally and sent on exit. The application context is used because this
     * runs after finish(), and the result is ignored.
     */
    private void toAppStatusToServer() {
        SPUtil.put(ApplicationHolder.instance, "APP_STATUS", "2");
        Map<String, String> body = new ArrayMap<>();

        body.put("status", "2");
        OkGoUtils.doStringPostRequest(ApplicationHolder.instance, body, "/v1/user/syncAppStatus", hashCode(), new NetResultCallback() {
            @Override
            public void onSuccess(String data) {
            }

            @Override
            public void onFail(String code, String error) {
            }
        });
    }


}
