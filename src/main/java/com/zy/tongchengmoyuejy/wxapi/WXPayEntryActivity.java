/*
 * Handles WeChat Pay results and displays a payment-success page. The WeChat API is created in
 * onCreate from the app id kept in shared preferences and given the launch intent. Later intents
 * arrive through onNewIntent, and the SDK reports back through onResp, which sends the result to
 * the server via uploadWxPayResult and finishes on cancel or error. Once payment succeeds, both
 * buttons and the back key leave through isPhoneAuth.
 */
package com.zy.tongchengmoyuejy.wxapi;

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

/**
 * 微信支付回调页面
 */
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
		String weChatPayAppid = SPUtil.getString(WXPayEntryActivity.this, "WECHAT_PAY_APP_ID");
		if (weChatPayAppid == null || TextUtils.isEmpty(weChatPayAppid)) {
			// An empty or absent app id stops here with api left null, so the SDK never sees the
			// intent and onResp never runs, while the layout is still shown.
			return;
		}
		api = WXAPIFactory.createWXAPI(this, weChatPayAppid);
		// The SDK parses the payment result carried by the intent and calls back onResp or onReq
		// on this activity.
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
		setIntent(intent);
		// api stays null when no WeChat pay app id is stored
		if (api != null) {
			api.handleIntent(intent, this);
		}
	}

	@Override
	public void setListener() {
		super.setListener();
		// The listeners need the views assigned in initView, so that method must run before this
		// one.
		mTvSureReturn.setOnClickListener(this);
		mLlReturn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		isPhoneAuth();
	}

	/**
	 * Only a PHONE_AUTH value of exactly "0" opens the certification dialog and leaves the screens
	 * open. Null or any other value finishes this page, plus the VIP center and diamond purchase
	 * screens when their static references are set.
	 */
	public void isPhoneAuth(){
		String phoneAuth = SPUtil.getString(this,"PHONE_AUTH");
		if(phoneAuth != null && phoneAuth.equals("0")){

			showCertificationDialogFragment();


		}else{
			finish();
			if(VIPCenterActivity.vipCenterActivity != null){
				VIPCenterActivity.vipCenterActivity.finish();
			}

			if(BuyDiamondActivity.buyDiamondActivity != null){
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

		// Responses of any type other than a pay response fall through with no action.
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {

            switch (resp.errCode){
                case BaseResp.ErrCode.ERR_OK:
                    // A successful payment does not finish the page, so the success title stays
                    // until the user leaves.
                    uploadWxPayResult("0");
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    ToastUtils.showSafeToast(WXPayEntryActivity.this,"支付取消");
                    uploadWxPayResult("-2");
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_COMM:
                    ToastUtils.showSafeToast(WXPayEntryActivity.this,"支付失败");
                    uploadWxPayResult("-1");
                    finish();
                    break;
				// Unlisted error codes show the failure toast and finish with RESULT_OK, and no
				// notice is sent to the server.
				default:
					ToastUtils.showSafeToast(WXPayEntryActivity.this,"支付失败");
					setResult(RESULT_OK);
                	finish();
                    break;
            }


		}
	}


	/**
	 * 通知服务器，微信支付结果
	 */
	public void uploadWxPayResult(String status){

		String payId = SPUtil.getString(WXPayEntryActivity.this,"PAY_ID");
		if (payId == null || TextUtils.isEmpty(payId)) {
			return;
		}

		Map<String, String> paraMap = new ArrayMap<>();

		paraMap.put("payId", payId);
		// The status strings match the SDK codes: "0" for ERR_OK, "-2" for ERR_USER_CANCEL, "-1"
		// for ERR_COMM.
		paraMap.put("status", status);


		// With both callbacks empty, the outcome of the notice is ignored: no retry and no message
		// on failure.
		OkGoUtils.doStringPostRequest(WXPayEntryActivity.this, paraMap, "/v1/pay/wxpaySyncNotice", hashCode(), new NetResultCallback() {
			@Override
			public void onSuccess(String result) {
			}

			@Override
			public void onFail(String code, String error) {
			}
		});
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			isPhoneAuth();
			// Returning true swallows the back key, so the page closes only if isPhoneAuth chooses
			// to finish it.
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
