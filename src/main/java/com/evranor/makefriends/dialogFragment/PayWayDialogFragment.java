/*
 * Lets the user pay for the goods id from the "goodsId" argument with either WeChat Pay or Alipay.
 * Each option posts the goods id, plus the stored chat account id when there is one, to its own
 * order endpoint and shows a loading dialog. On success it closes the loading dialog and this
 * dialog, then passes the returned order data to the matching SDK. The Alipay path runs PayTask on
 * a worker thread, returns its result map through mHandler and uploads it together with mPayId; on
 * success it either shows the certification dialog or finishes the VIP and diamond screens. The
 * WeChat path saves the payId and app id in shared preferences and sends a PayReq, and nothing in
 * this class receives the WeChat result.
 */
package com.evranor.makefriends.dialogFragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.alipay.sdk.app.PayTask;
import com.sylavex.lib.okgoutils.OkGoUtils;
import com.sylavex.lib.okgoutils.callback.NetResultCallback;
import com.sylavex.lib.okgoutils.utils.GsonFactory;
import com.sylavex.lib.util.SPUtil;
import com.sylavex.lib.util.ToastUtils;
import com.evranor.makefriends.R;
import com.evranor.makefriends.activity.BuyDiamondActivity;
import com.evranor.makefriends.activity.VIPCenterActivity;
import com.evranor.makefriends.bean.AlipayInfo;
import com.evranor.makefriends.bean.WeChatPayInfo;
import com.evranor.makefriends.bean.WeChatPayParaInfo;
import com.evranor.makefriends.dialog.LoadingDialog;
import com.evranor.makefriends.helper.PayResult;
import com.evranor.makefriends.utils.PBUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

public class PayWayDialogFragment extends DialogFragment implements View.OnClickListener {

