/*
 * Shows app settings: switches for message push, the offline and online message helpers and
 * location roaming, plus an update check, an about page and a log-out dialog. On load it reads the
 * stored sex from UserInfoManager to decide whether the two helper rows appear. It then fetches
 * switch states from /v1/messageHelper/getSwitchData and marks each switch view. Each tap flips a
 * switch view first and then posts the new state; the view is not reverted if the post fails.
 * Log-out clears stored credentials, the NIM session and the push alias, then opens
 * RegisterActivity and finishes MainActivity.
 */
package com.evranor.makefriends.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.sylavex.lib.okgoutils.OkGoUtils;
import com.sylavex.lib.okgoutils.callback.NetResultCallback;
import com.sylavex.lib.okgoutils.utils.GsonFactory;
import com.sylavex.lib.util.SPUtil;
import com.sylavex.lib.activity.AboutActivity;
import com.evranor.makefriends.MainActivity;
import com.evranor.makefriends.R;
import com.evranor.makefriends.base.BaseActivity;
import com.evranor.makefriends.bean.HelperSwitchInfo;
import com.evranor.makefriends.bean.UserInfoManager;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.tencent.bugly.beta.Beta;

import java.util.Map;

public class SettingActivity extends BaseActivity
    implements View.OnClickListener {

    /**
     * A switch's selected flag is its state: selected means off (close image), unselected means on
     * (open image), and onClick reads it to decide which way to flip.
     */
    private ImageView mImgMsgPush, mImgOfflineMsgPush, mImgOnlineMsgPush, mImgRoam;
    private RelativeLayout mRvAdvise, mRvUpdate, mRvOfflinePush, mRvOnlinePush;
    private TextView mTvLogOut;
    private RelativeLayout mRvAbountUs;
    /**
     * Replaced in initData by the value stored in UserInfoManager.
     */
    private String mStrSex = "2";

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
    }

    @Override public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        mImgMsgPush = (ImageView) findViewById(R.id.img_msg_push);
        mImgOfflineMsgPush = (ImageView) findViewById(R.id.img_offline_msg_push);
        mImgOnlineMsgPush = (ImageView) findViewById(R.id.img_online_msg_push);
        mImgRoam = (ImageView) findViewById(R.id.img_roam_switch);
        mRvAdvise = (RelativeLayout) findViewById(R.id.rv_advise);
        mRvAdvise.setVisibility(View.GONE);
        mRvUpdate = (RelativeLayout) findViewById(R.id.rv_update);
        mRvAbountUs = (RelativeLayout) findViewById(R.id.rv_about_us);
        mTvLogOut = (TextView) findViewById(R.id.tv_log_out);
        // The advice row and the log-out text are hidden, so their onClick cases and showDialog
        // are reached only if these views are made visible.
        mTvLogOut.setVisibility(View.GONE);
        mRvOfflinePush = (RelativeLayout) findViewById(R.id.rv_offline_push);
        // The offline and online helper rows start hidden; initData shows them only for sex "1".
        mRvOfflinePush.setVisibility(View.GONE);
        mRvOnlinePush = (RelativeLayout) findViewById(R.id.rv_online_push);
        mRvOnlinePush.setVisibility(View.GONE);
    }

    @Override public void initData() {
        super.initData();
        initTitle("设置");
        mStrSex = UserInfoManager.shareUserInfoManager(this).getSex();
        // equals is called on the stored value, so getSex must return non-null here.
        if (mStrSex.equals("1")) {
            mRvOfflinePush.setVisibility(View.VISIBLE);
            mRvOnlinePush.setVisibility(View.VISIBLE);
        }

        getHelperStatus();
    }

    /**
     * 获取消息助手开关状态
     */
    private void getHelperStatus() {
        OkGoUtils.doStringPostRequest(SettingActivity.this, null,
            "/v1/messageHelper/getSwitchData", hashCode(), new NetResultCallback() {
                @Override public void onSuccess(String data) {
                    HelperSwitchInfo helperSwitchInfo =
                        GsonFactory.fromJson(data, HelperSwitchInfo.class);
                    // Expects a non-null parse result and non-null fields; a "0" marks the switch
                    // off, and any other value leaves the view as it was.
                    if (helperSwitchInfo.getOnlineMessageHelper().equals("0")) {
                        mImgOnlineMsgPush.setImageResource(R.drawable.setting_switch_close);
                        mImgOnlineMsgPush.setSelected(true);
                    }

                    if (helperSwitchInfo.getOfflineMessageHelper().equals("0")) {
                        mImgOfflineMsgPush.setImageResource(R.drawable.setting_switch_close);
                        mImgOfflineMsgPush.setSelected(true);
                    }

                    if (helperSwitchInfo.getReceiveMessage().equals("0")) {
                        mImgMsgPush.setImageResource(R.drawable.setting_switch_close);
                        mImgMsgPush.setSelected(true);
                    }

                    // Roaming is set explicitly both ways: "1" shows the open image and unselects,
                    // anything else shows the close image and selects, e.g. "0" gives the off
                    // state.
                    if (helperSwitchInfo.getLocationRoam().equals("1")) {
                        mImgRoam.setImageResource(R.drawable.setting_switch_open);
                        mImgRoam.setSelected(false);
                    } else {
                        mImgRoam.setImageResource(R.drawable.setting_switch_close);
                        mImgRoam.setSelected(true);
                    }
                }

                // On failure every switch keeps its initial look and no message is shown.
                @Override public void onFail(String code, String error) {

                }
            });
    }

    @Override public void setListener() {
        super.setListener();
        mImgMsgPush.setOnClickListener(this);
        mImgOfflineMsgPush.setOnClickListener(this);
        mImgOnlineMsgPush.setOnClickListener(this);
        mImgRoam.setOnClickListener(this);
        mRvAdvise.setOnClickListener(this);
        mRvUpdate.setOnClickListener(this);
        mRvAbountUs.setOnClickListener(this);
        mTvLogOut.setOnClickListener(this);
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_msg_push://消息推送开关
                // Type codes sent are "3" for message push, "2" for the offline helper and "1" for
                // the online helper; status "0" means off and "1" on, matching the
                // selected-means-off rule.
                if (!mImgMsgPush.isSelected()) {
                    mImgMsgPush.setImageResource(R.drawable.setting_switch_close);
                    mImgMsgPush.setSelected(true);
                    changeMessageHelperStatus("3", "0");
                } else {
                    mImgMsgPush.setImageResource(R.drawable.setting_switch_open);
                    mImgMsgPush.setSelected(false);
                    changeMessageHelperStatus("3", "1");
                }
                break;
            case R.id.img_offline_msg_push://推送开关
                if (!mImgOfflineMsgPush.isSelected()) {
                    mImgOfflineMsgPush.setImageResource(R.drawable.setting_switch_close);
                    mImgOfflineMsgPush.setSelected(true);
                    changeMessageHelperStatus("2", "0");
                } else {
                    mImgOfflineMsgPush.setImageResource(R.drawable.setting_switch_open);
                    mImgOfflineMsgPush.setSelected(false);
                    changeMessageHelperStatus("2", "1");
                }
                break;
            case R.id.img_online_msg_push://推送开关
                if (!mImgOnlineMsgPush.isSelected()) {
                    mImgOnlineMsgPush.setImageResource(R.drawable.setting_switch_close);
                    mImgOnlineMsgPush.setSelected(true);
                    changeMessageHelperStatus("1", "0");
                } else {
                    mImgOnlineMsgPush.setImageResource(R.drawable.setting_switch_open);
                    mImgOnlineMsgPush.setSelected(false);
                    changeMessageHelperStatus("1", "1");
                }
                break;
            case R.id.img_roam_switch://位置漫游开关
                // Roaming posts to its own endpoint with only a status, using the same "0" off and
                // "1" on mapping.
                if (!mImgRoam.isSelected()) {
                    mImgRoam.setImageResource(R.drawable.setting_switch_close);
                    mImgRoam.setSelected(true);
                    changeOneKeyRoamState("0");
                } else {
                    mImgRoam.setImageResource(R.drawable.setting_switch_open);
                    mImgRoam.setSelected(false);
                    changeOneKeyRoamState("1");
                }
                break;
            case R.id.rv_advise://意见反馈
                toActivity(AdviseActivity.class, null);
                break;
            case R.id.rv_update://版本更新
                // Bugly's checkUpgrade is called as a manual, non-silent check.
                Beta.checkUpgrade(true, false);
                break;
            case R.id.rv_about_us://关于我们
                toActivity(AboutActivity.class, null);
                break;
            case R.id.tv_log_out://退出
                showDialog();
                break;
            default:
                break;
        }
    }

    /**
     * 展示对话框
     */
    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确认要退出登录吗？");
        // The negative button has no listener and only closes the dialog; only the positive button
        // logs out.
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialogInterface, int i) {
                //退出云信登陆
                NIMClient.getService(AuthService.class).logout();
                //注销UIKit
                NimUIKit.logout();
                //跳转注册登陆界面
                toRegisterActivity();
                SettingActivity.this.finish();
            }
        });
        builder.create().show();
    }

    private void toRegisterActivity() {
        // Clears the token and NIM credential preferences so no session is left stored, and resets
        // is_pop_com to false.
        SPUtil.remove(this, "TOKEN");
        SPUtil.remove(this, "NIM_ACCID");
        SPUtil.remove(this, "NIM_TOKEN");
        SPUtil.put(this, "is_pop_com", false);
        //删除极光推送别名
        JPushInterface.deleteAlias(SettingActivity.this, 100);
        toActivity(RegisterActivity.class, null);
        // MainActivity.instance must be non-null here; finishing it means Back from
        // RegisterActivity does not return to the main screen.
        MainActivity.instance.finish();
    }

    private void changeMessageHelperStatus(String type, String status) {
        Map<String, String> paraMap = new ArrayMap<>();
        paraMap.put("type", type);
        paraMap.put("status", status);
        // Both callbacks are empty: onClick has already flipped the switch view, and nothing rolls
        // it back if this post fails.
        OkGoUtils.doStringPostRequest(SettingActivity.this, paraMap,
            "/v1/user/changeMessageHelperStatus", hashCode(), new NetResultCallback() {
                @Override public void onSuccess(String data) {

                }

                @Override public void onFail(String code, String error) {

                }
            });
    }

    private void changeOneKeyRoamState(String status) {
        Map<String, String> paraMap = new ArrayMap<>();
        paraMap.put("status", status);
        // Same pattern as changeMessageHelperStatus: the roaming view is already flipped, and the
        // result of this post is ignored.
        OkGoUtils.doStringPostRequest(SettingActivity.this, paraMap,
            "/v1/user/locationRoam", hashCode(), new NetResultCallback() {
                @Override public void onSuccess(String data) {

                }

                @Override public void onFail(String code, String error) {

                }
            });
    }
}
