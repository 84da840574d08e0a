/*
 * Settings page made of rows that open other screens or web pages, two toggles, and logout and
 * account deletion. The BaseActivity hooks initView, initData and initListener find the views,
 * load the roam state from the server, read the phoneAuth extra and register this activity as the
 * click handler for every row. onClick then dispatches by view id. The roam switch is kept on the
 * server: it is read with getSwitchData, and each toggle posts saveSwitchData. The voice switch
 * lives in local preferences. Logout and account deletion both end in clearLocalSession.
 */
package com.sylavex.lib.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sylavex.lib.base.BaseActivity;
import com.sylavex.lib.bean.ChargingSetttringBean;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;

import java.util.Map;

import unnamed.ActivityUtils;
import unnamed.ApiRequest;
import unnamed.AppConfig;
import unnamed.AppPrefs;
import unnamed.AppRouter;
import unnamed.ArrayMap2;
import unnamed.H5Urls;
import unnamed.JsonListUtils;
import unnamed.PreferenceStore;
import unnamed.R;
import unnamed.RuntimeFlags;
import unnamed.SuccessCallback;
import unnamed.TimeUtil2;
import unnamed.ToastUtils;

/**
 * 设置页面
 */
@Route(path = "/common/SettingActivity")
public class SettingActivity extends BaseActivity implements View.OnClickListener{

    private ImageView roamSwitch;// 漫游开关
    private ImageView voiceSwitch;

    private RelativeLayout cancellationLayout;

    private RelativeLayout aboutUsLayout;// 关于我们
    private RelativeLayout userProtocolLayout;// 用户协议
    private RelativeLayout userPolicyLayout;// 隐私协议

    private RelativeLayout chargingSettingLayout;// 收费设置
    private RelativeLayout blackListLayout;// 我的黑名单

    private RelativeLayout platformSpecLayout;// 平台行为规范
    private RelativeLayout bindingPhoneLayout;// 绑定手机
    private RelativeLayout questionHelpLayout;// 问题帮助
    private TextView logOutText;// 退出登录

    private RelativeLayout coverVideoLayout;
    private TextView uploadStatusText;// 上传状态

