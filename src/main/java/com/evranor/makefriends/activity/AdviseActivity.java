/*
 * Sends a feedback text to /v1/ext/complain. Submit refuses an empty text with a toast. Otherwise
 * it shows a progress dialog and posts the text under "content". On success it hides the keyboard,
 * toasts and closes. On failure it only dismisses the progress, so the text stays for another try.
 * Return hides the keyboard and closes.
 */
package com.evranor.makefriends.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylavex.lib.okgoutils.OkGoUtils;
import com.sylavex.lib.okgoutils.callback.NetResultCallback;
import com.sylavex.lib.util.KeyboardUtil;
import com.sylavex.lib.util.ToastUtils;
import com.evranor.makefriends.R;
import com.evranor.makefriends.base.BaseActivity;

import java.util.Map;

/**
 * Feedback screen (settings and audit "mine"): the text is sent to the platform's complaint
 * intake, with no account to complain about.
 */
public class AdviseActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTvSubmit;
    private EditText mEtAdviseContent;
    private LinearLayout mLlReturn;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advise);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mTvSubmit = (TextView) findViewById(R.id.tv_submit);
        mEtAdviseContent = (EditText) findViewById(R.id.et_advise_content);
        mLlReturn = (LinearLayout) findViewById(R.id.ll_return);
    }

    @Override
    public void initData() {
        super.initData();
        initTitle("意见反馈");
    }

    @Override
    public void setListener() {
        mTvSubmit.setOnClickListener(this);
        mLlReturn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:
                // isEmpty looks at the raw text, so input made only of spaces is not caught and is
                // sent.
                if (TextUtils.isEmpty(mEtAdviseContent.getText().toString())) {
                    ToastUtils.showSafeToast(this, "请输入反馈的内容");
                } else {
                    // pdShow is paired with a pdDismiss in both callbacks; a new callback path
                    // must dismiss too, or the progress dialog stays up.
                    pdShow();
                    Map<String, String> paraMap = new ArrayMap<>();
                    paraMap.put("content", mEtAdviseContent.getText().toString());
                    OkGoUtils.doStringPostRequest(this, paraMap, "/v1/ext/complain", hashCode(), new NetResultCallback() {
                        @Override
                        public void onSuccess(String data) {
                            pdDismiss();
                            // mLlReturn serves only as the view passed for hiding the keyboard
                            // before the screen closes.
                            KeyboardUtil.hiddenKeyboard(AdviseActivity.this, mLlReturn);
                            ToastUtils.showSafeToast(AdviseActivity.this, "反馈成功");
                            finish();
                        }

                        @Override
                        public void onFail(String code, String error) {
                            // No message is shown on failure, and the typed text is kept.
                            pdDismiss();
                        }
                    });
                }
                break;
            case R.id.ll_return:
                KeyboardUtil.hiddenKeyboard(this, mLlReturn);
                finish();
                break;
        }
    }
}
