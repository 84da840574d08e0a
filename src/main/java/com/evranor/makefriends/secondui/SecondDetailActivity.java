/*
 * Shows another user's profile, with paid access to their contact details and phone number.
 * onCreate reads the intent extras and requests "/v1/ta/detail". When that request succeeds, it
 * fills the views and calls getBaseInfo. getBaseInfo fetches the viewer's own record from
 * "/v1/user/baseInfo" and uses it to build the photo strip, with full or limited access. Chat, the
 * full album and photo taps are all gated on that record (mUserInfo) together with the profile
 * (mTaDetailInfo). A greeting posts an EventBus event back to the list screen named by the "from"
 * extra, and revealing contact or phone details costs diamonds after a confirm dialog.
 */
package com.evranor.makefriends.secondui;

import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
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
import com.evranor.makefriends.base.BaseActivity;
import com.evranor.makefriends.bean.ContactInfo;
import com.evranor.makefriends.bean.TaDetailInfo;
import com.evranor.makefriends.bean.UserInfo;
import com.evranor.makefriends.bean.UserInfoManager;
import com.evranor.makefriends.databinding.ActivitySecondDetailBinding;
import com.evranor.makefriends.dialog.VipTipsDialog;
import com.evranor.makefriends.event.HomeItemSelectedEvent;
import com.evranor.makefriends.event.NearItemSelectedEvent;
import com.evranor.makefriends.secondui.adapter.SecondPhotosAdapter;
import com.evranor.makefriends.utils.ImageloaderUtil;
import com.netease.nim.uikit.api.NimUIKit;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class SecondDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set in onCreate before any other method touches it, and cleared in onDestroy; the detail
     * callback returns early when it is null.
     */
    private ActivitySecondDetailBinding mBinding;
    /**
     * Sent as "id" for most callers, but as "yunxinAccid" when mFrom is "2", so it is not always
     * the numeric profile id.
     */
    private String mId;
    /**
     * Profile of the viewed user, null until the detail request succeeds; most click handlers and
     * dialogs do nothing or toast while it is null.
     */
    private TaDetailInfo mTaDetailInfo;
    /**
     * The adapter keeps this same list instance, so initRvPhotos clears and refills it rather than
     * replacing it.
     */
    private List<String> mPhotosList;
    private SecondPhotosAdapter mSecondPhotosAdapter;
    /**
     * The viewer's own account data, null until baseInfo succeeds; every access check treats null
     * as no access.
     */
    private UserInfo mUserInfo;
    /**
     * mPosition and mIsSecond are only forwarded in the greeting events, so the list screen can
     * find the greeted item.
     */
    private int mPosition;
    private String mYunxinAccid;
    /**
     * Compared against "0", "1" and "2"; these values choose the request key, which views are
     * hidden and which event a greeting posts.
     */
    private String mFrom;
    private boolean mIsSecond;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initListener and loadData, because both dereference it.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_second_detail);
        initListener();
        // Starts the detail request; getBaseInfo also runs from onResume right after onCreate, so
        // on first display baseInfo can be requested twice.
        loadData();
        //设置状态栏透明
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//android5.0以上
            // LAYOUT_FULLSCREEN with LAYOUT_STABLE lets the content draw under the status bar, and
            // the transparent colour lets the cover image show through it.
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            getWindow().getDecorView().setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    private void loadData() {
        mPhotosList = new ArrayList<>();
        // Without extras no request is sent and the page stays unfilled.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            L.v("Second", "打招呼" + bundle.getBoolean("isSayHello"));
            // The greeting button starts disabled when the caller says this user was already
            // greeted.
            mBinding.ivSayHi.setEnabled(!bundle.getBoolean("isSayHello"));
            mId = bundle.getString("id");
            mFrom = bundle.getString("from");
            mPosition = bundle.getInt("position");
            mYunxinAccid = bundle.getString("yunxinAccid");
            mIsSecond = bundle.getBoolean("isSecond");
            if ("2".equals(mFrom)) {
                mBinding.rlBottom.setVisibility(View.GONE);
            }
            getUserDetail(mId);
        }
    }

    private void initListener() {
        mBinding.llViewAll.setOnClickListener(this);
        mBinding.ivViewWechat.setOnClickListener(this);
        mBinding.ivViewQq.setOnClickListener(this);
        mBinding.ivSayHi.setOnClickListener(this);
        mBinding.ivChat.setOnClickListener(this);
        mBinding.ivFinish.setOnClickListener(this);
        mBinding.ivViewPhone.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_view_phone:
                showPhoneDialog("手机号");
                break;
            case R.id.iv_view_wechat:
                // Needs a loaded profile and a WeChat id that is non-empty after trimming;
                // otherwise the user only sees the no-contact toast.
                if (mTaDetailInfo != null && !TextUtils.isEmpty(mTaDetailInfo.getWeixin().trim())) {
                    showDialog("联系方式");
                } else {
                    ToastUtils.showSafeToast(this, getString(R.string.no_contact));
                }
                break;
            case R.id.iv_view_qq:
                if (mTaDetailInfo != null && !TextUtils.isEmpty(mTaDetailInfo.getQq().trim())) {
                    showDialog("联系方式");
                } else {
                    ToastUtils.showSafeToast(this, getString(R.string.no_contact));
                }

                break;
            case R.id.iv_say_hi:
                // The button is disabled before the request goes out, so repeated taps send only
                // one greeting.
                mBinding.ivSayHi.setEnabled(false);
                sayGreet(mId);
                break;
            case R.id.iv_chat:
                // The checks run in order: viewer sex 1, then an always-chat flag of 1, then VIP
                // 1, and each opens a P2P session. The accid is recorded as the current chat
                // partner before the session opens. A non-VIP viewer gets the VIP prompt, and with
                // mUserInfo still null nothing happens.
                if ((!TextUtils.isEmpty(mYunxinAccid)) && (mUserInfo != null) && (mUserInfo.getSex() == 1)) {
                    UserInfoManager userInfoManager = UserInfoManager.shareUserInfoManager(this);
                    userInfoManager.setIsChattingAccid(mYunxinAccid);
                    NimUIKit.startP2PSession(this, mYunxinAccid);
                } else if ((!TextUtils.isEmpty(mYunxinAccid)) && (mUserInfo != null) && (1 == mUserInfo.getIsAlwaysChat())) {
                    UserInfoManager userInfoManager = UserInfoManager.shareUserInfoManager(this);
                    userInfoManager.setIsChattingAccid(mYunxinAccid);
                    NimUIKit.startP2PSession(this, mYunxinAccid);
                } else if ((!TextUtils.isEmpty(mYunxinAccid)) && (mUserInfo != null) && (1 == mUserInfo.getIsVip())) {
                    L.v("Detail", "打开聊天界面" + mYunxinAccid);
                    UserInfoManager userInfoManager = UserInfoManager.shareUserInfoManager(this);
                    userInfoManager.setIsChattingAccid(mYunxinAccid);
                    NimUIKit.startP2PSession(this, mYunxinAccid);
                } else if (mUserInfo != null && mUserInfo.getIsVip() == 0) {
                    VipTipsDialog vipTipsDialog = new VipTipsDialog(SecondDetailActivity.this, R.style.customDialogStyle, "");
                    vipTipsDialog.show();
                }
                break;
            case R.id.iv_finish:
                finish();
                break;
            case R.id.ll_view_all:
                // VIP or always-chat viewers see every photo. Others see the album only if it has
                // at most three photos; for example, a non-VIP viewer facing five photos gets the
                // VIP prompt instead.
                if ((mUserInfo != null) && (mUserInfo.getIsVip() == 1)) {
                    showLargeIv(0, true);
                } else if ((mUserInfo != null) && (mUserInfo.getIsAlwaysChat() == 1)) {
                    showLargeIv(0, true);
                } else if (((mTaDetailInfo != null)) && (mTaDetailInfo.getPhotos() != null) && (mTaDetailInfo.getPhotos().size() <= 3)) {
                    showLargeIv(0, false);
                } else {
                    VipTipsDialog vipTipsDialog = new VipTipsDialog(this, R.style.customDialogStyle, "无限制查看相册，直接约她");
                    vipTipsDialog.show();
                }
            default:
                break;
        }
    }

    /**
     * 获取详情
     */
    private void getUserDetail(String id) {
        Map<String, String> map = new ArrayMap<>();
        // Callers with mFrom "2" hold a chat account id rather than a profile id, so the server is
        // queried by that key.
        if ("2".equals(mFrom)) {
            map.put("yunxinAccid", id);
        } else {
            map.put("id", id);
        }
        OkGoUtils.doStringPostRequest(this, map, "/v1/ta/detail", hashCode(), new NetResultCallback() {

            @Override
            public void onSuccess(String data) {
                // getBaseInfo is called again here because the earlier call from onResume may have
                // answered before the profile existed, in which case it built no photo list.
                mTaDetailInfo = GsonFactory.fromJson(data, TaDetailInfo.class);
                getBaseInfo();
                if (mBinding == null || SecondDetailActivity.this == null) {
                    return;
                }
                ImageloaderUtil.load(SecondDetailActivity.this.mBinding.ivCover, mTaDetailInfo.getCoverPic());
                ImageloaderUtil.load(SecondDetailActivity.this.mBinding.ivHead, mTaDetailInfo.getAvatar());
                mBinding.tvAge.setText(mTaDetailInfo.getAge() + "");
                // Sex 2 picks the second_male_my background, and every other value picks the
                // female one.
                mBinding.tvAge.setBackgroundResource((mTaDetailInfo.getSex() == 2) ? R.drawable.second_male_my : R.drawable.second_female_my);
                mBinding.tvHeight.setText(mTaDetailInfo.getHeight() + "cm");
                // A weight of 0 shows the confidentiality string; for example, a weight of 55
                // reads "55kg".
                mBinding.tvWeight.setText((mTaDetailInfo.getWeight() == 0) ? getString(R.string.confidentiality) : (mTaDetailInfo.getWeight() + "kg"));
                mBinding.tvMeetFriend.setText(mTaDetailInfo.getShortDesc());
                // The city row shows only when a city is present, and it is always hidden for
                // callers with mFrom "1".
                mBinding.llCity.setVisibility((TextUtils.isEmpty(mTaDetailInfo.getCity())) ? View.GONE : View.VISIBLE);
                if ("1".equals(mFrom)) {
                    mBinding.llCity.setVisibility(View.GONE);
                }
                mBinding.tvAddress.setText(mTaDetailInfo.getCity());
                mBinding.tvName.setText(mTaDetailInfo.getName().trim());
                // When contact info is not hidden, the QQ and WeChat values are written directly
                // and the paid view buttons disappear; otherwise the buttons stay to start the
                // paid flow.
                if (!mTaDetailInfo.isHiddenContactInfo()) {
                    mBinding.ivViewQq.setVisibility(View.GONE);
                    mBinding.ivViewWechat.setVisibility(View.GONE);
                    mBinding.tvQq.setText("QQ: " + mTaDetailInfo.getQq());
                    mBinding.tvWechat.setText("微信: " + mTaDetailInfo.getWeixin());
                } else {
                    mBinding.ivViewQq.setVisibility(View.VISIBLE);
                    mBinding.ivViewWechat.setVisibility(View.VISIBLE);
                }
                if (!mTaDetailInfo.isHiddenPhoneInfo()) {
                    mBinding.ivViewPhone.setVisibility(View.GONE);
                    mBinding.tvPhone.setText("电话：" + mTaDetailInfo.getPhone());
                } else {
                    mBinding.ivViewPhone.setVisibility(View.VISIBLE);
                }

                // Education codes 1 to 4 map to high school, specialist, bachelor and master's; 0
                // and any other value show confidentiality.
                switch (mTaDetailInfo.getEducation()) {
                    case 0:
                        mBinding.tvEducation.setText(getString(R.string.confidentiality));
                        L.v("Education", "学历" + mTaDetailInfo.getEducation());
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
                        L.v("Education", "学历" + mTaDetailInfo.getEducation());
                        break;
                    default:
                        mBinding.tvEducation.setText(getString(R.string.confidentiality));
                        break;
                }
            }

            @Override
            public void onFail(String code, String error) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        getBaseInfo();
    }

    /**
     * 获取自己的信息，判断是否是vip
     */
    private void getBaseInfo() {
        // Sends no parameters, so the server identifies the viewer from the session.
        OkGoUtils.doStringPostRequest(this, null, "/v1/user/baseInfo", hashCode(), new NetResultCallback() {
            @Override
            public void onSuccess(String data) {
                mUserInfo = GsonFactory.fromJson(data, UserInfo.class);
                // With no profile loaded yet the parsed user is only stored. Full access is
                // granted for VIP, sex 1 or always-chat, and every other case gets the limited
                // strip.
                if (mTaDetailInfo != null) {
                    if ((mUserInfo.getIsVip() == 1) || (mUserInfo.getSex() == 1)) {
                        initRvPhotos(mTaDetailInfo, true);
                        L.v("First", "加载了会员图片");
                    } else if (mUserInfo.getIsAlwaysChat() == 1) {
                        initRvPhotos(mTaDetailInfo, true);
                    } else {
                        initRvPhotos(mTaDetailInfo, false);
                    }
                }

            }

            @Override
            public void onFail(String code, String error) {

            }
        });
    }

    private void initRvPhotos(final TaDetailInfo userDetailInfo, boolean isVip) {
        // Clearing first keeps repeated calls from onResume and from the detail callback from
        // duplicating photos.
        mPhotosList.clear();
        if ((userDetailInfo != null) && (userDetailInfo.getPhotos() != null)) {
            // An empty album gets the cover picture added to the profile's own list, so later
            // previews also treat the cover as a photo.
            if (userDetailInfo.getPhotos().size() == 0) {
                userDetailInfo.getPhotos().add(userDetailInfo.getCoverPic());

            }
            mPhotosList.addAll(userDetailInfo.getPhotos());
            // The adapter and horizontal layout are created once, and the isVip flag reaches the
            // adapter only then; later calls just refresh the data.
            if (mSecondPhotosAdapter == null) {
                mSecondPhotosAdapter = new SecondPhotosAdapter(R.layout.item_imag_second, mPhotosList, isVip);
                mBinding.rvMyPhoto.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                mBinding.rvMyPhoto.setAdapter(mSecondPhotosAdapter);
            } else {
                mSecondPhotosAdapter.notifyDataSetChanged();
            }
            // Re-set on every call, which replaces the previous listener.
            mSecondPhotosAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // A non-VIP viewer tapping one of the first three photos gets a preview of
                    // those three, even with sex 1; for example, sex 1, VIP 0 and position 1 gives
                    // showLargeIv(1, false). VIP, always-chat or sex 1 viewers get the full album,
                    // and the remaining non-VIP viewers get the VIP prompt.
                    if ((position < 3) && (mUserInfo != null) && (mUserInfo.getIsVip() != 1)) {
                        showLargeIv(position, false);
                    } else if (((mUserInfo != null) && (mUserInfo.getIsVip() == 1)) || (mUserInfo.getIsAlwaysChat() == 1) || (mUserInfo.getSex() == 1)) {
                        showLargeIv(position, true);
                    } else if ((mUserInfo != null) && (mUserInfo.getIsVip() != 1) && (mUserInfo.getSex() != 1)) {
                        VipTipsDialog vipTipsDialog = new VipTipsDialog(SecondDetailActivity.this, R.style.customDialogStyle, "无限制查看相册，直接约她");
                        vipTipsDialog.show();
                    }
                }

            });


        }

    }

    private void showLargeIv(int position, boolean isShowAll) {
        // The list stays empty when the profile has no photos. In limited mode only indices 0 to 2
        // are copied; with five photos, indices 0, 1 and 2 are added and the loop stops at 3.
        ArrayList<String> urlList = new ArrayList<>();
        if ((mTaDetailInfo.getPhotos() != null) && (mTaDetailInfo.getPhotos().size() != 0)) {
            if (isShowAll) {
                urlList.addAll(mTaDetailInfo.getPhotos());
            } else {
                for (int i = 0; i < mTaDetailInfo.getPhotos().size(); i++) {
                    if (i < 3) {
                        urlList.add(mTaDetailInfo.getPhotos().get(i).toString());
                    } else if (i == 3) {
                        break;
                    }
                }
            }
        }
        // The same list serves as both the large and the thumbnail URLs, saving is turned off, and
        // the pager opens at the tapped position.
        new PhotoPagerConfig.Builder(this)
                .setBigImageUrls(urlList)
                .setSmallImageUrls(urlList)
                .setSavaImage(false)
                .setPosition(position)
                .setOpenDownAnimate(true)                    //设置从上方下来时的动画
                .build();
    }

    private void showDialog(final String content) {
        // No dialog appears until the profile has loaded, because the cost shown comes from it.
        if (mTaDetailInfo != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(SecondDetailActivity.this);
            builder.setTitle("提示");
            builder.setMessage("查看" + content + "需要" + mTaDetailInfo.getViewContactInfoCost() + "钻石");
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                }
            });
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Only confirming sends the paid request; cancelling just closes the dialog.
                    getViewContactInfo();
                }
            });
            builder.show();
        }
    }

    /**
     * 获取微信和qq号
     */
    private void getViewContactInfo() {
        Map<String, String> map = new ArrayMap<>();
        // Uses the id from the loaded profile rather than mId, which may hold a chat account id
        // when mFrom is "2".
        map.put("id", mTaDetailInfo.getId() + "");
        OkGoUtils.doStringPostRequest(this, map, "/v1/ta/viewContactInfo", hashCode(), new NetResultCallback() {
            @Override
            public void onSuccess(String data) {
                ContactInfo contactInfo = GsonFactory.fromJson(data, ContactInfo.class);
                // A successful purchase replaces both view buttons with the revealed values, and
                // an empty QQ also shows a no-such-contact toast.
                mBinding.tvWechat.setText("微信:" + contactInfo.getWeixin());
                mBinding.ivViewWechat.setVisibility(View.GONE);
                mBinding.ivViewQq.setVisibility(View.GONE);
                mBinding.tvQq.setText("QQ:" + contactInfo.getQq());
                if (TextUtils.isEmpty(contactInfo.getQq())) {
                    ToastUtils.showSafeToast(SecondDetailActivity.this, getString(R.string.no_such_contact));
                }
            }

            @Override
            public void onFail(String code, String error) {
                // On failure the server message is shown and both buttons are made usable again,
                // so the user can retry.
                ToastUtils.showSafeToast(SecondDetailActivity.this, error);
                mBinding.ivViewWechat.setClickable(true);
                mBinding.ivViewQq.setClickable(true);
                mBinding.ivViewWechat.setVisibility(View.VISIBLE);
                mBinding.ivViewQq.setVisibility(View.VISIBLE);

            }
        });
    }

    private void sayGreet(String id) {
        Map<String, String> map = new ArrayMap<>();
        map.put("id", id);
        OkGoUtils.doStringPostRequest(this, map, "/v1/ta/greet", hashCode(), new NetResultCallback() {
            @Override
            public void onSuccess(String data) {
                // Caller "0" gets a home event carrying the position and mIsSecond, caller "1"
                // gets a nearby event with the position, and caller "2" gets no event.
                if ("0".equals(mFrom)) {
                    EventBus.getDefault().post(new HomeItemSelectedEvent(mPosition, mIsSecond));
                } else if ("1".equals(mFrom)) {
                    EventBus.getDefault().post(new NearItemSelectedEvent(mPosition));
                }
                ToastUtils.showSafeToast(SecondDetailActivity.this, getString(R.string.say_hello));
            }

            @Override
            public void onFail(String code, String error) {

            }
        });
    }

    private void showPhoneDialog(final String content) {
        if (mTaDetailInfo != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(SecondDetailActivity.this);
            builder.setTitle("提示");
            builder.create().setCanceledOnTouchOutside(false);
            // Same flow as showDialog, but it shows the phone viewing cost and confirming calls
            // getViewPhoneInfo.
            builder.setMessage("查看" + content + "需要" + mTaDetailInfo.getViewPhoneInfoCost() + "钻石");
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                }
            });
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    getViewPhoneInfo();
                }
            });
            builder.show();
        }
    }

    private void getViewPhoneInfo() {
        Map<String, String> map = new ArrayMap<>();
        map.put("id", mTaDetailInfo.getId() + "");
        OkGoUtils.doStringPostRequest(this, map, "/v1/ta/viewPhoneInfo", hashCode(), new NetResultCallback() {
            @Override
            public void onSuccess(String data) {
                try {
                    // The number is read from the "phone" key. A missing key or malformed JSON
                    // throws JSONException, which shows the same no-phone toast as an empty
                    // number.
                    JSONObject jsonObject = new JSONObject(data);
                    String phone = jsonObject.getString("phone");
                    if (TextUtils.isEmpty(phone)) {
                        ToastUtils.showSafeToast(SecondDetailActivity.this, "暂无手机号");
                    } else {
                        mBinding.ivViewPhone.setVisibility(View.GONE);
                        mBinding.tvPhone.setText(phone);
                    }
                } catch (JSONException e) {
                    ToastUtils.showSafeToast(SecondDetailActivity.this, "暂无手机号");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String code, String error) {
                // Failure only restores clickability; the view button stays visible and no message
                // is shown.
                mBinding.ivViewPhone.setClickable(true);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding and nulling the binding lets the detail callback see that the screen is gone
        // and return early.
        mBinding.unbind();
        mBinding = null;
    }
}
