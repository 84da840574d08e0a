/*
 * Shows another user's profile and lets the current user chat with them, greet them, open their
 * photos, and pay diamonds to reveal contact details. onCreate binds the layout, wires the click
 * listeners and reads the intent extras, then posts to /v1/ta/detail. A successful detail response
 * fills the views and calls getBaseInfo, which loads the current user's flags into mUserInfo.
 * getBaseInfo builds the photo strip only once both mTaDetailInfo and mUserInfo are set, so the
 * two responses may arrive in either order. The chat button and photo taps are gated by the
 * current user's sex, VIP and always-chat flags. The QQ, WeChat and phone buttons go through a
 * cost dialog before calling an unlock endpoint.
 */
package com.evranor.makefriends.activity;

import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;

import com.awen.photo.photopick.controller.PhotoPagerConfig;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sylavex.lib.okgoutils.OkGoUtils;
import com.sylavex.lib.okgoutils.callback.NetResultCallback;
import com.sylavex.lib.okgoutils.utils.GsonFactory;
import com.sylavex.lib.util.L;
import com.sylavex.lib.util.ToastUtils;
import com.evranor.makefriends.R;
import com.evranor.makefriends.adapter.FirstDetailAdapter;
import com.evranor.makefriends.base.BaseActivity;
import com.evranor.makefriends.bean.ContactInfo;
import com.evranor.makefriends.bean.TaDetailInfo;
import com.evranor.makefriends.bean.UserInfo;
import com.evranor.makefriends.bean.UserInfoManager;
import com.evranor.makefriends.databinding.ActivityFirstDetailBinding;
import com.evranor.makefriends.dialog.VipTipsDialog;
import com.evranor.makefriends.event.HomeItemSelectedEvent;
import com.evranor.makefriends.utils.ImageloaderUtil;
import com.netease.nim.uikit.api.NimUIKit;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class FirstDetailActivity extends BaseActivity implements View.OnClickListener {
    private ActivityFirstDetailBinding mBinding;
    //打招呼需要的id
    private String mId;
    /**
     * Source screen marker: "2" hides the bottom bar and sends the id under the yunxinAccid key,
     * and "0" makes a successful greeting post a HomeItemSelectedEvent.
     */
    private String mFrom;
    //列表的位置
    private int mPosition;
    //跳转聊天界面需要的accid
    private String mYunxinAccid;
    /**
     * Current user's info from /v1/user/baseInfo; it stays null until the first response, and
     * while it is null the chat and photo checks do nothing.
     */
    private UserInfo mUserInfo;
    /**
     * The viewed profile from /v1/ta/detail; it is null until loaded, so the dialog methods check
     * it before showing anything.
     */
    private TaDetailInfo mTaDetailInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initListener and loadData, because both dereference
        // mBinding.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_first_detail);
        initListener();
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so the current user's flags are fetched on
        // first open and again each time the screen comes back to the foreground.
        getBaseInfo();
    }

    public void initListener() {
        super.setListener();
        mBinding.ivSayHi.setOnClickListener(this);
        mBinding.ivChat.setOnClickListener(this);
        mBinding.ivViewQq.setOnClickListener(this);
        mBinding.ivViewWechat.setOnClickListener(this);
        mBinding.ivViewPhone.setOnClickListener(this);
    }

    public void loadData() {
        super.initData();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            boolean isSayHello = bundle.getBoolean("isSayHello");//是否打过招呼
            // A missing "isSayHello" extra reads as false, so the greet button stays enabled.
            mBinding.ivSayHi.setEnabled(!isSayHello);
            mId = bundle.getString("id");
            mFrom = bundle.getString("from");
            mPosition = bundle.getInt("position");//列表的位置
            mYunxinAccid = bundle.getString("yunxinAccid");//会话列表
            if ("2".equals(mFrom)) {//会话列表，不显示底部布局
                mBinding.rlBottom.setVisibility(View.GONE);
            }
            // When there are no extras, no detail request is sent and the screen stays unfilled.
            getUserDetail(mId);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_chat:
                // Three branches open a NIM UIKit P2P session, checked in this order: the current
                // user's sex is 1, always-chat is 1, or VIP is 1. Each branch first records the
                // accid as the chatting accid in UserInfoManager. The VIP dialog appears only when
                // the info is loaded and isVip is 0; with no accid or no info loaded, the tap does
                // nothing.
                if (!TextUtils.isEmpty(mYunxinAccid) && mUserInfo != null && mUserInfo.getSex() == 1) {
                    UserInfoManager.shareUserInfoManager(this).setIsChattingAccid(mYunxinAccid);
                    NimUIKit.startP2PSession(this, mYunxinAccid);
                } else if (!TextUtils.isEmpty(mYunxinAccid) && mUserInfo != null && 1 == mUserInfo.getIsAlwaysChat()) {
                    UserInfoManager.shareUserInfoManager(this).setIsChattingAccid(mYunxinAccid);
                    NimUIKit.startP2PSession(this, mYunxinAccid);
                } else if (!TextUtils.isEmpty(mYunxinAccid) && mUserInfo != null && 1 == mUserInfo.getIsVip()) {//会员
                    L.v("Detail", "打开聊天界面" + mYunxinAccid);
                    UserInfoManager.shareUserInfoManager(this).setIsChattingAccid(mYunxinAccid);
                    NimUIKit.startP2PSession(this, mYunxinAccid);
                } else if (mUserInfo != null && mUserInfo.getIsVip() == 0) {
                    VipTipsDialog vipTipsDialog = new VipTipsDialog(this, R.style.customDialogStyle, "");
                    vipTipsDialog.show();
                }
                break;
            case R.id.iv_view_qq:
                // The cost dialog opens only when the detail is loaded and the QQ value is
                // non-empty after trimming; otherwise a no-contact toast appears. The WeChat case
                // below works the same way.
                if (mTaDetailInfo != null && !TextUtils.isEmpty(mTaDetailInfo.getQq().trim())) {
                    showDialog("联系方式");
                } else {
                    ToastUtils.showSafeToast(this, FirstDetailActivity.this.getString(R.string.no_contact));
                }
                break;
            case R.id.iv_view_wechat:
                if (mTaDetailInfo != null && !TextUtils.isEmpty(mTaDetailInfo.getWeixin().trim())) {
                    showDialog("联系方式");
                } else {
                    ToastUtils.showSafeToast(this, FirstDetailActivity.this.getString(R.string.no_contact));
                }
                break;
            case R.id.iv_view_phone:
                // No local check happens here; showPhoneDialog ignores the tap while the detail
                // has not loaded.
                showPhoneDialog("手机号");
                break;
            case R.id.iv_say_hi:
                // The button is disabled before the request, and neither greet callback enables it
                // again, so it stays disabled for this screen.
                mBinding.ivSayHi.setEnabled(false);
                sayGreet(mId);
                break;
        }
    }

    private void showPhoneDialog(String content) {
        if (mTaDetailInfo != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(FirstDetailActivity.this);
            builder.setTitle("提示");
            builder.create().setCanceledOnTouchOutside(false);
            // The cost comes from the phone-view price. For example, content "手机号" with a cost of
            // 10 gives "查看手机号需要10钻石".
            builder.setMessage("查看" + content + "需要" + mTaDetailInfo.getViewPhoneInfoCost() + "钻石");
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Only the confirm button triggers the paid request; the cancel button just
                    // closes the dialog.
                    getViewPhoneInfo();
                }
            });
            builder.show();
        }
    }

    private void getViewPhoneInfo() {
        Map<String, String> map = new ArrayMap<String, String>();
        // The request uses the id from the loaded detail, not mId, because mId holds an accid when
        // opened from "2".
        map.put("id", "" + mTaDetailInfo.getId());
        OkGoUtils.doStringPostRequest(this, map, "/v1/ta/viewPhoneInfo", hashCode(), new NetResultCallback() {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // getString throws when "phone" is missing, and the catch shows the same toast
                    // as an empty number.
                    String phone = jsonObject.getString("phone");
                    if (TextUtils.isEmpty(phone)) {
                        ToastUtils.showSafeToast(FirstDetailActivity.this, "暂无手机号");
                    } else {
                        // After the number is revealed, the button stops being clickable so it
                        // cannot start another paid request.
                        mBinding.ivViewPhone.setClickable(false);
                        mBinding.tvPhone.setText(phone);
                    }
                } catch (JSONException e) {
                    ToastUtils.showSafeToast(FirstDetailActivity.this, "暂无手机号");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String code, String error) {
                // On failure the button is made clickable again so the user can retry.
                mBinding.ivViewPhone.setClickable(true);
            }
        });
    }

    private void getUserDetail(String id) {
        Map<String, String> map = new ArrayMap<String, String>();
        // From the conversation list, the passed id is a yunxin accid, so the server expects the
        // yunxinAccid key instead of id.
        if ("2".equals(mFrom)) {
            map.put("yunxinAccid", id);//会话列表的accid统称为yunxinAccid
        } else {
            map.put("id", id);
        }
        OkGoUtils.doStringPostRequest(this, map, "/v1/ta/detail", hashCode(), new NetResultCallback() {
            @Override
            public void onSuccess(String data) {
                mTaDetailInfo = GsonFactory.fromJson(data, TaDetailInfo.class);
                // mBinding is null after onDestroy, so a response that arrives late skips every
                // view update.
                if (mTaDetailInfo != null && mBinding != null) {
                    ImageloaderUtil.load(mBinding.ivCover, mTaDetailInfo.getCoverPic());
                    initTitle(mTaDetailInfo.getName());
                    mBinding.tvNickName.setText(mTaDetailInfo.getName());
                    mBinding.tvAge.setText(mTaDetailInfo.getAge() + "");
                    mBinding.tvAgeBelow.setText(mTaDetailInfo.getAge() + "");
                    // Sex code 2 shows the male string and any other value shows female; the same
                    // test picks the age badge background below.
                    mBinding.tvSex.setText(mTaDetailInfo.getSex() == 2 ? getString(R.string.male) : getString(R.string.female));
                    // A value of 0 shows the confidentiality string; height also gets a "cm"
                    // suffix, so 170 becomes "170cm".
                    mBinding.tvWeight.setText(mTaDetailInfo.getWeight() == 0 ? getString(R.string.confidentiality) : mTaDetailInfo.getWeight() + "");
                    mBinding.tvHeight.setText(mTaDetailInfo.getHeight() == 0 ? getString(R.string.confidentiality) : mTaDetailInfo.getHeight() + "cm");
                    mBinding.tvBirthday.setText(TextUtils.isEmpty(mTaDetailInfo.getBirthday()) ? getString(R.string.confidentiality) : mTaDetailInfo.getBirthday());
                    mBinding.tvBrief.setText(mTaDetailInfo.getShortDesc());
                    mBinding.tvAge.setBackgroundResource(mTaDetailInfo.getSex() == 2 ? R.drawable.second_male_my : R.drawable.second_female_my);
                    // When contact info is not hidden, QQ and WeChat appear directly and their
                    // buttons are not clickable. When it is hidden, the buttons stay clickable and
                    // lead to the paid dialog.
                    if (!mTaDetailInfo.isHiddenContactInfo()) {//是否需要钻石解锁
                        mBinding.ivViewQq.setClickable(false);
                        mBinding.ivViewWechat.setClickable(false);
                        mBinding.tvQq.setText("QQ:" + mTaDetailInfo.getQq());
                        mBinding.tvWechat.setText("微信:" + mTaDetailInfo.getWeixin());
                    } else {
                        mBinding.ivViewQq.setClickable(true);
                        mBinding.ivViewWechat.setClickable(true);
                    }
                    if (!mTaDetailInfo.isHiddenPhoneInfo()) {//是否需要钻石解锁
                        mBinding.ivViewPhone.setClickable(false);
                        mBinding.tvPhone.setText("电话:" + mTaDetailInfo.getPhone());
                    } else {
                        mBinding.ivViewPhone.setClickable(true);
                    }
                    if (!TextUtils.isEmpty("" + mTaDetailInfo.getEducation())) {
                        // Codes 1 to 4 map to the degree strings; 0 and any other value show the
                        // confidentiality string.
                        switch (mTaDetailInfo.getEducation()) {
                            case 0:
                                mBinding.tvEducation.setText(getString(R.string.confidentiality));
                                break;
                            case 1:
                                mBinding.tvEducation.setText(getString(R.string.high_school));
                                break;
                            case 2:
                                mBinding.tvEducation.setText(getString(R.string.specialist));
                                break;
                            case 3:
                                mBinding.tvEducation.setText(getString(R.string.bachelor));
                                break;
                            case 4:
                                mBinding.tvEducation.setText(getString(R.string.masters_degree));
                                break;
                            default:
                                mBinding.tvEducation.setText(getString(R.string.confidentiality));
                                break;
                        }
                    }
                    // Calling getBaseInfo here builds the photo strip even when its earlier
                    // response came back before the detail and returned early.
                    getBaseInfo();
                }
            }

            @Override
            public void onFail(String code, String error) {

            }
        });
    }

    /**
     * 相册
     *
     * @param photos 图片链接
     * @param isVip  是否是会员
     */
    private void initRvPhotos(TaDetailInfo photos, boolean isVip) {
        // An empty photo list gets the cover picture added, so the strip shows at least one item.
        // The list inside mTaDetailInfo is changed, so showLargeIv sees the cover as well. Each
        // call builds a new adapter and layout manager, replacing the previous ones.
        if (photos != null && photos.getPhotos() != null) {
            if (photos.getPhotos().size() == 0) {
                photos.getPhotos().add(photos.getCoverPic());
            }
            if (mBinding == null || FirstDetailActivity.this == null) {
                return;
            }
            FirstDetailAdapter adapter = new FirstDetailAdapter(isVip, R.layout.item_image, photos.getPhotos());
            mBinding.rvPhotos.setLayoutManager(new LinearLayoutManager(FirstDetailActivity.this, OrientationHelper.HORIZONTAL, false));
            mBinding.rvPhotos.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    //前三张图片点击放大
                    if (position < 3 && mUserInfo != null && mUserInfo.getIsVip() != 1) {
                        // Traced order: a non-VIP tapping positions 0 to 2 gets a viewer limited
                        // to the first three photos. Otherwise VIP, always-chat or sex 1 opens all
                        // photos, and anyone else gets the VIP dialog. For example, a non-VIP with
                        // sex 1 tapping position 1 takes the first branch, while tapping position
                        // 4 takes the second.
                        showLargeIv(position, false);//打开false，显示前三张
                    } else if ((mUserInfo != null && mUserInfo.getIsVip() == 1) || mUserInfo.getIsAlwaysChat() == 1 || mUserInfo.getSex() == 1) {//会员看所有的
                        showLargeIv(position, true);
                    } else if (mUserInfo != null && mUserInfo.getIsVip() != 1 && mUserInfo.getSex() != 1) {//非会员提示解锁
                        VipTipsDialog vipTipsDialog = new VipTipsDialog(FirstDetailActivity.this, R.style.customDialogStyle, "无限制查看相册，直接约她");
                        vipTipsDialog.show();
                    }
                }
            });
        }
    }

    /**
     * 获取个人信息
     */
    private void getBaseInfo() {
        // No parameters are sent; the response replaces mUserInfo every time, including on each
        // onResume.
        OkGoUtils.doStringPostRequest(this, null, "/v1/user/baseInfo", hashCode(), new NetResultCallback() {
            @Override
            public void onSuccess(String data) {
                mUserInfo = GsonFactory.fromJson(data, UserInfo.class);
                // Until the detail has loaded, nothing is built; getUserDetail calls this method
                // again once the detail arrives.
                if (mTaDetailInfo == null || mUserInfo == null) {
                    return;
                }
                // VIP, sex 1 or always-chat gives full photo access; everyone else gets restricted
                // access.
                if (mUserInfo.getIsVip() == 1 || mUserInfo.getSex() == 1) {
                    initRvPhotos(mTaDetailInfo, true);
                    L.v("First", "加载了会员图片");
                } else if (mUserInfo.getIsAlwaysChat() == 1) {
                    initRvPhotos(mTaDetailInfo, true);
                } else {
                    initRvPhotos(mTaDetailInfo, false);
                }
            }

            @Override
            public void onFail(String code, String error) {
            }
        });
    }

    private void sayGreet(String id) {
        Map<String, String> map = new ArrayMap<String, String>();
        map.put("id", id);
        OkGoUtils.doStringPostRequest(this, map, "/v1/ta/greet", hashCode(), new NetResultCallback() {
            @Override
            public void onSuccess(String data) {
                // Only a screen opened from source "0" notifies the list, using the position
                // received in the extras.
                if ("0".equals(mFrom)) {
                    EventBus.getDefault().post(new HomeItemSelectedEvent(mPosition));
                }
                ToastUtils.showSafeToast(FirstDetailActivity.this, FirstDetailActivity.this.getString(R.string.say_hello));
            }

            @Override
            public void onFail(String code, String error) {

            }
        });
    }

    private void showDialog(String content) {
        if (mTaDetailInfo != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示");
            // This dialog shows the contact-view price, which is separate from the phone-view
            // price used in showPhoneDialog.
            builder.setMessage("查看" + content + "需要" + mTaDetailInfo.getViewContactInfoCost() + "钻石");
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    getViewContactInfo();
                }
            });
            builder.show();
        }
    }

    private void getViewContactInfo() {
        if (!TextUtils.isEmpty("" + mTaDetailInfo.getIncome())) {
            Map<String, String> map = new ArrayMap<String, String>();
            // As with the phone request, the id comes from the loaded detail rather than mId.
            map.put("id", "" + mTaDetailInfo.getId());
            OkGoUtils.doStringPostRequest(this, map, "/v1/ta/viewContactInfo", hashCode(), new NetResultCallback() {
                @Override
                public void onSuccess(String data) {
                    ContactInfo contactInfo = GsonFactory.fromJson(data, ContactInfo.class);
                    // Both fields are filled from one response and both buttons are locked; the
                    // toast appears only when QQ is empty, even if WeChat has a value.
                    mBinding.tvWechat.setText("微信:" + contactInfo.getWeixin());
                    mBinding.ivViewWechat.setClickable(false);
                    mBinding.ivViewQq.setClickable(false);
                    mBinding.tvQq.setText("QQ:" + contactInfo.getQq());
                    if (TextUtils.isEmpty(contactInfo.getQq())) {
                        ToastUtils.showSafeToast(FirstDetailActivity.this, FirstDetailActivity.this.getString(R.string.no_such_contact));
                    }
                }

                @Override
                public void onFail(String code, String error) {
                    // On failure both buttons become clickable again so the user can retry.
                    mBinding.ivViewWechat.setClickable(true);
                    mBinding.ivViewQq.setClickable(true);
                }
            });
        }
    }

    /**
     * With isShowAll, every photo URL is collected; otherwise only the first three are collected,
     * because the loop stops at index 3. For example, five photos and isShowAll false give three
     * URLs. The position is passed through unchanged; with no photos, the URL list is empty.
     */
    private void showLargeIv(int position, boolean isShowAll) {
        //图片地址
        ArrayList<String> urlList = new ArrayList<>();
        if (mTaDetailInfo.getPhotos() != null && mTaDetailInfo.getPhotos().size() != 0) {
            if (isShowAll) {
                urlList.addAll(mTaDetailInfo.getPhotos());
            } else {
                for (int i = 0; i < mTaDetailInfo.getPhotos().size(); i++) {
                    if (i < 3) {
                        //加载前三张
                        urlList.add(mTaDetailInfo.getPhotos().get(i).toString());
                    } else if (i == 3) {
                        break;
                    }
                }
            }
        }
        // The same list serves as both full-size and thumbnail images, and the save button is
        // turned off.
        new PhotoPagerConfig.Builder(FirstDetailActivity.this)
                .setBigImageUrls(urlList)//设置大图显示地址
                .setSmallImageUrls(urlList)//设置缩略图显示地址
                .setSavaImage(false)//保存按钮是否显示
                .setPosition(position)//显示第几张图片
                .setOpenDownAnimate(true)//关闭时 是否显示向下动画
                .build();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The binding is set to null so that callbacks which check mBinding skip their view
        // updates after destruction.
        mBinding.unbind();
        mBinding = null;
    }
}
