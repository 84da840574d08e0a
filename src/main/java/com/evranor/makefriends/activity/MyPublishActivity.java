package com.evranor.makefriends.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.evranor.makefriends.R;
import com.evranor.makefriends.base.BaseActivity;

/**
 * The audit "my posts" page (opened only after the audit login). Audit posts are never sent to the
 * server (PublishFragment only simulates the submit), so the page shows its empty-list text.
 */
public class MyPublishActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_publish);
    }

    @Override
    public void initData() {
        super.initData();
        initTitle("我的发布");
        ((TextView) findViewById(R.id.tv_publish_empty)).setText("暂无发布内容");
    }
}
