/*
 * Runs the personal-center screen. It inflates one of four layouts chosen by the build's app code,
 * reloads the user's base info each time the fragment becomes visible, and fills in the name,
 * diamond count, VIP state, verification badges and a horizontal photo strip. Clicks either open
 * other activities or go through PermissionsDispatcher-generated permission checks before opening
 * the image picker or the video recorder. A chosen image or recorded video path comes back as an
 * EventBus event and is uploaded in three chained steps: fetch signing data from the server,
 * form-upload the file to cloud storage, then send the stored path back to the server. mUserInfo
 * is shared by the display code and the click handlers, and mDialog is shared by the upload
 * chains.
 */
package com.evranor.makefriends.fragment;

import android.Manifest;
import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sylavex.lib.AppBuildConfig;
import com.sylavex.lib.okgoutils.OkGoUtils;
import com.sylavex.lib.okgoutils.callback.NetResultCallback;
import com.sylavex.lib.okgoutils.utils.GsonFactory;
import com.sylavex.lib.util.FileUtil;
import com.sylavex.lib.util.L;
import com.sylavex.lib.util.SPUtil;
import com.sylavex.lib.util.ToastUtils;
import com.evranor.makefriends.MainActivity;
import com.evranor.makefriends.R;
import com.evranor.makefriends.activity.BindingPhoneActivity;
import com.evranor.makefriends.activity.BuyDiamondActivity;
import com.evranor.makefriends.activity.KarmaHelperActivity;
import com.evranor.makefriends.activity.MyAlbumActivity;
import com.evranor.makefriends.activity.PersonInforActivity;
import com.evranor.makefriends.activity.RecordVideoAtivity;
import com.evranor.makefriends.activity.SettingActivity;
import com.evranor.makefriends.activity.SignLeadTipsActivity;
import com.evranor.makefriends.activity.VIPCenterActivity;
import com.evranor.makefriends.adapter.MyLinearPhotoAdapter;
import com.evranor.makefriends.base.BaseFragment;
import com.evranor.makefriends.bean.ImgHeadBean;
import com.evranor.makefriends.bean.UpaiyunInfo;
import com.evranor.makefriends.bean.UserInfo;
import com.evranor.makefriends.constant.AppCodeConstant;
import com.evranor.makefriends.dialog.CustomDialog;
import com.evranor.makefriends.dialog.MyProgressDialog;
import com.evranor.makefriends.event.SendImgPathEvent;
import com.evranor.makefriends.event.SendVideoPathEvent;
import com.evranor.makefriends.helper.GlideImageLoader;
import com.evranor.makefriends.ui.CircleImageView;
import com.evranor.makefriends.utils.ImageloaderUtil;
import com.evranor.makefriends.utils.PersmissonDialogUtil;
import com.evranor.makefriends.utils.ScreenUtil;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.upyun.library.common.UploadEngine;
import com.upyun.library.listener.UpCompleteListener;
import com.upyun.library.listener.UpProgressListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 *
 * 我的
 */
