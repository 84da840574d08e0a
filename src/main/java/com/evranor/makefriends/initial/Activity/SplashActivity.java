/*
 * Runs the launch screen. Each time it resumes without a stored user token, it waits 1.5 seconds
 * and shows one of three agreement dialogs chosen by CodeGroups, and an AgreeEvent delivered
 * through EventBus then opens registration. With a token, it asks for location permission, then
 * for a location, and posts the coordinates, or empty strings, to the init endpoint. A successful
 * response is saved to AppPrefs and sends the user to the main screen or to the profile-completion
 * screen before the splash finishes. The permissionDenied flag stops later resumes from asking
 * again, and locationAttempts lets only the first location result post.
 */
package com.evranor.makefriends.initial.Activity;

import android.annotation.SuppressLint;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.sylavex.lib.base.BaseActivity;
import com.sylavex.lib.bean.InitInfo;
import com.sylavex.lib.util.SPUtil;

import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ScreenSetup;
import unnamed.PermissionUtils;
import unnamed.WindowSetup;
import unnamed.AppPrefs;
import unnamed.CodeGroups;
import unnamed.UserProtocolDialog;
import unnamed.SplashNoticeDialog;
import unnamed.UserProtocolDialog2;
import unnamed.AgreeEvent;
import unnamed.LocationListener;
import unnamed.JsonListUtils;
import unnamed.ApiRequest;
import unnamed.SuccessCallback;
import unnamed.LocationHelper;
import unnamed.AppRouter;
import unnamed.AppLogger;
import unnamed.LocationServiceUtils;
import unnamed.DialogUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ArrayMap2;

