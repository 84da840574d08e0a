/*
 * Shows a full-screen incoming match screen for another account, with a looping ring tone, an
 * optional muted looping video behind it, and the other side's avatar and name. The account id,
 * name and video URL come from the launching intent's extras. The screen closes itself after 30
 * seconds if nothing has closed it. Refuse simply closes it. Receive asks for microphone
 * permission and, once that is granted, fetches account details from the server. The details
 * either show a voice-chat rights dialog or store call settings and start an outgoing audio call.
 * Each path that closes the screen writes "show" under IS_SHOW_RECEIVEMATCHACTIVITY in
 * preferences.
 */
package com.evranor.makefriends.activity;

import android.Manifest;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylavex.lib.okgoutils.OkGoUtils;
import com.sylavex.lib.okgoutils.bean.AccountDetailInfo;
import com.sylavex.lib.okgoutils.callback.NetResultCallback;
import com.sylavex.lib.okgoutils.utils.GsonFactory;
import com.sylavex.lib.util.L;
import com.sylavex.lib.util.SPUtil;
import com.evranor.makefriends.R;
import com.evranor.makefriends.base.BaseActivity;
import com.evranor.makefriends.dialogFragment.VoiceChatMsgDialogFragment;
import com.evranor.makefriends.ui.CustomVideoView;
import com.netease.nim.avchatkit.AVChatKit;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.support.permission.MPermission;
import com.netease.nim.uikit.support.permission.annotation.OnMPermissionDenied;
import com.netease.nim.uikit.support.permission.annotation.OnMPermissionGranted;
import com.netease.nim.uikit.support.permission.annotation.OnMPermissionNeverAskAgain;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 接听通知
 */
public class ReceiveMatchActivity extends BaseActivity {
    /**
     * Points at the newest instance, assigned in onCreate; nothing in this class clears it.
     */
    public static ReceiveMatchActivity receiveMatchActivity = null;

    /**
     * Links the request made in requestBasicPermission to the three annotated result callbacks
     * below.
     */
    private static final int BASIC_PERMISSION_REQUEST_CODE = 106;
    private LinearLayout mLlRefuse;
    private LinearLayout mLlReceive;
    private HeadImageView headImageView;

