package com.sylavex.lib.activity;

/**
 * 我的黑名单: the users I blocked, in the related-user list (/v1/user/getBlackList, same item shape).
 */
public class MyBlackListActivity extends RelatedUserActivity {

    @Override
    public void initData() {
        topTitle = "我的黑名单";
        super.initData();
    }

    @Override
    protected String listUrl() {
        return "/v1/user/getBlackList";
    }
}
