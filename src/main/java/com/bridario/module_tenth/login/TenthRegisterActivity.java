/*
 * Drives a registration screen where the user picks a sex, a nickname and an optional avatar,
 * agrees to the terms, and then registers in one step or moves on to TenthLoginActivity. onCreate
 * binds the views, requests two server name lists and the app's base data, and seeds the stored
 * profile values. Taps reach onClick(View), which updates the selected sex, the candidate name
 * pool, the avatar placeholder and the consent flag, then checks them before either register path.
 * Avatar changes arrive as a ChangeHeadEvent on the EventBus, which leads to image picking and
 * then upload.
 */
package com.bridario.module_tenth.login;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.sylavex.lib.base.BaseActivity;
import com.sylavex.lib.bean.AppBaseDataInfo;
import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActivityUtils;
import unnamed.ImageUtil;
import unnamed.ToastUtils;
import unnamed.AppPrefs;
import unnamed.ChangeHeadDialog;
import unnamed.ChangeHeadEvent;
import unnamed.H5Urls;
import unnamed.JsonListUtils;
import unnamed.ApiRequest;
import unnamed.SuccessCallback;
import unnamed.PictureSelectorUtil;
import unnamed.PathPickCallback;
import unnamed.AppRouter;
import unnamed.UploadHelper;
import unnamed.UploadCallback;
import unnamed.ClickGuard;
import unnamed.RegisterHelper;
import unnamed.AppResources;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ColorUtils;

@Route(path = "/tenth/TenthRegisterActivity")
public class TenthRegisterActivity extends BaseActivity implements View.OnClickListener {


    @BindView(AppResources.id.img_icon)
    QMUIRadiusImageView2 mImgIcon;
    @BindView(AppResources.id.et_name)
    EditText mEtName;
    @BindView(AppResources.id.img_change_name)
    ImageView mImgChangeName;
    @BindView(AppResources.id.img_male)
    ImageView mImgMale;
    @BindView(AppResources.id.ll_male)
    LinearLayout mLlMale;
    @BindView(AppResources.id.img_female)
    ImageView mImgFemale;
    @BindView(AppResources.id.ll_female)
    LinearLayout mLlFemale;
    @BindView(AppResources.id.button_one_key_register)
    QMUIButton mButtonOneKeyRegister;
    @BindView(AppResources.id.button_phone_register)
    QMUIButton mButtonPhoneRegister;
    @BindView(AppResources.id.tv_user_protocol)
    TextView mTvUserProtocol;
    @BindView(AppResources.id.tv_user_policy)
    TextView mTvUserPolicy;

    @BindView(AppResources.id.img_allow_choose)
    ImageView mImgAllowChoose;

    /**
     * The pool the change-name icon draws from; it is refilled from maleNames or femaleNames when
     * a sex is tapped, and from maleNames when the male list arrives.
     */
    private List<String> currentNames = new ArrayList<>();
    private List<String> maleNames = new ArrayList<>();
    private List<String> femaleNames = new ArrayList<>();

    /**
     * Stays empty until an upload succeeds; while empty, choosing a sex swaps in that sex's
     * placeholder avatar, and an empty value is what gets stored if the user registers without
     * uploading.
     */
    private String iconUrl = "";
    private int selectedSex = 0;//0:未选择性别 1:女性 2：男性

    /**
     * Replaced by the stored push flag in updateAllowIcon and flipped by taps on the consent icon;
     * both register buttons refuse to continue while it is false.
     */
    private boolean policyAccepted = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here so that event() receives ChangeHeadEvent; onDestroy unregisters.
        EventBus.getDefault().register(this);
        setContentView(AppResources.layout.activity_tenth_register);
        // Must follow setContentView, because binding looks views up in the inflated layout, and
        // initState already uses the bound buttons and mEtName.
        ButterKnife.bind(this);

