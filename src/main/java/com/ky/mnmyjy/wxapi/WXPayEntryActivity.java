/*
 * Shows the result screen for a WeChat payment and reports how the payment ended to the server.
 * onCreate builds the WeChat API from an app id kept in preferences and hands it the launching
 * intent. onNewIntent does the same for each later intent. The SDK then calls onResp, which shows
 * a toast, posts the status with the saved pay id and may close the screen. Tapping the return
 * views or pressing back goes through isPhoneAuth, which either shows the certification dialog or
 * closes this screen with the VIP and diamond purchase screens.
 */
package com.ky.mnmyjy.wxapi;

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

    /**
     * Null when no app id is stored; onNewIntent checks for that case.
     */
    private IWXAPI api;
    private TextView mTvSureReturn;
    private LinearLayout mLlReturn;
    private TextView mTvTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wechat_pay_success);

        String weChatPayAppid = SPUtil.getString(this, "WECHAT_PAY_APP_ID");
        // With no stored app id, no API is built and no intent is handled, so onResp never runs
        // and the screen only offers the return actions.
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
        // The title is fixed and does not change with the payment outcome, so cancel and failure
        // rely on their toasts and an immediate finish.
        mTvTitle.setText("支付成功");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() in step with the intent just handled.
        setIntent(intent);
        if (api != null) {
            api.handleIntent(intent, this);
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        // The views must already be found in initView, or these calls throw on null.
        mTvSureReturn.setOnClickListener(this);
        mLlReturn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        isPhoneAuth();
    }

    //判断手机号码是否认证
    public void isPhoneAuth() {

        String phoneAuth = SPUtil.getString(this, "PHONE_AUTH");
        // Only the exact value "0" keeps the user here with the dialog; null or any other value
        // closes the screens.
        if (phoneAuth != null && phoneAuth.equals("0")) {
            showCertificationDialogFragment();
        } else {
            finish();
            // The static references may be null when those screens are not open, so each is
            // checked before finishing it.
            if (VIPCenterActivity.vipCenterActivity != null) {
                VIPCenterActivity.vipCenterActivity.finish();
            }
            if (BuyDiamondActivity.buyDiamondActivity != null) {
                BuyDiamondActivity.buyDiamondActivity.finish();
            }
        }
    }

    //认证提示框
    public void showCertificationDialogFragment() {
        CertificationDialogFragment certificationDialogFragment = new CertificationDialogFragment();

        certificationDialogFragment.show(getFragmentManager(), "");
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // Responses of other types are ignored.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            switch (resp.errCode) {
                // On success the screen stays open; the user leaves through the return views or
                // back.
                case BaseResp.ErrCode.ERR_OK:
                    // 上传支付结果
                    uploadWxPayResult("0");
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    //"支付取消"
                    ToastUtils.showSafeToast(this, "支付取消");
                    uploadWxPayResult("-2");
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_COMM:
                    //"支付失败"
                    ToastUtils.showSafeToast(this, "支付失败");
                    uploadWxPayResult("-1");
                    finish();
                    break;
                default:
                    //支付失败
                    ToastUtils.showSafeToast(this, "支付失败");
                    // This branch only sets the result to -1 and finishes; nothing is posted to
                    // the server.
                    setResult(-1);
                    finish();
                    break;
            }
        }
    }

    /**
     * 上传微信支付结果
     */
    public void uploadWxPayResult(String payIndex) {

        String payId = SPUtil.getString(this, "PAY_ID");
        // With no stored pay id, nothing is sent.
        if (payId != null && !TextUtils.isEmpty(payId)) {
            Map<String, String> paraMap = new ArrayMap<>();
            paraMap.put("payId", payId);
            paraMap.put("status", payIndex);
            // The result is posted and not awaited, and both callbacks are empty, so a failed post
            // has no effect on this screen.
            OkGoUtils.doStringPostRequest(this, paraMap, "/v1/pay/wxpaySyncNotice",
                    hashCode(), new NetResultCallback() {
                        @Override
                        public void onSuccess(String data) {

                        }

                        @Override
                        public void onFail(String code, String message) {

                        }

                    });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // Back is consumed, so it never closes the screen directly; isPhoneAuth decides.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            isPhoneAuth();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

}
