/*
 * Acts as the patchable application delegate: the constructor puts the host Application into two
 * static holders, onBaseContextAttached installs multidex and then patch support, and onCreate
 * runs a fixed series of SDK set-ups that all share the stored mApplication. The series covers app
 * code and channel, the HTTP client, analytics, crash reporting and upgrades, instant messaging
 * with calls and push, image loading, one-tap login and finally the router. Messaging starts with
 * an account read from preferences, so a user saved by an earlier login is signed in again at
 * start. The UI and call kits are set up only in the main process.
 */
package com.evranor.makefriends.main;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.awen.photo.FrescoImageLoader;
import com.evranor.makefriends.MainActivity;
import com.evranor.makefriends.initial.Activity.SplashActivity;
import com.evranor.makefriends.nimConfig.helper.SessionHelper;
import com.heytap.msp.push.HeytapPushManager;
import com.netease.nim.avchatkit.AVChatKit;
import com.netease.nim.avchatkit.config.AVChatOptions;
import com.netease.nim.avchatkit.model.ITeamDataProvider;
import com.netease.nim.avchatkit.model.IUserInfoProvider;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.wrapper.NimUserInfoProvider;
import com.netease.nim.uikit.business.team.helper.TeamHelper;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.mixpush.MixPushConfig;
import com.netease.nimlib.sdk.msg.MessageNotifierCustomization;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.netease.nimlib.sdk.util.NIMUtil;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.tinker.entry.DefaultApplicationLike;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.OkHttpClient;

import unnamed.AppConfig;
import unnamed.AppHolder;
import unnamed.AppLogger;
import unnamed.AppPrefs;
import unnamed.CacheMode;
import unnamed.CookieJarImpl;
import unnamed.HttpClient;
import unnamed.LoggingInterceptor;
import unnamed.MultiDexHelper;
import unnamed.OneLoginCallback;
import unnamed.OneLoginInitCallback;
import unnamed.OneLoginManager;
import unnamed.PushConfig;
import unnamed.RegisterHelper;
import unnamed.Router;
import unnamed.SPCookieStore;

/**
 * Receives the lifecycle calls that Tinker forwards from the host Application, so the code here
 * can be replaced by a patch while the host class stays fixed.
 */
