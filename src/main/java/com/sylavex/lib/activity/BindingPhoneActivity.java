/*
 * Binds a phone number to the account in two steps: the user requests an SMS code, then submits
 * phone, code and an optional invite code. Clicking "get code" checks the number, starts a
 * 60-second countdown on the button and posts sendPhoneCode. Clicking "bind" checks the phone and
 * a 6-character code before bindPhone posts and closes the screen on success. onResume clears the
 * one-key-match flag every time the screen comes forward, and onDestroy cancels any running
 * countdown.
 */
package com.sylavex.lib.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sylavex.lib.base.BaseActivity;

import java.util.Map;

import unnamed.ApiRequest;
import unnamed.AppPrefs;
import unnamed.ArrayMap2;
import unnamed.ResIds;
import unnamed.SuccessCallback;
import unnamed.ToastUtils;

/**
 * ARouter route path, letting other modules open this screen by string.
 */
@Route(path = "/common/BindingPhoneActivity")
public class BindingPhoneActivity extends BaseActivity {

    private   TextView      bindButton;//绑定按钮

    private   EditText      phoneInput;//手机号码输入框

    private   EditText      verCodeInput;//手机验证码输入框

    private   EditText      inviteCodeInput;//邀请码输入框

    private   TextView      getCodeButton;//获取验证码按钮

    /**
     * A new timer is created on each "get code" click. The field holds it so onDestroy can cancel
     * it.
     */
    private   CountDownTimer countDownTimer;

    private   LinearLayout  returnLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResIds.layout.activity_binding_phone);

    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, not just the first, so the flag is reset even after returning
        // from another screen.
        AppPrefs.setShowOneKeyMatch(false);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        bindButton = findViewById(ResIds.id.tv_binding_phone);
        phoneInput = findViewById(ResIds.id.et_phone);
        verCodeInput = findViewById(ResIds.id.et_ver_code);
        getCodeButton = findViewById(ResIds.id.tv_get_code);
        returnLayout = findViewById(ResIds.id.ll_return);
        inviteCodeInput = findViewById(ResIds.id.et_invite_code);

    }

    @Override
    public void initListener() {
        super.initListener();


        getCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness and length are checked, so any input of 11 or more characters
                // passes; "1380013800" (10 characters) is rejected.
                if(TextUtils.isEmpty(phoneInput.getText().toString())){
                    ToastUtils.showMessage("请输入您的手机号");
                    return;
                } else if(phoneInput.getText().toString().length() < 11){
                    ToastUtils.showMessage("请输入正确的手机号");
                    return;
                }
                // The button stays disabled until the timer's onFinish re-enables it, which blocks
                // repeat requests during the 60 seconds. The countdown runs whether or not
                // sendPhoneCode succeeds.
                startCountDown();
                countDownTimer.start();
                getCodeButton.setEnabled(false);
                sendPhoneCode();

            }
        });

        bindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The checks run in order and stop at the first failure. The code must be exactly
                // 6 characters, so "12345" or "1234567" is rejected.
                if(TextUtils.isEmpty(phoneInput.getText().toString())){
                    ToastUtils.showMessage("请输入您的手机号");
                    return;
                } else if(phoneInput.getText().toString().length() < 11){
                    ToastUtils.showMessage("请输入正确的手机号");
                    return;
                } else if(TextUtils.isEmpty(verCodeInput.getText().toString())){
                    ToastUtils.showMessage("请输入验证码");
                    return;
                } else if(verCodeInput.getText().toString().length() != 6){
                    ToastUtils.showMessage("请输入正确的验证码");
                    return;
                } else {
                    bindPhone();
                }

            }


        });

    }

    /**
     * 发起绑定手机号请求
     */
    private void bindPhone(){

        Map<String,String> param = new ArrayMap2<>();
        param.put("phone",phoneInput.getText().toString());
        param.put("code",verCodeInput.getText().toString());
        // The invite code is always included and is sent as "" when the field is left blank.
        param.put("inviteCode",inviteCodeInput.getText().toString());
        ApiRequest.postRequest(this, param, "/v1/user/bindPhone", new SuccessCallback() {
            @Override
            public void onSuccess(String msg) {
                // The screen closes only on success. On failure, the inputs stay as entered.
                ToastUtils.showMessage("绑定成功");
                finish();
            }
        });
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        super.initData();
        setTitleText(getString(ResIds.string.title_binding_phone));


    }

    /**
     * 发起请求生成手机验证码
     */
    private void sendPhoneCode(){

        Map<String,String> param = new ArrayMap2<>();
        param.put("phone",phoneInput.getText().toString());
        ApiRequest.postRequest(this, param, "/v1/login/sendPhoneCode", new SuccessCallback() {
            @Override
            public void onSuccess(String msg) {
                ToastUtils.showMessage("验证码已发送");
            }
        });

    }


    /**
     * 开始倒计时
     */
    private void startCountDown() {

        // The timer runs 60000 ms in total and ticks every 1000 ms.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {

                // Integer division drops the fraction, so 42500 ms left shows as "42s".
                getCodeButton.setText((millisUntilFinished / 1000) + "s");

            }

            @Override
            public void onFinish() {
                // Restores the button so another code can be requested.
                getCodeButton.setClickable(true);
                getCodeButton.setEnabled(true);
                getCodeButton.setText("获取验证码");
            }
        }.start();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer is null if no code was ever requested. Cancelling stops later ticks from
        // writing to the button after the activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

}
