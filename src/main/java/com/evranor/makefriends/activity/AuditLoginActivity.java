/*
 * Registers or logs in a user by phone number and SMS verification code. The send-code button
 * checks the number, disables itself for a 60-second countdown and asks the server to send a code.
 * The login button checks the number and code and posts them with a fixed age and sex. On success
 * it stores a login flag in SPUtil, sets result code 20 for the caller and closes.
 */
package com.evranor.makefriends.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sylavex.lib.okgoutils.OkGoUtils;
import com.sylavex.lib.okgoutils.callback.NetResultCallback;
import com.sylavex.lib.util.SPUtil;
import com.sylavex.lib.util.ToastUtils;
import com.evranor.makefriends.R;
import com.evranor.makefriends.base.BaseActivity;

import java.util.Map;

public class AuditLoginActivity extends BaseActivity implements View.OnClickListener {
    private EditText mEtPhone, mEtCheckCode;
    private TextView mTvSendCheckCode, mTvLogin;
    /**
     * Recreated on each code request by initTimer; it re-enables the send-code button when it
     * finishes.
     */
    private CountDownTimer timer;

    /**
     * Fixed values sent with every login submit; no input on this screen changes them.
     */
    private String mAge = "26";
    private String mSex = "1";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mEtPhone = findViewById(R.id.et_phone);
        mEtCheckCode = findViewById(R.id.et_check_code);
        mTvSendCheckCode = findViewById(R.id.tv_send_check_code);
        mTvLogin = findViewById(R.id.tv_login);
        // Both fields use the phone keypad, so the code field also gets a numeric-style keyboard.
        mEtPhone.setInputType(InputType.TYPE_CLASS_PHONE);
        mEtCheckCode.setInputType(InputType.TYPE_CLASS_PHONE);
    }

    @Override
    public void setListener() {
        super.setListener();
        mTvSendCheckCode.setOnClickListener(this);
        mTvLogin.setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        initTitle("手机号注册");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_send_check_code:
                // A number must be exactly 11 characters, e.g. a 10-digit entry is rejected before
                // any request is sent.
                if (TextUtils.isEmpty(mEtPhone.getText().toString())) {
                    ToastUtils.showSafeToast(AuditLoginActivity.this, "请输入手机号");
                } else if (mEtPhone.getText().length() != 11) {
                    ToastUtils.showSafeToast(AuditLoginActivity.this, "请输入正确的手机号");
                } else {
                    getCheckCode();
                }
                break;
            case R.id.tv_login:
                if (TextUtils.isEmpty(mEtPhone.getText().toString())) {
                    ToastUtils.showSafeToast(AuditLoginActivity.this, "请输入手机号");
                } else if (mEtPhone.getText().length() != 11) {
                    ToastUtils.showSafeToast(AuditLoginActivity.this, "请输入正确的手机号");
                } else if (TextUtils.isEmpty(mEtCheckCode.getText().toString())) {
                    ToastUtils.showSafeToast(AuditLoginActivity.this, "请输入验证码");
                } else if (mEtCheckCode.getText().length() != 6) {
                    ToastUtils.showSafeToast(AuditLoginActivity.this, "请输入正确的验证码");
                }  else {
                    loginSubmit();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The button is disabled and the countdown started before the request, so even a failed
     * request keeps it disabled until the timer finishes.
     */
    private void getCheckCode() {
        mTvSendCheckCode.setEnabled(false);
        mTvSendCheckCode.setClickable(false);
        initTimer();
        pdShow();
        Map<String, String> paraMap = new ArrayMap<>();
        paraMap.put("phone", mEtPhone.getText().toString());
        OkGoUtils.doStringPostRequest(AuditLoginActivity.this, paraMap, "/v1/login/sendPhoneCode", hashCode(), new NetResultCallback() {
            @Override
            public void onSuccess(String data) {
                ToastUtils.showSafeToast(AuditLoginActivity.this, "验证码已发送");
                pdDismiss();
            }

            @Override
            public void onFail(String code, String error) {
                // Shows the server's own error message, unlike loginSubmit, which shows a generic
                // network error.
                ToastUtils.showSafeToast(AuditLoginActivity.this, error);
                pdDismiss();
            }
        });
    }

    private void initTimer() {
        // Counts 60 seconds in 1-second ticks; the button label shows whole seconds left, e.g.
        // 45300 ms remaining shows "45".
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mTvSendCheckCode.setText(millisUntilFinished / 1000 + "");
            }

            @Override
            public void onFinish() {
                mTvSendCheckCode.setClickable(true);
                mTvSendCheckCode.setEnabled(true);
                mTvSendCheckCode.setText("获取验证码");
            }
        };
        timer.start();
    }

    /**
     * Sends phone, code, sex and age together; the dialog shown by pdShow is dismissed on both
     * success and failure.
     */
    private void loginSubmit() {
        pdShow();
        Map<String, String> map = new ArrayMap<>();
        map.put("phone", mEtPhone.getText().toString());
        map.put("code", mEtCheckCode.getText().toString());
        map.put("sex", mSex);
        map.put("age", mAge);
        OkGoUtils.doStringPostRequest(AuditLoginActivity.this, map, "/v1/login/submit", hashCode(), new NetResultCallback() {
            @Override
            public void onSuccess(String data) {
                // Records the login in shared preferences under "auditloginstate" so other code
                // can read that this login went through.
                SPUtil.put(AuditLoginActivity.this, "auditloginstate", "success");
                ToastUtils.showSafeToast(AuditLoginActivity.this, "登录成功");
                // Result code 20 tells the launching screen that login succeeded; no data intent
                // is attached.
                setResult(20, null);
                pdDismiss();
                AuditLoginActivity.this.finish();
            }

            @Override
            public void onFail(String code, String error) {
                ToastUtils.showSafeToast(AuditLoginActivity.this, getString(R.string.net_error));
                pdDismiss();
            }
        });
    }

}
