/*
 * Receives the result of a WeChat Pay request and shows a payment-success page. onCreate, and
 * onNewIntent for a reused instance, hand the incoming intent to the WeChat SDK, which calls back
 * onResp. onResp reports the status for the payment id stored under "PAY_ID" and closes the screen
 * on failure or cancel. On success the page stays open; its return controls and the back key go
 * through isPhoneAuth, which either opens the certification dialog or closes this screen and any
 * open VIP center or diamond purchase screen.
 */
package com.bk.tcaiyue.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylavex.lib.okgoutils.ApiConfig;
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
    /**
     * Stays null when no WeChat app id is stored, so code that uses it after onCreate must check
     * it first, as onNewIntent does.
     */
    private IWXAPI api;
    private TextView mTvSureReturn;
    private LinearLayout mLlReturn;
    private TextView mTvTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wechat_pay_success);
        // The app id comes from stored preferences; without one, no intent is handed to the SDK
        // and this class never receives onResp.
        String wechatAppid = SPUtil.getString(this, "WECHAT_PAY_APP_ID");
        if (wechatAppid != null && !TextUtils.isEmpty(wechatAppid)) {
            api = WXAPIFactory.createWXAPI(this, wechatAppid);
            api.handleIntent(getIntent(), this);
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mTvSureReturn = (TextView) findViewById(R.id.tv_sure_return);
        mLlReturn = (LinearLayout) findViewById(R.id.ll_return);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvTitle.setText("支付成功");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the newest intent, and that intent is then
        // passed to the SDK.
        setIntent(intent);
        if (api != null) {
            api.handleIntent(intent, this);
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        mTvSureReturn.setOnClickListener(this);
        mLlReturn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The confirm text and the return bar share this handler, so a tap on either runs the same
        // exit check.
        isPhoneAuth();
    }

    public void isPhoneAuth() {
        String phoneAuth = SPUtil.getString(this, "PHONE_AUTH");
        // Only the exact value "0" keeps the user here and opens the dialog; null or any other
        // value closes the screens.
        if (phoneAuth != null && phoneAuth.equals("0")) {
            showCertificationDialogFragment();
        } else {
            finish();
            // These static fields hold purchase screens that may still be open; each is checked
            // for null before it is finished.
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
        certificationDialogFragment.show(getFragmentManager(), "");
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // Responses of any type other than a WeChat payment are ignored.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            switch (resp.errCode) {
                // Success is reported, but the activity is not finished here, so the success page
                // stays up until the user taps return or presses back.
                case 0:
                    uploadWxPayResult("0");
                    break;
                case -1:
                    ToastUtils.showSafeToast(this, "支付失败");
                    uploadWxPayResult("-1");
                    finish();
                    break;
                case -2:
                    ToastUtils.showSafeToast(this, "支付取消");
                    uploadWxPayResult("-2");
                    finish();
                    break;
                // Any other error code shows the failure toast and sets result code -1. Unlike the
                // two cases above, it uploads nothing.
                default:
                    ToastUtils.showSafeToast(this, "支付失败");
                    setResult(-1);
                    finish();
                    break;
            }
        }
    }

    public void uploadWxPayResult(String status) {
        String payId = SPUtil.getString(WXPayEntryActivity.this, "PAY_ID");
        // When no payment id is stored, no report is sent.
        if (payId != null && !TextUtils.isEmpty(payId)) {
            Map<String, String> paraMap = new ArrayMap<>();
            paraMap.put("payId", payId);
            paraMap.put("status", status);
            // Posts payId and status to the WeChat sync-notice path, passing this activity's
            // hashCode as well. Both callbacks are empty, so the outcome of the report never
            // changes the screen.
            OkGoUtils.doStringPostRequest(this, paraMap, ApiConfig.UPLOAD_WECHAT_PAY_INFO, hashCode(), new NetResultCallback() {
                @Override
                public void onSuccess(String data) {
                }

                @Override
                public void onFail(String errorCode, String errorMsg) {

                }

            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            isPhoneAuth();
            // Returning true consumes the back key, so the default finish does not run and
            // isPhoneAuth decides what happens.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
