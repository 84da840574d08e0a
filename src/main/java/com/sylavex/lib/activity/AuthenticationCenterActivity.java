/*
 * Shows the real-name and selfie authentication statuses passed in as intent extras and opens the
 * matching verification flow when one is not yet done. onCreate picks a dark or normal layout and
 * binds views through ButterKnife. refreshAuthStatus then copies the extras into two fields that
 * both colour the labels and steer onClick. Status 1 means verified (green), 2 means pending
 * (red), and any other value means unverified (red).
 */
package com.sylavex.lib.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylavex.lib.base.BaseActivity;

import unnamed.AppRouter;
import unnamed.CodeGroups;
import unnamed.ColorUtils;
import unnamed.ResIds;
import unnamed.ToastUtils;

public class AuthenticationCenterActivity extends BaseActivity {

    /**
     * The bound fields are package-private so the generated binding class can assign and clear
     * them directly.
     */
    @BindView(ResIds.id.img_return)
    ImageView        mImgReturn;
    @BindView(ResIds.id.tv_self_photo_auth)
    TextView         mTvSelfPhotoAuth;//自拍认证
    @BindView(ResIds.id.rl_self_photo_auth)
    RelativeLayout   mRlSelfPhotoAuth;
    @BindView(ResIds.id.tv_real_ta_auth)
    TextView         mTvRealTaAuth;//实名认证
    @BindView(ResIds.id.rl_real_ta_auth)
    RelativeLayout   mRlRealTaAuth;
    /**
     * Both statuses default to 0, which is treated as unverified until the extras are read.
     */
    private int      realTaAuthStatus  = 0; //实名认证状态   1 已认证   2 待审核
    private int      selfPhotoAuthStatus = 0;//真人认证状态  1 已认证   2 待审核

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (CodeGroups.isCodeTypeNine()) {
            setContentView(ResIds.layout.activity_authentication_center_drak);
        } else {
            setContentView(ResIds.layout.activity_authentication_center);
        }
        // Binding has to follow setContentView so the views exist. It also has to precede
        // refreshAuthStatus, which writes to the bound TextViews.
        ButterKnife.bind(this);

        refreshAuthStatus();
    }


    private void refreshAuthStatus() {

        // The intent must carry extras. A missing key reads as 0 and shows "未认证".
        Bundle bundle = getIntent().getExtras();
        realTaAuthStatus = bundle.getInt("realTaAuth");
        selfPhotoAuthStatus = bundle.getInt("selfPhotoAuth");

        // For example, realTaAuth = 2 falls to the second branch and shows a red "认证中".
        if (realTaAuthStatus == 1) {
            mTvRealTaAuth.setTextColor(ColorUtils.getColor(this, ResIds.color.c_4ADF36));
            mTvRealTaAuth.setText("已认证");

        } else if (realTaAuthStatus == 2) {
            mTvRealTaAuth.setTextColor(ColorUtils.getColor(this, ResIds.color.c_E7463C));
            mTvRealTaAuth.setText("认证中");

        } else {
            mTvRealTaAuth.setTextColor(ColorUtils.getColor(this, ResIds.color.c_E7463C));
            mTvRealTaAuth.setText("未认证");
        }

        if (selfPhotoAuthStatus == 1) {
            mTvSelfPhotoAuth.setTextColor(ColorUtils.getColor(this, ResIds.color.c_4ADF36));
            mTvSelfPhotoAuth.setText("已认证");

        } else if (selfPhotoAuthStatus == 2) {
            mTvSelfPhotoAuth.setTextColor(ColorUtils.getColor(this, ResIds.color.c_E7463C));
            mTvSelfPhotoAuth.setText("认证中");

        } else {
            mTvSelfPhotoAuth.setTextColor(ColorUtils.getColor(this, ResIds.color.c_E7463C));
            mTvSelfPhotoAuth.setText("未认证");
        }

    }


    /**
     * One handler serves all three views and dispatches on the clicked view's id.
     */
    @OnClick({ResIds.id.img_return, ResIds.id.rl_self_photo_auth, ResIds.id.rl_real_ta_auth})
    public void onClick(View view) {
        if (view.getId() == ResIds.id.img_return) {
            finish();

        } else if (view.getId() == ResIds.id.rl_real_ta_auth) {//实名认证
            // A verified or pending row only shows a toast. An unverified one opens its flow and
            // finishes this screen, whose statuses were fixed at launch.
            if (realTaAuthStatus == 1) {
                ToastUtils.showMessage("实名认证已成功");
            } else if (realTaAuthStatus == 2) {
                ToastUtils.showMessage("实名认证审核中...");
            } else {
                AppRouter.openRealCertification();
                finish();
            }

        } else if (view.getId() == ResIds.id.rl_self_photo_auth) {//真人认证
            if (selfPhotoAuthStatus == 1) {
                ToastUtils.showMessage("真人认证已成功");
            } else if (selfPhotoAuthStatus == 2) {
                ToastUtils.showMessage("真人认证审核中...");
            } else {
                AppRouter.openTakePhoto();
                finish();
            }
        }


    }

}
