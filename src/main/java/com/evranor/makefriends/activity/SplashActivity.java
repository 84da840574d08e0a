/*
 * Chooses the first screen at app launch. If an IM account id is stored and the launching intent
 * carries notification messages, the splash opens either MainActivity or a one-to-one chat for the
 * first message's session and closes at once. Otherwise it starts two requests together. The
 * init-data request saves service contacts and flags through SPUtil, then routes to the audit,
 * profile-completion, certification, main or register screen. The bad-word request only caches its
 * response.
 */
package com.evranor.makefriends.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;

import com.sylavex.lib.okgoutils.OkGoUtils;
import com.sylavex.lib.okgoutils.callback.NetResultCallback;
import com.sylavex.lib.okgoutils.utils.GsonFactory;
import com.sylavex.lib.util.SPUtil;
import com.sylavex.lib.util.ToastUtils;
import com.evranor.makefriends.AuditMainActivity;
import com.evranor.makefriends.MainActivity;
import com.evranor.makefriends.R;
import com.evranor.makefriends.bean.InitInfo;
import com.evranor.makefriends.bean.UserInfoManager;
import com.evranor.makefriends.helper.SessionHelper;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SplashActivity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SessionHelper.init(this);
        initData();
    }

    public void initData() {
        String accid = UserInfoManager.shareUserInfoManager(this).getNimAccid();
        // Notification messages are handled only when an account id is stored. Without one the
        // intent extra is ignored and the normal init path runs.
        if (accid != null && !TextUtils.isEmpty(accid)) {
            // The notification messages are read from this extra key as a serialized ArrayList;
            // its absence gives null and falls through to the init path.
            List<IMMessage> messages = (ArrayList<IMMessage>) getIntent().getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
            if (messages != null) {
                // Only the first message's session id decides where the user goes.
                final IMMessage message = messages.get(0);
                String myservice = "myservice002";
                // This one fixed session id opens MainActivity; any other id opens a one-to-one
                // chat with that session.
                if (message.getSessionId().equals(myservice)) {
                    toActivity(MainActivity.class, null);
                } else {

                    NimUIKit.startP2PSession(this, message
                            .getSessionId().toString());
                }
                // Closing here skips both init requests, so values saved through SPUtil on earlier
                // launches stay in use.
                finish();

            } else {
                // The two requests are started back to back without waiting for each other. The
                // bad-word response may therefore arrive after the init path has already finished
                // this activity.
                getInitData();
                getBadWordData();
            }

        } else {
            getInitData();
            getBadWordData();
        }
    }

    private void getInitData() {
        OkGoUtils.doStringPostRequest(this, null,
                "/v1/init/getInitData",
                hashCode(),
                new NetResultCallback() {
                    @Override
                    public void onSuccess(String result) {
                        Log.v("initdata",result);
                        InitInfo info = GsonFactory.fromJson(result, InitInfo.class);
                        String IMEI = info.getIMEI();
                        SPUtil.put(
                                SplashActivity.this.getApplicationContext(),
                                "IMEI", IMEI);
                        SPUtil.put(
                                SplashActivity.this.getApplicationContext(),
                                "QQ", info.getQqService());
                        SPUtil.put(
                                SplashActivity.this.getApplicationContext(),
                                "SERVICE_Phone", info.getPhoneService());
                        SPUtil.put(
                                SplashActivity.this.getApplicationContext(),
                                "WEXIN", info.getWeixinService());
                        SPUtil.put(
                                SplashActivity.this.getApplicationContext(),
                                "YUN_XIN_SERVICE_ACCID", info.getYunxinServiceAccid());
                        // The value is concatenated with an empty string, so it is stored as text
                        // whatever its type; true, for example, is saved as "true".
                        SPUtil.put(
                                SplashActivity.this.getApplicationContext(),
                                "CLEAR_MESSAGE_LIST", "" + info.getClearMessageList());
                        SPUtil.put(
                                SplashActivity.this.getApplicationContext(),
                                "CLEAR_MESSAGE_YUNXIN_ACCIDS", info.getClearMessageYunxinAccids());
                        // Unlike the previous value, this one is passed in its own type rather
                        // than turned into a string.
                        SPUtil.put(
                                SplashActivity.this.getApplicationContext(),
                                "SHOW_VOICE_CHAT_TAB", info.isShowVoiceChatTab());
                        // The checks are tried in order: auditing first, then a missing avatar,
                        // then real-name authentication, and only then the stored account id.
                        // Whichever matches first decides the screen. IS_AUDITING is saved as the
                        // string "1" or "0".
                        if (info.isIsAuditing()) {
                            SPUtil.put(SplashActivity.this, "IS_AUDITING", "1");
                            toActivity(AuditMainActivity.class, null);
                            finish();
                        } else {
                            SPUtil.put(SplashActivity.this, "IS_AUDITING", "0");
                            if (info.isNeedSaveAvatar()) {

                                toActivity(CompleteMatActivity.class, null);
                                finish();
                            } else if (info.isNeedRealTaAuth()) {
                                toActivity(CertificationActivity.class, null);
                                finish();

                            } else {
                                // The account id is read again from UserInfoManager at response
                                // time. A stored non-empty id leads to MainActivity with
                                // FIRST_LOGIN "no"; otherwise FIRST_LOGIN is "yes" and
                                // registration opens.
                                String accid = UserInfoManager.shareUserInfoManager(SplashActivity.this).getNimAccid();
                                if (accid != null && !"".equals(accid)) {
                                    toActivity(MainActivity.class, null);
                                    SPUtil.put(SplashActivity.this, "FIRST_LOGIN", "no");
                                } else {
                                    SPUtil.put(SplashActivity.this, "FIRST_LOGIN", "yes");
                                    toActivity(RegisterActivity.class, null);
                                }
                                finish();
                            }
                        }

                    }

                    // On failure the user is told and the splash closes; the next start asks again.
                    @Override
                    public void onFail(String code, String msg) {
                        ToastUtils.showSafeToast(SplashActivity.this, getString(R.string.net_error));
                        finish();
                    }
                });
    }

    private void getBadWordData() {
        OkGoUtils.doStringPostRequest(this, null,
                "/v1/init/getBadWordData",
                hashCode(),
                new NetResultCallback() {
                    @Override
                    public void onSuccess(String result) {
                        // The raw response string is cached as it is, and a null body is skipped
                        // so the previous cache stays. onFail does nothing, so a failure also
                        // keeps the old cache and never affects routing.
                        if (result != null) {
                            SPUtil.put(
                                    SplashActivity.this,
                                    "BAD_WORD_DATA", result);
                        }

                    }

                    @Override
                    public void onFail(String code, String msg) {

                    }
                });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistration is guarded by isRegistered, so it only runs when this activity is
        // subscribed to the default EventBus.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Extras are copied only for a non-null bundle, and every call in this class passes null. The
     * method does not finish the splash; each caller calls finish itself where needed.
     */
    public void toActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }
}
