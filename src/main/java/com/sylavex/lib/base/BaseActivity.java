package com.sylavex.lib.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.bridario.module_tenth.home.activity.TenthUserDetailActivity;
import com.sylavex.lib.R;
import com.sylavex.lib.util.ActivityCollector;

/**
 * Base of the newer screens. A screen sets its layout in onCreate; when onCreate is done the base
 * calls the screen's set-up hooks in this order: parameters, views, title, data, listeners (each
 * hook stands under the names the screens use). TenthUserDetailActivity calls its own initData
 * at the end of its onCreate, so the base leaves that one to it.
 */
public class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollector.addActivity(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        initParams(savedInstanceState);
        initView(savedInstanceState);
        initViews(savedInstanceState);
        findViews(savedInstanceState);
        initView();
        initTitle();
        if (!(this instanceof TenthUserDetailActivity)) {
            initData();
        }
        setupData();
        onPrepareData();
        initListener();
        initListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.removeActivity(this);
    }

    public void initParams(Bundle savedInstanceState) {
    }

    public void initView(Bundle savedInstanceState) {
    }

    public void initViews(Bundle savedInstanceState) {
    }

    public void findViews(Bundle savedInstanceState) {
    }

    public void initView() {
    }

    public void initTitle() {
    }

    public void initData() {
    }

    public void setupData() {
    }

    public void onPrepareData() {
    }

    public void initListener() {
    }

    public void initListeners() {
    }

    /** Shows text in the layout's title view (id tv_title). */
    public void setTitleText(String title) {
        TextView titleView = findViewById(R.id.tv_title);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void openActivity(Class<?> clazz) {
        openActivity(clazz, null);
    }

    public void openActivity(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void startActivity(Class<?> clazz) {
        openActivity(clazz, null);
    }

    public void openActivityWithBundle(Class<?> clazz, Bundle bundle) {
        openActivity(clazz, bundle);
    }
}
