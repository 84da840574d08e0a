/*
 * Sends signed POST requests through OkGo to the configured base URL and turns the server's JSON
 * envelope into either a NetResultCallback call or a jump to an app screen. Each request puts app
 * and device values plus the request parameters into one map, hashes the stitched map with MD5,
 * and sends that digest as SIGN next to the same values as headers. A -999 code runs a token
 * refresh on its own thread, which stores the new tokens and then repeats the original request
 * with the same parameters, URL, tag and callback. A failed refresh and several other codes clear
 * or redirect the session by starting activities through actions prefixed with the package name.
 */
package com.sylavex.lib.okgoutils;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.util.ArrayMap;

import cn.jpush.android.api.JPushInterface;

import com.sylavex.lib.AppBuildConfig;
import com.sylavex.lib.okgoutils.bean.BaseResponse;
import com.sylavex.lib.okgoutils.callback.NetResultCallback;
import com.sylavex.lib.okgoutils.utils.ApplicationHolder;
import com.sylavex.lib.okgoutils.utils.EncryptUtils;
import com.sylavex.lib.okgoutils.utils.GsonFactory;
import com.sylavex.lib.okgoutils.utils.StringArraySortUtil;
import com.sylavex.lib.util.ActivityCollector;
import com.sylavex.lib.util.CommenUtils;
import com.sylavex.lib.util.DeviceUtil;
import com.sylavex.lib.util.JsonFormatUtil;
import com.sylavex.lib.util.L;
import com.sylavex.lib.util.SPUtil;
import com.sylavex.lib.util.TimeUtil;
import com.sylavex.lib.util.ToastUtils;
import com.sylavex.lib.util.UnieUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;

import java.net.HttpURLConnection;
import java.util.Date;
import java.util.Map;

import org.json.JSONObject;

/**
 * 网络请求接口封装
 * 约定返回响应为
 * code  0为成功
 * <p>
 */
public class OkGoUtils {

    private static Map<String, String> sSortMap;
    private static String mToken, mMd5;
    private static int hashCode;
    private static Map<String, String> bodyMap;
    private static String mUrl;
    private static NetResultCallback mNetResultCallback;


    /**
     * Post请求
     * 回调onSuccess回来的是 data 字符串
     *
     * @param context
     * @param params
     * @param url
     * @param hashCode
     * @param netResultCallback
     */
    public synchronized static void doStringPostRequest(final Context context, final Map<String, String> params, final String url, final int hashCode, final NetResultCallback netResultCallback) {
        // The method is synchronized on the class, so building and signing a request cannot
        // interleave with getNewToken; the response arrives later through the StringCallback,
        // outside the lock.
        String appcode = AppBuildConfig.getBuildConfigAppCode();
        String channel = AppBuildConfig.getBuildConfigChannel();
        // Everything in this map feeds the signature; DEVICEID is sent as a header below but is
        // not put here, so SIGN does not cover it.
        Map<String, String> sortMap = new ArrayMap<>();
        // The time is read once so the signed T and the T header carry the same value.
        String mTime = TimeUtil.getTimeBIZService(new Date());
        sortMap.put("PLATFORM", "android");
        sortMap.put("PLATFORMVERSION", Build.VERSION.SDK_INT + "");
        sortMap.put("APPCODE", appcode);
        sortMap.put("VERSION", CommenUtils.getAppVersionName(context));
        sortMap.put("CHANNELCODE", channel);
        sortMap.put("TOKEN", SPUtil.getString(context, "TOKEN"));
        sortMap.put("IMEI", SPUtil.getString(context, "IMEI"));
        sortMap.put("T", mTime);
        sortMap.put("privateKey", "PRIVATE_KEY_PLACEHOLDER");
        // Null or empty params add nothing, so the signature then covers only the fixed entries
        // above.
        if (params != null && params.size() != 0) {
            // For this path only yunxinAccid and text are signed, while the whole params map is
            // still posted as the body; a missing key puts null into the map.
            if (url.equals("/v1/ta/complain")) {
                Map<String, String> paraMap = new ArrayMap<>();
                paraMap.put("yunxinAccid", params.get("yunxinAccid"));
                paraMap.put("text", params.get("text"));
                sortMap.putAll(paraMap);
            } else {
                sortMap.putAll(params);
            }
        }
        // StringArraySortUtil.gtStitchingString turns the map into one string, and its MD5 digest
        // becomes the SIGN header.
        String md5 = EncryptUtils.getMd5(StringArraySortUtil.gtStitchingString(sortMap));
        L.e("OkGoutils", "url>>>>>" + AppBuildConfig.getBuildConfigBaseUrl() + url);

        // tag(hashCode) lets a caller cancel every request started with the same tag through
        // OkGo's cancel-by-tag call.
        OkGo.<String>post(AppBuildConfig.getBuildConfigBaseUrl() + url)//
                .tag(hashCode)//
                .params(params)
                .headers("PLATFORM", "android")
                .headers("PLATFORMVERSION", Build.VERSION.SDK_INT + "")
                .headers("APPCODE", appcode)
                .headers("VERSION", CommenUtils.getAppVersionName(context))
                .headers("CHANNELCODE", channel)
                .headers("IMEI", SPUtil.getString(context, "IMEI"))
                .headers("T", mTime)
                .headers("TOKEN", SPUtil.getString(context, "TOKEN"))
                .headers("SIGN", md5)
                .headers("DEVICEID", EncryptUtils.getMd5(DeviceUtil.getDeviceId()))
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        // Logging only; onStart does not change the request.
                        HttpHeaders headers = request.getHeaders();
                        L.v("Start", "请求之前header" + JsonFormatUtil.format(UnieUtil.convertUnicode(headers.headersMap.toString())));
                        L.v("Start", "请求之前body>>>>>>>" + JsonFormatUtil.format(request.getParams().toString()));
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Transport failures report the HTTP status as a string code plus the
                        // exception message.
                        L.e("OkGoutil", "ERROR>>>>>" + response.code() + response.getException().getMessage());
                        netResultCallback.onFail(response.code() + "", response.getException().getMessage());
                    }

