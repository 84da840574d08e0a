/*
 * Receives WeChat Pay SDK result callbacks and shows a payment-success screen. onCreate and
 * onNewIntent pass each incoming intent to an IWXAPI built from the app id stored under
 * WECHAT_PAY_APP_ID, and the SDK then calls onResp. For pay responses, onResp posts the result
 * code to the server along with the stored PAY_ID. Leaving the screen, by the return views or the
 * back key, goes through isPhoneAuth. That method either opens a certification dialog or closes
 * this activity along with the VIP center and diamond purchase activities if they are open.
 */
package com.galmeto.haochat.wxapi;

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
		// An absent or empty app id leaves api null and skips intent handling, so no onResp
		// callback arrives for this launch.
		String app_id = SPUtil.getString(this, "WECHAT_PAY_APP_ID");
        if (app_id != null && !TextUtils.isEmpty(app_id)) {
            api = WXAPIFactory.createWXAPI(this, app_id);
        } else {
            return;
        }
        // handleIntent parses the SDK's intent and calls back into onReq or onResp on this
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
		// setIntent makes later getIntent calls return the newest intent instead of the one that
		// first created the activity.
		setIntent(intent);
        // api is only created when an app id is stored
        if (api != null) {
            api.handleIntent(intent, this);
        }
	}

    @Override
    public void setListener() {
        super.setListener();
        // The confirm text and the return layout share onClick, so each leaves through the same
        // isPhoneAuth check.
        mTvSureReturn.setOnClickListener(this);
        mLlReturn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        isPhoneAuth();
    }

    /**
     * A stored PHONE_AUTH of exactly "0" keeps this screen open under the certification dialog. A
     * null or any other value finishes this activity and also finishes the VIP center and diamond
     * purchase activities through their static references, skipping any reference that is null.
     */
    public void isPhoneAuth() {
        String phoneAuth = SPUtil.getString(this, "PHONE_AUTH");
        if (phoneAuth != null && phoneAuth.equals("0")) {
            showCertificationDialogFragment();
        } else {
            finish();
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
		// Responses of any other type are ignored and the activity stays open.
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            int errorCode = resp.errCode;
            switch (errorCode) {
                // On success the result is reported but the activity is not finished; the user
                // leaves through the return views or the back key.
                case 0://支付结果成功
                    uploadWxPayResult("0");
                    break;
                case -1://支付结果失败
                    ToastUtils.showSafeToast(this, "支付失败");
                    uploadWxPayResult("-1");
                    finish();
                    break;
                case -2://支付结果取消
                    ToastUtils.showSafeToast(this, "支付取消");
                    uploadWxPayResult("-2");
                    finish();
                    break;
                // Any other code shows the failure toast and sets RESULT_OK before finishing,
                // without reporting anything to the server.
                default:
                    ToastUtils.showSafeToast(this, "支付失败");
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
		}
	}

    public void uploadWxPayResult(String type) {
        // Without a stored PAY_ID no request is sent, so the status is dropped.
        String payId = SPUtil.getString(this, "PAY_ID");
        if (payId == null || TextUtils.isEmpty(payId)) {
            return;
        }
        Map<String, String> paraMap = new ArrayMap<>();
        paraMap.put("payId", payId);
        paraMap.put("status", type);
        // The posted form carries payId and status ("0", "-1" or "-2" from onResp), with this
        // activity's hashCode as the fourth argument.
        OkGoUtils.doStringPostRequest(this, paraMap, "/v1/pay/wxpaySyncNotice", hashCode(), new NetResultCallback() {
            // Both callbacks are empty, so neither the server's reply nor a failure changes
            // anything on screen.
            @Override
            public void onSuccess(String result) {

            }

            @Override
            public void onFail(String error, String mess) {

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default back handling is replaced by
        // isPhoneAuth; other keys go to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            isPhoneAuth();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