    //对方云信id
    private String toAccid = "";
    private TextView mTvName;
    private String toName = "";
    private String videoUrl = "";
    private CustomVideoView mVvReceivePhone;
    private MediaPlayer mediaPlayer;
    private ImageView imgBgReceivePhone;
    /**
     * Set to true when the screen is closed by refuse, a started call or a server failure, so the
     * 30-second runnable neither finishes again nor rewrites the preference.
     */
    private boolean isDismiss = false;
    /**
     * Holds "allow" or "disallow" as written by the permission callbacks; the receive button reads
     * it.
     */
    private String allowChat = "disallow";
    /**
     * Holds only RECORD_AUDIO, the one permission requested before a voice call.
     */
    private final String[] BASIC_LOCATION_PERMISSIONS = {
            Manifest.permission.RECORD_AUDIO,
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        receiveMatchActivity = this;
        setStatusBar();
        // Extras are read before setContentView. With no bundle the empty-string defaults stay; a
        // bundle lacking a key leaves that field null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            toAccid = bundle.getString("accid");
            toName = bundle.getString("name");
            videoUrl = bundle.getString("videoUrl");
        }
        setContentView(R.layout.activity_receive_match);
        // After 30000 ms the screen closes on its own unless isDismiss is set. The runnable stays
        // queued after the screen closes, so that flag is what prevents a second write.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isDismiss) {
                    ReceiveMatchActivity.this.finish();
                    SPUtil.put(ReceiveMatchActivity.this, "IS_SHOW_RECEIVEMATCHACTIVITY", "show");
                }
            }
        }, 30000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the ring tone and video when the screen goes away. The video view is null when no
        // URL was given.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
        if (mVvReceivePhone != null) {
            mVvReceivePhone.stopPlayback();
        }
    }

    @Override
    public void initView(final Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The ring tone loops until onDestroy stops it.
        mediaPlayer = MediaPlayer.create(this, R.raw.avchat_connecting);
        mediaPlayer.setLooping(true);
        mediaPlayer.start();


        // Video is set up only when a URL was passed. Otherwise the background image stays visible
        // and both video fields remain null.
        if (!TextUtils.isEmpty(videoUrl)) {
            imgBgReceivePhone = findViewById(R.id.img_bg_receive_phone);
            mVvReceivePhone = findViewById(R.id.vv_receive_phone);
            mVvReceivePhone.setVideoPath(videoUrl);
            mVvReceivePhone.seekTo(0);
            mVvReceivePhone.requestFocus();
            mVvReceivePhone.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer mp) {
                    // The video plays muted so only the ring tone is heard, and the placeholder
                    // image is hidden once playback can start.
                    mp.setVolume(0, 0);
                    mp.start();
                    mp.setLooping(true);
                    imgBgReceivePhone.setVisibility(View.GONE);
                }
            });
        }
        headImageView = findViewById(R.id.img_icon);
        // Shows the locally known avatar first; a successful user-info fetch replaces it.
        headImageView.loadBuddyAvatar(toAccid);
        //获取用户信息
        List<String> accids = new ArrayList<String>();
        accids.add(toAccid);
        NIMClient.getService(UserService.class).fetchUserInfo(accids)
                .setCallback(new RequestCallback<List<NimUserInfo>>() {
                    @Override
                    public void onSuccess(List<NimUserInfo> param) {
                        // Only one accid was requested, so the first entry is used. The failure
                        // callbacks leave the first avatar in place.
                        NimUserInfo nimUserInfo = param.get(0);
                        headImageView.loadAvatar(nimUserInfo.getAvatar());


                    }

                    @Override
                    public void onFailed(int code) {

                    }

                    @Override
                    public void onException(Throwable exception) {

                    }
                });

        mTvName = findViewById(R.id.tv_name);
        mTvName.setText(toName);
        mLlRefuse = findViewById(R.id.refuse);
        mLlRefuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the screen and marks it dismissed so the timeout runnable does nothing
                // later.
                ReceiveMatchActivity.this.finish();
                isDismiss = true;
                SPUtil.put(ReceiveMatchActivity.this, "IS_SHOW_RECEIVEMATCHACTIVITY", "show");
            }
        });
        mLlReceive = findViewById(R.id.receive);
        mLlReceive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check reads allowChat as it stands at this moment. The account lookup runs
                // only if a grant callback has already set it to "allow".
                requestBasicPermission();
                if (allowChat.equals("allow")) {
                    getAccountInfo(toAccid, toName);
                }

            }
        });
    }

    private void requestBasicPermission() {
        MPermission.with(ReceiveMatchActivity.this)
                .setRequestCode(BASIC_PERMISSION_REQUEST_CODE)
                .permissions(BASIC_LOCATION_PERMISSIONS)
                .request();
    }

    @OnMPermissionGranted(BASIC_PERMISSION_REQUEST_CODE)
    public void onBasicPermissionSuccess() {
        L.v("ddddddddd", "权限授予成功");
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
        // Hands the system result to MPermission, which calls the annotated method matching the
        // request code.
        MPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * 获取帐号详情
     */
    private void getAccountInfo(String tocale, String nickName) {
        // Posts yunxinAccid to the account detail endpoint, tagging the request with this
        // activity's hash code.
        Map<String, String> paraMap = new ArrayMap<>();

        paraMap.put("yunxinAccid", tocale);
        OkGoUtils.doStringPostRequest(this, paraMap, "/v1/account/detail", this.hashCode(), new NetResultCallback() {
            @Override
            public void onSuccess(String data) {
                final AccountDetailInfo accountDetailInfo = GsonFactory.fromJson(data, AccountDetailInfo.class);
                // Without voice-chat rights, a dialog shows the server's message and redirect. The
                // screen stays open and the 30-second timeout still applies.
                if (!accountDetailInfo.getVoiceChatRight()) {
                    VoiceChatMsgDialogFragment dialogFragment = new VoiceChatMsgDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("voiceChatRightMsg", accountDetailInfo.getVoiceChatRightMsg());
                    // Concatenating "" turns the redirect value into a string, giving "null" when
                    // it is null.
                    bundle.putString("voiceChatRightRedirect", accountDetailInfo.getVoiceChatRightRedirect() + "");
                    dialogFragment.setArguments(bundle);
                    dialogFragment.show(getFragmentManager(), "");
                } else {

                    // With rights, the screen closes and is marked dismissed before the call
                    // starts.
                    finish();
                    isDismiss = true;
                    SPUtil.put(ReceiveMatchActivity.this, "IS_SHOW_RECEIVEMATCHACTIVITY", "show");
                    // Cost and remaining voice-chat time are stored as strings under
                    // VOICE_CHAT_COST and CHAT_DURATION before the call is placed.
                    SPUtil.put(ReceiveMatchActivity.this, "VOICE_CHAT_COST", accountDetailInfo.getVoiceChatCost() + "");
                    SPUtil.put(ReceiveMatchActivity.this, "CHAT_DURATION", accountDetailInfo.getRestVoiceChatTime() + "");
                    // Places an outgoing call to the same account that sent the match, using the
                    // name from the intent.
                    AVChatKit.outgoingCall(ReceiveMatchActivity.this, tocale, nickName, 1
                            , 1);
                }
            }

            @Override
            public void onFail(String code, String error) {
                // A failed lookup closes the screen the same way refuse does.
                finish();
                isDismiss = true;
                SPUtil.put(ReceiveMatchActivity.this, "IS_SHOW_RECEIVEMATCHACTIVITY", "show");
            }

        });
    }

    private void setStatusBar() {
        // API 19 and 20 get a translucent status bar. From 21 that flag is replaced by drawing the
        // layout behind a black system-painted status bar.
        if (Build.VERSION.SDK_INT >= 19) {
            //透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.black));
        }
    }

    @Override
    public void initData() {
        super.initData();
    }
}
