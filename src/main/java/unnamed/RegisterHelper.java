package unnamed;

import android.app.Activity;
import android.content.Context;
import android.util.ArrayMap;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.avchatkit.AVChatKit;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.sylavex.lib.util.SPUtil;

import java.util.Map;

/**
 * Registers a new account, by one key (no phone number) or by phone: /v1/login/submit with the phone and
 * code plus the stored sex, age, name and avatar, then saves the token, logs in to NIM and opens the next screen.
 */
public class RegisterHelper {
    // The screen that sent the current registration; release() drops it.
    private static Context pending;

    /**
     * Only code group eleven registers through the one-key sign-in (see AppRouter).
     */
    public static boolean isOneLoginDisabled() {
        return !CodeGroups.isCodeTypeEleven();
    }

    public static void register(Context context) {
        oneKeyRegister(context);
    }

    public static void oneKeyRegister(Context context) {
        submit(context, "", "");
    }

    /**
     * The login of both registration paths: one key sends an empty phone and code, the phone login
     * (TenthLoginActivity) the phone and its SMS code.
     */
    public static void submit(Context context, String phone, String code) {
        pending = context;
        Map<String, String> params = new ArrayMap<>();
        params.put("phone", phone);
        params.put("code", code);
        params.put("sex", AppPrefs.getUserSex() + "");
        params.put("age", AppPrefs.getUserAge() + "");
        params.put("name", AppPrefs.getUserName());
        params.put("avatar", AppPrefs.getUserAvatar());
        ApiRequest.postRequest(context, params, "/v1/login/submit", new SuccessCallback() {
            @Override
            public void onSuccess(String data) {
                JSONObject info = JSON.parseObject(data);
                AppPrefs.setUserToken(info.getString("token"));
                AppPrefs.setUserNimAccid(info.getString("yunxinAccid"));
                AppPrefs.setUserNimToken(info.getString("yunxinToken"));
                // The server says whether the profile still needs completing (a woman's, until it is sent).
                AppPrefs.setNeedFullUserInfo(info.getBooleanValue("needFullUserInfo"));
                // A new account: the home tab offers it users to greet (FIRST_LOGIN of the older screens).
                SPUtil.put(context, "FIRST_LOGIN", "yes");
                loginNim(info.getString("yunxinAccid"), info.getString("yunxinToken"));
            }
        });
    }

    private static void loginNim(String accid, String token) {
        NIMClient.getService(AuthService.class).login(new LoginInfo(accid, token))
                .setCallback(new RequestCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo param) {
                        NimUIKit.loginSuccess(param.getAccount());
                        AVChatKit.setAccount(param.getAccount());
                        // The same choice as the splash screen makes for a logged-in user.
                        if (AppPrefs.getUserSex() == 2 || !AppPrefs.isNeedFullUserInfo()) {
                            AppRouter.openMain();
                        } else {
                            AppRouter.openPerfectInfo();
                        }
                        // Both paths end alike: the register screen closes, and after a phone
                        // login the login screen on it too.
                        if (pending instanceof Activity) {
                            ActivityUtils.finishAll();
                        }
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

    public static void release() {
        pending = null;
    }
}
