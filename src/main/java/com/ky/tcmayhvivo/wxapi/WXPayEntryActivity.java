/*
 * Receives the WeChat Pay result that the SDK hands to this screen, reports it to the server and
 * then lets the user leave. onCreate and onNewIntent pass the incoming intent to the SDK, which
 * calls back onResp. onResp posts the outcome through uploadWxPayResult and closes the screen on
 * failure or cancellation. On success the screen stays open, and the return button, its row and
 * the back key all go through isPhoneAuth, which either asks for certification or closes this
 * screen and the open VIP center and diamond purchase screens.
 */
package com.ky.tcmayhvivo.wxapi;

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
     * Stays null when no WeChat Pay app id is stored, so that instance never processes a payment
     * result.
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
        if (weChatPayAppid != null && !TextUtils.isEmpty(weChatPayAppid)) {
            api = WXAPIFactory.createWXAPI(this, weChatPayAppid);
            // Dispatches the launching intent to onReq or onResp on this activity.
            api.handleIntent(getIntent(), this);
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mTvSureReturn = findViewById(R.id.tv_sure_return);
        mLlReturn = findViewById(R.id.ll_return);
        mTvTitle = findViewById(R.id.tv_title);
        // Set to the success text whatever the outcome; failure and cancel paths finish the
        // screen, so only success leaves it visible.
        mTvTitle.setText("支付成功");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent keeps getIntent() in step with the latest payment callback.
        setIntent(intent);
        if (api != null) {
            api.handleIntent(intent, this);
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        // Needs initView to have assigned these views first, or this throws a
        // NullPointerException.
        mTvSureReturn.setOnClickListener(this);
        mLlReturn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        isPhoneAuth();
    }

    //判断是否实名认证
    public void isPhoneAuth(){
        String is_authentication = SPUtil.getString(this,
                "PHONE_AUTH");
        // Only the exact value "0" counts as uncertified; null or anything else takes the closing
        // branch.
        if (is_authentication!=null&&is_authentication.equals("0")){
            //没有认证
            showCertificationDialogFragment();
        }else{
            //已认证
            WXPayEntryActivity.this.finish();
            // These static references are null when those screens are not open, hence the check
            // before each finish.
            if (VIPCenterActivity.vipCenterActivity!=null){
                VIPCenterActivity.vipCenterActivity.finish();
            }
            if (BuyDiamondActivity.buyDiamondActivity!=null){
                BuyDiamondActivity.buyDiamondActivity.finish();
            }
        }
    }

    public void showCertificationDialogFragment(){
        CertificationDialogFragment certificationDialogFragment=new CertificationDialogFragment();
        certificationDialogFragment.show(getFragmentManager(),"");
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            switch (resp.errCode) {
                // Success is reported but the screen is not finished, so the user leaves through
                // the return controls or back key.
                case 0:
                    uploadWxPayResult("0");
                    break;
                // -1 is the SDK's general error and -2 a user cancel; each toast and report
                // happens before the screen closes.
                case -1:
                    ToastUtils.showSafeToast( WXPayEntryActivity.this,"支付失败");
                    uploadWxPayResult("-1");
                    WXPayEntryActivity.this.finish();
                    break;
                case -2:
                    ToastUtils.showSafeToast( WXPayEntryActivity.this,"支付取消");
                    uploadWxPayResult("-2");
                    WXPayEntryActivity.this.finish();
                    break;
                // Other codes show the failure toast and close without notifying the server.
                default:
                    ToastUtils.showSafeToast(WXPayEntryActivity.this,"支付失败");
                    setResult(-1);
                    WXPayEntryActivity.this.finish();
                    break;
            }
        }
    }

    public void uploadWxPayResult(String status) {
        String payId = SPUtil.getString(WXPayEntryActivity.this, "PAY_ID");
        // Without a stored PAY_ID nothing is sent; with PAY_ID "p1" and status "-2" the body is
        // payId=p1, status=-2.
        if (payId!=null&&!TextUtils.isEmpty(payId)){
            Map<String, String> paraMap = new ArrayMap<>();
            paraMap.put("payId", payId);
            paraMap.put("status", status);
            // Both callbacks are empty, so a failed upload is neither retried nor shown.
            OkGoUtils.doStringPostRequest(WXPayEntryActivity.this, paraMap,
                    "/v1/pay/wxpaySyncNotice",hashCode(), new NetResultCallback() {
                        @Override
                        public void onSuccess(String result) {

                        }

                        @Override
                        public void onFail(String code, String msg) {

                        }
                    });
        }
    }

    //监听手机返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            isPhoneAuth();
            // Returning true consumes the press so the default finish is skipped and isPhoneAuth
            // decides.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
