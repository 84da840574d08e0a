/*
 * Lets a user sign in with a phone number and an SMS code. The code button checks the phone text,
 * locks itself behind a 60-second countdown and posts the phone to /v1/login/sendPhoneCode. The
 * login button checks the same phone rule plus a non-empty code, then passes both strings to
 * RegisterHelper.submit. The countdown timer is the one piece of state shared between the code
 * button's handler and onDestroy, which cancels it.
 */
package com.bridario.module_tenth.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sylavex.lib.base.BaseActivity;

import java.util.Map;

import unnamed.ApiRequest;
import unnamed.ArrayMap2;
import unnamed.RegisterHelper;
import unnamed.ResIds;
import unnamed.SuccessCallback;
import unnamed.ToastUtils;

/**
 * Phone registration of the "ten" UI, opened from TenthRegisterActivity after the nickname, sex and
 * avatar are chosen: phone and SMS code go to /v1/login/submit with the stored sex, age, name and
 * avatar, through RegisterHelper as the one-key registration goes: the tokens are saved, NIM is
 * logged in, the next screen opens and the registration screens close.
 * It uses the bind-phone layout.
 */
public class TenthLoginActivity extends BaseActivity {

    private EditText phoneInput;
    private EditText verCodeInput;
    private TextView getCodeButton;
    /**
     * Holds the latest countdown so onDestroy can cancel it; it stays null until the first code
     * request and is replaced on each later request.
     */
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
        // The shared layout has an invite-code field that this screen does not use, and its bind
        // button is relabelled and reused as the login button.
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
                // Only the length is checked: a 10-character entry is rejected, but any text of 11
                // or more characters passes, digits or not.
                if (phoneInput.getText().toString().length() < 11) {
                    ToastUtils.showMessage("请输入正确的手机号");
                    return;
                }
                // The button is disabled before the request is sent, and only onFinish enables it
                // again, so it stays off for the full minute whatever the request returns.
                getCodeButton.setEnabled(false);
                // 60 000 ms in 1000 ms ticks; the label uses whole seconds from integer division,
                // so 59 400 ms left shows "59s".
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
                // Only success is handled here, with a toast; the countdown keeps running either
                // way.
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
                // Same length rule as the code button; the code itself is only checked for being
                // non-empty.
                if (phoneInput.getText().toString().length() < 11) {
                    ToastUtils.showMessage("请输入正确的手机号");
                } else if (TextUtils.isEmpty(verCodeInput.getText().toString())) {
                    ToastUtils.showMessage("请输入验证码");
                } else {
                    RegisterHelper.submit(TenthLoginActivity.this, phoneInput.getText().toString(), verCodeInput.getText().toString());
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the ticks so onTick and onFinish no longer touch the button after the screen is
        // gone; the timer is null if no code was ever requested.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
