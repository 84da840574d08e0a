/*
 * Main screen with four bottom tabs, each tied to one fragment shown in a shared container.
 * initView finds the tab views and builds the fragment list, setListener wires the tab clicks, and
 * initData shows tab 0; switchFragments reads mFragments, so initView must run before initData.
 * onClick switches the fragment and keeps exactly one tab selected. The back key is always
 * consumed: a first press shows a prompt, and a second press within two seconds ends the process.
 */
package com.evranor.makefriends;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.sylavex.lib.util.L;
import com.evranor.makefriends.base.BaseActivity;
import com.evranor.makefriends.fragment.DynamicsAuditFragment;
import com.evranor.makefriends.fragment.MineAuditFragment;
import com.evranor.makefriends.fragment.PublishFragment;
import com.evranor.makefriends.fragment.TribeFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class AuditMainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Tab containers. Their selected state marks the active tab, and onClick clears the other
     * three each time one is chosen.
     */
    private RelativeLayout mRlDynamics;
    private RelativeLayout mRlTribe;
    private RelativeLayout mRlPublish;
    private RelativeLayout mRlMineAudit;
    /**
     * Fragments in tab order, filled once by initFragments; the list index is the position passed
     * to switchFragments.
     */
    private List<Fragment> mFragments;
    /**
     * Index of the fragment now shown. It starts at 0, so on the first switchFragments(0) the
     * target and the current fragment are the same one.
     */
    private int mCurrentIndex;
    /**
     * Time in milliseconds of the last back press that showed the exit prompt. Starting at 0 makes
     * the first press always prompt.
     */
    private long clickTime = 0;
    /**
     * Static reference to the latest created instance, assigned in onCreate.
     */
    public static AuditMainActivity instance;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_audit_main);
        // Runs after setContentView, so the window's decor view already exists when the flags are
        // applied.
        setStatusBar();
    }

    private void setStatusBar() {
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        if (Build.VERSION.SDK_INT >= 21) {
            // On API 21+ both blocks run, so the translucent flag added above is removed in favour
            // of a status bar painted with audit_toolbar_bg.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            View decorView = getWindow().getDecorView();
            // LAYOUT_FULLSCREEN puts the top of the content behind the status bar, and
            // LAYOUT_STABLE keeps those insets fixed when system bars change.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(ContextCompat.getColor(this,R.color.audit_toolbar_bg));
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mRlDynamics = (RelativeLayout) findViewById(R.id.rl_dynamics);
        mRlTribe = (RelativeLayout) findViewById(R.id.rl_tribe);
        mRlPublish = (RelativeLayout) findViewById(R.id.rl_publish);
        mRlMineAudit = (RelativeLayout) findViewById(R.id.rl_mine_audit);
        // Pre-selected so the tab state matches the fragment that initData shows first.
        mRlDynamics.setSelected(true);
        initFragments();
    }

    @Override
    public void setListener() {
        super.setListener();
        mRlDynamics.setOnClickListener(this);
        mRlTribe.setOnClickListener(this);
        mRlPublish.setOnClickListener(this);
        mRlMineAudit.setOnClickListener(this);
    }

    /**
     * Position 0 always runs a transaction, even when it is already current; any other position is
     * skipped when it equals mCurrentIndex. Example: with tab 2 showing, tapping tab 2 does
     * nothing. With tab 0 showing, tapping tab 0 hides and then shows the same added fragment, so
     * it stays visible. On first use a fragment is added to fl_container, tagged with its simple
     * class name; after that it is only shown.
     */
    public void switchFragments(int position) {
        if (position == 0 || position != mCurrentIndex) {
            Fragment to = mFragments.get(position);
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            // Hides the outgoing fragment only if it is not already hidden, so fragments stay in
            // the manager and keep their state between tab switches.
            if (!mFragments.get(mCurrentIndex).isHidden()) {
                transaction.hide(mFragments.get(mCurrentIndex));
            }
            if (!to.isAdded()) {
                L.v("Main", "添加了" + to.toString());
                transaction.add(R.id.fl_container, to, to.getClass().getSimpleName());
                transaction.show(to);
            } else {
                L.v("Main", "展示了" + to.toString());
                transaction.show(to);
            }
            // commitNow applies the transaction at once, so the isAdded and isHidden checks in the
            // next call see this result. With a deferred commit, a quick second tap could queue a
            // second add of the same fragment.
            transaction.commitNow();
            mCurrentIndex = position;
        }
    }

    /**
     * The order here fixes the indexes: 0 dynamics, 1 tribe, 2 publish, 3 mine.
     */
    private void initFragments() {
        mFragments = new ArrayList<>();
        mFragments.add(DynamicsAuditFragment.newInstance());
        mFragments.add(TribeFragment.newInstance());
        mFragments.add(PublishFragment.newInstance());
        mFragments.add(MineAuditFragment.newInstance());
    }

    @Override
    public void initData() {
        super.initData();
        switchFragments(0);
    }


    /**
     * KEYCODE_BACK returns true, so the default back handling never runs. All other keys keep the
     * base behaviour.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handler = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                exit();
                break;
            default:
                handler = super.onKeyDown(keyCode, event);
                break;

        }
        return handler;
    }

    /**
     * Double-press exit with a 2000 ms window. Example: a press at 10000 with clickTime 0 gives a
     * gap over 2000, so it prompts and stores 10000. A press at 11500 has a gap of 1500 and exits.
     * A press at 12500 instead has a gap of 2500 and prompts again.
     */
    private void exit() {
        if ((System.currentTimeMillis() - clickTime) > 2000) {
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            clickTime = System.currentTimeMillis();
        } else {
            // Umeng analytics is told first so it can save its session data before the process is
            // killed.
            MobclickAgent.onKillProcess(getApplicationContext());
            android.os.Process.killProcess(android.os.Process.myPid());
            finish();
        }
    }

    /**
     * Each known tab id switches to its list position and then updates the four selected flags.
     * Ids outside these four are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_dynamics:
                switchFragments(0);
                mRlDynamics.setSelected(true);
                mRlTribe.setSelected(false);
                mRlPublish.setSelected(false);
                mRlMineAudit.setSelected(false);
                break;
            case R.id.rl_tribe:
                switchFragments(1);
                mRlDynamics.setSelected(false);
                mRlTribe.setSelected(true);
                mRlPublish.setSelected(false);
                mRlMineAudit.setSelected(false);
                break;
            case R.id.rl_publish:
                switchFragments(2);
                mRlDynamics.setSelected(false);
                mRlTribe.setSelected(false);
                mRlPublish.setSelected(true);
                mRlMineAudit.setSelected(false);
                break;
            case R.id.rl_mine_audit:
                switchFragments(3);
                mRlDynamics.setSelected(false);
                mRlTribe.setSelected(false);
                mRlPublish.setSelected(false);
                mRlMineAudit.setSelected(true);
                break;
        }
    }


    /**
     * PermissionsDispatcher calls this method only after all four storage and location permissions
     * are granted. It posts a task delayed by 8000 ms on the current thread's looper.
     */
    @NeedsPermission({"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"})
    void postLlocation() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 8000);
    }
}
