/*
 * Lets a user pick a sex and an age (18–60), then either registers in one step or passes both
 * values to LoginActivity for phone sign-up. The one-step path posts to /v1/login/submit and
 * parses the reply into LoginSubmitInfo. It then hands that to nimLogin, which logs into the NIM
 * SDK. The server token and NIM credentials are stored in UserInfoManager, and MainActivity
 * opened, only after that second login succeeds. mStrSexType and mStrAge are written by the click
 * and picker listeners and read by both register paths. Each failure re-enables the one-step
 * button and hides the progress dialog that loginSubmit showed.
 */
package com.evranor.makefriends.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.forward.androids.views.ScrollPickerView;
import cn.forward.androids.views.StringScrollPicker;

import com.alibaba.fastjson.JSON;
import com.sylavex.lib.okgoutils.ApiConfig;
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

import java.util.ArrayList;
import java.util.Map;
import java.util.Random;

public class RegisterActivity extends BaseActivity
    implements View.OnClickListener {

    private ImageView mImgMale, mImgFemale;
    private TextView mTvOneKeyRegister, mTvConfirmRegister;
    private TextView mTvRightTitle;
    private StringScrollPicker mPickerHorizontal;
    /**
     * Holds the age strings "18" through "60", so picker position p maps to age 18 + p; the
     * onSelected listener reads mStrAge back through this list.
     */
    private ArrayList mArrListAge;
    /**
     * Defaults match the "2" sex choice and an age of "24"; both go out unchanged in loginSubmit
     * and in the bundle for LoginActivity, so they must stay in step with the icon and picker
     * listeners.
     */
    private String mStrSexType = "2", mStrAge = "24";
    /**
     * Static handle set in onCreate so other code can reach the running instance; this class never
     * resets it to null.
     */
    public static RegisterActivity registerActivity = null;
    private LinearLayout mLlReturn;
    private TextView mTvUserProtocol, mTvSexMale, mTvSexFemale;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        registerActivity = this;
    }

    @Override public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        mImgMale = (ImageView) findViewById(R.id.img_male);
        mImgFemale = (ImageView) findViewById(R.id.img_female);
        mTvOneKeyRegister = (TextView) findViewById(R.id.tv_one_key_register);
        mTvConfirmRegister = (TextView) findViewById(R.id.tv_confirm_register);
        mTvRightTitle = (TextView) findViewById(R.id.tv_right_title);
        // Hidden on this screen, so the tv_right_title login case in onClick is not reached while
        // the view stays GONE.
        mTvRightTitle.setVisibility(View.GONE);
        mPickerHorizontal = (StringScrollPicker) findViewById(R.id.picker_horizontal);
        mLlReturn = (LinearLayout) findViewById(R.id.ll_return);
        mLlReturn.setVisibility(View.GONE);
        mTvUserProtocol = (TextView) findViewById(R.id.tv_user_protocol);
        mTvSexMale = (TextView) findViewById(R.id.tv_sex_male);
        mTvSexFemale = (TextView) findViewById(R.id.tv_sex_female);
    }

    @Override public void initData() {
        super.initData();
        initTitle("新用户注册/登录");
        mTvRightTitle.setText("登录");
        //年龄滚筒
        mArrListAge = new ArrayList();
        // Inclusive bounds give 43 entries: index 0 is "18" and index 42 is "60".
        for (int i = 18; i <= 60; i++) {
            mArrListAge.add(String.valueOf(i));
        }
        mPickerHorizontal.setData(mArrListAge);
        int start = 2, end = 15;
        Random random = new Random();
        // nextInt(15) yields 0–14, and % 14 folds 14 back to 0, so num lands in 2–15, an initial
        // age between 20 and 33; for example nextInt returning 14 gives 0 + 2 = 2, which is age
        // 20.
        int num = random.nextInt(end) % (end - start + 1) + start;
        mPickerHorizontal.setSelectedPosition(num);
    }

    @Override public void setListener() {
        super.setListener();

        mImgMale.setOnClickListener(this);
        mImgFemale.setOnClickListener(this);
        mTvOneKeyRegister.setOnClickListener(this);
        mTvConfirmRegister.setOnClickListener(this);
        mTvRightTitle.setOnClickListener(this);
        //年龄选择
        mPickerHorizontal.setOnSelectedListener(new ScrollPickerView.OnSelectedListener() {
            @Override public void onSelected(ScrollPickerView scrollPickerView, int position) {
                // Indexes mArrListAge directly, so the list set in initData must already be in
                // place when the first selection arrives.
                mStrAge = mArrListAge.get(position).toString();
            }
        });

        mTvUserProtocol.setOnClickListener(this);
    }

    /**
     * 自动被调用的方法
     *
     * @param v
     */
    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_male://选择男性图标
                // A sex choice updates three things together: mStrSexType used by both register
                // paths, the label colors and icons, and the sex stored in UserInfoManager.
                mStrSexType = "2";
                mTvSexMale.setTextColor(ContextCompat.getColor(this, R.color.toolbar_bg));
                mTvSexFemale.setTextColor(ContextCompat.getColor(this, R.color.c_999999));
                // One-step registration is offered only after the "2" choice; the "1" choice hides
                // it and leaves only the phone path.
                mTvOneKeyRegister.setVisibility(View.VISIBLE);
                UserInfoManager.shareUserInfoManager(this).setSex("2");
                mImgMale.setImageDrawable(getResources().getDrawable(R.drawable.register_male_h));
                mImgFemale.setImageDrawable(getResources().getDrawable(R.drawable.register_female_n));
                break;

            case R.id.img_female://选择女性图标
                mStrSexType = "1";
                mTvSexFemale.setTextColor(ContextCompat.getColor(this, R.color.toolbar_bg));
                mTvSexMale.setTextColor(ContextCompat.getColor(this, R.color.c_999999));
                mTvOneKeyRegister.setVisibility(View.GONE);
                UserInfoManager.shareUserInfoManager(this).setSex("1");
                mImgFemale.setImageDrawable(getResources().getDrawable(R.drawable.register_female_h));
                mImgMale.setImageDrawable(getResources().getDrawable(R.drawable.register_male_n));
                break;

            case R.id.tv_one_key_register://快速注册
                loginSubmit();
                break;

            case R.id.tv_confirm_register://手机号码注册
                // Sends the current sex and age under the keys "sex" and "age" so LoginActivity
                // can continue phone registration with them.
                Bundle bundle = new Bundle();
                bundle.putString("sex", mStrSexType);
                bundle.putString("age", mStrAge);
                toActivity(LoginActivity.class, bundle);
                break;

            case R.id.tv_user_protocol://查看用户协议
                Bundle bundle1 = new Bundle();
                bundle1.putString("title", "用户协议");
                Intent intent = new Intent();
                intent.putExtras(bundle1);
                // Opens ApiConfig.USER_PROTOCOL_URL in WebViewActivity, with the page title
                // carried in bundle1.
                toWebViewActivity(WebViewActivity.class, ApiConfig.USER_PROTOCOL_URL, bundle1);
                break;

            case R.id.tv_right_title://登录
                toActivity(LoginActivity.class, null);
                break;

            default:
                break;
        }
    }

    /**
     * 快速注册并登陆
     */
    private void loginSubmit() {
        //开启登陆后弹出加载转圈
        mTvOneKeyRegister.setClickable(false);
        // The button is disabled before the request so a second tap cannot start another
        // submission; the failure branches here and in nimLogin re-enable it.
        pdShow();
        Map<String, String> map = new ArrayMap<>();
        // Phone and code go out as empty strings; only sex and age carry values on this path.
        map.put("phone", "");
        map.put("code", "");
        map.put("sex", mStrSexType);
        map.put("age", mStrAge);
        OkGoUtils.doStringPostRequest(this, map, "/v1/login/submit",
            hashCode(), new NetResultCallback() {
                @Override public void onSuccess(String data) {
                    LoginSubmitInfo loginSubmitInfo =
                        GsonFactory.fromJson(data, LoginSubmitInfo.class);
                    // The "SEX" preference is written as "2" on each successful reply, not taken
                    // from mStrSexType; the one-step button is hidden after the "1" choice.
                    SPUtil.put(RegisterActivity.this, "SEX", "2");
                    // When parsing yields null, nothing further runs on this branch.
                    if (loginSubmitInfo != null) {
                        nimLogin(loginSubmitInfo);
                    }
                }

                @Override public void onFail(String code, String error) {
                    // Restores the button and closes the progress dialog so the user can retry
                    // after the network error toast.
                    mTvOneKeyRegister.setClickable(true);
                    //关闭登陆后弹出加载转圈
                    ToastUtils.showSafeToast(RegisterActivity.this, getString(R.string.net_error));
                    pdDismiss();
                }
            });
    }

    /**
     * 云信登陆
     */
    public void nimLogin(final LoginSubmitInfo loginSubmitInfo) {
        // Credentials come from the /v1/login/submit reply; the NIM login below is asynchronous,
        // and its result arrives in one of the three callbacks.
        final String account = loginSubmitInfo.getYunxinAccid();
        final String token = loginSubmitInfo.getYunxinToken();
        final LoginInfo info = new LoginInfo(account, token);
        RequestCallback<LoginInfo> callback = new RequestCallback<LoginInfo>() {

            @Override public void onSuccess(LoginInfo param) {
                pdDismiss();
                // The server token and the NIM account and token are stored only after the NIM
                // login succeeds, so a failed IM login leaves no stored session.
                UserInfoManager.shareUserInfoManager(RegisterActivity.this)
                    .setToken(loginSubmitInfo.getToken());
                UserInfoManager.shareUserInfoManager(RegisterActivity.this)
                    .setNimAccid(loginSubmitInfo.getYunxinAccid());
                UserInfoManager.shareUserInfoManager(RegisterActivity.this)
                    .setNimAccToken(loginSubmitInfo.getYunxinToken());
                // Both UI kits get the account before MainActivity starts, and this activity
                // finishes so Back does not return to registration.
                NimUIKit.loginSuccess(param.getAccount());
                AVChatKit.setAccount(param.getAccount());
                toActivity(MainActivity.class, null);
                RegisterActivity.this.finish();
            }

            @Override public void onFailed(int code) {
                mTvOneKeyRegister.setClickable(true);
                //关闭登陆后弹出加载转圈
                pdDismiss();
                ToastUtils.showSafeToast(RegisterActivity.this, "登录失败，请稍后重试");
                // Empty strings are reported unless both accid and token are non-null; one null
                // blanks both, e.g. accid "a" with token null reports
                // {"yunxinAccid":"","yunxinToken":""}.
                String yunxinAccid = "";
                String yunxinToken = "";
                if (loginSubmitInfo.getYunxinAccid() != null
                    && loginSubmitInfo.getYunxinToken() != null) {
                    yunxinAccid = loginSubmitInfo.getYunxinAccid();
                    yunxinToken = loginSubmitInfo.getYunxinToken();
                }
                Map<String, String> useParamas = new ArrayMap<>();
                useParamas.put("yunxinAccid", yunxinAccid);
                useParamas.put("yunxinToken", yunxinToken);
                // The pair is serialized with fastjson into a JSON object string and sent
                // alongside the numeric NIM error code as text.
                String useParamasStr = JSON.toJSONString(useParamas);
                uploadNimLoginErrorInfo(String.valueOf(code), useParamasStr);
            }

            @Override public void onException(Throwable exception) {
                // Exceptions only restore the button and the dialog; unlike onFailed, no toast is
                // shown and nothing is uploaded.
                mTvOneKeyRegister.setClickable(true);
                pdDismiss();
            }
        };
        // setCallback attaches the callback to the login request that login(info) returns.
        NIMClient.getService(AuthService.class)
            .login(info)
            .setCallback(callback);
    }

    /**
     * 上传登陆云信服务器错误信息
     */
    public void uploadNimLoginErrorInfo(String errorStr, String useParamas) {
        // Fire-and-forget report with scene fixed to "login"; both callbacks are empty, so a
        // failed upload has no visible effect.
        Map<String, String> paraMap = new ArrayMap<>();
        paraMap.put("scene", "login");
        paraMap.put("useParamas", useParamas);
        paraMap.put("error", errorStr);
        OkGoUtils.doStringPostRequest(this, paraMap, "/v1/im/sendErrorData",
            hashCode(), new NetResultCallback() {
                @Override public void onSuccess(String data) {

                }

                @Override public void onFail(String code, String error) {

                }
            });
    }
}
