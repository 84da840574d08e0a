/*
 * Runs the phone-number sign-up screen. It asks the server to text a verification code, then
 * submits the phone number, the code and the age and sex passed in by the launching screen. With
 * the account id and token that come back, it logs into the IM SDK. onClick checks the input and
 * calls getCheckCode or loginSubmit. A successful submit hands the parsed reply to nimLogin, which
 * saves the credentials and opens the next screen. The progress dialog shown before each request
 * is closed in that request's callbacks; after a successful submit it stays up until the IM login
 * callback fires.
 */
package com.evranor.makefriends.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.sylavex.lib.okgoutils.OkGoUtils;
import com.sylavex.lib.okgoutils.callback.NetResultCallback;
import com.sylavex.lib.okgoutils.utils.GsonFactory;
import com.sylavex.lib.util.SPUtil;
import com.sylavex.lib.util.ToastUtils;
import com.evranor.makefriends.MainActivity;
import com.evranor.makefriends.R;
import com.evranor.makefriends.base.BaseActivity;
import com.evranor.makefriends.bean.LoginSubmitInfo;
import com.evranor.makefriends.bean.UserInfoManager;
import com.netease.nim.avchatkit.AVChatKit;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.util.Map;

/**
 * @description 手机注册
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private EditText mEtPhone;
    private EditText mEtCheckCode;
    private TextView mTvSendCheckCode;
    private TextView mTvLogin;
    /**
     * These stay empty when the intent has no extras. If extras exist but lack a key,
     * Bundle.getString returns null and replaces the default. Either way the value is sent
     * unchanged in the submit request.
     */
    private String mAge = "";
    private String mSex = "";

    /**
     * Holds the 60-second resend countdown that getCheckCode starts. Each new request builds and
     * starts a new timer in this field.
     */
    private CountDownTimer timer;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            mAge = mBundle.getString("age");
            mSex = mBundle.getString("sex");
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mEtPhone = (EditText) findViewById(R.id.et_phone);
        mEtCheckCode = (EditText) findViewById(R.id.et_check_code);
        mTvSendCheckCode = (TextView) findViewById(R.id.tv_send_check_code);
        mTvLogin = (TextView) findViewById(R.id.tv_login);
        // The phone input class keeps the soft keyboard numeric for both the number and the code.
        mEtPhone.setInputType(EditorInfo.TYPE_CLASS_PHONE);
        mEtCheckCode.setInputType(EditorInfo.TYPE_CLASS_PHONE);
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
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_send_check_code:
                // Checks run in order and only the first failure is shown. For example, a 10-digit
                // entry passes the empty check but fails the 11-character check.
                if (TextUtils.isEmpty(mEtPhone.getText().toString())) {
                    ToastUtils.showSafeToast(LoginActivity.this, "请输入手机号");
                } else if (mEtPhone.getText().length() != 11) {
                    ToastUtils.showSafeToast(LoginActivity.this, "请输入正确的手机号");
                } else {
                    getCheckCode();
                }
                break;
            case R.id.tv_login:
                if (TextUtils.isEmpty(mEtPhone.getText().toString())) {
                    ToastUtils.showSafeToast(LoginActivity.this, "请输入手机号");
                } else if (mEtPhone.getText().length() != 11) {
                    ToastUtils.showSafeToast(LoginActivity.this, "请输入正确的手机号");
                } else if (TextUtils.isEmpty(mEtCheckCode.getText().toString())) {
                    ToastUtils.showSafeToast(LoginActivity.this, "请输入验证码");
                } else if (mEtCheckCode.getText().length() != 6) {
                    ToastUtils.showSafeToast(LoginActivity.this, "请输入正确的验证码");
                } else {
                    loginSubmit();
                }
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void getCheckCode() {
        // The button is disabled before the request is sent, so repeated taps cannot fire it
        // twice. Only the timer's onFinish turns it back on, so it stays off for the full minute
        // even when sending fails.
        mTvSendCheckCode.setEnabled(false);
        mTvSendCheckCode.setClickable(false);
        initTimer();
        pdShow();
        //添加参数，进网络
        Map<String, String> paraMap = new ArrayMap<>();
        paraMap.put("phone", mEtPhone.getText().toString());

        // The code request only carries the phone number; the code itself is checked on the server
        // at submit time.
        OkGoUtils.doStringPostRequest(LoginActivity.this, paraMap, "/v1/login/sendPhoneCode", hashCode(), new NetResultCallback() {

            @Override
            public void onSuccess(String data) {
                ToastUtils.showSafeToast(LoginActivity.this, "验证码已发送");
                //dismiss
                pdDismiss();
            }

            @Override
            public void onFail(String code, String error) {
                ToastUtils.showSafeToast(LoginActivity.this, error);
                pdDismiss();
            }
        });
    }

    /**
     * 计时器
     */
    private void initTimer() {
        // Runs for 60,000 ms and ticks every 1,000 ms. The button text shows the countdown in
        // place of its label.
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long seconds) {
                // The tick gives the milliseconds left, and integer division turns them into
                // seconds. For example, 42,300 ms shows "42".
                mTvSendCheckCode.setText((seconds / 1000) + "");
            }

            @Override
            public void onFinish() {
                mTvSendCheckCode.setClickable(true);
                mTvSendCheckCode.setEnabled(true);
                mTvSendCheckCode.setText("获取验证码");
            }

        }.start();
    }


    /**
     * 获取登录数据
     */
    private void loginSubmit() {
        // The dialog shown here is closed in onFail, or else by one of nimLogin's callbacks, since
        // a successful submit leads straight into the IM login.
        pdShow();
        Map<String, String> map = new ArrayMap<>();
        map.put("phone", mEtPhone.getText().toString());
        map.put("code", mEtCheckCode.getText().toString());
        map.put("sex", mSex);
        map.put("age", mAge);
        OkGoUtils.doStringPostRequest(this, map, "/v1/login/submit",hashCode(), new NetResultCallback() {
            @Override
            public void onSuccess(String data) {
                final LoginSubmitInfo loginSubmitInfo = GsonFactory.fromJson(data, LoginSubmitInfo.class);
                // The sex from the launching intent is saved locally as soon as the server accepts
                // the submit, even before the IM login is known to succeed.
                SPUtil.put(LoginActivity.this, "SEX", mSex);
                nimLogin(loginSubmitInfo);
            }

            @Override
            public void onFail(String code, String error) {
                ToastUtils.showSafeToast(LoginActivity.this, getString(R.string.net_error));
                pdDismiss();
            }
        });
    }

    /**
     * Logs into the IM SDK with the account id and token from the submit reply. On success it
     * records the account with the UI and AV-chat kits and stores the phone number, the app token
     * and the IM credentials in UserInfoManager.
     */
    public void nimLogin(final LoginSubmitInfo loginSubmitInfo) {
        // 登录
        LoginInfo info = new LoginInfo(loginSubmitInfo.getYunxinAccid(), loginSubmitInfo.getYunxinToken());
        RequestCallback<LoginInfo> callback =
                new RequestCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo loginInfo) {
                        pdDismiss();
                        NimUIKit.loginSuccess(loginSubmitInfo.getYunxinAccid());
                        AVChatKit.setAccount(loginSubmitInfo.getYunxinAccid());
                        UserInfoManager.shareUserInfoManager(LoginActivity.this).setPhone(mEtPhone.getText().toString());
                        UserInfoManager.shareUserInfoManager(LoginActivity.this).setToken(loginSubmitInfo.getToken());
                        UserInfoManager.shareUserInfoManager(LoginActivity.this).setNimAccid(loginSubmitInfo.getYunxinAccid());
                        UserInfoManager.shareUserInfoManager(LoginActivity.this).setNimAccToken(loginSubmitInfo.getYunxinToken());
                        // Chooses the next screen: first profile completion, then identity
                        // certification, and otherwise the main screen.
                        if (loginSubmitInfo.isNeedSaveAvatar()) {
                            toActivity(CompleteMatActivity.class, null);
                            finish();

                        } else {
                            if (loginSubmitInfo.isNeedRealTaAuth()) {
                                toActivity(CertificationActivity.class, null);
                                finish();
                            } else {
                                toActivity(MainActivity.class, null);
                                finish();
                                // Only the path to the main screen also closes the registration
                                // activity through its static reference.
                                RegisterActivity.registerActivity.finish();
                            }
                        }

                    }

                    @Override
                    public void onFailed(int code) {

                        pdDismiss();
                        ToastUtils.showSafeToast(LoginActivity.this, "登录失败，请稍后重试");
                        // The account id and token are reported only when both are non-null;
                        // otherwise both go out as empty strings.
                        String yunXinAccid = "";
                        String yunXinToken = "";
                        if (loginSubmitInfo.getYunxinAccid() != null && loginSubmitInfo.getYunxinToken() != null) {
                            yunXinAccid = loginSubmitInfo.getYunxinAccid();
                            yunXinToken = loginSubmitInfo.getYunxinToken();
                        }
                        //params
                        Map<String, String> useParamas = new ArrayMap<>();
                        useParamas.put("yunxinAccid", yunXinAccid);
                        useParamas.put("yunxinToken", yunXinToken);
                        // Produces a JSON object holding the keys yunxinAccid and yunxinToken,
                        // which is sent together with the numeric failure code.
                        String useParamasStr = JSON.toJSONString(useParamas);
                        uploadNimLoginErrorInfo(String.valueOf(code), useParamasStr);

                    }

                    @Override
                    public void onException(Throwable exception) {
                        pdDismiss();
                    }
                };
        // The login call only starts the request; the callback above receives the result.
        NIMClient.getService(AuthService.class).login(info).setCallback(callback);

    }

    /**
     * Reports a failed IM login to the server under the scene "login", with the error code and the
     * JSON string of the credentials used.
     */
    public void uploadNimLoginErrorInfo(String errorStr, String useParamas) {
        //添加参数，进网络
        Map<String, String> paraMap = new ArrayMap<>();
        paraMap.put("scene", "login");
        paraMap.put("useParamas", useParamas);
        paraMap.put("error", errorStr);

        OkGoUtils.doStringPostRequest(LoginActivity.this, paraMap, "/v1/im/sendErrorData", hashCode(), new NetResultCallback() {

            // The outcome of the report is ignored, so a failed upload shows nothing to the user.
            @Override
            public void onSuccess(String data) {
            }

            @Override
            public void onFail(String code, String error) {
            }

        });
    }

}