public class MyTinkerApplicationLike extends DefaultApplicationLike {
    /**
     * Set once in the constructor and passed as the context to every SDK set up below.
     */
    private Application mApplication ;
    public MyTinkerApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
        mApplication = application;
        // Set in the constructor, before onBaseContextAttached and onCreate, so code reached
        // during those callbacks can already read the application from these static holders.
        AppHolder.application = mApplication;
        com.sylavex.lib.okgoutils.utils.ApplicationHolder.instance = mApplication;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Each step runs on every process start; initAppData runs first so the app code and
        // channel are stored before any later step.
        initAppData();
        initOkGo();
        initUmeng();
        initBugly();
        initNIM();
        initPhotoView();
        initShanYanOneLogin();
        // Router debug mode and logging are switched on before Router.init, so they are in effect
        // from initialisation onward.
        if (AppConfig.isDebug()) {
            Router.enableDebug();
            Router.enableLogging();
        }
        Router.init(mApplication);
    }

    private void initAppData(){
        try {
            // If storing the fixed values throws, the catch stores fallback values through the
            // same setters; an exception thrown there escapes onCreate.
            AppPrefs.setAppCode("10014");
            AppPrefs.setAppChannel("xiaomi");
        }catch (Exception e){
            AppPrefs.setAppCode("default");
            AppPrefs.setAppChannel("channel");
        }

    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        // Secondary dex files are installed before Beta.installTinker, which installs patch
        // support with this delegate.
        MultiDexHelper.install(base);
        Beta.installTinker(this);
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void registerActivityLifecycleCallback(Application.ActivityLifecycleCallbacks callbacks) {
        // Forwards to the host Application, so code that holds only this delegate can still
        // register activity callbacks.
        getApplication().registerActivityLifecycleCallbacks(callbacks);
    }

    /**
     * 一键登录集成
     */
    private void initShanYanOneLogin(){
        // The SDK is initialised on every start, and its result is only logged.
        OneLoginManager.getInstance().init(mApplication, "", new OneLoginInitCallback() {
            @Override
            public void onResult(int code, String result) {
                AppLogger.log("startOneLogin111:","code:"+code+" result:"+result);
            }
        });
        // When one-tap login is disabled the method returns here, so the result callback below is
        // never registered.
        if (RegisterHelper.isOneLoginDisabled()){
            return;
        }
        OneLoginManager.getInstance().setCallback(new OneLoginCallback() {
            @Override
            public void onResult(int code, String result) {
                AppLogger.log("startOneLogin222:","code:"+code+" result:"+result);
            }
        });
    }


    private void initUmeng(){
        /**
         *   初始化Umeng
         */
        UMConfigure.setLogEnabled(true);
        // 参数二：设备类型，UMConfigure.DEVICE_TYPE_PHONE为手机、UMConfigure.DEVICE_TYPE_BOX为盒子，默认为手机
        // 参数三：Push推送业务的secret
        UMConfigure.init(mApplication, UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setScenarioType(mApplication, MobclickAgent.EScenarioType.E_UM_NORMAL);
    }

    private void initOkGo(){
         /*日志拦截器*/
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //log信息拦截器
        LoggingInterceptor loggingInterceptor = new LoggingInterceptor("OkGo");
        loggingInterceptor.setPrintLevel(LoggingInterceptor.Level.BODY);
        //log颜色级别
        loggingInterceptor.setColorLevel(Level.INFO);
        builder.addInterceptor(loggingInterceptor);
        // Read, write and connect timeouts are each 60000 ms, which is 60 seconds.
        builder.readTimeout(60000, TimeUnit.MILLISECONDS);
        builder.writeTimeout(60000, TimeUnit.MILLISECONDS);
        builder.connectTimeout(60000, TimeUnit.MILLISECONDS);
        //使用sp保持cookie，如果cookie不过期，则一直有效
        builder.cookieJar(new CookieJarImpl(new SPCookieStore(mApplication)));

        // Requests sent through HttpClient use the client built above, with its logging, 60-second
        // timeouts and cookies kept in shared preferences; caching is set to NO_CACHE and the
        // retry count to 3.
        HttpClient.getInstance().init(mApplication)
                .setOkHttpClient(builder.build())
                .setCacheMode(CacheMode.NO_CACHE)
                .setCacheTime(-1)
                .setRetryCount(3);
    }

    private void initBugly(){
        // The third argument turns on Bugly debug mode only when AppConfig reports a debug build.
        Bugly.init(mApplication, "YOUR_BUGLY_APP_ID", AppConfig.isDebug());

        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(mApplication);
        strategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {

            // On each crash the returned map adds one fixed key-value pair to the report.
            public Map<String, String> onCrashHandleStart(int crashType, String errorType,
                                                          String errorMessage, String errorStack) {
                LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
                map.put("Key", "Value");
                Log.v("application", "onCrash");
                return map;
            }

            @Override
            public byte[] onCrashHandleStart2GetExtraDatas(int crashType, String errorType,
                                                           String errorMessage, String errorStack) {
                try {
                    Log.v("application", "onCrashHan");
                    // The extra data is the UTF-8 bytes of a fixed string; if encoding throws, the
                    // exception is logged and null is returned instead.
                    return "Extra data.".getBytes("UTF-8");
                } catch (Exception e) {
                    Log.v("application", "onCrashHan exception");
                }
                return null;
            }
        });

        // 自动初始化升级模块
        Beta.autoInit = true;
        // 设置自动检查更新
        Beta.autoCheckUpgrade = true;
        Beta.autoDownloadOnWifi = true;
        Beta.showInterruptedStrategy =true ;
        // 设置是否显示通知栏
        Beta.enableNotification = true;
        Beta.showInterruptedStrategy =true;
        // 设置更新检查周期为2分钟
        Beta.upgradeCheckPeriod = 2 * 60 * 1000;
        // 设置是否以wifi形式自动下载
        Beta.autoDownloadOnWifi = true;
        //设置其他下载目录
        Beta.storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // MainActivity is the only activity added to the list of places where the upgrade prompt
        // may be shown.
        Beta.canShowUpgradeActs.add(MainActivity.class);
    }

    /**
     * 初始化云信
     */
    public void initNIM() {
        AVChatKit.setContext(mApplication);
        // loginInfo() is evaluated before options(); when an account is saved it also gives
        // AVChatKit that account, and when it returns null the SDK starts with no account to log
        // in.
        NIMClient.init(mApplication, loginInfo(), options());

        // 以下逻辑只在主进程初始化时执行
        if (NIMUtil.isMainProcess(mApplication)) {
            // The UI kit is set up before the call kit because the call kit's user info provider
            // looks up NimUIKit.getUserInfoProvider() whenever it is asked.
            initUiKit();
            initAVChatKit();
            /**
             * OPPO推送
            */
            HeytapPushManager.init(mApplication, true);
        }
    }

    /**
     * 初始化uikit
     */
    private void initUiKit() {
        NimUIKit.init(mApplication);
        SessionHelper.init();
        String accid = AppPrefs.getUserNimAccid();
        // Only a non-empty saved account id tells the UI kit that this account is already logged
        // in; with null or empty the UI kit starts with no account.
        if (accid!=null && !TextUtils.isEmpty(accid)){
            NimUIKit.loginSuccess(accid);
        }
    }

    /**
     * 初始化视频对接
     */
    private void initAVChatKit(){
        // 初始化
        AVChatOptions avChatOptions = new AVChatOptions() {
            @Override
            public void logout(Context context) {
            }
        };
        // Calls use the splash screen as their entrance activity and take their notification icon
        // from the UI kit's resources.
        avChatOptions.entranceActivity = SplashActivity.class;
        avChatOptions.notificationIconRes = R.drawable.shape_voice_chat_icon;
        AVChatKit.init(avChatOptions);
        // 设置用户相关资料提供者接口
        AVChatKit.setUserInfoProvider(new IUserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String account) {
                return NimUIKit.getUserInfoProvider().getUserInfo(account);
            }

            @Override
            public String getUserDisplayName(String account) {
                return UserInfoHelper.getUserDisplayName(account);
            }
        });
        // 设置群组数据提供者接口

        AVChatKit.setTeamDataProvider(new ITeamDataProvider() {
            @Override
            public String getDisplayNameWithoutMe(String teamId, String account) {
                return TeamHelper.getDisplayNameWithoutMe(teamId, account);
            }

            @Override
            public String getTeamMemberDisplayName(String teamId, String account) {
                return TeamHelper.getTeamMemberDisplayName(teamId, account);
            }
        });
    }

    private SDKOptions options() {
        SDKOptions options = new SDKOptions();
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        config.notificationEntrance = MainActivity.class; // 点击通知栏跳转到该Activity
        config.ring = false; // 收到消息是否响铃
        config.vibrate = false; // 收到消息是否振动
        config.notificationFolded = false; // 多条消息是折叠显示还是全部展开
        options.statusBarNotificationConfig = config;
        options.userInfoProvider = new NimUserInfoProvider(mApplication);

        //oppo 推送
        MixPushConfig mixPushConfig = new MixPushConfig();
        // The OPPO push credentials are read from PushConfig, not written inline here.
        mixPushConfig.oppoAppId = PushConfig.getAppId();
        mixPushConfig.oppoAppKey = PushConfig.getAppKey();
        mixPushConfig.oppoAppSercet = PushConfig.getAppSecret();
        mixPushConfig.oppoCertificateName = PushConfig.getPushCertName();
        options.mixPushConfig = mixPushConfig;

        // Only custom-type messages get the fixed notification text; every other case returns
        // null, which leaves the SDK's default content, ticker and revoke tip in place.
        MessageNotifierCustomization messageNotifierCustomization = new MessageNotifierCustomization() {
            @Override
            public String makeNotifyContent(String s, IMMessage imMessage) {
                // 消息通知栏定制
                if (imMessage.getMsgType() == MsgTypeEnum.custom) {
                    return "对方给你发来一条新消息";
                } else
                    // 使用默认通知内容
                    return null;
            }

            @Override
            public String makeTicker(String s, IMMessage imMessage) {
                return null;
            }

            @Override
            public String makeRevokeMsgTip(String s, IMMessage imMessage) {
                return null;
            }
        };
        options.messageNotifierCustomization = messageNotifierCustomization;
        return options;
    }

     /*
     * 获取登录账号
     * @return*/
    private LoginInfo loginInfo() {
        // Only the account id is checked: an empty id, such as "", returns null, while an empty
        // token still builds a LoginInfo when the id is present.
        String accid = AppPrefs.getUserNimAccid();
        String token = AppPrefs.getUserNimToken();
        if (TextUtils.isEmpty(accid)){
            return null;
        }else{
            AVChatKit.setAccount(accid);
            return  new LoginInfo(accid, token);
        }

    }

    private void initPhotoView(){
        // The Fresco image loader is set up with the application context, so it is ready before
        // any screen loads images.
        FrescoImageLoader.init(mApplication);
    }

}