    /**
     * Read from the "phoneAuth" extra. 0 makes the logout dialog treat the account as having no
     * bound phone.
     */
    private int phoneAuthState = 0;
    /**
     * Mirrors the roam icon, where true means off. On the server, value "1" means on and "2" means
     * off.
     */
    private Boolean roamSwitchOff = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_setting);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        roamSwitch = findViewById(R.id.img_roam_switch);
        voiceSwitch = findViewById(R.id.img_voice_switch);
        aboutUsLayout = findViewById(R.id.rv_about_us);
        logOutText = findViewById(R.id.tv_log_out);
        platformSpecLayout = findViewById(R.id.rv_platform_specification);
        cancellationLayout = findViewById(R.id.rl_cancellation);
        userProtocolLayout = findViewById(R.id.rv_user_protocol);
        chargingSettingLayout = findViewById(R.id.rv_charging_setting);
        chargingSettingLayout.setVisibility(View.VISIBLE);
        userPolicyLayout = findViewById(R.id.rv_user_policy);
        blackListLayout = findViewById(R.id.rl_my_black_list);
        bindingPhoneLayout = findViewById(R.id.rl_binding_phone);
        // The open icon means the silence flag is set, matching the voice toggle in onClick.
        voiceSwitch.setImageResource(AppPrefs.isSilenceVoiceChat() ? R.mipmap.setting_switch_open : R.mipmap.setting_switch_close);
        // 问题帮助
        questionHelpLayout = findViewById(R.id.rl_question_and_help);
        coverVideoLayout = findViewById(R.id.rl_cover_video);
        uploadStatusText = findViewById(R.id.tv_upload_status);
    }

    @Override
    public void initData() {
        super.initData();
        setTitleText("设置");
        loadSwitchData();
        Bundle b = getIntent().getExtras();
        if (null != b) {
            // getInt returns 0 when the key is missing, which counts as "no phone bound".
            phoneAuthState = b.getInt("phoneAuth");
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        roamSwitch.setOnClickListener(this);
        voiceSwitch.setOnClickListener(this);
        aboutUsLayout.setOnClickListener(this);
        logOutText.setOnClickListener(this);
        cancellationLayout.setOnClickListener(this);
        userProtocolLayout.setOnClickListener(this);
        userPolicyLayout.setOnClickListener(this);
        chargingSettingLayout.setOnClickListener(this);
        blackListLayout.setOnClickListener(this);
        platformSpecLayout.setOnClickListener(this);// 平台行为规范
        bindingPhoneLayout.setOnClickListener(this);// 绑定手机
        questionHelpLayout.setOnClickListener(this);
        coverVideoLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view){
        if (view.getId() == R.id.rl_cover_video) {
            // Settings closes before the cover video route opens.
            finish();
            AppRouter.openCoverVideo();
        } else if (view.getId() == R.id.rv_about_us) {
            // 关于我们
            openActivityWithBundle(AboutActivity.class, null);
        } else if (view.getId() == R.id.rv_charging_setting) {
            openActivityWithBundle(ChargingSettingActivity.class, null);
        } else if (view.getId() == R.id.rl_binding_phone) {
            openActivity(BindingPhoneActivity.class);
        } else if (view.getId() == R.id.rv_user_protocol) {
            // 用户协议
            AppRouter.openWebView("用户协议", H5Urls.userAgreementUrl);
        } else if (view.getId() == R.id.rv_user_policy) {
            // 隐私协议
            AppRouter.openWebView("隐私协议", H5Urls.privacyAgreementUrl);
        } else if (view.getId() == R.id.rl_my_black_list) {
            openActivityWithBundle(MyBlackListActivity.class, null);
        } else if (view.getId() == R.id.tv_log_out) {
            // 退出登录
            showLogoutDialog();
        } else if (view.getId() == R.id.rl_cancellation) {
            // 注销账号
            showCancelAccountDialog();
        } else if (view.getId() == R.id.img_roam_switch) {
            // The icon and the flag change at once, and the request runs without waiting for its
            // result. Example: when off, a tap shows the open icon and sends receiveMh with value
            // "1".
            if (roamSwitchOff) {
                roamSwitch.setImageResource(R.mipmap.setting_switch_open);
                roamSwitchOff = false;
                saveSwitchData("receiveMh", "1");
            } else {
                roamSwitch.setImageResource(R.mipmap.setting_switch_close);
                roamSwitchOff = true;
                saveSwitchData("receiveMh", "2");
            }
        } else if (view.getId() == R.id.img_voice_switch) {
            // Stored only in local preferences. Turning silence on also records the current time
            // in RuntimeFlags.endTimeMillis.
            if (AppPrefs.isSilenceVoiceChat()) {
                voiceSwitch.setImageResource(R.mipmap.setting_switch_close);
                AppPrefs.setSilenceVoiceChat(false);
            } else {
                voiceSwitch.setImageResource(R.mipmap.setting_switch_open);
                AppPrefs.setSilenceVoiceChat(true);
                RuntimeFlags.endTimeMillis = TimeUtil2.now();
            }
        } else if (view.getId() == R.id.rv_platform_specification) {
            // 平台行为规范
            AppRouter.openWebView("平台行为规范", H5Urls.aboutAppUrl);
        } else if (view.getId() == R.id.rl_question_and_help) {
            // 问题帮助
            AppRouter.openWebView("帮助与反馈", H5Urls.helpFeedbackUrl);
        }
    }

    private void loadSwitchData() {
        ArrayMap2<String, String> arrayMap = new ArrayMap2<>();
        ApiRequest.postRequest(this, arrayMap, "/v1/user/getSwitchData", new SuccessCallback() {
            @Override
            public void onSuccess(String response) {
                ChargingSetttringBean settttringBean = JsonListUtils.fromJson2(response, ChargingSetttringBean.class);
                // Only 1 counts as on; any other value shows the switch as off.
                if (settttringBean.getReceiveMh() == 1) {
                    roamSwitch.setImageResource(R.mipmap.setting_switch_open);
                    roamSwitchOff = false;
                } else {
                    roamSwitch.setImageResource(R.mipmap.setting_switch_close);
                    roamSwitchOff = true;
                }
            }
        });
    }

    /**
     * 保存开关状态
     * @param type 开关类型
     * @param value 开关值
     */
    private void saveSwitchData(String type,String value) {
        Map<String, String> params = new ArrayMap<>();
        params.put("type", type);
        params.put("value", value);
        // The response is ignored, so a failed save leaves the icon out of step with the server.
        ApiRequest.postRequest(this, params, "/v1/user/saveSwitchData", new SuccessCallback() {
            @Override
            public void onSuccess(String response) {

            }
        });
    }

    // 退出登录dialog
    private void showLogoutDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // phoneAuthState 0 chooses the warning message and a bind-phone button in place of a plain
        // cancel.
        if (phoneAuthState == 0) {
            builder.setMessage("当前帐号未绑定手机号，直接退出将导致无法登录此帐号，建议绑定手机号后再退出~");
        } else {
            builder.setMessage("当前帐号已绑定手机号，下次登录时，可以用手机号登录此账号~");
        }
        if (phoneAuthState == 0) {
            builder.setNegativeButton("绑定手机", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Opens the binding screen, then closes settings.
                    openActivity(BindingPhoneActivity.class);
                    finish();
                }
            });
        } else {
            builder.setNegativeButton("取消", null);
        }
        builder.setPositiveButton("仍然退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Clears the local session only; no server request is made.
                clearLocalSession();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    // 注销账号dialog
    private void showCancelAccountDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("注销账号将删除此账号相关的所有数据，请谨慎操作！是否确认要注销？");
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                deleteAccount();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     *    清除本地用户登录态
     */
    private void clearLocalSession() {
        // Logs out of the NIM client first, then clears the stored session, sets the host
        // certification state to "2", removes the cached keys, finishes every activity and resets
        // AppConfig.
        NIMClient.getService(AuthService.class).logout();
        AppPrefs.clearUserSession();
        AppPrefs.setHostCertificationState("2");
        //清除图片本地缓存
        PreferenceStore.remove("upaiyunHostAudio");// 语音
        PreferenceStore.remove("upaiyunHostVideo");// 视频
        PreferenceStore.remove("icnoStr");// 头像
        PreferenceStore.remove("upaiyunHostDcardPositiveImg");// 身份证正面照片
        PreferenceStore.remove("upaiyunHostDcardReverseImg");// 身份证反面照片
        PreferenceStore.remove("exTime");
        ActivityUtils.finishAll();
        AppConfig.reset();
    }

    /**
     * 注销账号
     */
    private void deleteAccount() {
        ArrayMap2<String, String> arrayMap = new ArrayMap2<>();
        // Sent with no parameters. The local session is cleared only in the success callback,
        // after the toast.
        ApiRequest.postRequest(this, arrayMap, "/v1/user/deleteSelf", new SuccessCallback() {
            @Override
            public void onSuccess(String response) {
                ToastUtils.showToast("注销成功");
                clearLocalSession();
            }
        });
    }
}
