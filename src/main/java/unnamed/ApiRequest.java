/*
 * Sends signed POST requests to the API host and acts on the numeric code of the returned
 * BaseResponse. postRequest and postRequestWithDialog both lead into postRequestCore.
 * postRequestCore stores the current Unix time in AppPrefs, builds headers from commonParams plus
 * a SIGN (the MD5 of buildParams after ParamSortUtil sorting), and posts the request parameters.
 * Code 0 passes the data string to the caller and then to handleSuccessEvent. Other codes dismiss
 * the dialog and run per-code handling; -999 refreshes the tokens, logs into the NIM SDK again and
 * repeats the original call. Transport errors report "99999".
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.sylavex.lib.bean.AccountDetailInfo;
import com.sylavex.lib.bean.BaseResponse;
import com.sylavex.lib.bean.TokenInfo;
import com.google.gson.GsonBuilder;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.util.Map;

/**
 * ApiRequest 接口请求的封装类
 *
 */
public class ApiRequest {

    /**
     * Posts with no loading dialog. SuccessCallback has only onSuccess, so the caller hears
     * nothing when a request fails.
     */
    public static void postRequest(final Context context, final Map<String, String> postParams, final String url, SuccessCallback callback){
        postRequestWithDialog(context, null,postParams, url, callback);
    }

    /**
     * Adapts a SuccessCallback to StringResultCallback. A null successCallback is allowed and the
     * data is dropped. The onFail side has an empty body, so failures go no further.
     */
    public static void postRequestWithDialog(final Context context,final LoadingDialog dialog, final Map<String, String> postParams, final String url, final SuccessCallback successCallback){
        postRequestCore(context, dialog, postParams, url, new StringResultCallback() {
            @Override
            public void onSuccess(String data) {
                if(successCallback == null){
                    return;
                }
                successCallback.onSuccess(data);
            }

            @Override
            public void onFail(String failMsg, String statusMsg) {

            }
        });
    }

