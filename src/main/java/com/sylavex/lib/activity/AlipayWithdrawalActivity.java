/*
 * Collects an Alipay real name and account and submits a withdrawal request for the goods id
 * passed in the launching intent. initData pre-fills both inputs from AppPrefs. onClick checks
 * that both fields are filled before submitWithdrawal posts them to the API. On success, the
 * entered values are saved back to AppPrefs and the screen closes. The header's "change diamond"
 * layout is reused here as a link to the withdrawal record screen.
 */
package com.sylavex.lib.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sylavex.lib.base.BaseActivity;

import java.util.Map;

import unnamed.ApiRequest;
import unnamed.AppPrefs;
import unnamed.ResIds;
import unnamed.SuccessCallback;
import unnamed.ToastUtils;

/**
 * Registered with ARouter under this path, so the screen can be opened by path string instead of
 * by class.
 */
@Route(path = "/common/AlipayAndBankcardWithdrawalActivity")
public class AlipayWithdrawalActivity extends BaseActivity implements View.OnClickListener{

    private   TextView   alipayButton;                             //支付宝提交按钮

    private   EditText   alipayNameInput;                            //支付宝真实姓名输入框

    private   EditText   alipayAccountInput;                            //支付宝账户输入框

    private LinearLayout  changeDiamondLayout;                                       //提现记录按钮

    private TextView changeRecordText;                                    //提现记录文字

    /**
     * Read from the "goodsId" intent extra in initData and sent as withdrawGoodsId.
     */
    private int goodsId = 0;//提现金额的id

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResIds.layout.activity_alipay_withdrawal);
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        alipayButton = findViewById(ResIds.id.tv_ailipay);
        alipayNameInput = findViewById(ResIds.id.et_ailipayname);
        alipayAccountInput = findViewById(ResIds.id.et_ailipay_account);
        changeDiamondLayout = findViewById(ResIds.id.ll_base_black_change_diamond);
        changeRecordText = findViewById(ResIds.id.tv_change);
        changeRecordText.setText("提现记录");
        changeDiamondLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {

        // The launching intent must carry extras. If the "goodsId" key is absent, getInt yields 0.
        goodsId = getIntent().getExtras().getInt("goodsId");
        setTitleText("支付宝提现");

        // An input is pre-filled only when a non-empty value was saved by an earlier successful
        // submission.
        if(!TextUtils.isEmpty(AppPrefs.getUserAlipayName())){
            alipayNameInput.setText(AppPrefs.getUserAlipayName());
        }

        if(!TextUtils.isEmpty(AppPrefs.getUserAlipayAccount())){
            alipayAccountInput.setText(AppPrefs.getUserAlipayAccount());
        }

    }

    @Override
    public void initListener() {
        super.initListener();
        alipayButton.setOnClickListener(this);
        changeDiamondLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == ResIds.id.tv_ailipay) {

            // The name is checked before the account, so only one toast appears, naming the first
            // empty field.
            if (TextUtils.isEmpty(alipayNameInput.getText().toString())) {

                ToastUtils.showToast("支付宝真实姓名不能为空");
            } else if (TextUtils.isEmpty(alipayAccountInput.getText().toString())) {
                ToastUtils.showToast("支付宝账号不能为空");

            } else {

                submitWithdrawal();

            }

        } else if (id == ResIds.id.ll_base_black_change_diamond) {

            //跳转到提现记录界面
            openActivity(WithDrawalChangeActivity.class);

        }

    }

    /**
     * 发起提现申请
     */
    private void submitWithdrawal(){

        // All values go out as strings; for example, goodsId 5 becomes "5" through the
        // concatenation.
        Map<String,String> param = new ArrayMap<>();
        param.put("withdrawGoodsId",""+goodsId);
        param.put("aliPayRealName",alipayNameInput.getText().toString());
        param.put("aliPayAccount",alipayAccountInput.getText().toString());
        // Only a success callback is supplied, so nothing in this class reacts to a failed
        // request.
        ApiRequest.postRequest(this, param, "/v1/withdraw/withdrawApply", new SuccessCallback() {
            @Override
            public void onSuccess(String msg) {
                // The inputs are re-read at callback time, so the stored values are whatever the
                // fields hold when the server answers. initData uses them to pre-fill the next
                // visit.
                AppPrefs.setUserAlipayName(alipayNameInput.getText().toString());
                AppPrefs.setUserAlipayAccount(alipayAccountInput.getText().toString());
                finish();
                ToastUtils.showMessage("提现申请已提交，我们将尽快处理");
            }
        });
    }


}
