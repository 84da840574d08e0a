/*
 * Handles the result of a WeChat Pay request and shows a payment-result screen. The launching
 * Intent, and any later one through onNewIntent, goes to the WeChat SDK, which calls back onResp.
 * onResp reports the outcome to the server through uploadWxPayResult, using the PAY_ID stored in
 * SPUtil. Failure and cancel close the screen at once, while success leaves it open. The return
 * views and the back key all go through isPhoneAuth, which either shows a certification dialog or
 * closes this screen and the purchase screens.
 */
package com.hc.fjcrmy.wxapi;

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
    private TextView mTvSureReturn;
    private LinearLayout mLlReturn;
    private TextView mTvTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wechat_pay_success);

        String weChatPayAppid = SPUtil.getString(this, "WECHAT_PAY_APP_ID");
        // Without a stored app id the SDK object is never created and the intent is never handled,
        // so the screen stays open with no toast and no server notice.
        if (weChatPayAppid == null || TextUtils.isEmpty(weChatPayAppid)) return;

        api = WXAPIFactory.createWXAPI(this, weChatPayAppid);
        // The SDK reads the launching Intent and, for a pay response, calls onResp on this
        // activity.
        api.handleIntent(getIntent(), this);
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
        // setIntent keeps getIntent pointing at the newest delivery; the null check covers an
        // onCreate that returned before creating the SDK object.
        setIntent(intent);
        if (api != null)
            api.handleIntent(intent, this);
    }

    @Override
    public void setListener() {
        super.setListener();
        // Both views must already have been found by initView, or these calls throw a
        // NullPointerException.
        mTvSureReturn.setOnClickListener(this);
        mLlReturn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        isPhoneAuth();
    }

    /**
     * 判断是否认证过手机号
     */
    public void isPhoneAuth() {
        String phoneAuth = SPUtil.getString(this, "PHONE_AUTH");
        // Only the exact value "0" shows the dialog and keeps this screen open; null, empty or any
        // other value takes the closing branch.
        if (phoneAuth != null && phoneAuth.equals("0")) {
            showCertificationDialogFragment();
        } else {
            finish();
            // Also finishes the VIP center and diamond purchase screens through their static
            // instances, each only when non-null.
            if (VIPCenterActivity.vipCenterActivity != null)
                VIPCenterActivity.vipCenterActivity.finish();
            if (BuyDiamondActivity.buyDiamondActivity != null)
                BuyDiamondActivity.buyDiamondActivity.finish();
        }
    }

    /**
     * 弹出认证手机号dialog
     */
    public void showCertificationDialogFragment() {
        CertificationDialogFragment certificationDialogFragment = new CertificationDialogFragment();
        certificationDialogFragment.show(getFragmentManager(), "");
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            int code = resp.errCode;
            switch (code) {
                case 0://支付成功
                    // On success only the server is told; the screen stays open until the user
                    // leaves through isPhoneAuth.
                    uploadWxPayResult("0");
                    break;
                case -1://支付失败
                    ToastUtils.showSafeToast(this, "支付失败");
                    uploadWxPayResult("-1");
                    finish();
                    break;
                case -2://支付取消
                    ToastUtils.showSafeToast(this, "支付取消");
                    uploadWxPayResult("-2");
                    finish();
                    break;
                default:
                    ToastUtils.showSafeToast(this, "支付失败");
                    // Any code other than 0, -1 and -2 shows the failure toast, sets RESULT_OK and
                    // closes without notifying the server.
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        }
    }

    /**
     * 将支付结果通知服务器
     *
     * @param status：支付结果：0-成功，-1-失败，-2-取消
     */
    public void uploadWxPayResult(String status) {
        String payId = SPUtil.getString(this, "PAY_ID");
        // With no stored pay id nothing is sent, so the server gets no notice for this result.
        if (payId == null || TextUtils.isEmpty(payId)) return;

        Map<String, String> paraMap = new ArrayMap<>();
        paraMap.put("payId", payId);
        paraMap.put("status", status);

        OkGoUtils.doStringPostRequest(WXPayEntryActivity.this, paraMap, "/v1/pay/wxpaySyncNotice",
                hashCode(), new NetResultCallback() {
                    @Override
                    public void onSuccess(String data) {
                    }

                    @Override
                    public void onFail(String code, String error) {
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so back follows the same path as the return views
        // instead of closing the screen directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            isPhoneAuth();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
