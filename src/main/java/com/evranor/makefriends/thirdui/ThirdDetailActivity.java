/*
 * Shows another user's profile. It reads the intent extras, posts to /v1/ta/detail and fills the
 * views from the result. A successful detail response then triggers /v1/user/baseInfo for the
 * current user, and that answer decides whether the photo strip opens in full or limited mode. The
 * two callbacks fill mTaDetailInfo and mUserInfo, which the click handlers then read, so taps made
 * before the responses arrive mostly do nothing or show a toast. Paid reveals (phone, QQ/WeChat)
 * show a cost confirmation first, then post a request and write the returned values into the same
 * rows. Greeting posts /v1/ta/greet, disables its button and broadcasts a ThirdHomeEnableEvent.
 */
package com.evranor.makefriends.thirdui;

import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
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
import com.evranor.makefriends.databinding.ActivityThirdDetailBinding;
import com.evranor.makefriends.dialog.VipTipsDialog;
import com.evranor.makefriends.event.ThirdHomeEnableEvent;
import com.evranor.makefriends.utils.ImageloaderUtil;
import com.netease.nim.uikit.api.NimUIKit;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the single click listener for every tappable row and button, so onClick
 * dispatches on view id.
 */
public class ThirdDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set in onCreate and cleared in onDestroy; the detail callback checks it for null before
     * touching any view.
     */
    private ActivityThirdDetailBinding mBinding;
    /**
     * Key for the detail lookup, sent either as "id" or as "yunxinAccid" depending on mFrom.
     */
    private String mId;
    /**
     * When this is "2", the chat/greet row is hidden and the lookup key becomes "yunxinAccid".
     */
    private String mFrom;
    private int mPosition;
    private boolean mIsSayHiSuccess;
    /**
     * Created in initRvPhotos once the base info arrives.
     */
    private ThirdDetailAdapter mAdapter;
    /**
     * Parsed detail of the shown user, null until /v1/ta/detail succeeds; the click handlers and
     * dialogs guard on it before using it.
     */
    private TaDetailInfo mTaDetailInfo;
    /**
     * Current user's profile from /v1/user/baseInfo; its isVip, isAlwaysChat and sex values decide
     * photo access and whether chat opens. It stays null if that request fails or was never sent.
     */
    private UserInfo mUserInfo;
    /**
     * Read from extras; the chat path uses the accid from the detail response instead.
     */
    private String mYunxinAccid;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The binding must exist before initListener and loadData, since both touch its views.
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_third_detail);
        initListener();
        loadData();


    }

    /**
     * Only attaches listeners; the visible text and which rows are clickable are decided later by
     * the detail response.
     */
    public void initListener() {
        mBinding.ivChat.setOnClickListener(this);
        mBinding.ivSayHi.setOnClickListener(this);
        mBinding.llViewWechat.setOnClickListener(this);
        mBinding.llViewQq.setOnClickListener(this);
        // setOnClickListener makes a view clickable, so these two calls must come after it to
        // start the QQ/WeChat rows disabled until the response shows the contact is hidden.
        mBinding.llViewQq.setClickable(false);
        mBinding.llViewWechat.setClickable(false);
        mBinding.llViewAll.setOnClickListener(this);
        // The phone row stays clickable from the start; tapping it before the detail loads does
        // nothing, because showPhoneDialog checks mTaDetailInfo.
        mBinding.llViewPhone.setOnClickListener(this);
    }

    /**
     * Without extras no request is made and the screen keeps its layout defaults.
     */
    public void loadData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing "isSayHello" key reads as false, so the greet button starts enabled.
            mBinding.ivSayHi.setEnabled(!bundle.getBoolean("isSayHello"));
            mId = bundle.getString("id");
            mFrom = bundle.getString("from");
            mYunxinAccid = bundle.getString("yunxinAccid");
            mPosition = bundle.getInt("position");
            if ("2".equals(mFrom))
                mBinding.llChatHi.setVisibility(View.GONE);
            // The only network call started here; the base-info request follows from its success
            // callback.
            getUserDetail(mId);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // Each case reads state filled by the network callbacks, so behaviour depends on which
        // responses have arrived.
        switch (v.getId()) {
            case R.id.iv_chat:
                toP2PActivity();
                break;
            case R.id.iv_say_hi:
                sayGreet();
                break;
            case R.id.ll_view_wechat:
                // This row can only be tapped while the contact is hidden; it offers the paid
                // reveal only if a WeChat value exists, otherwise it shows a no-contact toast.
                if (mTaDetailInfo != null && !TextUtils.isEmpty(mTaDetailInfo.getWeixin()))
                    showDialog("联系方式");
                else
                    ToastUtils.showSafeToast(this, getString(R.string.no_contact));
                break;
            // Access to the full album is decided in order: VIP, then always-chat, then a small
            // album. For example, a non-VIP user viewing 2 photos gets the limited viewer, which
            // already holds all of them; with 5 photos the VIP tips dialog appears instead.
            case R.id.ll_view_all:
                if (mUserInfo != null && mUserInfo.getIsVip() == 1) {
                    showLargeIv(0, true);
                } else if (mUserInfo != null && mUserInfo.getIsAlwaysChat() == 1) {
                    showLargeIv(0, true);
                } else if (mTaDetailInfo != null && mTaDetailInfo.getPhotos() != null && mTaDetailInfo.getPhotos().size() <= 3) {
                    showLargeIv(0, false);
                } else {
                    VipTipsDialog vipTipsDialog = new VipTipsDialog(this, R.style.customDialogStyle, "无限制查看相册，直接约她");
                    vipTipsDialog.show();
                }
                break;
            case R.id.ll_view_qq:
                // Same rule as the WeChat row, but keyed on the QQ value.
                if (mTaDetailInfo != null && !TextUtils.isEmpty(mTaDetailInfo.getQq()))
                    showDialog("联系方式");
                else
                    ToastUtils.showSafeToast(this, getString(R.string.no_contact));
                break;
            case R.id.ll_view_phone:
                // The argument is only the label placed inside the cost message.
                showPhoneDialog("手机号");
                break;
        }
    }

    /**
     * Builds a confirmation that shows the diamond cost from the detail response; only the
     * positive button spends anything, by calling getViewPhoneInfo.
     */
    private void showPhoneDialog(String content) {
        if (mTaDetailInfo != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示");
            builder.create().setCanceledOnTouchOutside(false);
            builder.setMessage("查看" + content + "需要" + mTaDetailInfo.getViewPhoneInfoCost() + "钻石");
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Reached only from a dialog that was shown while mTaDetailInfo was non-null,
                    // which getViewPhoneInfo relies on.
                    getViewPhoneInfo();
                }
            });
            builder.show();
        }
    }

    /**
     * Posts the target's numeric id. On success the returned phone replaces the row text and the
     * row is disabled, so it cannot be bought again; a failure leaves it clickable and toasts the
     * server message.
     */
    private void getViewPhoneInfo() {
        Map<String, String> map = new ArrayMap<>();
        map.put("id", "" + mTaDetailInfo.getId());
        // Every request in this screen is tagged with this.hashCode(), tying it to this activity
        // instance.
        OkGoUtils.doStringPostRequest(this, map, "/v1/ta/viewPhoneInfo", this.hashCode(), new NetResultCallback() {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // getString throws JSONException when the "phone" key is absent, which ends in
                    // the same toast as an empty value.
                    String phone = jsonObject.getString("phone");
                    if (TextUtils.isEmpty(phone)) {
                        ToastUtils.showSafeToast(ThirdDetailActivity.this, "暂无手机号");
                    } else {
                        mBinding.llViewPhone.setClickable(false);
                        mBinding.tvPhone.setText(phone);
                    }
                } catch (JSONException e) {
                    ToastUtils.showSafeToast(ThirdDetailActivity.this, "暂无手机号");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String code, String error) {
                mBinding.llViewPhone.setClickable(true);
                ToastUtils.showSafeToast(ThirdDetailActivity.this, error);
            }

        });
    }

    /**
     * Fetches the profile and, on success, fills every detail view, decides which contact rows can
     * be bought, and then maps the education and job codes to strings.
     */
    private void getUserDetail(String id) {
        Map<String, String> map = new ArrayMap<>();
        if ("2".equals(mFrom))
            map.put("yunxinAccid", id);
        else
            map.put("id", id);
        OkGoUtils.doStringPostRequest(this, map, "/v1/ta/detail", this.hashCode(), new NetResultCallback() {
            @Override
            public void onSuccess(String data) {
                // The base-info request is sent before parsing, but its callback builds photos
                // only when mTaDetailInfo is non-null, so it depends on the assignment on the next
                // line having run by then.
                getBaseInfo();
                mTaDetailInfo = GsonFactory.fromJson(data, TaDetailInfo.class);
                if (mTaDetailInfo != null && null != mBinding) {
                    initTitle(mTaDetailInfo.getName());
                    ImageloaderUtil.load(mBinding.ivCover, mTaDetailInfo.getCoverPic());
                    mBinding.tvName.setText(mTaDetailInfo.getName());
                    mBinding.tvAge.setText(mTaDetailInfo.getAge() + "");
                    // Sex 2 picks the third_detail_male background; every other value picks the
                    // female one.
                    mBinding.tvAge.setBackgroundResource(mTaDetailInfo.getSex() == 2 ? R.drawable.third_detail_male : R.drawable.third_detail_female);
                    mBinding.tvAgeBelow.setText(mTaDetailInfo.getAge() + "");
                    // A height of 0 shows the confidentiality string; 170 shows "170cm". Weight
                    // follows the same rule with "kg".
                    mBinding.tvHeight.setText(mTaDetailInfo.getHeight() == 0 ? getString(R.string.confidentiality) : mTaDetailInfo.getHeight() + "cm");
                    mBinding.tvWeight.setText(mTaDetailInfo.getWeight() == 0 ? getString(R.string.confidentiality) : mTaDetailInfo.getWeight() + "kg");
                    mBinding.tvShortDesc.setText(mTaDetailInfo.getShortDesc());
                    mBinding.tvBirthday.setText(TextUtils.isEmpty(mTaDetailInfo.getBirthday()) ? getString(R.string.confidentiality) : mTaDetailInfo.getBirthday());
                    // The title and the description are hidden together when the description is
                    // empty, so no empty section header is left on screen.
                    mBinding.tvMakeFriendsTitle.setVisibility(TextUtils.isEmpty(mTaDetailInfo.getShortDesc()) ? View.GONE : View.VISIBLE);
                    mBinding.tvShortDesc.setVisibility(TextUtils.isEmpty(mTaDetailInfo.getShortDesc()) ? View.GONE : View.VISIBLE);
                    //是否需要展示联系方式/联系电话
                    if (!mTaDetailInfo.isHiddenContactInfo()) {
                        mBinding.llViewQq.setClickable(false);
                        mBinding.llViewWechat.setClickable(false);
                        mBinding.tvQq.setText("QQ:" + mTaDetailInfo.getQq());
                        mBinding.tvWechat.setText("微信:" + mTaDetailInfo.getWeixin());
                    } else {
                        mBinding.llViewQq.setClickable(true);
                        mBinding.llViewWechat.setClickable(true);
                    }
                    // Same rule for the phone row: a visible number is written directly, a hidden
                    // one enables the purchase tap.
                    if (!mTaDetailInfo.isHiddenPhoneInfo()) {
                        mBinding.llViewPhone.setClickable(false);
                        mBinding.tvPhone.setText("电话：" + mTaDetailInfo.getPhone());
                    } else {
                        mBinding.llViewPhone.setClickable(true);
                    }
                    //学位：0-保密   1-高中 ，2-专科，3-本科，4-硕士
                    if (!TextUtils.isEmpty(mTaDetailInfo.getEducation() + "")) {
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
                    //职业：sex 为 1 时取值 20-36，sex 为 2 时取值 0-13
                    if (mTaDetailInfo.getSex() == 1) {
                        switch (mTaDetailInfo.getJob()) {
                            case 20:
                                mBinding.tvCareer.setText(R.string.confidentiality);
                                break;
                            case 21:
                                mBinding.tvCareer.setText(R.string.private_owners);
                                break;
                            case 22:
                                mBinding.tvCareer.setText(R.string.freelancer);
                                break;
                            case 23:
                                mBinding.tvCareer.setText(R.string.staff);
                                break;
                            case 24:
                                mBinding.tvCareer.setText(R.string.student_at_school);
                                break;
                            case 25:
                                mBinding.tvCareer.setText(R.string.film_and_video);
                                break;
                            case 26:
                                mBinding.tvCareer.setText(R.string.doctors);
                                break;
                            case 27:
                                mBinding.tvCareer.setText(R.string.nurse);
                                break;
                            case 28:
                                mBinding.tvCareer.setText(R.string.teacher);
                                break;
                            case 29:
                                mBinding.tvCareer.setText(R.string.modle);
                                break;
                            case 30:
                                mBinding.tvCareer.setText(R.string.Babysitter);
                                break;
                            case 31:
                                mBinding.tvCareer.setText(R.string.sales);
                                break;
                            case 32:
                                mBinding.tvCareer.setText(R.string.flight_attendant);
                                break;
                            case 33:
                                mBinding.tvCareer.setText(R.string.waiter);
                                break;
                            case 34:
                                mBinding.tvCareer.setText(R.string.cvivil_servant);
                                break;
                            case 35:
                                mBinding.tvCareer.setText(R.string.personnel);
                                break;
                            case 36:
                                mBinding.tvCareer.setText(R.string.other);
                                break;
                            default:
                                mBinding.tvCareer.setText(R.string.confidentiality);
                                break;
                        }
                    }
                    // Separate block for the 0–13 range; out-of-range codes show confidential.
                    if (mTaDetailInfo.getSex() == 2) {
                        switch (mTaDetailInfo.getJob()) {
                            case 0:
                                mBinding.tvCareer.setText(R.string.confidentiality);
                                break;
                            case 1:
                                mBinding.tvCareer.setText(R.string.private_owners);
                                break;
                            case 2:
                                mBinding.tvCareer.setText(R.string.freelancer);
                                break;
                            case 3:
                                mBinding.tvCareer.setText(R.string.staff);
                                break;
                            case 4:
                                mBinding.tvCareer.setText(R.string.student_at_school);
                                break;
                            case 5:
                                mBinding.tvCareer.setText(R.string.human_resource);
                                break;
                            case 6:
                                mBinding.tvCareer.setText(R.string.sales_operation);
                                break;
                            case 7:
                                mBinding.tvCareer.setText(R.string.entertainment_media);
                                break;
                            case 8:
                                mBinding.tvCareer.setText(R.string.eduction_training);
                                break;
                            case 9:
                                mBinding.tvCareer.setText(R.string.medical_health);
                                break;
                            case 10:
                                mBinding.tvCareer.setText(R.string.manufacturing);
                                break;
                            case 11:
                                mBinding.tvCareer.setText(R.string.product_design);
                                break;
                            case 12:
                                mBinding.tvCareer.setText(R.string.E_commerce);
                                break;
                            case 13:
                                mBinding.tvCareer.setText(R.string.other);
                                break;
                            default:
                                mBinding.tvCareer.setText(R.string.confidentiality );
                                break;
                        }
                    }
                }
            }

            // Failure is ignored: the views keep their defaults, and base info is never requested,
            // so mUserInfo stays null.
            @Override
            public void onFail(String code, String error) {

            }
        });
    }

    /**
     * Builds the horizontal photo list. An empty list gets the cover picture added in place, which
     * changes mTaDetailInfo's own list, so showLargeIv later sees that single photo. A null list
     * creates no adapter.
     */
    private void initRvPhotos(TaDetailInfo taDetailInfo, boolean isVip) {
        if (taDetailInfo != null && null != taDetailInfo.getPhotos()) {
            if (taDetailInfo.getPhotos().size() == 0) {
                taDetailInfo.getPhotos().add(taDetailInfo.getCoverPic());
            }
            mAdapter = new ThirdDetailAdapter(isVip, R.layout.item_third_photo, taDetailInfo.getPhotos());
            mBinding.rvPhotos.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            mBinding.rvPhotos.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // This adapter only exists after mUserInfo was set. A non-VIP tapping one of
                    // the first three photos gets the limited viewer. VIP, always-chat or sex 1
                    // users get every photo. Anyone else gets the tips dialog, for example a sex 2
                    // non-VIP tapping index 4.
                    if (position < 3 && mUserInfo != null && mUserInfo.getIsVip() != 1) {
                        showLargeIv(position, false);
                    } else if ((mUserInfo != null && mUserInfo.getIsVip() == 1) || (mUserInfo != null && mUserInfo.getIsAlwaysChat()==1) || mUserInfo.getSex() == 1) {
                        showLargeIv(position, true);
                    } else if (mUserInfo != null && mUserInfo.getIsVip() != 1 && mUserInfo.getSex() != 1) {

                        VipTipsDialog vipTipsDialog = new VipTipsDialog(ThirdDetailActivity.this, R.style.customDialogStyle, "无限制查看相册，直接约她");
                        vipTipsDialog.show();
                    }
                }
            });
        }

    }


    /**
     * Posts with no parameters. Limited photo mode (false) applies only to a user who is not VIP,
     * not sex 1 and not always-chat; every other user gets the full mode (true).
     */
    private void getBaseInfo() {
        OkGoUtils.doStringPostRequest(this, null, "/v1/user/baseInfo", this.hashCode(), new NetResultCallback() {
            @Override
            public void onSuccess(String data) {
                // Stored before the mode check, so the click handlers see the same profile that
                // chose the mode.
                mUserInfo = GsonFactory.fromJson(data, UserInfo.class);
                if (mTaDetailInfo != null) {
                    if (mUserInfo.getIsVip() !=1&&mUserInfo.getSex()!=1){
                        if (mUserInfo.getIsAlwaysChat() == 1) {
                            initRvPhotos(mTaDetailInfo, true);
                        } else
                        initRvPhotos(mTaDetailInfo, false);
                    }else{
                        initRvPhotos(mTaDetailInfo, true);
                        // Logs only under the "First" tag; it does not change behaviour.
                        L.v("First","加载了会员图片");
                    }

                }

            }

            @Override
            public void onFail(String code, String error) {

            }
        });
    }

    /**
     * Collects the URLs handed to the pager. Full mode copies the whole list; limited mode keeps
     * indexes 0–2, so 5 photos give 3 URLs. A null or empty list passes an empty list. The
     * position is passed through unchanged, and callers in limited mode only pass 0–2.
     */
    private void showLargeIv(int position, boolean isShowAll) {
        ArrayList<String> urlList = new ArrayList<>();
        if (mTaDetailInfo.getPhotos() != null && mTaDetailInfo.getPhotos().size() != 0) {
            //当VIP用户或者付费查看时点击所有图片均弹出相册
            if (isShowAll) {
                urlList.addAll(mTaDetailInfo.getPhotos());
                //非VIP用户点击前三张图片
            } else {
                for (int i = 0; i < mTaDetailInfo.getPhotos().size(); i++) {
                    if (i < 3)
                        urlList.add(mTaDetailInfo.getPhotos().get(i).toString());
                    else if (i == 3) {
                        break;
                    }
                }
            }
        }
        // Big and small URLs are the same list, and saving images is turned off.
        new PhotoPagerConfig.Builder(this)
                .setBigImageUrls(urlList)
                .setSmallImageUrls(urlList)
                .setSavaImage(false)
                .setPosition(position)
                .setOpenDownAnimate(true)
                .build();
    }

    /**
     * Opens a chat when the accid is non-empty and the user is sex 1, always-chat or VIP, checked
     * in that order. Each branch records the accid in UserInfoManager before starting the session.
     * A user with isVip 0 who matches none gets the tips dialog; otherwise, including a null
     * mUserInfo, nothing happens.
     */
    private void toP2PActivity() {
        if (mTaDetailInfo != null) {
            if (!TextUtils.isEmpty(mTaDetailInfo.getYunxinAccid()) && mUserInfo != null && mUserInfo.getSex() == 1) {
                UserInfoManager.shareUserInfoManager(this).setIsChattingAccid(mTaDetailInfo.getYunxinAccid());
                NimUIKit.startP2PSession(this, mTaDetailInfo.getYunxinAccid());
            } else if (!TextUtils.isEmpty(mTaDetailInfo.getYunxinAccid()) && mUserInfo != null && 1 == mUserInfo.getIsAlwaysChat()) {
                UserInfoManager.shareUserInfoManager(this).setIsChattingAccid(mTaDetailInfo.getYunxinAccid());
                NimUIKit.startP2PSession(this, mTaDetailInfo.getYunxinAccid());
            } else if (!TextUtils.isEmpty(mTaDetailInfo.getYunxinAccid()) && mUserInfo != null && 1 == mUserInfo.getIsVip()) {
                UserInfoManager.shareUserInfoManager(this).setIsChattingAccid(mTaDetailInfo.getYunxinAccid());
                NimUIKit.startP2PSession(this, mTaDetailInfo.getYunxinAccid());
            } else if (mUserInfo != null && mUserInfo.getIsVip() == 0) {
                VipTipsDialog vipTipsDialog = new VipTipsDialog(this, R.style.customDialogStyle, "");
                vipTipsDialog.show();
            }
        }


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding and clearing the field drops the view references held by the binding.
        mBinding.unbind();
        mBinding = null;
    }

    /**
     * Posts the target's id. Success disables the greet button, posts ThirdHomeEnableEvent on the
     * default EventBus for subscribers elsewhere, and shows a toast. Failure is silent and the
     * button stays enabled for another try.
     */
    private void sayGreet() {
        if (mTaDetailInfo != null) {
            Map<String, String> map = new ArrayMap<>();
            map.put("id", "" + mTaDetailInfo.getId());
            OkGoUtils.doStringPostRequest(this, map, "/v1/ta/greet", this.hashCode(), new NetResultCallback() {
                @Override
                public void onSuccess(String data) {
                    mBinding.ivSayHi.setEnabled(false);
                        EventBus.getDefault().post(new ThirdHomeEnableEvent());
                    ToastUtils.showSafeToast(ThirdDetailActivity.this, getString(R.string.say_hello));
                }

                @Override
                public void onFail(String code, String error) {

                }
            });
        }
    }

    /**
     * Shared by the QQ and WeChat rows; it uses the contact cost, not the phone cost, and only the
     * positive button triggers the purchase.
     */
    private void showDialog(String content) {
        if (mTaDetailInfo != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示");
            builder.create();
            builder.setMessage("查看" + content + "需要" + mTaDetailInfo.getViewContactInfoCost() + "钻石");
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }
            );
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            getViewContactInfo();
                        }
                    }
            );
            builder.show();
        }

    }

    /**
     * Adding "" gives a non-empty string for any income value, even null, so the request is always
     * sent.
     */
    private void getViewContactInfo() {
        if (!TextUtils.isEmpty("" + mTaDetailInfo.getIncome())) {
            Map<String, String> map = new ArrayMap<>();
            map.put("id", "" + mTaDetailInfo.getId());
            OkGoUtils.doStringPostRequest(this, map, "/v1/ta/viewContactInfo", this.hashCode(), new NetResultCallback() {
                @Override
                public void onSuccess(String data) {
                    // One purchase returns both values, so both rows are written and disabled
                    // together; the toast fires only when QQ is empty, even if WeChat was
                    // returned.
                    ContactInfo contactInfo = GsonFactory.fromJson(data, ContactInfo.class);
                    mBinding.tvWechat.setText("微信:" + contactInfo.getWeixin());
                    mBinding.llViewQq.setClickable(false);
                    mBinding.llViewWechat.setClickable(false);
                    mBinding.tvQq.setText("QQ:" + contactInfo.getQq());
                    if (TextUtils.isEmpty(contactInfo.getQq())) {
                        ToastUtils.showSafeToast(ThirdDetailActivity.this, getString(R.string.no_such_contact));

                    }
                }

                @Override
                public void onFail(String code, String error) {
                    // Re-enables both rows so the reveal can be tried again after a failed
                    // request.
                    mBinding.llViewQq.setClickable(true);
                    mBinding.llViewWechat.setClickable(true);
                }
            });
        }
    }


}
