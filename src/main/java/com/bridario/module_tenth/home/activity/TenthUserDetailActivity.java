/*
 * Shows another member's profile, identified by the "yunxinAccid" intent extra, and lets the
 * viewer follow, greet, call, chat, play a voice intro and open their photos, videos and contact
 * details. initData reads the account id and starts two requests: loadDetail fills detailInfo and
 * the views through bindDetail, then fetches the image and video post lists, and loadIntimate
 * fills intimateBean for the closeness and guardian parts. onClick routes every tap, and does
 * nothing until detailInfo has arrived. Voice playback state is shared by onClick,
 * startVoiceCountdown and onPause through voiceIdle, voiceState and voiceTimer.
 */
package com.bridario.module_tenth.home.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.awen.photo.photopick.controller.PhotoPagerConfig;
import com.sylavex.lib.activity.VideoPlayActivity;
import com.sylavex.lib.base.BaseActivity;
import com.sylavex.lib.bean.AlertViewInfo;
import com.sylavex.lib.bean.ContactInfo;
import com.sylavex.lib.bean.DiscoveryBean;
import com.sylavex.lib.bean.TaDetailInfo;
import com.sylavex.lib.bean.TaIntimateBean;
import com.sylavex.lib.dynamic.activity.NinthDetailsDynamicListActivity;
import com.evranor.makefriends.ui.CircleImageView;
import com.netease.nim.uikit.api.NimUIKit;
import com.opensource.svgaplayer.SVGAImageView;
import com.bridario.module_tenth.R2;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.AppPrefs;
import unnamed.AppResources;
import unnamed.AppRouter;
import unnamed.ApiRequest;
import unnamed.ApiRequestVariant;
import unnamed.ArrayMap2;
import unnamed.BaseAdapter;
import unnamed.BannerClickListener;
import unnamed.BannerLoader;
import unnamed.ClickGuard;
import unnamed.ContactRequestDialog;
import unnamed.DensityUtils;
import unnamed.DiscoveryVideoAdapter;
import unnamed.SVGADynamicEntity;
import unnamed.GsonUtils;
import unnamed.GuardianDialog;
import unnamed.H5Urls;
import unnamed.ImageLoader;
import com.bumptech.glide.Glide;
import unnamed.JsonListParser;
import unnamed.PhotoAdapter2;
import unnamed.PreferenceStore;
import unnamed.StringResultCallback;
import unnamed.SuccessCallback;
import unnamed.SVGADrawable;
import unnamed.SVGAParser;
import unnamed.SVGAVideoEntity;
import unnamed.ToastUtils;
import unnamed.VoicePlayer;

/**
 * Reached through the router path below; view fields are bound by ButterKnife in onCreate, so none
 * of them may be touched before that bind call.
 */
