/*
 * A screen for typing a comment and returning it to whichever activity started it. It closes as
 * soon as the soft keyboard is hidden, so it only exists while the user is typing. On send it
 * checks a stored login flag, then hands back the trimmed text under result code 2. setListener
 * uses the views that initView looks up, so initView must run first.
 */
package com.evranor.makefriends.review;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.sylavex.lib.util.SPUtil;
import com.sylavex.lib.util.ToastUtils;
import com.evranor.makefriends.R;
import com.evranor.makefriends.base.BaseActivity;
import com.evranor.makefriends.helper.KeyboardChangeListener;

/**
 * Description:评论界面
 */
public class CommentActivity extends BaseActivity {

    private Button mBtnSend;
    private EditText mEtCommentContent;
    /**
     * Keyboard watcher created in onCreate and released in onDestroy; onDestroy relies on it being
     * non-null.
     */
    private KeyboardChangeListener mListener;
    private int mKeyheight;
    private int mScreenHeight;
    private KeyboardChangeListener mKeyboardChangeListener;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        // 键盘收起时关闭界面
        mListener = KeyboardChangeListener.listen(this, new KeyboardChangeListener.OnKeyboardListener() {
            @Override
            public void onKeyboardChange(boolean isShow, int keyboardHeight) {
                // Hiding the keyboard, for example with the back key, finishes the screen without
                // setting a result.
                if (!isShow) {
                    finish();
                }
            }
        });
    }

    @Override
    public void initView(Bundle bundle) {
        super.initView(bundle);
        mBtnSend = (Button) findViewById(R.id.btn_send);
        mEtCommentContent = (EditText) findViewById(R.id.et_comment_content);
    }

    @Override
    public void setListener() {
        super.setListener();

        mBtnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //校验是否登录
                String loginStr = SPUtil.getString(CommentActivity.this, "auditloginstate");
                if (loginStr != null && loginStr.equals("success")) {
                    // Empty or whitespace-only input does nothing and shows no message.
                    if (!TextUtils.isEmpty(mEtCommentContent.getText().toString().trim())) {
                        getIntent();
                        // The launching intent is reused as the result, so its original extras go
                        // back to the caller along with "comment".
                        Intent intent = getIntent();
                        intent.putExtra("comment", mEtCommentContent.getText().toString().trim());
                        // The caller must check for result code 2, not RESULT_OK, to read the
                        // comment.
                        setResult(2, intent);
                        finish();
                    }
                } else {
                    ToastUtils.showSafeToast(CommentActivity.this, "请先登录");
                }
            }
        });

        mEtCommentContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mListener.destroy();
    }
}
