/*
 * Takes the WeChat SDK's payment callback and presents a payment-success screen. onCreate and
 * onNewIntent pass incoming intents to the IWXAPI, which calls onResp. onResp sends the result
 * code to the server through uploadWxPayResult and finishes on failure or cancel. The two
 * clickable views and the back key all call isPhoneAuth, which shows a certification dialog or
 * closes this screen together with the VIP and diamond purchase screens.
 */
package com.ys.bdyyjy.wxapi;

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
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler, View.OnClickListener{
	
	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
	
    private IWXAPI api;

	private LinearLayout mLlReturn;
	private TextView mTvTitle;
	private TextView mTvSureReturn;
	@Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_wechat_pay_success);

        // The SDK handle depends on a stored, non-empty app id. Lacking one, api remains null and
        // onResp is never reached.
        String weChatPayAppid=SPUtil.getString(this,"WECHAT_PAY_APP_ID");
		if(weChatPayAppid!=null&&!TextUtils.isEmpty(weChatPayAppid)){
			api = WXAPIFactory.createWXAPI(this, weChatPayAppid);
			// Passes the launching intent to the SDK so onResp gets the payment result behind this
			// launch.
			api.handleIntent(getIntent(), this);
		}
    }

	@Override
	public void initView(Bundle bundle) {
		super.initView(bundle);
		mTvSureReturn = (TextView) findViewById(R.id.tv_sure_return);
		mLlReturn = (LinearLayout)findViewById(R.id.ll_return);
		mTvTitle = (TextView) findViewById(R.id.tv_title);
		mTvTitle.setText("支付成功");
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		setIntent(intent);
		// api stays null when no app id was stored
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
		isPhoneAuth();
	}

	/**
	 * A PHONE_AUTH value of "0" shows the certification dialog and keeps this screen. Any other
	 * value, or none, finishes this screen plus any held VIP center or diamond purchase instance.
	 */
	public void isPhoneAuth(){
		String phoneAuth = SPUtil.getString(this, "PHONE_AUTH");
		if(phoneAuth!=null&&phoneAuth.equals("0")){
			showCertificationDialogFragment();
		}else{
			finish();
			if(VIPCenterActivity.vipCenterActivity!=null){
				VIPCenterActivity.vipCenterActivity.finish();
			}
			if(BuyDiamondActivity.buyDiamondActivity!=null){
				BuyDiamondActivity.buyDiamondActivity.finish();
			}
		}
	}
	public void showCertificationDialogFragment(){
		CertificationDialogFragment certificationDialogFragment = new CertificationDialogFragment();
		certificationDialogFragment.show(getFragmentManager(),"");
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// Only responses of type 5 are processed. Code 0 uploads "0" and the success screen stays.
		// Codes -1 and -2 toast, upload their code and finish. Any other code toasts, sets
		// RESULT_OK and finishes without uploading. For example, errCode 0 posts status "0" and
		// nothing closes.
		if (resp.getType() == 5) {// pay response
			int code = resp.errCode;
			switch (code){
				case 0:
					uploadWxPayResult("0");
					break;
				case -1://微信错误返回
					ToastUtils.showSafeToast(this, "支付失败");
					uploadWxPayResult("-1");
					finish();
					break;
				case -2://微信支付用户主动取消
					ToastUtils.showSafeToast(this, "支付取消");
					uploadWxPayResult("-2");
					finish();
					break;
				default:
					ToastUtils.showSafeToast(this, "支付失败");
					setResult(RESULT_OK);
					finish();
					break;
			}
		}
	}

	public void uploadWxPayResult(String status){
		String payId = SPUtil.getString(this,"PAY_ID");
		// Without a stored PAY_ID the request is skipped, so the server hears only about a
		// recorded order.
		if(payId!=null&&!TextUtils.isEmpty(payId)){
			Map<String,String> paraMap = new ArrayMap<>();
			paraMap.put("payId",payId);
			paraMap.put("status",status);
			// The activity's hashCode tags the request. The empty callbacks mean the server's
			// reply is not used.
			OkGoUtils.doStringPostRequest(this, paraMap, "/v1/pay/wxpaySyncNotice",hashCode(), new NetResultCallback() {
				@Override
				public void onSuccess(String data) {
				}
				@Override
				public void onFail(String errCode, String message) {
				}
			});
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes back, so the default finish does not run and isPhoneAuth chooses
		// the outcome.
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 回退键
			isPhoneAuth();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