    private Context mContext;// 上下文
    private Activity mActivity;
    private RelativeLayout mRvWxPay;// 微信支付
    private RelativeLayout mRvZfbPay;// 支付宝支付
    /**
     * Empty by default; while it is null or empty, both pay buttons do nothing.
     */
    private String mStrGoodsId = "";// 商品ID
    /**
     * Set from the Alipay order reply and sent back with the Alipay result upload to pair the two.
     */
    private String mPayId = "";// 支付ID
    private IWXAPI wxapi;// 微信api
    /**
     * pd is the loading dialog for the Alipay order request and pd1 for the WeChat one; each is
     * dismissed in its request's success callback.
     */
    private LoadingDialog pd, pd1;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            // msg.obj is the map returned by PayTask.payV2; PayResult wraps it, and its string
            // form is what gets uploaded.
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);

            if (payResult.toString() != null) {

                uploadAlipayInfo(payResult.toString());

            }

        }

    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        // Kept in a field because the Alipay upload callback shows a dialog through it after this
        // fragment has already been dismissed, when getActivity() may return null.
        mActivity = getActivity();

        Bundle bundle = getArguments();

        if (bundle != null) {

            mStrGoodsId = bundle.getString("goodsId");

        }

        View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_pay_way_dialog, null);

        // 微信支付
        mRvWxPay = (RelativeLayout) view.findViewById(R.id.rv_wx_pay);
        mRvWxPay.setOnClickListener(this);

        // 支付宝支付
        mRvZfbPay = (RelativeLayout) view.findViewById(R.id.rv_zfb_pay);
        mRvZfbPay.setOnClickListener(this);

        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));//取消背景
        getDialog().setCancelable(false);//返回键不消失
        getDialog().setCanceledOnTouchOutside(false);//点击外面不消失

        return view;

    }

    @Override
    public void onAttach(Activity activity) {

        mContext = activity;
        super.onAttach(activity);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.rv_wx_pay:// 微信支付

                // Both buttons need a non-empty goods id; otherwise the click is ignored.
                if (mStrGoodsId != null && !TextUtils.isEmpty(mStrGoodsId)) {

                    getWeChatPayInfo();

                }

                break;
            case R.id.rv_zfb_pay:// 支付宝支付

                if (mStrGoodsId != null && !TextUtils.isEmpty(mStrGoodsId)) {

                    getZfbPayInfo();

                }

                break;
        }

    }

    /**
     * 获取支付宝支付信息
     */
    private void getZfbPayInfo() {

        pd = PBUtil.getPD(mContext);
        pd.show();

        // 网易云ID
        String isChattingAccid = SPUtil.getString(mContext, "IS_CHATTING_ACCID");

        final Map<String, String> paraMap;
        paraMap = new ArrayMap<>();

        // 商品id
        paraMap.put("goodsId", mStrGoodsId);

        // 网易云ID
        if (isChattingAccid != null) {

            paraMap.put("yunxinAccid", isChattingAccid);

        }

        // 获取支付宝支付信息
        OkGoUtils.doStringPostRequest(mContext, paraMap, "/v1/pay/alipayPay", this.hashCode(), new NetResultCallback() {
            @Override
            public void onSuccess(String data) {

                // The chooser closes before the SDK starts, so the later steps use mContext and
                // mActivity rather than getActivity().
                dismissDialog();
                pd.dismiss();

                // Alipay starts only when payString is non-empty. mPayId is recorded first so the
                // later upload can be matched to this order.
                AlipayInfo alipayInfo = GsonFactory.fromJson(data, AlipayInfo.class);

                if (alipayInfo.getPayString() != null && !TextUtils.isEmpty(alipayInfo.getPayString())) {

                    mPayId = alipayInfo.getPayId();//支付Id

                    // 支付宝支付
                    transitionZfb(alipayInfo.getPayString());

                }

            }

            @Override
            public void onFail(String code, String error) {

            }

        });

    }

    /**
     * 支付宝支付
     */
    private void transitionZfb(String payString) {

        //获取订单信息，orderInfo为服务器返回
        String orderInfo = payString;

        // 在子线程中调起支付
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {

                // payV2 blocks until the Alipay flow ends, which is why it runs on its own thread;
                // true asks the SDK to show its loading indicator.
                PayTask alipay = new PayTask((Activity) mContext);
                Map<String, String> result = alipay.payV2(orderInfo, true);

                // The result map travels back through mHandler, so the upload request starts from
                // the handler's thread.
                Message msg = new Message();
                msg.obj = result;
                mHandler.sendMessage(msg);

            }

        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

    /**
     * 上传支付结果
     */
    private void uploadAlipayInfo(String alipayInfoStr) {

        final Map<String, String> paraMap;
        paraMap = new ArrayMap<>();

        // 支付结果
        paraMap.put("resultString", alipayInfoStr);
        // mPayId holds the payId from the latest Alipay order reply.
        paraMap.put("payId", mPayId);

        OkGoUtils.doStringPostRequest(mContext, paraMap, "/v1/pay/alipaySyncNotice", this.hashCode(), new NetResultCallback() {
            @Override
            public void onSuccess(String data) {

                // 客户是否实名制
                String isUserRealName = SPUtil.getString(mContext, "PHONE_AUTH");
                // A stored PHONE_AUTH of "0" opens the certification dialog. Any other value, or
                // none, finishes the VIP center and diamond purchase screens through their static
                // instance fields when those are set.
                if (isUserRealName != null && isUserRealName.equals("0")) {

                    // 弹出实名制弹框
                    CertificationDialogFragment rfd = new CertificationDialogFragment();
                    // Shown through mActivity because this fragment was dismissed before payment
                    // started.
                    rfd.show(mActivity.getFragmentManager(), "");

                }else {

                    if (VIPCenterActivity.vipCenterActivity != null) {

                        VIPCenterActivity.vipCenterActivity.finish();

                    }

                    if (BuyDiamondActivity.buyDiamondActivity != null) {

                        BuyDiamondActivity.buyDiamondActivity.finish();

                    }

                }

            }

            @Override
            public void onFail(String code, String error) {

            }

        });

    }

    /**
     * 获取微信支付信息
     */
    private void getWeChatPayInfo() {

        pd1 = PBUtil.getPD(mContext);
        pd1.show();

        // 网易云ID
        String isChattingAccid = SPUtil.getString(mContext, "IS_CHATTING_ACCID");

        final Map<String, String> paraMap;
        paraMap = new ArrayMap<>();

        // 商品id
        paraMap.put("goodsId", mStrGoodsId);

        // 网易云ID
        if (isChattingAccid != null) {

            paraMap.put("yunxinAccid", isChattingAccid);

        }

        OkGoUtils.doStringPostRequest(mContext, paraMap, "/v1/pay/wxpayPay", this.hashCode(), new NetResultCallback() {

            @Override
            public void onSuccess(String data) {

                // Same order as the Alipay path: close both dialogs, then parse the order.
                dismissDialog();
                pd1.dismiss();

                WeChatPayInfo weChatPayInfo = GsonFactory.fromJson(data, WeChatPayInfo.class);
                if (weChatPayInfo != null) {

                    // 微信支付记录ID
                    SPUtil.put(mContext, "PAY_ID", weChatPayInfo.getPayId());

                    WeChatPayParaInfo weChatPayParaInfo = weChatPayInfo.getParams();
                    // Only type "app" starts the in-app WeChat flow; any other type is ignored.
                    if (weChatPayInfo.getType().equals("app")) {

                        // 微信支付
                        transitionWeChat(weChatPayParaInfo);

                    }

                }

            }

            @Override
            public void onFail(String code, String error) {

            }

        });

    }

    /**
     * 支付
     */
    private void transitionWeChat(final WeChatPayParaInfo weChatPayParaInfo) {

        // 注册微信
        wxapi = WXAPIFactory.createWXAPI(mContext, weChatPayParaInfo.getAppid(), false);
        // The API is created and registered with the app id from the order reply, and that same id
        // is saved under WECHAT_PAY_APP_ID.
        wxapi.registerApp(weChatPayParaInfo.getAppid());

        // 记录微信注册AppId
        SPUtil.put(mContext, "WECHAT_PAY_APP_ID", weChatPayParaInfo.getAppid());

        // Without the WeChat client installed, only a toast is shown and no request is sent.
        if (!wxapi.isWXAppInstalled()) {

            ToastUtils.showSafeToast(mContext, "请您先安装微信客户端！");

        } else {

            // 在子线程中调起支付
            Runnable payRunnable = new Runnable() {

                @Override
                public void run() {

                    // Each PayReq field is copied from the server's params; packageValue comes
                    // from getNewPackage.
                    PayReq request = new PayReq();
                    request.appId = weChatPayParaInfo.getAppid();
                    request.partnerId = weChatPayParaInfo.getPartnerid();
                    request.prepayId = weChatPayParaInfo.getPrepayid();
                    request.packageValue = weChatPayParaInfo.getNewPackage();
                    request.nonceStr = weChatPayParaInfo.getNoncestr();
                    request.timeStamp = weChatPayParaInfo.getTimestamp();
                    request.sign = weChatPayParaInfo.getSign();

                    //调起支付
                    wxapi.sendReq(request);

                }

            };

            Thread payThread = new Thread(payRunnable);
            payThread.start();

        }

    }

    @Override
    public void show(FragmentManager manager, String tag) {

        // The same guard as in the other dialogs: an IllegalStateException from showing after the
        // host has saved its state is swallowed, and the dialog is not shown.
        try {
            super.show(manager, tag);

        } catch (IllegalStateException e) {

        }

    }

    /**
     * 销毁Fragment
     */
    public void dismissDialog() {

        // activity 不存在或正在结束时不 dismiss
        if (getActivity() != null && !getActivity().isFinishing()) {

            // Allowing state loss lets this run from network callbacks even after the host has
            // saved its state.
            super.dismissAllowingStateLoss();

        }

    }

}
