package com.evranor.makefriends.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.evranor.makefriends.R;
import com.evranor.makefriends.dialog.MyProgressDialog;
import com.evranor.makefriends.interf.IBaseViewInterface;
import com.sylavex.lib.util.ActivityCollector;

/**
 * Base of the older screens. setContentView runs the hooks initView, setListener and initData in
 * that order; it also gives the title bar (tv_title, ll_return), navigation and a progress dialog.
 */
public class BaseActivity extends AppCompatActivity implements IBaseViewInterface {

    private Bundle mSavedInstanceState;
    private MyProgressDialog mProgressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSavedInstanceState = savedInstanceState;
        ActivityCollector.addActivity(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        initView(mSavedInstanceState);
        setListener();
        initData();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        initView(mSavedInstanceState);
        setListener();
        initData();
    }

    @Override
    public void initView(Bundle bundle) {
    }

    @Override
    public void setListener() {
    }

    @Override
    public void initData() {
    }

    /**
     * Sets the title bar text; the return button of the bar closes the screen, unless the screen has
     * set its own listener on it (BuyDiamondActivity and VIPCenterActivity show the detain dialog).
     */
    public void initTitle(String title) {
        TextView tvTitle = findViewById(R.id.tv_title);
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
        View llReturn = findViewById(R.id.ll_return);
        if (llReturn != null && !llReturn.hasOnClickListeners()) {
            llReturn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    /**
     * A null bundle starts the activity with no extras.
     */
    public void toActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void toActivityForResult(Class<?> cls, int requestCode, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * Opens the web screen on url; the bundle's other extras (such as "title") go with it.
     */
    public void toWebViewActivity(Class<?> cls, String url, Bundle bundle) {
        Bundle extras = bundle == null ? new Bundle() : bundle;
        extras.putString("url", url);
        toActivity(cls, extras);
    }

    public void pdShow() {
        if (isFinishing()) {
            return;
        }
        if (mProgressDialog == null) {
            mProgressDialog = new MyProgressDialog(this, R.style.AsyncTaskDialog);
        }
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    public void pdDismiss() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        pdDismiss();
        ActivityCollector.removeActivity(this);
        super.onDestroy();
    }
}