@Route(path = "/tenth/TenthUserDetailActivity")
public class TenthUserDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Voice-call entry; hidden when the profile is the viewer's own, otherwise tapping it starts a
     * voice chat with targetAccid.
     */
    @BindView(R2.id.ll_details_voice)
    LinearLayout mLlDetailsVoice;
    @BindView(R2.id.rl_voice_desc)
    RelativeLayout mRlVoiceDesc;
    @BindView(R2.id.iv_voice_paly)
    ImageView mIvVoicePaly;
    @BindView(R2.id.iv_voice)
    ImageView mIvVoice;
    @BindView(R2.id.iv_voice_desc1)
    ImageView mIvVoiceDesc1;
    @BindView(R2.id.tv_voice_desc)
    TextView mTvVoiceDesc;
    @BindView(R2.id.tv_user_hobby3)
    TextView mTvUserHobby3;
    @BindView(R2.id.tv_user_hobby2)
    TextView mTvUserHobby2;
    @BindView(R2.id.tv_user_hobby1)
    TextView mTvUserHobby1;
    @BindView(R2.id.ll_hobby)
    LinearLayout mLlHobby;
    @BindView(R2.id.tv_user_tag3)
    TextView mTvUserTag3;
    @BindView(R2.id.tv_user_tag2)
    TextView mTvUserTag2;
    @BindView(R2.id.tv_user_tag1)
    TextView mTvUserTag1;
    @BindView(R2.id.ll_tag)
    LinearLayout mLlTag;
    @BindView(R2.id.iv_user_vip)
    ImageView mIvUserVip;
    @BindView(R2.id.tv_name)
    TextView mTvName;
    @BindView(R2.id.ll_age)
    LinearLayout mLlAge;
    @BindView(R2.id.ll_real)
    LinearLayout mLlReal;
    @BindView(R2.id.tv_short_desc)
    TextView mTvShortDesc;
    @BindView(R2.id.tv_level)
    TextView mTvLevel;
    @BindView(R2.id.tv_id)
    TextView mTvId;
    @BindView(R2.id.tv_liked)
    TextView mTvLiked;
    @BindView(R2.id.tv_age)
    TextView mTvAge;

    @BindView(R2.id.ll_weixin)
    LinearLayout mLlWeixin;
    @BindView(R2.id.ll_qq)
    LinearLayout mLlQq;
    @BindView(R2.id.iv_sex)
    ImageView mIvSex;
    @BindView(R2.id.ll_return)
    LinearLayout mLlReturn;
    @BindView(R2.id.iv_return)
    ImageView mIvReturn;
    @BindView(R2.id.tv_weixin)
    TextView mTvWeixin;
    @BindView(R2.id.tv_qq)
    TextView mTvQq;
    /**
     * Animated chat tip; filled after a two-second delay in bindDetail, and only when the profile
     * has pop tip text.
     */
    @BindView(R2.id.svga_chat_tip)
    SVGAImageView mSvgaChatTip;
    @BindView(R2.id.rv_video)
    RecyclerView mRvVideo;
    @BindView(R2.id.rv_photo)
    RecyclerView mRvPhoto;
    @BindView(R2.id.ll_photo)
    LinearLayout mLlPhoto;
    @BindView(R2.id.ll_video)
    LinearLayout mLlVideo;
    @BindView(R2.id.rl_video)
    RelativeLayout mRlVideo;
    @BindView(R2.id.rl_photo)
    RelativeLayout mRlPhoto;
    /**
     * Album carousel filled by initBanner from the profile photos, falling back to the cover
     * picture when there are none.
     */
    @BindView(R2.id.banner_user_album)
    Banner mBannerUserAlbum;

    @BindView(R2.id.banner_home)
    Banner mBannerHome;
    @BindView(R2.id.tv_white_height)
    TextView mTvWhiteHeight;
    @BindView(R2.id.tv_white_stature)
    TextView mTvWhiteStature;
    @BindView(R2.id.tv_white_birthday)
    TextView mTvWhiteBirthday;
    @BindView(R2.id.tv_white_weight)
    TextView mTvWhiteWeight;
    @BindView(R2.id.tv_white_education)
    TextView mTvWhiteEducation;
    @BindView(R2.id.tv_white_job)
    TextView mTvWhiteJob;
    @BindView(R2.id.tv_white_income)
    TextView mTvWhiteIncome;
    /**
     * Contact section, shown only when AppPrefs.isPush() evaluates to true in initData.
     */
    @BindView(R2.id.ll_contact)
    LinearLayout mLlContact;
    @BindView(R2.id.tv_white_marriage)
    TextView mTvWhiteMarriage;
    /**
     * Shows the guardian's avatar, loaded by loadIntimate only when the intimacy data reports a
     * guard.
     */
    @BindView(R2.id.img_guardian_anger_icon)
    CircleImageView mImgGuardianAngerIcon;
    @BindView(R2.id.tv_close_nums)
    TextView mTvCloseNums;
    @BindView(R2.id.ll_chat)
    LinearLayout mLlChat;
    @BindView(R2.id.iv_chat)
    ImageView mIvChat;
    @BindView(R2.id.iv_guardian_angerl)
    ImageView mIvGuardianAngerl;

    /**
     * Set by loadDetail's success callback; while null, onClick returns at once and onPause skips
     * its voice reset.
     */
    private TaDetailInfo detailInfo;
    private AlertViewInfo alertInfo = new AlertViewInfo();
    /**
     * Recreated on each initBanner call and handed to the album banner to load each page's image.
     */
    private BannerImageLoader bannerLoader;
    //语音播放
    private VoicePlayer voicePlayer;
    /**
     * True when the voice intro is not playing; onClick uses it to choose between starting or
     * resuming and pausing.
     */
    private Boolean voiceIdle = true;
    /**
     * Created on the first play by startVoiceCountdown and reused afterwards; it drives the
     * seconds shown in mTvVoiceDesc.
     */
    private CountDownTimer voiceTimer;
    /**
     * Switches to "2" on the first play and never returns to "1", so later taps resume the already
     * loaded clip instead of loading it again.
     */
    private String voiceState = "1"; // 1: voice not loaded yet, 2: voice loaded
    /**
     * Created once by initVideoList and kept, so later video results only trigger a refresh.
     */
    private DiscoveryVideoAdapter videoAdapter;
    /**
     * Filled by loadDynamicList with the target's video posts; the video adapter holds this same
     * list object.
     */
    private List<DiscoveryBean> videoList;
    /**
     * Filled by loadDynamicList with the target's image posts; both initPhotoList and
     * previewPhotos flatten its images.
     */
    private List<DiscoveryBean> photoList;
    /**
     * Account id of the profile being viewed, taken from the intent; also used to open chat, voice
     * call and the guardian dialog.
     */
    private String targetAccid;
    /**
     * Raw JSON of the image post list, handed to the list screen on tapping the photo header;
     * stays "" until that request succeeds.
     */
    private String photoListJson = "";
    /**
     * Raw JSON of the video post list, passed the same way as photoListJson.
     */
    private String videoListJson = "";
    @BindView(R2.id.ll_hi)
    LinearLayout mLlHi;
    @BindView(R2.id.ll_close)
    LinearLayout mLlClose;
    @BindView(R2.id.iv_hi)
    ImageView mIvHi;
    /**
     * Created only when there is pop tip text, inside bindDetail.
     */
    private SVGAParser svgaParser;
    @BindView(R2.id.rl_guardian)
    RelativeLayout mRlGuardian;
    /**
     * Set by loadIntimate's success callback; showContactInfo returns while it is null, and the
     * guardian click reads it directly.
     */
    private TaIntimateBean intimateBean;
    @BindView(R2.id.tv_improve_close)
    TextView mTvImproveClose;
    @BindView(R2.id.ll_tenth_details_close_bg)
    LinearLayout mLlTenthDetailsCloseBg;

    /**
     * Binds the views before initData, because initData changes view visibility right away.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutIds.activity_tenth_user_detail);
        ButterKnife.bind(this);

        // On Lollipop and later the content is laid out behind a transparent status bar, so the
        // page header reaches the top of the screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Reads the target account, starts the detail and intimacy requests, prepares the post lists
     * and shows or hides the action areas depending on whose profile this is.
     */
    public void initData() {
        // Created before any tap, because the voice branch of onClick calls play and resume on it
        // without a null check.
        voicePlayer = new VoicePlayer();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            targetAccid = bundle.getString("yunxinAccid");
            loadDetail(targetAccid);
        }
        // Runs outside the bundle check, so it always sends a request with whatever targetAccid
        // holds.
        loadIntimate(targetAccid);
        // Underlines the link that opens the closeness rules page handled in onClick.
        mTvImproveClose.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // The post-list callbacks add to these lists, so they must exist before those responses
        // are handled.
        videoList = new ArrayList<>();
        photoList = new ArrayList<>();

        // When the viewer opens their own profile, follow, voice call, chat, greet, closeness and
        // guardian controls are hidden; for anyone else they are all shown.
        if (targetAccid.equals(AppPrefs.getUserNimAccid())) {
            mTvLiked.setVisibility(View.GONE);
            mLlDetailsVoice.setVisibility(View.GONE);
            mLlChat.setVisibility(View.GONE);

            mLlHi.setVisibility(View.GONE);
            mLlClose.setVisibility(View.GONE);
            mRlGuardian.setVisibility(View.GONE);

        } else {
            mTvLiked.setVisibility(View.VISIBLE);
            mLlDetailsVoice.setVisibility(View.VISIBLE);
            mLlChat.setVisibility(View.VISIBLE);
            mLlHi.setVisibility(View.VISIBLE);

            mLlClose.setVisibility(View.VISIBLE);
            mRlGuardian.setVisibility(View.VISIBLE);
        }

        // The contact block is shown or hidden from a stored preference, independent of whose
        // profile this is.
        if (Boolean.valueOf(AppPrefs.isPush())) {
            mLlContact.setVisibility(View.VISIBLE);
        } else {
            mLlContact.setVisibility(View.GONE);
        }
    }

    /**
     * Posts the account id to /v1/ta/detail with this activity's hashCode() and handles the JSON
     * result; failures are ignored, leaving the page unbound and clicks inert.
     */
    private void loadDetail(String accid) {
        Map<String, String> map = new ArrayMap2<>();
        map.put("yunxinAccid", accid);
        ApiRequestVariant.postRequestVariant(TenthUserDetailActivity.this, map, new StringBuilder().append("/v1/ta/detail").toString(),hashCode(), new StringResultCallback() {
            @Override
            public void onSuccess(String result) {
                // A result that does not parse to a TaDetailInfo leaves detailInfo null, so
                // nothing is bound and no post lists are requested.
                detailInfo = GsonUtils.fromJson3(result, TaDetailInfo.class);
                if (detailInfo == null) {
                    return;
                }
                bindDetail(detailInfo);
                // Both post lists need the numeric profile id, which only this response provides,
                // so they are requested from here rather than from initData.
                loadDynamicList(detailInfo.getId() + "", "image");
                loadDynamicList(detailInfo.getId() + "", "video");
                // The raw response is also cached under "userDetailInfo" in PreferenceStore.
                PreferenceStore.put("userDetailInfo", result);
            }

            @Override
            public void onFail(String code, String msg) {

            }
        });
    }

    /**
     * Posts the target account as "taYunxinAccid" and fills the closeness temperature, guardian
     * image and a short wobble animation from the result.
     */
    private void loadIntimate(String accid) {
        Map<String, String> map = new ArrayMap2<>();
        map.put("taYunxinAccid", accid);
        ApiRequest.postRequest(TenthUserDetailActivity.this, map, "/v1/ta/getIntimateData", new SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                intimateBean = GsonUtils.fromJson3(result, TaIntimateBean.class);
                if (intimateBean == null) {
                    return;
                }
                // The intimacy value is shown with a degree-Celsius suffix, for example 36 becomes
                // "36°C".
                mTvCloseNums.setText(intimateBean.getIntimate() + "°C");
                // A guarded profile shows the avatar-framed guardian drawable plus the guardian
                // avatar; otherwise the plain drawable is shown and the avatar view is left as it
                // is.
                if (intimateBean.isIsGuard()){
                    mIvGuardianAngerl.setImageDrawable(getResources().getDrawable(AppResources.DrawableIds.img_tenth_details_guardian_angerl_vatar));
                    ImageLoader.display(mImgGuardianAngerIcon,intimateBean.getAvatar());
                }else {
                    mIvGuardianAngerl.setImageDrawable(getResources().getDrawable(AppResources.DrawableIds.img_tenth_details_guardian_angerl));
                }
                // Rotates around the view's centre; with CycleInterpolator(1) the factor follows
                // one sine cycle, so the angle swings 0 to +20 to 0 to -20 to 0 degrees in 500 ms,
                // and a repeat count of 1 plays it twice, about one second.
                Animation animation = new RotateAnimation(0, 20, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                animation.setInterpolator(new CycleInterpolator(1f));
                animation.setRepeatCount(1);
                animation.setDuration(500);
                mIvGuardianAngerl.startAnimation(animation);
            }
        });
    }

    /**
     * Fills every profile view from the detail response; each lookup table maps a numeric code to
     * display text, and unknown codes fall back to the "保密" (private) text.
     */
    private void bindDetail(TaDetailInfo info) {
        initBanner(info);
        mTvName.setText(info.getName());
        mTvId.setText("ID:" + info.getId());
        mTvAge.setText("" + info.getAge());
        // A null signature leaves the layout's text untouched; only a non-null empty one gets the
        // placeholder.
        if (info.getShortDesc() != null) {
            if (TextUtils.isEmpty(info.getShortDesc()) || info.getShortDesc().equals("")) {
                mTvShortDesc.setText("TA比较懒，暂时没有签名");
            } else {
                mTvShortDesc.setText(info.getShortDesc());
            }
        }
        if (info.getIsVip() == 1) {
            mIvUserVip.setVisibility(View.VISIBLE);
        } else {
            mIvUserVip.setVisibility(View.GONE);
        }
        // Sex code 2 uses the male level badges, any other code the female ones; a single-digit
        // level gets a leading space so it takes two characters, e.g. 7 becomes " 7" and 10
        // becomes "10".
        if (info.getSex() == 2) {
            /* 设置Level */
            if (info.getLevel() == 1) {
                mTvLevel.setText(" " + info.getLevel());
                mTvLevel.setBackground(getResources().getDrawable(AppResources.DrawableIds.img_level_1_male));
            } else if (info.getLevel() >= 2 && info.getLevel() <= 6) {
                mTvLevel.setText(" " + info.getLevel());
                mTvLevel.setBackground(getResources().getDrawable(AppResources.DrawableIds.img_level_2_male));
            } else if (info.getLevel() >= 7 && info.getLevel() <= 10) {
                if (info.getLevel() == 10) {
                    mTvLevel.setText("" + info.getLevel());
                } else {
                    mTvLevel.setText(" " + info.getLevel());
                }
                mTvLevel.setBackground(getResources().getDrawable(AppResources.DrawableIds.img_level_3_male));
            } else if (info.getLevel() >= 11 && info.getLevel() <= 20) {
                mTvLevel.setText("" + info.getLevel());
                mTvLevel.setBackground(getResources().getDrawable(AppResources.DrawableIds.img_level_4_male));
            } else if (info.getLevel() >= 21 && info.getLevel() <= 30) {
                mTvLevel.setText("" + info.getLevel());
                mTvLevel.setBackground(getResources().getDrawable(AppResources.DrawableIds.img_level_5_male));
            } else if (info.getLevel() > 30) {
                mTvLevel.setText("" + info.getLevel());
                mTvLevel.setBackground(getResources().getDrawable(AppResources.DrawableIds.img_level_5_male));
            }
        } else {
            // Female buckets are 1–5, 6–10, 11–15, 16–20, 21–30 and above 30, each with its own
            // badge drawable.
            if (info.getLevel() >= 1 && info.getLevel() <= 5) {
                mTvLevel.setText(" " + info.getLevel());
                mTvLevel.setBackground(getResources().getDrawable(AppResources.DrawableIds.img_level_1_female));
            } else if (info.getLevel() >= 6 && info.getLevel() <= 10) {
                if (info.getLevel() == 10) {
                    mTvLevel.setText("" + info.getLevel());
                } else {
                    mTvLevel.setText(" " + info.getLevel());
                }
                mTvLevel.setBackground(getResources().getDrawable(AppResources.DrawableIds.img_level_2_female));
            } else if (info.getLevel() >= 11 && info.getLevel() <= 15) {
                mTvLevel.setText("" + info.getLevel());
                mTvLevel.setBackground(getResources().getDrawable(AppResources.DrawableIds.img_level_3_female));
            } else if (info.getLevel() >= 16 && info.getLevel() <= 20) {
                mTvLevel.setText("" + info.getLevel());
                mTvLevel.setBackground(getResources().getDrawable(AppResources.DrawableIds.img_level_4_female));
            } else if (info.getLevel() >= 21 && info.getLevel() <= 30) {
                mTvLevel.setText("" + info.getLevel());
                mTvLevel.setBackground(getResources().getDrawable(AppResources.DrawableIds.img_level_5_female));
            } else if (info.getLevel() > 30) {
                mTvLevel.setText("" + info.getLevel());
                mTvLevel.setBackground(getResources().getDrawable(AppResources.DrawableIds.img_level_5_male));
            }
        }
        // Same sex rule as the level badge: code 2 gets the male styling, every other code the
        // female styling.
        mLlAge.setBackgroundResource(info.getSex() == 2 ?
                AppResources.DrawableIds.shape_tenth_home_age_male
                : AppResources.DrawableIds.shape_tenth_mine_female_age);
        mIvSex.setBackgroundResource(info.getSex() == 2 ?
                AppResources.DrawableIds.img_tenth_male
                : AppResources.DrawableIds.img_tenth_girl);
        // Sets the initial follow button state; onClick later flips the same three properties when
        // the user taps it.
        if (info.isIsLike()) {
            mTvLiked.setText("已关注");
            mTvLiked.setTextColor(getResources().getColor(AppResources.ColorIds.white));
            mTvLiked.setBackground(getResources().getDrawable(AppResources.DrawableIds.shape_tenth_details_like_bg));
        } else {
            mTvLiked.setText("+关注");
            mTvLiked.setTextColor(getResources().getColor(AppResources.ColorIds.white));
            mTvLiked.setBackground(getResources().getDrawable(AppResources.DrawableIds.shape_tenth_details_unlike_bg));
        }
        // The verification badge appears only when selfPhotoAuth is exactly 1.
        if (info.getSelfPhotoAuth() == 1) {
            mLlReal.setVisibility(View.VISIBLE);
        } else {
            mLlReal.setVisibility(View.GONE);
        }
        // The duration is a string of seconds; one character is zero-padded, so "5" shows "00:05”"
        // and "12" shows "00:12”". With no voice info or no duration the whole voice row is
        // hidden.
        if (info.getVoiceDescInfo() == null || info.getVoiceDescInfo().getDur() == null) {
            mRlVoiceDesc.setVisibility(View.GONE);
        } else {
            if (info.getVoiceDescInfo().getDur().length() == 1) {
                mTvVoiceDesc.setText("00:0" + info.getVoiceDescInfo().getDur() + "”");
            } else {
                mTvVoiceDesc.setText("00:" + info.getVoiceDescInfo().getDur() + "”");
            }
            mRlVoiceDesc.setVisibility(View.VISIBLE);
        }

        // Only the first three tags are shown, one per text view; extra tags are ignored and the
        // list must be non-null.
        if (info.getTags().size() == 0) {
            mLlTag.setVisibility(View.GONE);
        } else {
            for (int i = 0; i < info.getTags().size(); i++) {
                mLlTag.setVisibility(View.VISIBLE);
                if (i == 0) {
                    mTvUserTag1.setVisibility(View.VISIBLE);
                    mTvUserTag1.setText(info.getTags().get(0));
                } else if (i == 1) {
                    mTvUserTag2.setVisibility(View.VISIBLE);
                    mTvUserTag2.setText(info.getTags().get(1));
                } else if (i == 2) {
                    mTvUserTag3.setVisibility(View.VISIBLE);
                    mTvUserTag3.setText(info.getTags().get(2));
                }
            }
        }
        // Interests follow the same rule as tags: at most three are shown and an empty list hides
        // the row.
        if (info.getInterest().size() == 0) {
            mLlHobby.setVisibility(View.GONE);
        } else {
            for (int i = 0; i < info.getInterest().size(); i++) {
                mLlHobby.setVisibility(View.VISIBLE);
                if (i == 0) {
                    mTvUserHobby1.setVisibility(View.VISIBLE);
                    mTvUserHobby1.setText(info.getInterest().get(0));
                } else if (i == 1) {
                    mTvUserHobby2.setVisibility(View.VISIBLE);
                    mTvUserHobby2.setText(info.getInterest().get(1));
                } else if (i == 2) {
                    mTvUserHobby3.setVisibility(View.VISIBLE);
                    mTvUserHobby3.setText(info.getInterest().get(2));
                }
            }
        }
        // A height or weight of 0 shows the confidentiality string, otherwise the number with its
        // unit, e.g. 170 becomes "170cm".
        mTvWhiteHeight.setText("身高： " + (info.getHeight() == 0 ? getString(AppResources.StringIds.confidentiality) : info.getHeight() + "cm"));
        mTvWhiteBirthday.setText("生日： " + info.getBirthday());
        mTvWhiteWeight.setText("体重： " + (info.getWeight() == 0 ? getString(AppResources.StringIds.confidentiality) : info.getWeight() + "kg"));
        if (!TextUtils.isEmpty("" + info.getEducation())) {
            switch (info.getEducation()) {
                case 0:
                    mTvWhiteEducation.setText("学历： " + "保密");
                    break;
                case 1:
                    mTvWhiteEducation.setText("学历： " + "高中");
                    break;
                case 2:
                    mTvWhiteEducation.setText("学历： " + "专科");
                    break;
                case 3:
                    mTvWhiteEducation.setText("学历： " + "本科");
                    break;
                case 4:
                    mTvWhiteEducation.setText("学历： " + "硕士");
                    break;
                default:
                    mTvWhiteEducation.setText("学历： " + "保密");
                    break;
            }
        }
        // The job code ranges depend on sex: code 1 uses 20–36 and code 2 uses 0–13, while any
        // other sex code leaves the job text untouched.
        if (info.getSex() == 1) {
            switch (info.getJob()) {
                case 20:
                    mTvWhiteJob.setText("职业： " + "保密");
                    break;
                case 21:
                    mTvWhiteJob.setText("职业： " + "私营业主");
                    break;
                case 22:
                    mTvWhiteJob.setText("职业： " + "自由职业者");
                    break;
                case 23:
                    mTvWhiteJob.setText("职业： " + "公司职员");
                    break;
                case 24:
                    mTvWhiteJob.setText("职业： " + "在校学生");
                    break;
                case 25:
                    mTvWhiteJob.setText("职业： " + "影视媒体");
                    break;
                case 26:
                    mTvWhiteJob.setText("职业： " + "医生");
                    break;
                case 27:
                    mTvWhiteJob.setText("职业： " + "护士");
                    break;
                case 28:
                    mTvWhiteJob.setText("职业： " + "教师");
                    break;
                case 29:
                    mTvWhiteJob.setText("职业： " + "模特");
                    break;
                case 30:
                    mTvWhiteJob.setText("职业： " + "保姆");
                    break;
                case 31:
                    mTvWhiteJob.setText("职业： " + "销售");
                    break;
                case 32:
                    mTvWhiteJob.setText("职业： " + "空姐");
                    break;
                case 33:
                    mTvWhiteJob.setText("职业： " + "服务员");
                    break;
                case 34:
                    mTvWhiteJob.setText("职业： " + "公务员");
                    break;
                case 35:
                    mTvWhiteJob.setText("职业： " + "人事/财务/行政");
                    break;
                case 36:
                    mTvWhiteJob.setText("职业： " + "其他");
                    break;
                default:
                    mTvWhiteJob.setText("职业： " + "保密");
                    break;
            }
        }
        if (info.getSex() == 2) {
            switch (info.getJob()) {
                case 0:
                    mTvWhiteJob.setText("职业： " + "保密");
                    break;
                case 1:
                    mTvWhiteJob.setText("职业： " + "私营业主");
                    break;
                case 2:
                    mTvWhiteJob.setText("职业： " + "自由职业者");
                    break;
                case 3:
                    mTvWhiteJob.setText("职业： " + "公司职员");
                    break;
                case 4:
                    mTvWhiteJob.setText("职业： " + "在校学生");
                    break;
                case 5:
                    mTvWhiteJob.setText("职业： " + "人力资源");
                    break;
                case 6:
                    mTvWhiteJob.setText("职业： " + "销售运营");
                    break;
                case 7:
                    mTvWhiteJob.setText("职业： " + "娱乐传媒");
                    break;
                case 8:
                    mTvWhiteJob.setText("职业： " + "教育培训");
                    break;
                case 9:
                    mTvWhiteJob.setText("职业： " + "医疗健康");
                    break;
                case 10:
                    mTvWhiteJob.setText("职业： " + "生产制造");
                    break;
                case 11:
                    mTvWhiteJob.setText("职业： " + "产品设计");
                    break;
                case 12:
                    mTvWhiteJob.setText("职业： " + "电子商务");
                    break;
                case 13:
                    mTvWhiteJob.setText("职业： " + "其他");
                    break;
                default:
                    mTvWhiteJob.setText("职业： " + "保密");
                    break;
            }
        }
        // Stature codes cover 0, 11–14, 21–22 and 33–34; 14 and 34 both display "微胖型".
        if (!TextUtils.isEmpty("" + info.getStature())) {
            switch (info.getStature()) {
                case 0:
                    mTvWhiteStature.setText("身材： " + "保密");
                    break;
                case 11:
                    mTvWhiteStature.setText("身材： " + "丰满型");
                    break;
                case 12:
                    mTvWhiteStature.setText("身材： " + "高挑型");
                    break;
                case 13:
                    mTvWhiteStature.setText("身材： " + "小巧型");
                    break;
                case 14:
                    mTvWhiteStature.setText("身材： " + "微胖型");
                    break;
                case 21:
                    mTvWhiteStature.setText("身材： " + "肌肉型");
                    break;
                case 22:
                    mTvWhiteStature.setText("身材： " + "精干型");
                    break;
                case 33:
                    mTvWhiteStature.setText("身材： " + "偏瘦型");
                    break;
                case 34:
                    mTvWhiteStature.setText("身材： " + "微胖型");
                    break;
                default:
                    mTvWhiteStature.setText("身材： " + "保密");
                    break;
            }
        }
        // Income codes 0–6 map to salary bands; any other value shows as private.
        switch (info.getIncome()) {
            case 0:
                mTvWhiteIncome.setText("收入： " + "保密");
                break;
            case 1:
                mTvWhiteIncome.setText("收入： " + "2000元以下");
                break;
            case 2:
                mTvWhiteIncome.setText("收入： " + "2000至4000");
                break;
            case 3:
                mTvWhiteIncome.setText("收入： " + "4000至6000");
                break;
            case 4:
                mTvWhiteIncome.setText("收入： " + "6000至8000");
                break;
            case 5:
                mTvWhiteIncome.setText("收入： " + "8000至10000");
                break;
            case 6:
                mTvWhiteIncome.setText("收入： " + "10000以上");
                break;
            default:
                mTvWhiteIncome.setText("收入： " + "保密");
                break;
        }
        switch (info.getMarriage()) {
            case 0:
                mTvWhiteMarriage.setText("婚姻状态： " + "保密");
                break;
            case 1:
                mTvWhiteMarriage.setText("婚姻状态： " + "未婚");
                break;
            case 2:
                mTvWhiteMarriage.setText("婚姻状态： " + "已婚");
                break;
            case 3:
                mTvWhiteMarriage.setText("婚姻状态： " + "离异");
                break;
            default:
                mTvWhiteMarriage.setText("婚姻状态： " + "保密");
                break;
        }
        // When contact info is not hidden it is shown directly and the fields are not clickable,
        // with empty values shown as "暂无信息"; when hidden the fields become clickable so a tap
        // reaches showContactInfo. getQq and getWeixin must be non-null here.
        if (!info.isHiddenContactInfo()) {
            mTvQq.setClickable(false);
            mTvWeixin.setClickable(false);
            if (info.getQq().equals("")) {
                mTvQq.setText("暂无信息");
            } else {
                mTvQq.setText(info.getQq());
            }
            if (info.getWeixin().equals("")) {
                mTvWeixin.setText("暂无信息");
            } else {
                mTvWeixin.setText(info.getWeixin());
            }
        } else {
            mTvQq.setClickable(true);
            mTvWeixin.setClickable(true);
        }
        //svga文件
        if (!TextUtils.isEmpty(info.getPopTipText())) {
            // After a two-second delay the bundled "ChatTip.svga" asset is parsed and the pop tip
            // text is drawn in white 15sp into the animation's "img_32" image slot; a parse error
            // is ignored and the tip stays empty.
            svgaParser = new SVGAParser(this);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    svgaParser.parse("ChatTip.svga", new SVGAParser.ParseCompletion() {
                        @Override
                        public void onComplete(SVGAVideoEntity videoItem) {
                            SVGADynamicEntity textDrawer = new SVGADynamicEntity();
                            TextPaint textPaint = new TextPaint();
                            textPaint.setColor(Color.WHITE);
                            textPaint.setTextSize(DensityUtils.sp2px(TenthUserDetailActivity.this, 15));
                            textDrawer.setDynamicText(info.getPopTipText(), textPaint, "img_32");
                            SVGADrawable drawable = new SVGADrawable(videoItem, textDrawer);
                            mSvgaChatTip.setImageDrawable(drawable);
                            mSvgaChatTip.a();
                        }

                        @Override
                        public void onError() {

                        }
                    });
                }
            }, 2000);
        }
    }

    /**
     * Points the album banner at the profile photos and sends any banner tap to the album preview
     * at the tapped index.
     */
    private void initBanner(TaDetailInfo data) {
        bannerLoader = new BannerImageLoader();
        // When there are no photos the cover picture is appended to the profile's own list, so the
        // preview's "photo" branch later sees that same one-item list.
        if (data.getPhotos().size() == 0) {
            data.getPhotos().add(data.getCoverPic());
        }

        mBannerUserAlbum.a(bannerLoader);
        mBannerUserAlbum.a(data.getPhotos());
        mBannerUserAlbum.a(4000);
        mBannerUserAlbum.c(2);
        mBannerUserAlbum.b(53);
        mBannerUserAlbum.a(true);
        mBannerUserAlbum.a(new BannerClickListener() {
            @Override
            public void onBannerClick(int position) {
                previewPhotos(position, true, "photo");
            }
        });
        mBannerUserAlbum.a();
    }

    /**
     * One handler for every listed view id; it does nothing until detailInfo has loaded, so taps
     * during loading are dropped.
     */
    @Override
    @OnClick({R2.id.tv_liked, R2.id.rl_voice_desc, R2.id.rl_photo, R2.id.rl_video, R2.id.tv_qq, R2.id.ll_qq, R2.id.tv_weixin, R2.id.ll_weixin, R2.id.ll_details_voice, R2.id.ll_chat, R2.id.ll_return, R2.id.ll_hi, R2.id.rl_guardian, R2.id.tv_improve_close})
    public void onClick(View view) {
        int v = view.getId();
        if (detailInfo == null) {
            return;
        }
        // The button and detailInfo flip before the request returns; likeUser gets "2" to unfollow
        // and "1" to follow.
        if (v == AppResources.ViewIds.tv_liked) {
            if (detailInfo.isIsLike()) {
                mTvLiked.setBackground(getResources().getDrawable(AppResources.DrawableIds.shape_tenth_details_unlike_bg));
                mTvLiked.setText("+关注");
                mTvLiked.setTextColor(getResources().getColor(AppResources.ColorIds.white));
                detailInfo.setIsLike(false);
                likeUser("2");
            } else {
                mTvLiked.setText("已关注");
                mTvLiked.setTextColor(getResources().getColor(AppResources.ColorIds.white));
                mTvLiked.setBackground(getResources().getDrawable(AppResources.DrawableIds.shape_tenth_details_like_bg));
                detailInfo.setIsLike(true);
                likeUser("1");
            }
        } else if (v == AppResources.ViewIds.rl_voice_desc) {
            // Idle with state "1" loads the clip URL and creates the countdown; idle with state
            // "2" resumes the loaded clip and starts the existing timer; playing pauses, restores
            // the full duration text and stops the timer.
            if (voiceIdle) {
                if (voiceState.equals("1")) {
                    mIvVoicePaly.setImageDrawable(getResources().getDrawable(AppResources.DrawableIds.img_tenth_details_voice_desc_pause));
                    voicePlayer.play(detailInfo.getVoiceDescInfo().getUrl());
                    voiceIdle = false;
                    voicePlayer.resume();
                    voiceState = "2";
                    startVoiceCountdown();
                } else {
                    mIvVoicePaly.setImageDrawable(getResources().getDrawable(AppResources.DrawableIds.img_tenth_details_voice_desc_pause));
                    voiceTimer.start();
                    voiceIdle = false;
                    voicePlayer.resume();
                    voiceState = "2";
                }
            } else {
                voicePlayer.pause();
                mIvVoicePaly.setImageDrawable(getResources().getDrawable(AppResources.DrawableIds.img_tenth_details_voice_desc_play));
                if (detailInfo.getVoiceDescInfo().getDur().length() == 1) {
                    mTvVoiceDesc.setText("00:0" + detailInfo.getVoiceDescInfo().getDur());
                } else {
                    mTvVoiceDesc.setText("00:" + detailInfo.getVoiceDescInfo().getDur());
                }
                voiceTimer.cancel();
                voiceIdle = true;
            }
        } else if (v == AppResources.ViewIds.rl_photo) {
            // The list screen gets its data and title through PreferenceStore keys rather than
            // intent extras, so these values must be stored before startActivity.
            PreferenceStore.put("personListInfos", photoListJson);
            PreferenceStore.put("titile", "photo");
            startActivity(NinthDetailsDynamicListActivity.class);
        } else if (v == AppResources.ViewIds.rl_video) {
            PreferenceStore.put("personListInfos", videoListJson);
            PreferenceStore.put("titile", "Video");
            startActivity(NinthDetailsDynamicListActivity.class);
        } else if (v == AppResources.ViewIds.tv_weixin) {
            showContactInfo();
        } else if (v == AppResources.ViewIds.tv_qq) {
            showContactInfo();
        } else if (v == AppResources.ViewIds.ll_qq) {
            showContactInfo();
        } else if (v == AppResources.ViewIds.ll_weixin) {
            showContactInfo();
        } else if (v == AppResources.ViewIds.ll_details_voice) {
            // Voice call and chat return early when ClickGuard.isAllowed() is false, so rapid
            // repeat taps do not open them twice.
            if (!ClickGuard.isAllowed()) return;
            AppRouter.startVoiceChat(this, targetAccid, 1);
        } else if (v == AppResources.ViewIds.ll_chat) {
            if (!ClickGuard.isAllowed()) return;
            NimUIKit.startP2PSession(this, targetAccid);
        } else if (v == AppResources.ViewIds.ll_return) {
            finish();
        } else if (v == AppResources.ViewIds.ll_hi) {
            sayHi(detailInfo.getId());
            mIvHi.setImageDrawable(getResources().getDrawable(AppResources.DrawableIds.img_tenth_details_hi_n));
            mLlHi.setBackground(getResources().getDrawable(AppResources.DrawableIds.shape_tenth_detail_hi_n));
            mLlHi.setEnabled(false);
        } else if (v == AppResources.ViewIds.rl_guardian) {
            GuardianDialog dialog = new GuardianDialog();
            Bundle bundle = new Bundle();
            bundle.putString("yunxinAccid", targetAccid);
            bundle.putString("avatar", detailInfo.getAvatar());
            bundle.putString("myavatar", intimateBean.getAvatar());
            bundle.putString("intimate", intimateBean.getIntimate() + "");
            bundle.putString("guardmin", intimateBean.getGuardMin() + "");
            dialog.setArguments(bundle);
            dialog.show(getFragmentManager(), "");
        } else if (v == AppResources.ViewIds.tv_improve_close) {
            // Opens the closeness rules page in the app's web view, titled "亲密度规则".
            AppRouter.openWebView("亲密度规则", H5Urls.guardRuleUrl);
        }
    }

    /**
     * The duration string is given three trailing zeros to turn seconds into milliseconds, e.g.
     * "15" becomes 15000, and must contain only digits for parseLong; the timer ticks every 1000
     * ms.
     */
    private void startVoiceCountdown() {
        voiceTimer = new CountDownTimer(Long.parseLong(detailInfo.getVoiceDescInfo().getDur() + "000"), 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds left, rounded down: 9400 ms becomes 9 and shows "00:09”".
                long min2 = millisUntilFinished / 1000;

                if (("" + min2).length() == 1) {
                    mTvVoiceDesc.setText("00:0" + min2 + "”");
                } else {
                    mTvVoiceDesc.setText("00:" + min2 + "”");
                }
            }

            @Override
            public void onFinish() {
                mIvVoicePaly.setImageDrawable(getResources().getDrawable(AppResources.DrawableIds.img_tenth_details_voice_desc_play));
                if (detailInfo.getVoiceDescInfo().getDur().length() == 1) {
                    mTvVoiceDesc.setText("00:0" + detailInfo.getVoiceDescInfo().getDur() + "”");
                } else {
                    mTvVoiceDesc.setText("00:" + detailInfo.getVoiceDescInfo().getDur() + "”");
                }
                voiceIdle = true;
            }
        };
        voiceTimer.start();
    }

    /**
     * Sends the follow state for the profile id; both success and failure are ignored, because
     * onClick has already updated the button.
     */
    private void likeUser(String status) {
        Map map = new ArrayMap2();
        map.put("id", detailInfo.getId() + "");
        map.put("status", status);
        ApiRequestVariant.postRequestVariant(TenthUserDetailActivity.this, map, new StringBuilder().append("/v1/ta/like").toString(),hashCode(), new StringResultCallback() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onFail(String code, String msg) {

            }
        });
    }

    /**
     * Releases the voice player when the page is destroyed; it was created in initData.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (voicePlayer != null) {
            voicePlayer.release();
        }
    }

    /**
     * When a clip has been loaded, leaving the page pauses it, restores the full duration text and
     * play icon, stops the timer and marks the player idle; missing detail or voice info skips all
     * of this.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (voiceState.equals("2")) {
            if (detailInfo == null) {
                return;
            }
            if (detailInfo.getVoiceDescInfo() == null || detailInfo.getVoiceDescInfo().getDur() == null) {
                return;
            }
            if (voicePlayer != null) {
                voicePlayer.pause();
            } else {
                return;
            }
            mIvVoicePaly.setImageDrawable(getResources().getDrawable(AppResources.DrawableIds.img_tenth_details_voice_desc_play));
            if (detailInfo.getVoiceDescInfo().getDur().length() == 1) {
                mTvVoiceDesc.setText("00:0" + detailInfo.getVoiceDescInfo().getDur());
            } else {
                mTvVoiceDesc.setText("00:" + detailInfo.getVoiceDescInfo().getDur());
            }
            if (voiceTimer != null) {
                voiceTimer.cancel();
            }
            voiceIdle = true;
        }
    }

    /**
     * Without a guard the viewer gets the request dialog carrying both avatars, the target
     * account, closeness and guardMin; with a guard the contact details are fetched from
     * /v1/ta/viewContactInfo and shown in place.
     */
    private void showContactInfo() {
        if (intimateBean == null) {
            return;
        }
        if (!intimateBean.isIsGuard()) {
            ContactRequestDialog contactRequestDialog = new ContactRequestDialog();
            Bundle bundle = new Bundle();
            bundle.putString("avatar", detailInfo.getAvatar());
            bundle.putString("myavatar", intimateBean.getAvatar());
            bundle.putString("yunxinAccid", detailInfo.getYunxinAccid());
            bundle.putString("intimate", intimateBean.getIntimate() + "");
            bundle.putString("guardmin", intimateBean.getGuardMin() + "");
            contactRequestDialog.setArguments(bundle);
            contactRequestDialog.show(getFragmentManager(), "");
        } else {
            Map map = new ArrayMap2();
            map.put("id", detailInfo.getId() + "");
            ApiRequest.postRequest(TenthUserDetailActivity.this, map, "/v1/ta/viewContactInfo", new SuccessCallback() {
                @Override
                public void onSuccess(String result) {
                    ContactInfo data = GsonUtils.fromJson3(result, ContactInfo.class);
                    // Both fields end up non-clickable once filled, except a non-empty QQ, which
                    // stays clickable; an empty QQ also raises the "暂无信息" toast.
                    if (data.getQq().equals("")) {
                        mTvQq.setClickable(false);
                        mTvQq.setText("暂无信息");
                    } else {
                        mTvQq.setText(data.getQq());
                    }
                    if (data.getWeixin().equals("")) {
                        mTvWeixin.setClickable(false);
                        mTvWeixin.setText("暂无信息");
                    } else {
                        mTvWeixin.setText(data.getWeixin());
                        mTvWeixin.setClickable(false);
                    }
                    if (TextUtils.isEmpty(data.getQq())) {
                        ToastUtils.show("暂无信息");
                    }
                }
            });
        }
    }

    /**
     * Requests only the first page of the target's posts of the given type; "image" fills the
     * photo section and any other type fills the video section.
     */
    private void loadDynamicList(String taId, String type) {
        Map<String, String> map = new ArrayMap2<>();
        map.put("page", "1");
        map.put("taId", taId);
        map.put("type", type);
        ApiRequestVariant.postRequestVariant(TenthUserDetailActivity.this, map,new StringBuilder().append("/v1/action/getList").toString(),hashCode(), new StringResultCallback() {
            @Override
            public void onSuccess(String result) {
                List<DiscoveryBean> list = JsonListParser.parseList(result, DiscoveryBean.class);
                if (type.equals("image")) {
                    // The raw JSON is stored before the empty check, so the list screen gets it
                    // even when the section is hidden.
                    photoListJson = result;
                    if (list.size() == 0) {
                        mLlPhoto.setVisibility(View.GONE);
                    } else {
                        photoList.addAll(list);
                        initPhotoList();
                    }
                } else {
                    videoListJson = result;
                    if (list.size() == 0) {
                        mLlVideo.setVisibility(View.GONE);
                    } else {
                        videoList.addAll(list);
                        initVideoList(videoList, type);
                    }
                }
            }

            @Override
            public void onFail(String code, String msg) {

            }
        });
    }

    /**
     * The adapter is created once around the caller's list, so a later call only needs
     * notifyDataSetChanged after that same list has grown.
     */
    private void initVideoList(List<DiscoveryBean> data, String contactFlag) {
        if (videoAdapter == null) {
            videoAdapter = new DiscoveryVideoAdapter(this, contactFlag, AppResources.LayoutIds.item_tenth_dynamic_short_video,data);
            mRvVideo.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            mRvVideo.setAdapter(videoAdapter);
            videoAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseAdapter adapter, View view, int position) {
                    // A tap opens the video player with the post's URL only when that URL is
                    // non-empty.
                    if (!TextUtils.isEmpty(data.get(position).getVideo().getUrl()) && data.get(position).getVideo().getUrl() != null) {
                        Intent intent = new Intent(TenthUserDetailActivity.this, VideoPlayActivity.class);
                        intent.putExtra("video_path", data.get(position).getVideo().getUrl());
                        startActivity(intent);
                    }
                }
            });
        } else {
            videoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Flattens the images of every image post into one list, in post order, and sets a new
     * horizontal adapter on each call.
     */
    private void initPhotoList() {
        List<String> data = new ArrayList<>();
        for (int i = 0; i < photoList.size(); i++) {
            data.addAll(photoList.get(i).getImages());
        }
        PhotoAdapter2 photoAdapter = new PhotoAdapter2(true, AppResources.LayoutIds.item_image, data);
        mRvPhoto.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRvPhoto.setAdapter(photoAdapter);
        photoAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseAdapter adapter, View view, int position) {
                // The tapped index refers to the flattened list, which matches previewPhotos'
                // showAll order, so the pager opens on the same image.
                previewPhotos(position, true, "dynamic");
            }
        });
    }

    /**
     * Builds the URL list for the photo pager: "dynamic" flattens post images, either all of them
     * or those of the first three posts only, and any other value uses the profile album. Example:
     * posts with 2, 1, 4 and 5 images give 12 URLs with showAll and 7 without.
     */
    private void previewPhotos(int position, boolean showAll, String whichInterface) {
        ArrayList<String> imageUrls = new ArrayList<>();
        imageUrls.clear();
        if (whichInterface.equals("dynamic")) {
            if (photoList != null && photoList.size() != 0) {
                if (showAll) {
                    for (int i = 0; i < photoList.size(); i++) {
                        imageUrls.addAll(photoList.get(i).getImages());
                    }
                } else {
                    for (int i = 0; i < photoList.size(); i++) {
                        if (i < 3) {
                            imageUrls.addAll(photoList.get(i).getImages());
                        } else if (i == 3) {
                            break;
                        }
                    }
                }
            }
        } else {
            // For the album the cover picture is appended when there are no photos, the same
            // fallback initBanner applies.
            if (detailInfo == null) return;
            if (detailInfo.getPhotos() == null) return;
            if (detailInfo.getPhotos().size() == 0) {
                detailInfo.getPhotos().add(detailInfo.getCoverPic());
            }
            if (detailInfo != null && detailInfo.getPhotos().size() != 0) {
                imageUrls.addAll(detailInfo.getPhotos());
            }
        }
        // The same URLs serve as large and small images, saving is off and the pager starts at the
        // given position.
        new PhotoPagerConfig.Builder(this)
                .setBigImageUrls(imageUrls)
                .setSmallImageUrls(imageUrls)
                .setSavaImage(false)
                .setPosition(position)
                .setOpenDownAnimate(true)
                .build();
    }

    /**
     * Sends a greeting for the profile id and shows a success toast; failures are silent and the
     * button stays disabled.
     */
    private void sayHi(int id) {
        Map map = new ArrayMap2();
        map.put("id", "" + id);
        ApiRequestVariant.postRequestVariant(this, map, new StringBuilder().append("/v1/ta/greet").toString(),hashCode(), new StringResultCallback() {
            @Override
            public void onSuccess(String result) {
                ToastUtils.show("搭讪成功");
            }

            @Override
            public void onFail(String code, String msg) {

            }
        });
    }

    /**
     * Loads banner images with Glide tied to the application context, so requests are not bound to
     * this activity's lifecycle.
     */
    class BannerImageLoader extends BannerLoader {

        /**
         * Private, so only this activity creates the loader, in initBanner.
         */
        private BannerImageLoader() {
        }

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context.getApplicationContext())
                    .load(path)
                    .into(imageView);
        }
    }
}
