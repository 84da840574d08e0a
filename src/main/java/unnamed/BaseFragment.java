package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.sylavex.lib.base.BaseActivity;

/**
 * Base of the tenth UI's tab fragments. Subclasses inflate and bind their view in onCreateView;
 * once it exists the hooks run in the order onInitData, initView, initData, initListener.
 * onLazyLoad runs once, the first time the fragment is both created and visible to the user.
 * It is the click listener of the views a subclass wires to itself (onClick).
 */
public class BaseFragment extends Fragment implements View.OnClickListener {

    private boolean viewCreated;
    private boolean lazyLoaded;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        onInitData(savedInstanceState);
        initView(savedInstanceState);
        initData();
        initListener();
        tryLazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        tryLazyLoad();
    }

    private void tryLazyLoad() {
        if (viewCreated && !lazyLoaded && getUserVisibleHint()) {
            lazyLoaded = true;
            onLazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
    }

    public void onInitData(Bundle savedInstanceState) {
    }

    public void initView(Bundle savedInstanceState) {
    }

    public void initData() {
    }

    public void initListener() {
    }

    public void onLazyLoad() {
    }

    @Override
    public void onClick(View v) {
    }

    public Activity getHostContext() {
        return getActivity();
    }

    public BaseActivity getHostActivity() {
        return (BaseActivity) getHostContext();
    }

    public BaseActivity getBaseActivity() {
        return getHostActivity();
    }
}
