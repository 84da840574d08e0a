package com.evranor.makefriends.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.evranor.makefriends.interf.IBaseViewInterface;

/**
 * Base of the older tabs. Once the subclass's view is created it runs initView, setListener and
 * initData in that order; getBaseActivity gives the host screen's navigation helpers.
 */
public class BaseFragment extends Fragment implements IBaseViewInterface, View.OnClickListener {

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(savedInstanceState);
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
     * Tabs that register themselves as click listener override this.
     */
    @Override
    public void onClick(View v) {
    }

    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }
}
