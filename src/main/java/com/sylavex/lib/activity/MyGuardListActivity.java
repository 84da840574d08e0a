package com.sylavex.lib.activity;

/**
 * 我的守护: the users I guard, in the related-user list (/v1/user/getGuardList, same item shape).
 */
public class MyGuardListActivity extends RelatedUserActivity {

    @Override
    public void initData() {
        topTitle = "我的守护";
        super.initData();
    }

    @Override
    protected String listUrl() {
        return "/v1/user/getGuardList";
    }
}
