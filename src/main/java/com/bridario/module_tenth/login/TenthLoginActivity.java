package com.bridario.module_tenth.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.avchatkit.AVChatKit;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.sylavex.lib.base.BaseActivity;

import java.util.Map;

import unnamed.ApiRequest;
import unnamed.AppPrefs;
import unnamed.AppRouter;
import unnamed.ArrayMap2;
import unnamed.ResIds;
import unnamed.SuccessCallback;
import unnamed.ToastUtils;

/**
 * Phone registration of the "ten" UI, opened from TenthRegisterActivity after the nickname, sex and
 * avatar are chosen: phone and SMS code go to /v1/login/submit with the stored sex, age, name and
 * avatar, then the tokens are saved, NIM is logged in and the next screen opens (as the one-key
 * registration does).
 * It uses the bind-phone layout.
 */
public class TenthLoginActivity extends BaseActivity {

    private EditText phoneInput;
    private EditText verCodeInput;
    private TextView getCodeButton;
    private CountDownTimer countDownTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResIds.layout.activity_binding_phone);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitleText("手机号登录");
        phoneInput = findViewById(ResIds.id.et_phone);
        verCodeInput = findViewById(ResIds.id.et_ver_code);
        getCodeButton = findViewById(ResIds.id.tv_get_code);
        findViewById(ResIds.id.et_invite_code).setVisibility(View.GONE);
        ((TextView) findViewById(ResIds.id.tv_binding_phone)).setText("登录");
    }

    @Override
    public void initListener() {
        findViewById(ResIds.id.ll_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (phoneInput.getText().toString().length() < 11) {
                    ToastUtils.showMessage("请输入正确的手机号");
                    return;
                }
                getCodeButton.setEnabled(false);
                countDownTimer = new CountDownTimer(60 * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        getCodeButton.setText((millisUntilFinished / 1000) + "s");
                    }

                    @Override
                    public void onFinish() {
                        getCodeButton.setEnabled(true);
                        getCodeButton.setText("获取验证码");
                    }
                }.start();
                Map<String, String> param = new ArrayMap2<>();
                param.put("phone", phoneInput.getText().toString());
                ApiRequest.postRequest(TenthLoginActivity.this, param, "/v1/login/sendPhoneCode", new SuccessCallback() {
                    @Override
                    public void onSuccess(String msg) {
                        ToastUtils.showMessage("验证码已发送");
                    }
                });
            }
        });
        findViewById(ResIds.id.tv_binding_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (phoneInput.getText().toString().length() < 11) {
                    ToastUtils.showMessage("请输入正确的手机号");
                } else if (TextUtils.isEmpty(verCodeInput.getText().toString())) {
                    ToastUtils.showMessage("请输入验证码");
                } else {
                    submit();
                }
            }
        });
    }

    private void submit() {
        Map<String, String> params = new ArrayMap2<>();
        params.put("phone", phoneInput.getText().toString());
        params.put("code", verCodeInput.getText().toString());
        params.put("sex", AppPrefs.getUserSex() + "");
        params.put("age", AppPrefs.getUserAge() + "");
        params.put("name", AppPrefs.getUserName());
        params.put("avatar", AppPrefs.getUserAvatar());
        ApiRequest.postRequest(this, params, "/v1/login/submit", new SuccessCallback() {
            @Override
            public void onSuccess(String data) {
                JSONObject info = JSON.parseObject(data);
                AppPrefs.setUserToken(info.getString("token"));
                AppPrefs.setUserNimAccid(info.getString("yunxinAccid"));
                AppPrefs.setUserNimToken(info.getString("yunxinToken"));
                NIMClient.getService(AuthService.class)
                        .login(new LoginInfo(info.getString("yunxinAccid"), info.getString("yunxinToken")))
                        .setCallback(new RequestCallback<LoginInfo>() {
                            @Override
                            public void onSuccess(LoginInfo param) {
                                NimUIKit.loginSuccess(param.getAccount());
                                AVChatKit.setAccount(param.getAccount());
                                if (AppPrefs.getUserSex() == 2 || !AppPrefs.isNeedFullUserInfo()) {
                                    AppRouter.openMain();
                                } else {
                                    AppRouter.openPerfectInfo();
                                }
                                finish();
                            }

                            @Override
                            public void onFailed(int code) {
                                ToastUtils.show("登录失败，请稍后重试");
                            }

                            @Override
                            public void onException(Throwable exception) {
                                ToastUtils.show("登录失败，请稍后重试");
                            }
                        });
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