                    @Override
                    public void onSuccess(Response<String> response) {

                        // Only status 200 parses the body; any other status goes to onFail with
                        // the status code.
                        if (HttpURLConnection.HTTP_OK == (response.code())) {//200的请求成功
                            String body = response.body().toString();
                            L.v("OkGoUtil", "body>>>>>>>" + JsonFormatUtil.format(UnieUtil.convertUnicode(body)));
                            // The body must be a JSON envelope that Gson can map onto
                            // BaseResponse; its integer code chooses the branch below.
                            BaseResponse baseResponse = GsonFactory.getGson().fromJson(body, BaseResponse.class);
                            int code = baseResponse.getCode();
                            switch (code) {
                                //code == 0是请求成功
                                case 0:
                                    if (netResultCallback != null) {
                                        // Callers get only the data field converted with
                                        // toString(), not the whole envelope.
                                        netResultCallback.onSuccess(baseResponse.getData().toString());
                                    }
                                    break;
                                case -999:
                                    // 刷新token
                                    getNewToken("refresh", context, url, netResultCallback, params, hashCode);
                                    break;
                                case -998:
                                    // Session timeout: toast, then log out without calling the
                                    // callback.
                                    ToastUtils.showSafeToast(context, "登录超时，请重新登录");
                                    toRegisterActivity(context);
                                    break;
                                case -201:
                                case -202:
                                    // These two codes pass the server message on as a failure with
                                    // no other action.
                                    netResultCallback.onFail(code + "", baseResponse.getMsg());
                                    break;
                                case -103:
                                    // The code is swallowed; the callback is never called for it.
                                    break;
                                case -101:
                                    // Logs out with no toast and no callback.
                                    toRegisterActivity(context);
                                    break;
                                case -100:
                                    // The caller gets the failure and the user also sees the
                                    // server message.
                                    netResultCallback.onFail("-100", baseResponse.getMsg());
                                    ToastUtils.showSafeToast(context, baseResponse.getMsg());
                                    break;
                                case -105:
                                    // -105 opens the VIP screen and -104 the diamond screen;
                                    // neither tells the callback.
                                    toVIPCenterActivity(context);
                                    break;
                                case -104:
                                    toBuyDiamondActivity(context);
                                    break;

                                default:
                                    // Any other code, positive ones included, is reported as a
                                    // failure with the server message.
                                    if (netResultCallback != null) {
                                        netResultCallback.onFail(code + "", baseResponse.getMsg());
                                        L.v("init", "code" + code);
                                    }
                                    break;
                            }
                        } else {
                            //返回其他状态码
                            if (netResultCallback != null) {
                                netResultCallback.onFail(response.code() + "", response.getException().getMessage());
                            }
                        }

                    }
                });
    }

    //登录名单页面
    private static void toRegisterActivity(Context context) {
        // TOKEN is removed first so later reads from SPUtil no longer see the old token, then
        // every tracked activity is finished so the register screen starts fresh.
        SPUtil.remove(context, "TOKEN");
        ActivityCollector.finishAllActivity();
        Intent inten = new Intent();
        inten.setAction(context.getPackageName() + ".RegisterActivity");
        // NEW_TASK is needed because the launch goes through the application context, not an
        // activity.
        inten.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Without a held application instance nothing starts, although the token and the
        // activities are already gone.
        if (ApplicationHolder.instance != null) {
            ApplicationHolder.instance.startActivity(inten);
        }
    }

    //VIP充值页面
    private static void toVIPCenterActivity(Context context) {
        // The stored chat accid is removed before the VIP screen opens.
        String accid = SPUtil.getString(context, "IS_CHATTING_ACCID");
        if (accid != null) {
            //移除会话
            SPUtil.remove(context, "IS_CHATTING_ACCID");
        }
        Intent inten = new Intent();
        inten.setAction(context.getPackageName() + ".VIPCenterActivity");
        inten.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (ApplicationHolder.instance != null) {
            ApplicationHolder.instance.startActivity(inten);
        }
    }

    //钻石充值页
    private static void toBuyDiamondActivity(Context context) {
        // Same clearing of the chat accid as for the VIP screen, then the diamond screen opens.
        String accid = SPUtil.getString(context, "IS_CHATTING_ACCID");
        if (accid != null) {
            //移除会话
            SPUtil.remove(context, "IS_CHATTING_ACCID");
        }
        Intent inten = new Intent();
        inten.setAction(context.getPackageName() + ".BuyDiamondActivity");
        inten.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (ApplicationHolder.instance != null) {
            ApplicationHolder.instance.startActivity(inten);
        }
    }

    private static void toApplicationChatActivity(Context context) {
        // The action string is the package name plus the screen name, so the target activity must
        // declare that exact action.
        Intent inten = new Intent();
        inten.setAction(context.getPackageName() + ".ApplicationChatActivity");
        inten.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (ApplicationHolder.instance != null) {
            ApplicationHolder.instance.startActivity(inten);
        }
    }

    /**
     * Signs the refresh call the same way as doStringPostRequest but with no body parameters, then
     * returns at once with the static mToken field while the refresh runs on its own thread; the
     * new token goes to SPUtil, not to that field.
     */
    private synchronized static String getNewToken(final String tag, final Context context, final String url, final NetResultCallback netResultCallback, final Map<String, String> bodyMap, final int hashCode) {

        final String appcode = AppBuildConfig.getBuildConfigAppCode();
        final String channel = AppBuildConfig.getBuildConfigChannel();
        // One time value serves both the signature and the T header.
        final String mTime = TimeUtil.getTimeBIZService(new Date());

        Map<String, String> map = new ArrayMap<>();
        map.put("PLATFORM", "android");
        map.put("PLATFORMVERSION", Build.VERSION.SDK_INT + "");
        map.put("APPCODE", appcode);
        map.put("VERSION", CommenUtils.getAppVersionName(context));
        map.put("CHANNELCODE", channel);
        map.put("TOKEN", SPUtil.getString(context, "TOKEN"));
        map.put("IMEI", SPUtil.getString(context, "IMEI"));
        map.put("T", mTime);
        map.put("privateKey", "PRIVATE_KEY_PLACEHOLDER");
        final String md5 = EncryptUtils.getMd5(StringArraySortUtil.gtStitchingString(map));
        L.v("ok", "刷新了token");
        // execute() without a callback blocks until the response arrives, so it runs on a new
        // thread instead of the thread that delivered the -999 response.
        new Thread(
                new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The tag is the string passed in ("refresh" from the -999 branch),
                            // not the caller's hash code.
                            okhttp3.Response response = OkGo.<String>post(AppBuildConfig.getBuildConfigBaseUrl() + "/v1/login/refreshToken")
                                    .tag(tag)
                                    .headers("PLATFORM", "android")
                                    .headers("PLATFORMVERSION", Build.VERSION.SDK_INT + "")
                                    .headers("APPCODE", appcode)
                                    .headers("VERSION", CommenUtils.getAppVersionName(context))
                                    .headers("CHANNELCODE", channel)
                                    .headers("TOKEN", SPUtil.getString(context, "TOKEN"))
                                    .headers("IMEI", SPUtil.getString(context, "IMEI"))
                                    .headers("T", mTime)
                                    .headers("SIGN", md5)
                                    .execute();
                            if (HttpURLConnection.HTTP_OK == (response.code())) {
                                // The body stream can be read only once, so it is kept as a string
                                // before parsing.
                                String body = response.body().string();
                                JSONObject jsonObject = new JSONObject(body);
                                // A missing code, data, token or yunxinToken key throws
                                // JSONException, which the catch below turns into a logout.
                                int code = jsonObject.getInt("code");
                                if (code == 0) {
                                    JSONObject json = jsonObject.getJSONObject("data");
                                    String mToken = json.getString("token");
                                    String mNimToken = json.getString("yunxinToken");
                                    L.v("ok", "刷新了token成功");
                                    L.v("ok", "刷新了云信token成功");
                                    // The token is stored before the retry because
                                    // doStringPostRequest reads TOKEN from SPUtil for both the
                                    // signature and the header.
                                    SPUtil.put(context, "TOKEN", mToken);
                                    SPUtil.put(context, "NIM_TOKEN", mNimToken);
                                    //设置alias
                                    JPushInterface.setAlias(context, 100, mToken);
                                    // The retry runs from this thread and goes through the same
                                    // code switch, so another -999 starts another refresh; nothing
                                    // here limits the rounds.
                                    doStringPostRequest(context, bodyMap, url, hashCode, netResultCallback);
                                } else {
                                    ToastUtils.showSafeToast(context, "登录超时，请重新登录");
                                    toRegisterActivity(context);
                                }
                            } else {
                                // A non-200 refresh response is treated like an expired login.
                                ToastUtils.showSafeToast(context, "登录超时，请重新登录");
                                toRegisterActivity(context);
                            }
                        } catch (Exception e) {
                            // Any exception, network or JSON, ends in the same logout path as a
                            // rejected refresh.
                            ToastUtils.showSafeToast(context, "登录超时，请重新登录");
                            toRegisterActivity(context);
                            e.printStackTrace();
                        }
                    }
                }
        ).start();
        return mToken;

    }
}