@RuntimePermissions
public class MineFragment extends BaseFragment {
    private static final int REQUEST_CAMERA = 0x65;
    private static final int IMAGE_PICKER = 0x66;
    /**
     * The one instance handed out by newInstance; the permission dispatcher calls below are given
     * this instance rather than this.
     */
    private static MineFragment sFragment;
    public static final int REQUEST_ALBUM = 0x64;
    private CircleImageView mIvHead;
    private LinearLayout mLlPhoto;
    private Uri cameraUri;
    /**
     * Built on the first call to initUserPhoto and nulled in onDestroy, so the next view gets a
     * fresh adapter bound to its new RecyclerView.
     */
    private MyLinearPhotoAdapter mLinearPhotoAdater;
    private View mView;
    private RecyclerView mRvMyPhoto;
    private RelativeLayout mRlBaseSetting;
    private RelativeLayout mRlAdd;
    /**
     * The list the adapter holds by reference; later refreshes clear and refill it in place rather
     * than replacing it.
     */
    private List<String> mPhotosList;
    private LinearLayout mLlReturn;
    private TextView mTvTitle;
    private TextView mTvPhone;
    private TextView mTvNickName;
    private TextView mTvId;
    private TextView mTvMyDialodNumbers;
    private LinearLayout mLlVip;
    private LinearLayout mLlBookCity;
    private RelativeLayout mRlPhoneAuthor;
    private RelativeLayout mRlMineProfile;
    private RelativeLayout mRlCareer;
    private LinearLayout mLlLittleAssistant;
    private ImageView mIvAdd;
    private LinearLayout mLlBuyDiamod;
    private LinearLayout mLlPhonCer;
    private ImageView mIvPhoneCer;
    private TextView mTvPhoneCer;
    private LinearLayout mLlRealCerfica;
    private TextView mTvRealPersonCer;
    private ImageView mIvRealPersonCer;
    private ImageView mImgBaseTitleSetting;
    private LinearLayout mLlValidtyTitle;
    private TextView mTvMyValidPeriod;
    private LinearLayout mLlLeadFee;
    private TextView mTvBindPhone;
    private LinearLayout mLlAssisTitle;
    private TextView mTvVipExclu;
    private TextView mTvBindingPhone;
    private ImageView mIvVIP;
    private MyProgressDialog mMDialog;
    /**
     * The progress dialog for the upload in flight; each new upload replaces this reference, and
     * every later step of that chain dismisses whatever it points to.
     */
    private MyProgressDialog mDialog;
    private CustomDialog mCustomDialog;
    /**
     * Null until the first successful base-info response, which is why several click branches
     * check it before use.
     */
    private UserInfo mUserInfo;
    private ViewDataBinding mBinding;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The app-code checks run in order (first, second, third), the first match wins, and any
        // other code gets the default layout; only the first variant recolors its title bar.
        if (AppCodeConstant.isContainFirstAppcode(AppBuildConfig.getBuildConfigAppCode())) {
            mView = inflater.inflate(R.layout.fragment_mine_first, container, false);
            mView.findViewById(R.id.rl_base_title).setBackgroundColor(
                    ContextCompat.getColor(getBaseActivity(),R.color.c_ED607C));
        } else if (AppCodeConstant.isContainSecondAppcode(AppBuildConfig.getBuildConfigAppCode())) {
            mView = inflater.inflate(R.layout.fragment_mine_second, container, false);
        } else if (AppCodeConstant.isContainThirdAppcode(AppBuildConfig.getBuildConfigAppCode())){
            mView = inflater.inflate(R.layout.fragment_third_mine, container, false);
        } else {
            mView = inflater.inflate(R.layout.fragment_mine, container, false);
        }
        // The guard is needed because greenrobot EventBus throws if a subscriber that is already
        // registered registers again, and the same instance can have its view created more than
        // once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return mView;
    }

    /**
     * Creates the instance lazily on the first call and returns that same object on every call
     * after it.
     */
    public static MineFragment newInstance() {
        if (sFragment==null) {
            sFragment = new MineFragment();
        }
        return sFragment;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mLlPhoto = (LinearLayout)mView.findViewById(R.id.ll_photo);
        mRlAdd = (RelativeLayout)mView.findViewById(R.id.rl_add);
        mRlMineProfile = (RelativeLayout)mView.findViewById(R.id.rl_mine_profile);
        mLlLittleAssistant = (LinearLayout)mView.findViewById(R.id.ll_little_assistant);
        mIvAdd = (ImageView)mView.findViewById(R.id.iv_add);//右上角添加的加号
        mLlBuyDiamod = (LinearLayout)mView.findViewById(R.id.ll_buy_diamod);//个人中心的购买钻石
        mLlPhonCer = (LinearLayout)mView.findViewById(R.id.ll_phone_cerfica);//手机认证
        mLlRealCerfica = (LinearLayout)mView.findViewById(R.id.ll_real_cerfica);//真人认证
        mTvBindPhone = (TextView) mView.findViewById(R.id.tv_binding_phone);//绑定手机
        mTvVipExclu = (TextView) mView.findViewById(R.id.tv_vip_exclu);
        mTvTitle = (TextView)mView.findViewById(R.id.tv_title);
        mLlReturn = (LinearLayout)mView.findViewById(R.id.ll_return);
        // The shared title bar's back control is hidden and its settings control is shown on this
        // screen.
        mLlReturn.setVisibility(View.GONE);
        mIvHead = (CircleImageView)mView.findViewById(R.id.iv_head);//头像按钮
        mRlBaseSetting = (RelativeLayout)mView.findViewById(R.id.rl_base_setting);//右上角设置按钮
        mRlBaseSetting.setVisibility(View.VISIBLE);
        mRvMyPhoto = (RecyclerView)mView.findViewById(R.id.rv_my_photo);//我的相册
        mTvPhone = (TextView)mView.findViewById(R.id.tv_phone);//电话
        mTvNickName = (TextView)mView.findViewById(R.id.tv_nickname);//昵称tv_nickname
        mTvId = (TextView)mView.findViewById(R.id.tv_id);//账号
        mTvMyDialodNumbers = (TextView)mView.findViewById(R.id.tv_my_diamod_numbers);//我的钻石个数
        mLlVip = (LinearLayout)mView.findViewById(R.id.ll_vip);//购买vip
        mLlBookCity = (LinearLayout)mView.findViewById(R.id.ll_book_city);//我的书城
        mLlLeadFee = (LinearLayout)mView.findViewById(R.id.ll_lead_fee);//领取佣金
        mLlValidtyTitle = (LinearLayout)mView.findViewById(R.id.ll_validty_title);
        mTvMyValidPeriod = (TextView)mView.findViewById(R.id.tv_my_validity_period);//我的有效期
        mIvVIP = (ImageView)mView.findViewById(R.id.iv_vip);
        mRlPhoneAuthor = (RelativeLayout)mView.findViewById(R.id.rl_phone_author);
        mRlCareer = (RelativeLayout) mView.findViewById(R.id.rl_career);
        mIvPhoneCer = (ImageView) mView.findViewById(R.id.iv_phone_cer);//认证手机
        mTvRealPersonCer = (TextView) mView.findViewById(R.id.tv_real_person_cer);//认证真人
        mIvRealPersonCer = (ImageView) mView.findViewById(R.id.iv_real_person_cer);//认证真人
        mRlPhoneAuthor = (RelativeLayout) mView.findViewById(R.id.rl_phone_author);//绑定手机
        mTvPhoneCer = (TextView) mView.findViewById(R.id.tv_phone_cer);//认证手机
    }

    @Override
    public void initData() {
        super.initData();
        // The third app code uses a literal title and the others use a string resource; the first
        // app code then hides the title view altogether.
        if (AppCodeConstant.isContainThirdAppcode(AppBuildConfig.getBuildConfigAppCode())) {
            mTvTitle.setText("我的");
        } else {
            mTvTitle.setText(getString(R.string.personal_center));
        }
        if (AppCodeConstant.isContainFirstAppcode(AppBuildConfig.getBuildConfigAppCode())) {
            mTvTitle.setVisibility(View.GONE);
        }
    }

    /**
     * 获取个人基本信息
     */
    private void getBaseInfo() {
        // Posts with no parameters and passes this fragment's hashCode() as the fourth argument,
        // the same value every request in this class passes.
        OkGoUtils.doStringPostRequest(getBaseActivity(), null, "/v1/user/baseInfo", hashCode(), new NetResultCallback() {
            @Override
            public void onSuccess(String data) {
                // Everything below reads the freshly parsed object, and the click handlers later
                // use the same mUserInfo.
                mUserInfo = GsonFactory.fromJson(data, UserInfo.class);
                mTvNickName.setText(mUserInfo.getName());
                mTvId.setText("id：" + mUserInfo.getId());
                mTvMyDialodNumbers.setText("" + mUserInfo.getDiamondNum());
                // Sex 1 shows both the assistant and lead-fee entries; any other value hides only
                // the assistant entry, so the lead-fee entry keeps whatever visibility it already
                // had.
                if (mUserInfo.getSex() == 1){
                    mLlLittleAssistant.setVisibility(View.VISIBLE);
                    mLlLeadFee.setVisibility(View.VISIBLE);
                } else {
                    mLlLittleAssistant.setVisibility(View.GONE);
                }
                // The validity row is touched only for VIP users; for non-VIP users it keeps its
                // layout or previous state.
                if (mUserInfo.getIsVip() == 1) {//是会员的话
                    if (AppCodeConstant.isContainFirstAppcode(AppBuildConfig.getBuildConfigAppCode())){//首发版不需要显示会员有效期
                        mLlValidtyTitle.setVisibility(View.GONE);
                    } else {
                        mLlValidtyTitle.setVisibility(View.VISIBLE);
                        mTvMyValidPeriod.setText(mUserInfo.getVipLimitTime());
                    }
                }
                mLlBookCity.setVisibility(View.GONE);//隐藏我的书城
                // Caches the remaining chat count and the sex (stored as a string) in shared
                // preferences under these keys for other code to read.
                SPUtil.put(getBaseActivity(), "REST_CHAT_NUM",mUserInfo.getRestChatNum());
                SPUtil.put(getBaseActivity(), "SEX",mUserInfo.getSex()+"");
                mIvVIP.setVisibility(mUserInfo.getIsVip() == 1?View.VISIBLE:View.GONE);
                ImageloaderUtil.load(mIvHead, mUserInfo.getAvatar());
                // Rebuilds or refreshes the photo strip from the photo list in the response.
                initUserPhoto(mUserInfo.getPhotos());

                // "0" shows the phone-binding row except under the first app code; "1" hides the
                // row and marks the badge as verified; any other value leaves these views as they
                // are.
                if ("0".equals(mUserInfo.getPhoneAuth())) {
                    if (AppCodeConstant.isContainFirstAppcode(AppBuildConfig.getBuildConfigAppCode())){//首发版不需要显示手机认证
                        mRlPhoneAuthor.setVisibility(View.GONE);
                    } else {
                        mRlPhoneAuthor.setVisibility(View.VISIBLE);
                    }
                } else if ("1".equals(mUserInfo.getPhoneAuth())) {
                    mRlPhoneAuthor.setVisibility(View.GONE);
                    mIvPhoneCer.setSelected(true);
                    mTvPhoneCer.setSelected(true);
                    mTvPhoneCer.setText("已认证");
                }

                // Both "1" and "2" mark the real-person badge as selected; onClick tells the two
                // apart (1 shows the success toast, 2 the under-review toast). The else branch
                // clears the selection but does not reset the text.
                if ("1".equals(mUserInfo.getRealTaAuth()) || "2".equals(mUserInfo.getRealTaAuth())) {
                    mTvRealPersonCer.setSelected(true);
                    mIvRealPersonCer.setSelected(true);
                    mTvRealPersonCer.setText("已认证");
                } else {
                    mTvRealPersonCer.setSelected(false);
                    mIvRealPersonCer.setSelected(false);
                }
                // Users who cannot read get the muted "vip_un" style on the VIP-exclusive label,
                // and the rest get the "vip" style.
                if (!mUserInfo.isCanReader()) {
                    mTvVipExclu.setTextColor(ContextCompat.getColor(getBaseActivity(),R.color.c_FFD7D7D7));
                    mTvVipExclu.setBackgroundResource(R.drawable.shape_vip_un);
                } else {
                    mTvVipExclu.setTextColor(ContextCompat.getColor(getBaseActivity(),R.color.c_FFF5A50C));
                    mTvVipExclu.setBackgroundResource(R.drawable.shape_vip);
                }
            }

            @Override
            public void onFail(String code, String error) {

            }
        });
    }

    private void initUserPhoto(List<String> photos) {
        // On the first call it copies photos into a new list, attaches a horizontal
        // LinearLayoutManager and sets the adapter; on later calls it refills that same list and
        // calls notifyDataSetChanged.
        if (mLinearPhotoAdater == null) {
            L.v("Mine", "初始化了适配器");
            mPhotosList = new ArrayList<>();
            mPhotosList.addAll(photos);
            mLinearPhotoAdater = new MyLinearPhotoAdapter(R.layout.item_linear_image,mPhotosList);
            mRvMyPhoto.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL,false));
            mRvMyPhoto.setAdapter(mLinearPhotoAdater);
        } else {
            L.v("Mine", "刷新了适配器");
            mPhotosList.clear();
            mPhotosList.addAll(photos);
            mLinearPhotoAdater.notifyDataSetChanged();
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        mIvHead.setOnClickListener(this);
        mTvBindPhone.setOnClickListener(this);
        mLlRealCerfica.setOnClickListener(this);
        mLlPhonCer.setOnClickListener(this);
        mLlVip.setOnClickListener(this);
        mLlBuyDiamod.setOnClickListener(this);
        mRlPhoneAuthor.setOnClickListener(this);
        mIvAdd.setOnClickListener(this);
        mRlBaseSetting.setOnClickListener(this);
        mLlLittleAssistant.setOnClickListener(this);
        mRlMineProfile.setOnClickListener(this);
        mRlAdd.setOnClickListener(this);
        mLlLeadFee.setOnClickListener(this);
        mLlBookCity.setOnClickListener(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden){
            L.v("Mine","onHidden执行了"+hidden);
            getBaseInfo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()){
            getBaseInfo();
        }
        L.v("Mine","onResume执行了"+isHidden());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_head:
                // The generated dispatcher calls getImgFromCamera once camera and storage
                // permissions are granted; otherwise it goes to the rationale or never-ask
                // handlers.
                MineFragmentPermissionsDispatcher.getImgFromCameraWithPermissionCheck(MineFragment.newInstance());
                break;
            case R.id.rl_base_setting:
                L.v("MineFragment", "点击了设置");
                getBaseActivity().toActivity(SettingActivity.class,null);
                break;
            case R.id.rl_phone_author:
                getBaseActivity().toActivity(BindingPhoneActivity.class, null);
                break;
            case R.id.rl_mine_profile:
                getBaseActivity().toActivity(PersonInforActivity.class, null);
                break;
            case R.id.rl_add:
                // Both album entry points pass the same photo list; the cast requires the list
                // returned by UserInfo to be an ArrayList at runtime.
                if (mUserInfo != null) {
                    Bundle bund = new Bundle();
                    bund.putStringArrayList("photo_first_real", (ArrayList<String>) mUserInfo.getPhotos());
                    getBaseActivity().toActivity(MyAlbumActivity.class, bund);
                }
                break;
            case R.id.iv_add:
                if (mUserInfo != null) {
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("photo_first_real",(ArrayList<String>)mUserInfo.getPhotos());
                    getBaseActivity().toActivity(MyAlbumActivity.class,bundle);
                }
                break;
            case R.id.ll_buy_diamod:
                // Removes any stored IS_CHATTING_ACCID entry before opening the purchase screen;
                // the VIP branch below does the same before opening the VIP center.
                String isChattingAccid1 = SPUtil.getString(getBaseActivity(),"IS_CHATTING_ACCID");
                if (isChattingAccid1 != null) {
                    SPUtil.remove(getBaseActivity(),"IS_CHATTING_ACCID");
                }
                getBaseActivity().toActivity(BuyDiamondActivity.class,null);
                break;
            case R.id.ll_vip:
                String isChattingAccid = SPUtil.getString(getBaseActivity(),"IS_CHATTING_ACCID");
                if (isChattingAccid != null) {
                    SPUtil.remove(getBaseActivity(),"IS_CHATTING_ACCID");
                }
                getBaseActivity().toActivity(VIPCenterActivity.class,null);
                break;
            case R.id.ll_lead_fee:
                //签单后领取佣金提示
                getBaseActivity().toActivity(SignLeadTipsActivity.class,null);
                break;
            case R.id.ll_book_city:
                // Users who can read get a browser view of a fixed address, and only if some
                // installed activity resolves the intent; users who cannot read get a toast and
                // the VIP center. With no user info loaded, nothing happens.
                if (mUserInfo != null &&  mUserInfo.isCanReader()) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri content_url = Uri.parse("http://novel.yoobooks.com/index.php/cms/index/index.html");
                    intent.setData(content_url);
                    // 检查是否有浏览器 Package
                    if (intent.resolveActivity(getBaseActivity().getPackageManager()) != null) {
                        startActivity(intent);
                    }
                } else if (mUserInfo != null && !mUserInfo.isCanReader()) {
                    ToastUtils.showSafeToast(getBaseActivity(),getString(R.string.vip_exclu));
                    getBaseActivity().toActivity(VIPCenterActivity.class,null);
                }
                break;
            case R.id.ll_real_cerfica:
                //真人认证
                if (mUserInfo != null) {
                    L.v("Mine","real_person"+mUserInfo.getRealTaAuth());
                    // "1" means verified and "2" means under review; only other values start the
                    // permission-checked video recording used for real-person verification.
                    if ("1".equals(mUserInfo.getRealTaAuth())) {
                        ToastUtils.showSafeToast(getActivity(),
                                getString(R.string.real_person_cer_success));
                    } else if ("2".equals(mUserInfo.getRealTaAuth())) {
                        ToastUtils.showSafeToast(getActivity(),getString(R.string.real_person_cer_review));
                    } else {
                        MineFragmentPermissionsDispatcher.toRecordActivityWithPermissionCheck(MineFragment.newInstance());
                    }
                }
                break;
            case R.id.ll_phone_cerfica:
                //手机认证
                if (mUserInfo != null) {
                    L.v("mine", "phone" + mUserInfo.getPhoneAuth());
                    // A verified phone only shows a toast; any other value opens phone binding.
                    if ("1".equals(mUserInfo.getPhoneAuth())) {
                        ToastUtils.showSafeToast(getActivity(),getString(R.string.phone_cer_success));
                    } else {
                        getBaseActivity().toActivity(BindingPhoneActivity.class, null);
                    }
                }
                break;
            case R.id.ll_little_assistant:
                //小助手
                getBaseActivity().toActivity(KarmaHelperActivity.class,null);
                break;
            default:
                break;
        }
    }

    /**
     * 调起相机或者图片选择器拿到路径后转跳到裁剪页面
     */
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void getImgFromCamera() {
        // Sets up the shared ImagePicker instance for one picture with a camera tile and a square
        // crop whose side is the screen width minus 90, e.g. a 1080-wide screen gives a 990 by 990
        // crop box and a 990 by 990 output. These settings stay on the picker instance after this
        // call.
        int ivWidth = ScreenUtil.getScreenWeight(getBaseActivity().getApplicationContext()) - 90;
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setShowCamera(true);
        imagePicker.setCrop(true);
        imagePicker.setMultiMode(false);
        imagePicker.setSaveRectangle(false);
        imagePicker.setSelectLimit(1);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
        imagePicker.setFocusWidth(ivWidth);
        imagePicker.setFocusHeight(ivWidth);
        imagePicker.setOutPutX(ivWidth);
        imagePicker.setOutPutY(ivWidth);
        Intent intent = new Intent(getBaseActivity(), ImageGridActivity.class);
        ((MainActivity)getBaseActivity()).startActivityForResult(intent, IMAGE_PICKER);
    }

    /**
     * 去视屏拍摄页面
     */
    @NeedsPermission({Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void toRecordActivity() {
        // Needs audio as well as camera and storage permission, matching the recording screen it
        // opens.
        getBaseActivity().toActivity(RecordVideoAtivity.class, null);
    }

    @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showStorageDenied() {
        Toast.makeText(getActivity(), "没有权限将无法正常使用", Toast.LENGTH_LONG).show();
    }

    @OnShowRationale({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showRationale(PermissionRequest request) {
        PersmissonDialogUtil.showRationaleDialog(getBaseActivity(), "拍照需要访问相机和sd卡的权限，不开启将无法正常工作", request);
    }

    @OnNeverAskAgain({Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showNeverAsk() {
        PersmissonDialogUtil.showPersmissNeverAskDialog(getBaseActivity());
    }

    @OnNeverAskAgain({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showNeverAskP() {
        PersmissonDialogUtil.showPersmissNeverAskDialog(getBaseActivity());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the grant results to the generated dispatcher, which calls the matching needs,
        // denied or never-ask method on the shared instance.
        MineFragmentPermissionsDispatcher.onRequestPermissionsResult(MineFragment.newInstance(), requestCode, grantResults);
    }

    /**
     * MAIN thread mode makes sure the progress dialog in the upload below is created and shown on
     * the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveImgPathEvent(SendImgPathEvent event) {
        postImgToUPaiYun(event);
    }

    /**
     * 将裁剪好的图片上传至又拍云,然后返回路径拼接成完整Url上传到我们的服务器
     */
    private void postImgToUPaiYun(SendImgPathEvent event) {
        // The dialog stays up across all three steps; each failure path dismisses it, and on
        // success only postImgUrlToMineServer dismisses it.
        mDialog = new MyProgressDialog(getBaseActivity(), R.style.AsyncTaskDialog);
        mDialog.show();
        final File file = new File(event.getPath());
        // The stored name is the FileUtil name plus ".png", saved under /ta/; the same uploadpath
        // is later sent to the server, so both refer to one file.
        final String uploadpath =FileUtil.getTenFileName() + ".png";
        Map<String,String> map = new ArrayMap<>();
        map.put("method", "POST");
        map.put("uri", "/mf-image");
        map.put("saveKey", "/ta/" + uploadpath);
        // The server uses method, uri, saveKey and the file's MD5 to return the policy, operator,
        // signature and directory needed for the form upload.
        map.put("contentMd5", FileUtil.getFileMD5(file));
        L.v("MineFragment","上传图片的MD5值" + FileUtil.getFileMD5(file));
        OkGoUtils.doStringPostRequest(getBaseActivity(), map, "/v1/upyun/getSignData", hashCode(), new NetResultCallback() {
            @Override
            public void onSuccess(String data) {
                final UpaiyunInfo upaiyunInfo = GsonFactory.fromJson(data, UpaiyunInfo.class);
                UploadEngine.getInstance().formUpload(file, upaiyunInfo.getPolicy(), upaiyunInfo.getOperator(),
                        upaiyunInfo.getSign(), new UpCompleteListener() {
                            @Override
                            public void onComplete(boolean isSuccess, String result) {
                                // Reports the path to the server only after the storage upload
                                // succeeds; otherwise it logs the result, shows a toast and closes
                                // the dialog.
                                if (isSuccess) {
                                    postImgUrlToMineServer(upaiyunInfo.getDir(),uploadpath);
                                } else {
                                    L.v("MineFragment","上传图片结果" + result);
                                    ToastUtils.showSafeToast(getBaseActivity(), getString(R.string.uploading_image_failed));
                                    mDialog.dismiss();
                                }
                            }
                        }, new UpProgressListener() {
                            @Override
                            public void onRequestProgress(long bytesWrite, long contentLength) {
                            }
                        });
            }

            @Override
            public void onFail(String code, String error) {
                mDialog.dismiss();
                ToastUtils.showSafeToast(getBaseActivity(), getString(R.string.uploading_image_failed));
            }
        });
    }

    /**
     * 将又拍云返回给我们的存储路径上传到我们的服务器
     */
    private void postImgUrlToMineServer(String dir, String uploadpath) {
        Map<String,String> map = new ArrayMap<>();
        // Builds the path as "/" + dir + "/" + name, e.g. dir "d" and name "n.png" give
        // "/d/n.png".
        map.put("avatarUrl", "/" +dir + "/" + uploadpath);
        OkGoUtils.doStringPostRequest(getBaseActivity(), map, "/v1/user/changeAvatar", hashCode(), new NetResultCallback() {
                    @Override
                    public void onSuccess(String data) {
                        mDialog.dismiss();
                        ToastUtils.showSafeToast(getBaseActivity(), getString(R.string.uploading_image_success));
                        ImgHeadBean bean = GsonFactory.fromJson(data, ImgHeadBean.class);
                        // 获取裁剪后的图片路径，显示出来
                        ImageloaderUtil.load(mIvHead, bean.getAvatar());
                    }

                    @Override
                    public void onFail(String code, String error) {
                        mDialog.dismiss();
                        ToastUtils.showSafeToast(getBaseActivity(), getString(R.string.uploading_image_failed));
                    }
         });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mBinding is unbound only if it was ever set.
        if (mBinding != null) {
            mBinding.unbind();
        }
        // Dropping the adapter makes the next initUserPhoto call build a new one against the new
        // RecyclerView.
        mLinearPhotoAdater = null;
    }

    public void setNickName(String name) {
        // Writes straight to the label, so it requires initView to have run on the current view.
        mTvNickName.setText(name);
    }

    /**
     * Without a thread mode this handler runs on whichever thread posts the event.
     */
    @Subscribe
    public void onReceiveVideoPathEvent(SendVideoPathEvent event){
        postVideoToUPaiYun(event.getPath());
    }

    private void postVideoToUPaiYun(String path) {
        // Follows the same three-step chain as the image upload, but with the "/mf-av" uri, a
        // "video" file type, a /ta/video/ save key and an ".mp4" name.
        mDialog = new MyProgressDialog(getBaseActivity(), R.style.AsyncTaskDialog);
        mDialog.show();
        final File file = new File(path);
        final String uploadpath =FileUtil.getTenFileName() + ".mp4";
        Map<String,String> map = new ArrayMap<>();
        map.put("method", "POST");
        map.put("uri", "/mf-av");
        map.put("fileType","video");
        map.put("saveKey", "/ta/video/" + uploadpath);
        map.put("contentMd5", FileUtil.getFileMD5(file));
        L.v("MineFragment","上传图片的MD5值" + FileUtil.getFileMD5(file));
        OkGoUtils.doStringPostRequest(getBaseActivity(), map, "/v1/upyun/getSignData", hashCode(), new NetResultCallback() {
            @Override
            public void onSuccess(String data) {
                final UpaiyunInfo upaiyunInfo = GsonFactory.fromJson(data, UpaiyunInfo.class);
                UploadEngine.getInstance().formUpload(file, upaiyunInfo.getPolicy(), upaiyunInfo.getOperator(),
                        upaiyunInfo.getSign(), new UpCompleteListener() {
                            @Override
                            public void onComplete(boolean isSuccess, String result) {
                                // After a successful storage upload the path goes to the
                                // real-person submission endpoint; on failure the dialog is closed
                                // and a toast is shown.
                                if (isSuccess) {
                                    postVideoUrlToMineServer(upaiyunInfo.getDir(), uploadpath);
                                } else {
                                    mDialog.dismiss();
                                    L.v("MineFragment", "上传图片结果" + result);
                                    ToastUtils.showSafeToast(getBaseActivity().getApplicationContext(), getString(R.string.uploading_auto_failed));
                                }
                            }
                        }, new UpProgressListener() {
                            @Override
                            public void onRequestProgress(long bytesWrite, long contentLength) {
                            }
                        });
            }

            @Override
            public void onFail(String code, String error) {
                mDialog.dismiss();
                ToastUtils.showSafeToast(getBaseActivity().getApplicationContext(), getString(R.string.uploading_auto_failed));
            }
        });
    }

    private void postVideoUrlToMineServer(String dir, String uploadpath) {
        Map<String,String> map = new ArrayMap<>();
        // Builds the video path the same way as the avatar path, "/" + dir + "/" + name.
        map.put("videoUrl", "/" +dir + "/" + uploadpath);
        OkGoUtils.doStringPostRequest(getBaseActivity(), map, "/v1/user/submitRealTaAuth", hashCode(), new NetResultCallback() {
            @Override
            public void onSuccess(String data) {
                mDialog.dismiss();
                // Reloads the base info so the real-person badge and mUserInfo reflect the new
                // submission state.
                getBaseInfo();
                ToastUtils.showSafeToast(getBaseActivity().getApplicationContext(), getString(R.string.uploading_success));
            }

            @Override
            public void onFail(String code, String error) {
                mDialog.dismiss();
                ToastUtils.showSafeToast(getBaseActivity().getApplicationContext(), getString(R.string.uploading_failed));
            }
        });
    }
}
