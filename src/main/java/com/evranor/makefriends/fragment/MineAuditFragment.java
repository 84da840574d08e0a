/*
 * Shows a simple profile tab with a title, a name and id line, and rows for login, own posts,
 * feedback, upgrade check and about. initView binds the rows, setListener sends their clicks to
 * onClick, and onClick either starts an activity or asks for an upgrade check. Tapping the header
 * starts AuditLoginActivity for a result, and result code 20 fills in a fixed name and id and
 * disables the header. The own-posts row opens only when the stored audit login state is
 * "success".
 */
package com.evranor.makefriends.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylavex.lib.util.SPUtil;
import com.sylavex.lib.util.ToastUtils;
import com.evranor.makefriends.R;
import com.sylavex.lib.activity.AboutActivity;
import com.evranor.makefriends.activity.AdviseActivity;
import com.evranor.makefriends.activity.AuditLoginActivity;
import com.evranor.makefriends.activity.MyPublishActivity;
import com.evranor.makefriends.base.BaseFragment;
import com.tencent.bugly.beta.Beta;

public class MineAuditFragment extends BaseFragment{

    private LinearLayout mLlReturn;
    private TextView mTvTitle;
    private TextView mTvName;
    private TextView mTvId;

    private RelativeLayout mRvHead;
    private RelativeLayout mRvMyPublish;
    private RelativeLayout mRvAdvise;
    private RelativeLayout mRvUpdate;
    private RelativeLayout mRvAbountUs;

    private View mView;

    public MineAuditFragment(){

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_mine_audit, container, false);
        return mView;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mLlReturn = (LinearLayout) mView.findViewById(R.id.ll_return);
        mLlReturn.setVisibility(View.GONE);
        mTvTitle = (TextView) mView.findViewById(R.id.tv_title);

        mTvName = (TextView) mView.findViewById(R.id.tv_mine_audit_name);
        mTvId = (TextView) mView.findViewById(R.id.tv_mine_audit_id);

        mRvHead = (RelativeLayout) mView.findViewById(R.id.rv_head);
        mRvMyPublish = (RelativeLayout) mView.findViewById(R.id.rv_my_publish);
        mRvAdvise = (RelativeLayout) mView.findViewById(R.id.rv_advise);
        // The feedback row is hidden, so its click case cannot fire while it stays hidden even
        // though a listener is set.
        mRvAdvise.setVisibility(View.GONE);
        mRvUpdate = (RelativeLayout) mView.findViewById(R.id.rv_update);
        mRvAbountUs = (RelativeLayout) mView.findViewById(R.id.rv_about_us);
    }

    @Override
    public void initData() {
        super.initData();
        mTvTitle.setText("我的");
    }

    public static MineAuditFragment newInstance() {
        MineAuditFragment fragment = new MineAuditFragment();
        return fragment;
    }

    @Override
    public void setListener() {
        super.setListener();
        mRvHead.setOnClickListener(this);
        mRvMyPublish.setOnClickListener(this);
        mRvAdvise.setOnClickListener(this);
        mRvUpdate.setOnClickListener(this);
        mRvAbountUs.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rv_advise:
                getBaseActivity().toActivity(AdviseActivity.class,null);
                break;
            case R.id.rv_update:
                // Hands the upgrade check to Bugly's Beta module.
                Beta.checkUpgrade(true,false);
                break;
            case R.id.rv_about_us:
                getBaseActivity().toActivity(AboutActivity.class,null);
                break;
            case R.id.rv_head:
                Intent intent = new Intent(getBaseActivity(),AuditLoginActivity.class);
                // Uses request code 10, but onActivityResult checks only the result code, not this
                // one.
                startActivityForResult(intent,10);
                break;
            case R.id.rv_my_publish:
                String s = SPUtil.getString(getBaseActivity(),"auditloginstate");
                // A missing value and any value other than "success" both count as logged out and
                // show a toast.
                if (s!= null && s.equals("success")){
                    getBaseActivity().toActivity(MyPublishActivity.class,null);
                }else {
                    ToastUtils.showSafeToast(getBaseActivity(),"请先登录");
                }

                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result with code 20 counts as a successful login: the fixed name and id replace the
        // header text, and setClickable(false) stops further login attempts from the header.
        if (resultCode == 20){
            mTvName.setText("神奇的皮卡丘");
            mTvId.setText("id:100043942");
            mRvHead.setClickable(false);
        }
    }
}
