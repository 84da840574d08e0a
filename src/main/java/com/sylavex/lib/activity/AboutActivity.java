/*
 * Shows an About screen with the app's name and version from the package manager, plus
 * customer-service phone, QQ, WeChat and online hours read from AppPrefs. onCreate sets the
 * layout, initView binds the six TextViews, and initData fills them. initData writes into fields
 * that initView assigns, so initView must run first. The two static helpers look up this app's own
 * package and return null if that lookup fails.
 */
package com.sylavex.lib.activity;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.sylavex.lib.base.BaseActivity;

import unnamed.AppPrefs;
import unnamed.ResIds;

public class AboutActivity extends BaseActivity {

    private TextView appNameText;//应用名称
    private TextView versionText;//版本
    private TextView servicePhoneText;//客服电话
    private TextView serviceQqText;//客服qq
    private TextView serviceWeixinText;//客服微信
    private TextView serviceTimeText;//客服在线时间

    /**
     * These start as "" and are overwritten in initData with whatever AppPrefs returns, which may
     * be null or empty.
     */
    private String servicePhone = "";//客服服务电话
    private String serviceQq = "";//客服QQ
    private String serviceWeixin = "";//客服微信
    private String serviceOnlineTime = "";//客服在线时间


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResIds.layout.activity_about);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        appNameText = (TextView) findViewById(ResIds.id.tv_app_name);
        versionText = (TextView) findViewById(ResIds.id.tv_app_version);
        servicePhoneText = (TextView) findViewById(ResIds.id.tv_service_phone);
        serviceQqText = (TextView) findViewById(ResIds.id.tv_service_qq);
        serviceWeixinText = (TextView) findViewById(ResIds.id.tv_service_weixin);
        serviceTimeText = (TextView) findViewById(ResIds.id.tv_service_time);
    }

    @Override
    public void initData() {
        super.initData();
        setTitleText(getString(ResIds.string.about_us));

        appNameText.setText(AboutActivity.getAppName(this));
        // The version name gets a "v" prefix; for example, versionName "1.2.0" is shown as
        // "v1.2.0".
        versionText.setText("v" + AboutActivity.getVersionName(this));

        servicePhone = AppPrefs.getPhoneService();
        serviceQq = AppPrefs.getQqService();
        serviceWeixin = AppPrefs.getWeixinService();
        serviceOnlineTime = AppPrefs.getServiceTime();

        // Each service line is written only when its value is neither null nor empty. Otherwise
        // the TextView keeps the text it has from the layout.
        if (servicePhone != null && !TextUtils.isEmpty(servicePhone)) {
            servicePhoneText.setText("客服电话：" + servicePhone);
        }
        if (serviceQq != null && !TextUtils.isEmpty(serviceQq)) {
            serviceQqText.setText("客服QQ：" + serviceQq);
        }
        if (serviceWeixin != null && !TextUtils.isEmpty(serviceWeixin)) {
            serviceWeixinText.setText("客服微信：" + serviceWeixin);
        }
        if (serviceOnlineTime != null && !TextUtils.isEmpty(serviceOnlineTime)) {
            serviceTimeText.setText("客服在线时间：" + serviceOnlineTime);
        }

    }

    /**
     * 获取应用名称
     */
    public static String getAppName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            // Flags 0 ask for no extra package details. The label resource id comes from the
            // application info and is resolved through this context's resources.
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取版本号名
     */
    public static String getVersionName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // This uses the same own-package lookup as getAppName but returns the versionName
            // string directly.
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }



}