    /**
     * The dialog may be null; it is only touched in the non-zero-code and onError paths. The
     * callback is used for both outcomes and must not be null, because it is called without a
     * check.
     */
    public static void postRequestCore(final Context context,final LoadingDialog dialog, final Map<String, String> postParams, final String url, final StringResultCallback callback) {
        // This must run before buildHeaders. commonParams reads the stored time back as "T" for
        // both the header and the signed string, so setting it later would sign and send the
        // previous request's time.
        AppPrefs.setCurTimeStamp(AppInfoProvider.getUnixTimeSeconds());
        // url is a path appended to the host. The same string is later compared with literal paths
        // such as "/v1/account/detail", so callers must pass it in exactly that form.
        HttpClient.post(ApiUrls.getApiHost()+url)
                .a(context)
                .a(buildHeaders(postParams))
                .a(postParams)
                .a(new ResponseCallback() {
                    @Override
                    public void onSuccess(cga<String> response) {
                        // The string form of response.a() is parsed into BaseResponse; its code
                        // selects the branch below.
                        final BaseResponse baseResponse = JsonListUtils.fromJson2(response.a().toString(), BaseResponse.class);
                        int code = baseResponse.getCode();
                        // Logging is wrapped so that a serialization error cannot stop the code
                        // dispatch that follows.
                        try {
                            String baseResponseJson = ObjectSerializer.toJson(baseResponse);
                            AppLogger.log("url:"+url+"baseResponse:",baseResponseJson );
                            String baseParams = new GsonBuilder().create().toJson(postParams);
                            AppLogger.log("url:"+url+"basePara:",baseParams);
                        }catch (Exception e){

                        }

                        if(code == 0){
                            // The caller's callback runs before handleSuccessEvent. Preferences
                            // that handleSuccessEvent writes, such as the record flags, are not
                            // yet updated when the caller sees the data.
                            callback.onSuccess(baseResponse.getData().toString());
                            //根据url做处理
                            handleSuccessEvent(baseResponse.getData().toString(),url);
                        } else {
                            // The dialog is dismissed for every non-zero code, including -999
                            // before its retry starts.
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            //处理登录刷新
                            if(code == -999){
                                //刷新token
                                postRequest(context,null,"/v1/login/refreshToken", new SuccessCallback() {
                                    @Override
                                    public void onSuccess(String data) {
                                        // The refresh response data is parsed as TokenInfo. Both
                                        // tokens are stored only when neither is empty; otherwise
                                        // the retry still runs with the old values.
                                        TokenInfo user = JsonListUtils.fromJson2(data, TokenInfo.class);
                                        if(!TextUtils.isEmpty(user.getToken()) && !TextUtils.isEmpty(user.getYunxinToken())){
                                            //更新一下两个参数
                                            AppPrefs.setUserToken(user.getToken());
                                            AppPrefs.setUserNimToken(user.getYunxinToken());
                                            // The NIM login reads the token back from AppPrefs, so
                                            // setUserNimToken has to happen first. The stored
                                            // accid is reused unchanged.
                                            loginYunxin(AppPrefs.getUserNimAccid(),AppPrefs.getUserNimToken());
                                        }
                                        //刷新后继续调用接口
                                        postRequest(context, postParams, url, new SuccessCallback() {
                                            @Override
                                            public void onSuccess(String data) {
                                                // The retry goes through postRequest with no dialog.
                                                // Its data reaches the original callback only if the
                                                // repeated call returns code 0.
                                                callback.onSuccess(data);
                                            }
                                        });
                                    }
                                });
                                // Returning here skips the remaining branches, and no onFail is
                                // sent for -999.
                                return;
                            }
                            else if(code == -998){
                                // Codes -998, -101 and -102 follow the same path: the server
                                // message, prefixed with 提示：, goes to alb.b, then
                                // AppRouter.startRegisterFresh is called.
                                alb.b("提示："+baseResponse.getMsg());
                                //跳转注册
                                AppRouter.startRegisterFresh(context);
                            }
                            else if(code == -100){
                                alb.b("提示："+baseResponse.getMsg());
                                // -100 is the only non-zero server code that calls onFail. It
                                // passes the code as a string, for example "-100", together with
                                // the server message.
                                callback.onFail(code+"",baseResponse.getMsg());
                            }
                            else if(code == -101){
                                alb.b("提示："+baseResponse.getMsg());
                                //跳转注册
                                AppRouter.startRegisterFresh(context);
                            }
                            else if(code == -102){
                                alb.b("提示："+baseResponse.getMsg());
                                //跳转注册
                                AppRouter.startRegisterFresh(context);
                            }
                            else if(code == -103){
                                // Codes -103, -104, -107 and -108 pass the message to
                                // showChatDialog, with the integers 5, 2, 7 and 0 respectively.
                                AppRouter.showChatDialog(context,baseResponse.getMsg(),5);
                            }
                            else if(code == -104){
                                AppRouter.showChatDialog(context,baseResponse.getMsg(),2);
                            }
                            else if(code == -105){
                                // For -105 the integer is chosen by path: greet gives 2, either
                                // submitYijian path gives 4, action/submit gives 5. Any other path
                                // falls back to showChatDialog with 1.
                                if(url.equals("/v1/ta/greet")){
                                    AppRouter.showChatDialogWithType(context,2,baseResponse.getMsg(),1);
                                }
                                else if(url.equals("/v1/textChat/submitYijian")
                                        || url.equals("/v1/voiceChat/submitYijian")){
                                    AppRouter.showChatDialogWithType(context,4,baseResponse.getMsg(),1);
                                }
                                else if(url.equals("/v1/action/submit")){
                                    AppRouter.showChatDialogWithType(context,5,baseResponse.getMsg(),1);
                                }
                                else{
                                    AppRouter.showChatDialog(context,baseResponse.getMsg(),1);
                                }
                            }
                            else if(code == -106){
                                alb.b("提示："+baseResponse.getMsg());
                            }
                            else if(code == -107){
                                AppRouter.showChatDialog(context,baseResponse.getMsg(),7);
                            }
                            else if(code == -108){
                                // A code matched by no branch, for example -1, only dismisses the
                                // dialog; the callback receives neither onSuccess nor onFail.
                                AppRouter.showChatDialog(context,baseResponse.getMsg(),0);
                            }
                        }
                    }

                    @Override
                    public void onError(cga<String> response) {
                        super.onError(response);
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        AppLogger.log("网络连接失败，请稍后再试:"+url,response.b().getMessage());
                        // "99999" marks a transport failure as distinct from server codes, and
                        // statusMsg is left empty.
                        callback.onFail("99999","");
                        // A failed syncAppStatus passes BooleanHolder(false) to cvn.a().d, the
                        // counterpart of the true sent on success. Every other path gets the fixed
                        // network message through alb.b instead.
                        if(url.equals("/v1/user/syncAppStatus")){
                            cvn.a().d(new BooleanHolder(false));
                        }else {
                            alb.b("网络连接失败，请检查网络设置");
                        }
                    }
        });
    }

    /**
     * Logs into the NIM AuthService with the given account and token. The failure and exception
     * handlers have empty bodies, so a failed login is neither retried nor reported.
     */
    private static void loginYunxin(String account,String token) {
        LoginInfo info = new LoginInfo(account, token);
        RequestCallback callback = new RequestCallback() {
            @Override
            public void onSuccess(Object param) {
                LoginInfo info = (LoginInfo)param;
                onLoginSuccess(info);
            }
            public void onLoginSuccess(LoginInfo info){
                //自动登录成功
            }
            @Override
            public void onFailed(int code) {

            }
            @Override
            public void onException(Throwable exception) {

            }
        };
        NIMClient.getService(AuthService.class).login(info)
                .setCallback(callback);
    }