        initState();
        // Runs after initState, so the consent icon first shows the previously stored flag and is
        // redrawn once the server reply is persisted.
        loadAppBaseData();

    }

    private void loadAppBaseData() {
        ApiRequest.postRequest(this, null, "/v1/ext/getAppBasicData", new SuccessCallback() {
            @Override
            public void onSuccess(String t) {
                AppBaseDataInfo appBaseDataInfo = JsonListUtils.fromJson2(t, AppBaseDataInfo.class);
                // The flag is stored first and then read back by updateAllowIcon, so the stored
                // value and policyAccepted end up equal.
                AppPrefs.setPush(appBaseDataInfo.isPush());
                updateAllowIcon();
            }
        });
    }

    private void updateAllowIcon() {
        // Overwrites any state toggled by taps with the stored flag.
        policyAccepted = AppPrefs.isPush();
        mImgAllowChoose.setImageDrawable(ColorUtils.getDrawable(this, policyAccepted ? AppResources.drawable.img_allow_choose :
                AppResources.drawable.img_allow_cancel));
    }

    private void initState() {
        ActivityUtils.finishOthers();
        // Resets stored age to 0 and stored sex to 2, the same code the male branch writes, while
        // selectedSex stays 0 until the user taps a sex.
        AppPrefs.setUserAge(0);
        AppPrefs.setUserSex(2);
        mButtonOneKeyRegister.setChangeAlphaWhenPress(true);
        mButtonPhoneRegister.setChangeAlphaWhenPress(true);
        // Both requests are in flight together and may answer in either order; only the sex 2
        // reply touches the name field.
        loadRandomNames(2);
        loadRandomNames(1);

        updateAllowIcon();
    }


    private void loadRandomNames(int sex) {
        Map<String, String> params = new ArrayMap<>();
        // The sex code is sent as text, for example 2 becomes "2".
        params.put("sex", "" + sex);
        ApiRequest.postRequest(this, params, "/v1/ext/getRandNames", new SuccessCallback() {
            @Override
            public void onSuccess(String t) {
                List<String> list = JSONObject.parseArray(t, String.class);
                // A null or empty reply leaves the lists and the name field unchanged.
                if (list == null) {
                    return;
                }
                if (list.size() == 0) {
                    return;
                }
                if (sex == 1) {
                    // Female names are only stored here; they reach currentNames when the female
                    // option is tapped.
                    femaleNames.addAll(list);
                } else {
                    maleNames.addAll(list);
                    currentNames.clear();
                    currentNames.addAll(maleNames);
                    // The male list replaces the pool and a random entry becomes the default
                    // nickname; with 5 names, nextInt(5) gives an index from 0 to 4, valid for
                    // maleNames because the pool was just copied from it.
                    int position = new Random().nextInt(currentNames.size());
                    mEtName.setText(maleNames.get(position));
                }
            }
        });
    }

    @Override
    public void onPrepareData() {
        super.onPrepareData();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RegisterHelper.release();
        // Unregisters only when registered, mirroring the registration in onCreate.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @OnClick()
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // The first four branches run on every tap; only the remaining ids pass through
        // ClickGuard.
        if (viewId == AppResources.id.img_icon) {
            new ChangeHeadDialog().show(getFragmentManager(), "");
        } else if (viewId == AppResources.id.img_change_name) {
            // The size check avoids nextInt(0), which throws IllegalArgumentException, when no
            // names have arrived yet.
            if (currentNames != null && currentNames.size() > 0) {
                int position = new Random().nextInt(currentNames.size());
                mEtName.setText(currentNames.get(position));
            }
            //换名字
        } else if (viewId == AppResources.id.ll_male) {
            mImgMale.setImageDrawable(ColorUtils.getDrawable(this, AppResources.drawable.img_tenth_register_male_selected));
            mImgFemale.setImageDrawable(ColorUtils.getDrawable(this, AppResources.drawable.img_tenth_register_female_normal));
            // The placeholder is shown only while no avatar has been uploaded, so an uploaded
            // picture survives a change of sex.
            if (TextUtils.isEmpty(iconUrl)) {
                mImgIcon.setImageDrawable(ColorUtils.getDrawable(this, AppResources.drawable.img_tenth_register_male_icon));
            }
            // The one-key button is shown for male and hidden for female, which leaves only phone
            // registration.
            mButtonOneKeyRegister.setVisibility(View.VISIBLE);
            // Stored sex uses the same codes as selectedSex: 2 here, 1 in the female branch.
            AppPrefs.setUserSex(2);

            currentNames.clear();
            currentNames.addAll(maleNames);
            if (currentNames.size() > 0) {
                int position = new Random().nextInt(currentNames.size());
                mEtName.setText(currentNames.get(position));
            }
            selectedSex = 2;
        } else if (viewId == AppResources.id.ll_female) {
            mImgMale.setImageDrawable(ColorUtils.getDrawable(this, AppResources.drawable.img_tenth_register_male_normal));
            mImgFemale.setImageDrawable(ColorUtils.getDrawable(this, AppResources.drawable.img_tenth_register_female_selected));
            if (TextUtils.isEmpty(iconUrl)) {
                mImgIcon.setImageDrawable(ColorUtils.getDrawable(this, AppResources.drawable.img_tenth_register_female_icon));
            }
            mButtonOneKeyRegister.setVisibility(View.GONE);
            AppPrefs.setUserSex(1);
            currentNames.clear();
            currentNames.addAll(femaleNames);
            // The female list may be empty if its reply has not arrived or was empty; the current
            // nickname is then kept.
            if (currentNames.size() > 0) {
                int position = new Random().nextInt(currentNames.size());
                mEtName.setText(currentNames.get(position));
            }
            selectedSex = 1;
        } else if (viewId == AppResources.id.img_allow_choose) {
            // The toggle changes only this field and the icon; the stored push flag is not written
            // here.
            policyAccepted = !policyAccepted;
            mImgAllowChoose.setImageDrawable(ColorUtils.getDrawable(this, policyAccepted ? AppResources.drawable.img_allow_choose :
                    AppResources.drawable.img_allow_cancel));
        } else {
            // A tap refused by ClickGuard skips every remaining branch, the agreement links
            // included.
            if(!ClickGuard.isAllowed()){
                return;
            }
            if (viewId == AppResources.id.button_one_key_register) {//一键
                // Checks run in order (nickname, sex, consent), and the first failure shows a
                // toast and stops.
                if (TextUtils.isEmpty(mEtName.getText().toString())) {
                    ToastUtils.show("昵称不能为空哟~");
                    return;
                }

                if (selectedSex == 0) {
                    ToastUtils.show("请先选择性别");
                    return;
                }
                if(!policyAccepted) {
                    ToastUtils.show("请先同意用户协议和隐私协议~");
                    return;
                }
                // Avatar URL and nickname are saved before handing off to RegisterHelper; the URL
                // may still be empty.
                AppPrefs.setUserAvatar(iconUrl);
                AppPrefs.setUserName(mEtName.getText().toString());
                RegisterHelper.oneKeyRegister(this);
            } else if (viewId == AppResources.id.button_phone_register) {//手机号
                if (TextUtils.isEmpty(mEtName.getText().toString())) {
                    ToastUtils.show("昵称不能为空哟~");
                    return;
                }

                if (selectedSex == 0) {
                    ToastUtils.show("请先选择性别");
                    return;
                }
                if(!policyAccepted) {
                    ToastUtils.show("请先同意用户协议和隐私协议~");
                    return;
                }
                // Same checks and saved values as the one-key path, but it then opens
                // TenthLoginActivity.
                AppPrefs.setUserAvatar(iconUrl);
                AppPrefs.setUserName(mEtName.getText().toString());
                openActivity(TenthLoginActivity.class);
            } else if (viewId == AppResources.id.tv_user_protocol) {//协议
                AppRouter.openWebView("用户协议", H5Urls.userAgreementUrl);
            } else if (viewId == AppResources.id.tv_user_policy) {//策略/政策
                AppRouter.openWebView("隐私协议", H5Urls.privacyAgreementUrl);
            }
        }
    }


    /**
     * Runs on the main thread and opens a single-image picker; a cancel does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(ChangeHeadEvent event) {
        PictureSelectorUtil.pickSingleImage(this, new PathPickCallback() {
            @Override
            public void onResult(String path) {
                uploadIcon(path);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    private void uploadIcon(final String path) {
        UploadHelper.upload(this, path, new UploadCallback() {
            @Override
            public void onUploaded(String url) {
                // iconUrl keeps the URL returned by the upload, while the preview is decoded from
                // the local file path.
                iconUrl = url;
                Bitmap bitmap = ImageUtil.loadBitmap(path);
                mImgIcon.setImageBitmap(bitmap);
            }
        });
    }

    /**
     * The binding calls this after onClick(View) for the consent icon; with an empty body, that
     * tap is handled entirely by onClick(View).
     */
    @OnClick()
    public void onClick() {

    }
}
