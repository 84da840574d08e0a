/*
 * Binds a phone number to the current account with an SMS verification code. The get-code button
 * checks the number, starts a 60-second countdown that re-enables it and asks the server to send a
 * code. The bind button checks the number and code and posts them; on success it sets the
 * "PHONE_AUTH" preference and closes, first opening MainActivity when the "from" extra is
 * "register". When the "putway" extra is "certification", the return control is hidden and the
 * back key is consumed, so the screen can only be left by binding successfully.
 */
package com.evranor.makefriends.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylavex.lib.okgoutils.OkGoUtils;
import com.sylavex.lib.okgoutils.callback.NetResultCallback;
import com.sylavex.lib.util.SPUtil;
import com.sylavex.lib.util.ToastUtils;
import com.evranor.makefriends.MainActivity;
import com.evranor.makefriends.R;
import com.evranor.makefriends.base.BaseActivity;

import java.util.Map;

public class BindingPhoneActivity extends BaseActivity {

    private EditText mEtPhone;
    private EditText mEtVerCode;
    private TextView mTvGetCode;
    private TextView mTvBindingPhone;
    private CountDownTimer mCountDownTimer;
    private LinearLayout mLlReturn;
    /**
     * Read from the "from" extra in initData; "register" makes a successful bind open
     * MainActivity.
     */
    private String mFrom;//从哪个界面过来的 注册=register
    /**
     * Read from the "putway" extra in initView; "certification" hides the return control and
     * blocks the back key.
     */
    private String putWay;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binding_phone);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mTvBindingPhone = findViewById(R.id.tv_binding_phone);
        mEtPhone = findViewById(R.id.et_phone);
        mEtVerCode = findViewById(R.id.et_ver_code);
        mTvGetCode = findViewById(R.id.tv_get_code);
        mLlReturn = findViewById(R.id.ll_return);

        // Extras may be absent, so the bundle and the extra are both null-checked before
        // comparing.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            putWay = bundle.getString("putway");
            if (putWay != null && putWay.equals("certification")) {
                mLlReturn.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void setListener() {
        super.setListener();
        mTvGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(mEtPhone.getText().toString())) {
                    ToastUtils.showSafeToast(getApplicationContext(), getString(R.string.input_phone_num));
                } else if (mEtPhone.getText().toString().length() < 11 ) {
                    ToastUtils.showSafeToast(getApplicationContext(), getString(R.string.input_right_phone_num));
                }  else {
                    // initTimer builds and starts the countdown; the button is disabled before the
                    // request so repeated taps cannot ask for codes during the 60 seconds.
                    initTimer();
                    mCountDownTimer.start();
                    mTvGetCode.setEnabled(false);
                    getPhoneCode();
                }
            }
        });
        mTvBindingPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in a fixed order (number empty, code empty, number too short, code
                // not 6 characters), so only the first failing check's message is shown.
                if (TextUtils.isEmpty(mEtPhone.getText().toString())) {
                    ToastUtils.showSafeToast(getApplicationContext(), getString(R.string.input_phone_num));
                } else if (TextUtils.isEmpty(mEtVerCode.getText().toString())) {
                    ToastUtils.showSafeToast(getApplicationContext(), getString(R.string.Input_Verification_code));
                } else if (mEtPhone.getText().toString().length() < 11 ) {
                    ToastUtils.showSafeToast(getApplicationContext(), getString(R.string.input_right_phone_num));
                } else if (mEtVerCode.getText().toString().length() != 6 ){
                    ToastUtils.showSafeToast(getApplicationContext(), getString(R.string.very_code_wrong));
                } else {
                    bindingPhone();
                }
            }
        });
    }

    /**
     * Posts the phone and code to bind; the dialog from pdShow is dismissed in both callbacks
     * before any toast or navigation.
     */
    private void bindingPhone() {
        pdShow();
        Map<String,String> map = new ArrayMap<> ();
        map .put("phone",mEtPhone.getText().toString());
        map.put("code",mEtVerCode.getText().toString());
        OkGoUtils.doStringPostRequest(getApplicationContext(), map, "/v1/user/bindPhone", hashCode(), new NetResultCallback() {
            @Override
            public void onSuccess(String data) {
                pdDismiss();
                ToastUtils.showSafeToast(getApplicationContext(), getString(R.string.binding_success));
                // mFrom is null when the extra is missing, and calling equals on the literal
                // avoids a null dereference.
                if ("register".equals(mFrom)) {
                    toActivity(MainActivity.class, null);
                }
                // Stores "1" under "PHONE_AUTH" so other screens can see that the account now has
                // a bound phone.
                SPUtil.put(BindingPhoneActivity.this, "PHONE_AUTH", "1");
                finish();
            }

            @Override
            public void onFail(String code, String error) {
                pdDismiss();
                ToastUtils.showSafeToast(getApplicationContext(), error);
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        initTitle(getString(R.string.title_binding_phone));
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing "from" extra leaves mFrom null, which is treated as not coming from
            // registration.
            mFrom = bundle.getString("from");
        }

    }

    /**
     * Asks the server to text a code to the entered number; on failure the server's error text is
     * shown.
     */
    private void getPhoneCode() {
        pdShow();
        Map<String, String> paraMap = new android.support.v4.util.ArrayMap<>();
        paraMap.put("phone", mEtPhone.getText().toString());
        OkGoUtils.doStringPostRequest(BindingPhoneActivity.this, paraMap, "/v1/login/sendPhoneCode", hashCode(), new NetResultCallback() {
            @Override
            public void onSuccess(String data) {
                ToastUtils.showSafeToast(BindingPhoneActivity.this, "验证码已发送");
                pdDismiss();
            }

            @Override
            public void onFail(String code, String error) {
                ToastUtils.showSafeToast(BindingPhoneActivity.this, error);
                pdDismiss();
            }
        });
    }

    private void initTimer() {
        // Counts 60 seconds in 1-second ticks, showing whole seconds left, e.g. 12700 ms remaining
        // shows "12"; onFinish restores the button and its label.
        mCountDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mTvGetCode.setText(millisUntilFinished / 1000 + "");
            }

            @Override
            public void onFinish() {
                mTvGetCode.setClickable(true);
                mTvGetCode.setEnabled(true);
                mTvGetCode.setText("获取验证码");
            }
        };
        mCountDownTimer.start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true for the back key consumes it, which keeps a user who came in for
        // certification on this screen; all other keys and cases go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (putWay != null) {
                if (putWay.equals("certification")) {
                    return true;
                } else {
                    return super.onKeyDown(keyCode, event);
                }
            } else {
                return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
