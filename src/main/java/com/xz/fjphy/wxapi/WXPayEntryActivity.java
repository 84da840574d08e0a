/*
 * Handles the WeChat payment callback, reports the outcome to the server and shows a result screen
 * with a return control. The API object is created in onCreate from an app id kept in SPUtil, and
 * both the first intent and any later one from onNewIntent are handed to it, which leads to
 * onResp. onResp posts the result code through uploadWxPayResult and finishes on failure or
 * cancel. After success, clicks and the back key reach isPhoneAuth, which shows a certification
 * dialog or closes this and the purchase screens.
 */
package com.xz.fjphy.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylavex.lib.okgoutils.OkGoUtils;
import com.sylavex.lib.okgoutils.callback.NetResultCallback;
import com.sylavex.lib.util.SPUtil;
import com.sylavex.lib.util.ToastUtils;
import com.evranor.makefriends.activity.BuyDiamondActivity;
import com.evranor.makefriends.activity.VIPCenterActivity;
import com.evranor.makefriends.base.BaseActivity;
import com.evranor.makefriends.dialogFragment.CertificationDialogFragment;
import com.jm.tcyl.R;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler, View.OnClickListener {

    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

    private IWXAPI api;

    private TextView mTvTitle;

    private TextView mTvSureReturn;
    private LinearLayout mLlReturn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wechat_pay_success);


        //微信支付初始化
        String weChatPayAppid = SPUtil.getString(this, "WECHAT_PAY_APP_ID");
        // TextUtils.isEmpty also covers null; with no stored id, api stays null and no result is
        // ever dispatched from onCreate.
        if (weChatPayAppid != null && !TextUtils.isEmpty(weChatPayAppid)) {
            api = WXAPIFactory.createWXAPI(this, weChatPayAppid);
            api.handleIntent(getIntent(), this);
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mTvSureReturn = findViewById(R.id.tv_sure_return);
        mLlReturn = findViewById(R.id.ll_return);
        mTvTitle = findViewById(R.id.tv_title);
        // Fixed success title, set before any result is known.
        mTvTitle.setText("支付成功");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void setListener() {
        super.setListener();
        // Both views must already be assigned by initView, since this reads the fields it sets.
        mTvSureReturn.setOnClickListener(this);
        mLlReturn.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        isPhoneAuth();
    }

    public void isPhoneAuth() {
        String isPhoneAuth = SPUtil.getString(this, "PHONE_AUTH");
        // A missing PAY_AUTH-style value is treated like any non-"0" value: the exit branch runs.
        if (isPhoneAuth != null && isPhoneAuth.equals("0")) {
            showCertificationDialogFragment();
        } else {
            finish();
            // Closes the VIP center and diamond purchase activities through their static fields,
            // each only if set.
            if (VIPCenterActivity.vipCenterActivity != null) {
                VIPCenterActivity.vipCenterActivity.finish();
            }
            if (BuyDiamondActivity.buyDiamondActivity != null) {
                BuyDiamondActivity.buyDiamondActivity.finish();
            }
        }
    }


    public void showCertificationDialogFragment() {
        CertificationDialogFragment certificationDialogFragment = new CertificationDialogFragment();
        // Shown with the platform fragment manager and an empty tag; this activity stays open
        // beneath it.
        certificationDialogFragment.show(getFragmentManager(), "");
    }


    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {

        // Responses of any other type are ignored and leave the screen unchanged.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            //支付结果
            switch (resp.errCode) {
                // Code 0 posts "0" and keeps the screen, leaving the exit to the user.
                case 0:
                    uploadWxPayResult("0");
                    break;
                case -1:
                    ToastUtils.showSafeToast(this, "支付失败");
                    uploadWxPayResult("-1");
                    finish();
                    break;
                // -2 is the cancel case: cancel toast, status "-2" posted, then only this activity
                // finishes.
                case -2:
                    ToastUtils.showSafeToast(this, "支付取消");
                    uploadWxPayResult("-2");
                    finish();
                    break;
                // Unlisted codes such as -4 get no server report; RESULT_OK is set before
                // finishing.
                default:
                    ToastUtils.showSafeToast(this, "支付失败");
                    setResult(RESULT_OK);//结果码-1代表操作成功
                    finish();
                    break;
            }
        }
    }

    /**
     * 支付回调上传支付结果
     */
    public void uploadWxPayResult(String result) {
        String payId = SPUtil.getString(WXPayEntryActivity.this, "PAY_ID");
        // With PAY_ID empty or absent the method returns without any request.
        if (payId != null && !TextUtils.isEmpty(payId)) {
            Map<String, String> map = new ArrayMap<>();
            map.put("payId", payId);
            map.put("status", result);
            // Sends payId and status to the sync-notice path, passing this activity's hashCode();
            // the empty callbacks mean the reply is not used.
            OkGoUtils.doStringPostRequest(WXPayEntryActivity.this, map, "/v1/pay/wxpaySyncNotice", hashCode(), new NetResultCallback() {
                @Override
                public void onSuccess(String data) {
                }

                @Override
                public void onFail(String error_code, String message) {
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Defaults to consumed, so for back the base class is skipped; other keys take the base
        // result.
        boolean isConsume = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                isPhoneAuth();
                break;
            default:
                isConsume = super.onKeyDown(keyCode, event);
                break;
        }
        return isConsume;
    }


}