    /**
     * 构建通用参数 ①统一hashmap参数 一部分作为head参数 一部分作为最终入参
     */
    public static Map<String, String> commonParams() {
        // A new map is built on every call. Its keys become header names and are also part of the
        // signed string. "T" is the time stored by postRequestCore.
        Map<String, String> commonMaps = new ArrayMap2<>();
        commonMaps.put("PLATFORM",AppInfoProvider.getPlatform());
        commonMaps.put("PLATFORMVERSION",AppInfoProvider.getUserId()); //操作系统版本
        commonMaps.put("APPCODE",AppInfoProvider.getToken());
        commonMaps.put("VERSION",AppInfoProvider.getDeviceId());
        commonMaps.put("CHANNELCODE",AppInfoProvider.getSecretKey());
        commonMaps.put("TOKEN",AppPrefs.getUserToken());
        commonMaps.put("IMEI",AppPrefs.getImei());
        commonMaps.put("T",AppPrefs.getCurTimeStamp()); //时间戳 秒
        return commonMaps;
    }

    /**
     * 构建签名用的参数
     */
    public static Map<String,String> buildParams(Map<String, String> params) {
        // Entries are added in this order: common fields, then "privatekey", then request params.
        // A request param with the same key, such as "TOKEN", replaces the common value in the
        // signed map, while the header keeps the common value.
        Map<String, String> baseMap = new ArrayMap2<>();
        baseMap.putAll(commonParams());
        // This entry is only part of the signature; buildHeaders never adds it as a header.
        baseMap.put("privatekey","YOUR_PRIVATE_KEY");
        // With null params, the signature covers only the common fields and the "privatekey"
        // entry.
        if(params!=null){
            baseMap.putAll(params);//put一起
        }
        return baseMap;
    }

    /**
     * 构建请求头
     */
    public static HeaderMap buildHeaders(Map<String, String> params) {
        //对于签名需要做升序排序
        String jsonObject = Md5Util.md5(ParamSortUtil.sortToString(buildParams(params))).toLowerCase();
        // The SIGN computed above is the lowercase MD5 of the sorted string of
        // buildParams(params), so every request parameter affects it.
        HeaderMap httpHeaderMap = new HeaderMap();
        // Each get builds a fresh commonParams map. The header values match the signed ones only
        // while the underlying getters keep returning the same values between calls.
        for(String key:commonParams().keySet()) {
            httpHeaderMap.put(key, commonParams().get(key));
        }
        // SIGN and every header added after it are outside the signed string.
        httpHeaderMap.put("SIGN", jsonObject);
        httpHeaderMap.put("DEVICEID", AppInfoProvider.getSignature());
        //应用包名
        httpHeaderMap.put("BUNDLEID", AppInfoProvider.getImei());
        //内部版本
        httpHeaderMap.put("INNERVERSION", AppInfoProvider.getClientVersion());
        httpHeaderMap.put("IMEIORIGIN", AppPrefs.getImeiOrigin());
        //OAID来源
        httpHeaderMap.put("OAID", AppPrefs.getAppOaid());
        //UI类型
        httpHeaderMap.put("UITYPE", AppInfoProvider.getMemberType());
        //SVIP来源
        httpHeaderMap.put("HASSVIP", AppInfoProvider.getLegacyFlag());
        return httpHeaderMap;
    }

    /**
     * 处理成功后事件
     * @param data
     * @param url
     */
    private static void handleSuccessEvent(String data,String url) {
        // Paths are matched exactly. The account detail flags become true only when they equal 1;
        // any other value, for example 0 or 2, is stored as false.
        if(url.equals("/v1/account/detail")){
            AccountDetailInfo info = GsonUtils.fromJson3(data,AccountDetailInfo.class);
            //录音录像
            AppPrefs.setRecordVideo(info.getIsRecordVideo() == 1 ? true:false);
            AppPrefs.setRecordVoice(info.getIsRecordVoice() == 1 ? true:false);
        }else if(url.equals("/v1/user/syncAppStatus")){
            // A successful syncAppStatus passes BooleanHolder(true) to cvn.a().d.
            cvn.a().d(new BooleanHolder(true));
        }
        else if(url.equals("/v1/pay/alipaySyncNotice")){
            //支付宝充值后回调
            cvn.a().d(new ChatTextEvent(""));
            // After the alipay notice, ChatTextEvent("") and then RefreshEvent go to cvn.a().d, in
            // that order.
            cvn.a().d(new RefreshEvent());
        }
    }
}