public class SplashActivity extends BaseActivity
{
    /**
     * Counts location results since the last reset, and only the result that brings it to 1 posts
     * init data. It is reset on every logged-in resume and in onDestroy.
     */
    private int locationAttempts = 0;
    /**
     * Set when permission is denied or location services are off. Once true, later resumes return
     * before asking again, and nothing in this class clears it.
     */
    private boolean permissionDenied = false;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Needed for the AgreeEvent subscriber below to receive events; onDestroy undoes it.
        EventBus.getDefault().register(this);
        WindowSetup.apply(this);
        ScreenSetup.apply(this, false);
    }

    /**
     * Delivered on the main thread, so the registration screen is started from the UI thread; it
     * runs for every AgreeEvent posted while this activity is registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(AgreeEvent event)
    {
        AppRouter.startRegister(this);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // An empty or null token means no login, so only the agreement dialog is shown and the
        // return below skips location and init data.
        if(TextUtils.isEmpty(AppPrefs.getUserToken()))
        {
            // The Handler is made on the main thread in onResume, so the dialog shows there after
            // 1500 ms. The first matching CodeGroups check picks the dialog, and if none matches
            // nothing is shown.
            new Handler().postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    if(CodeGroups.isCodeTypeNine())
                    {
                        SplashNoticeDialog dialog = new SplashNoticeDialog();
                        dialog.show(getFragmentManager(), "");
                    }
                    else if(CodeGroups.isCodeTypeTen())
                    {
                        UserProtocolDialog2 dialog = new UserProtocolDialog2();
                        dialog.show(getFragmentManager(), "");
                    }
                    else if(CodeGroups.isCodeTypeEleven())
                    {
                        UserProtocolDialog dialog = new UserProtocolDialog();
                        dialog.show(getFragmentManager(), "");
                    }
                }
            }, 1500);
            return;
        }
        if(permissionDenied) return;
        // Reset so that the first result of this new location round posts again.
        locationAttempts = 0;
        requestLocationPermission();
    }

    /**
     * Posts long and lat, as empty strings when location is null. On success it stores the raw
     * JSON, copies the parsed fields to AppPrefs and moves on; only a success callback is supplied
     * here.
     */
    private void loadInitData(final Location aMapLocation)
    {
        Map<String, String> params = new ArrayMap2<>();
        if(aMapLocation != null)
        {
            // String concatenation turns the double into text, e.g. 116.4 becomes "116.4".
            params.put("long", "" + aMapLocation.getLongitude());
            params.put("lat", "" + aMapLocation.getLatitude());
        }
        else
        {
            params.put("long", "");
            params.put("lat", "");
        }
        ApiRequest.postRequest(this, params, "/v1/init/getInitData", new SuccessCallback()
        {
            @Override
            public void onSuccess(String json)
            {
                AppPrefs.setInitData(json);
                InitInfo info = JsonListUtils.fromJson2(json, InitInfo.class);
                // Must run before goToNextPage, which reads the user sex just stored.
                saveInitInfo(info);
                goToNextPage();
            }
        });
    }

    /**
     * Copies each init field into AppPrefs; info must be non-null, since it is dereferenced
     * without a check.
     */
    private void saveInitInfo(InitInfo info)
    {
        AppPrefs.setImei(info.getIMEI());
        AppPrefs.setQqService(info.getQqService());
        AppPrefs.setWeixinService(info.getWeixinService());
        AppPrefs.setPhoneService(info.getPhoneService());
        AppPrefs.setServiceTime(info.getServiceTime());
        AppPrefs.setYunxinServiceAccid(info.getYunxinServiceAccid());
        AppPrefs.setGreetServiceAccid(info.getGreetServiceAccid());
        AppPrefs.setNoticeServiceAccid(info.getNoticeServiceAccid());
        AppPrefs.setServiceDesc(info.getServiceDesc());
        AppPrefs.setPush(info.getIsPush());
        AppPrefs.setUserSex(info.getUserSex());
        AppPrefs.setClearMessageList(info.getClearMessageList());
        AppPrefs.setMhMaxSubmitRows(info.getMhMaxSubmitRows());
        AppPrefs.setUpyunImageDir(info.getUpyunImageDir());
        AppPrefs.setUpyunAudioDir(info.getUpyunAudioDir());
        AppPrefs.setUpyunVideoDir(info.getUpyunVideoDir());
        AppPrefs.setShowBanVcPopup(info.isIfShowBanVcPopup());
        AppPrefs.setTotalYijianCount(info.getTotalYijianCount());
        AppPrefs.setUpyunImageDomain(info.getUpyunImageDomain());
        AppPrefs.setUpyunAudioDomain(info.getUpyunAudioDomain());
        AppPrefs.setUpyunVideoDomain(info.getUpyunVideoDomain());
        // The main screen reads these two under the older screens' keys; a stored login is no first login.
        SPUtil.put(this, "SHOW_VOICE_CHAT_TAB", info.isShowVoiceChatTab());
        SPUtil.put(this, "FIRST_LOGIN", "no");
    }

    private void requestLocationPermission()
    {
        PermissionUtils
                .permission(new String[]{"LOCATION"})
                .callback(new PermissionUtils.SimpleCallback()
                {
                    @Override
                    public void onGranted()
                    {
                        requestLocation();
                    }

                    @Override
                    public void onDenied()
                    {
                        // Stops the next onResume, such as the one after returning from settings,
                        // from requesting permission again.
                        permissionDenied = true;
                        DialogUtils.createConfirmDialog(SplashActivity.this, "提示",
                                "App需要访问位置权限才能正常使用", "去设置", "残忍拒绝",
                                false, new DialogUtils.ConfirmCallback()
                                {
                                    @Override
                                    public void doOkAction()
                                    {
                                        PermissionUtils.launchAppDetailsSettings();
                                    }

                                    @Override
                                    public void doCancelAction()
                                    {
                                        // Declining still loads init data, just without
                                        // coordinates.
                                        loadInitData(null);
                                    }
                                }).show();
                    }
                })
                .request();
    }

    @SuppressLint("MissingPermission")
    private void requestLocation()
    {
        // With location services off, the settings button opens them, while declining goes
        // straight to the next page without requesting init data, so AppPrefs keeps its earlier
        // values.
        if(!LocationServiceUtils.isEnabled())
        {
            permissionDenied = true;
            DialogUtils.createConfirmDialog(SplashActivity.this, "提示",
                    "App需要获取位置信息来推荐更优质的用户", "去设置", "残忍拒绝",
                    false, new DialogUtils.ConfirmCallback()
                    {
                        @Override
                        public void doOkAction()
                        {
                            LocationServiceUtils.openSettings();
                        }

                        @Override
                        public void doCancelAction()
                        {
                            goToNextPage();
                        }
                    }).show();
            return;
        }
        // onLocationStart posts at once with empty coordinates, and onLocationResult posts again
        // with coordinates only for the first result.
        LocationHelper.startLocation(SplashActivity.this, new LocationListener()
        {
            @Override
            public void onLocationResult(final AMapLocation aMapLocation)
            {
                locationAttempts++;
                AppLogger.log("aMapLocation,,", "纬度：" + aMapLocation.getLatitude()
                        + ";;" + "经度：" + aMapLocation.getLongitude());
                AppLogger.log("aMapLocation,定位类型：", aMapLocation.getLocationType() + "");
                // Every result is logged above, but only the first posts: attempt 1 continues,
                // while 2 and later return.
                if(locationAttempts != 1) return;
                loadInitData(aMapLocation);
            }

            @Override
            public void onLocationStart()
            {
                loadInitData(null);
            }
        });
    }

    /**
     * Sex 2, or no full profile required, opens the main screen; otherwise, e.g. sex 1 with
     * isNeedFullUserInfo true, it opens the profile-completion screen. finish removes the splash
     * from the back stack.
     */
    private void goToNextPage()
    {
        if(AppPrefs.getUserSex() == 2 || !AppPrefs.isNeedFullUserInfo())
        {
            AppRouter.openMain();
        }
        else
        {
            AppRouter.openPerfectInfo();
        }
        finish();
    }

    @Override
    @SuppressLint("MissingPermission")
    public void onDestroy()
    {
        super.onDestroy();
        // Stops location work so no callback reaches this finished activity, and unregisters from
        // EventBus only if still registered.
        LocationServiceUtils.release();
        LocationHelper.stopLocation();
        locationAttempts = 0;
        if(EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }
}
