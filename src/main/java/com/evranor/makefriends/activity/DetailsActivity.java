/*
 * Shows the detail screen for one other user. It loads their profile from the server, fills the
 * layout with it, and lets the viewer switch between a photo banner and a single video. Paid
 * actions reveal contact details or a phone number after a confirm dialog. Other actions greet the
 * user or open a chat. The Intent extras choose the lookup key and the list to notify after a
 * greeting. The profile response is kept in mTaDetailInfo, and the viewer's own account data is
 * refetched on every resume into mUserInfo. Click handlers read both fields, so each click does
 * nothing useful until its response has arrived.
 */
package com.evranor.makefriends.activity;

import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.GestureDetector;
import android.view.View;
import android.view.WindowManager;
import android.widget.MediaController;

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
import com.evranor.makefriends.databinding.ActivityDetailsBinding;
import com.evranor.makefriends.dialog.VipTipsDialog;
import com.evranor.makefriends.event.HomeItemSelectedEvent;
import com.evranor.makefriends.event.NearItemSelectedEvent;
import com.evranor.makefriends.event.SlideLeftEvent;
import com.evranor.makefriends.utils.BannerImagLoader;
import com.evranor.makefriends.utils.ImageloaderUtil;
import com.netease.nim.uikit.api.NimUIKit;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks for every tappable view itself through one switch on the view id, and also
 * receives SlideLeftEvent through EventBus.
 */
public class DetailsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set in onCreate before any other step, because every later method reads views through it.
     */
    private ActivityDetailsBinding mBinding;
    /**
     * The key sent to the detail and greet endpoints. It is an account id, or a chat account id
     * when mFrom is "2".
     */
    private String mId;
    /**
     * Null until the detail request succeeds. The contact and phone dialogs check it and skip when
     * it is null, and video playback returns early on null.
     */
    private TaDetailInfo mTaDetailInfo;
    /**
     * Chat account of the viewed user. It starts from the extras and is overwritten from the
     * detail response, and chat opens only when it is non-empty.
     */
    private String mYunxinAccid;
    /**
     * Origin code from the extras. "0" and "1" choose which list event is posted after a greeting,
     * and "2" hides the bottom bar and switches the detail lookup key.
     */
    private String mFrom;
    /**
     * List position from the extras, echoed back in the event posted after a greeting so the
     * caller can update that row.
     */
    private int mPosition;
    private boolean mIsSecond;
    /**
     * True after the user paused playback, false again when a video completes. A play tap then
     * resumes when true, or rebuilds the player from the start when false.
     */
    private boolean mIsPause;
    /**
     * The viewer's own account data, refetched in every onResume. While it is null the chat button
     * does nothing.
     */
    private UserInfo mUserInfo;
    private GestureDetector mGestureDetector;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initListener and initLoadData, since both dereference it
        // immediately.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_details);
        // Registers for SlideLeftEvent so another component can force the screen back to photo
        // mode.
        EventBus.getDefault().register(this);
        setStatusBar();
        initListener();
        initLoadData();

    }

    /**
     * Attaching a click listener also makes each view clickable, so rows that the detail response
     * later marks non-clickable stop reaching onClick.
     */
    private void initListener() {
        mBinding.rlViewPhone.setOnClickListener(this);
        mBinding.rlViewQq.setOnClickListener(this);
        mBinding.rlViewWechat.setOnClickListener(this);
        mBinding.ivChat.setOnClickListener(this);
        mBinding.ivSayGreet.setOnClickListener(this);
        mBinding.ivReturn.setOnClickListener(this);
        mBinding.ivVideo.setOnClickListener(this);
        mBinding.ivPhotos.setOnClickListener(this);
        mBinding.ivPlayBtn.setOnClickListener(this);
        mBinding.videoView.setOnClickListener(this);
    }


    /**
     * Reads the launch extras and starts the profile request. With no extras, nothing loads and
     * mTaDetailInfo stays null.
     */
    private void initLoadData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            boolean isSayhello = bundle.getBoolean("isSayHello");
            // A user already greeted arrives with isSayHello true, which disables the greet button
            // up front.
            mBinding.ivSayGreet.setEnabled(!isSayhello);
            mId = bundle.getString("id");
            mFrom = bundle.getString("from");
            mPosition = bundle.getInt("position");
            mYunxinAccid = bundle.getString("yunxinAccid");
            mIsSecond = bundle.getBoolean("isSecond");
            // For origin "2" the bottom action bar is hidden entirely.
            if ("2".equals(mFrom)) {
                mBinding.rlBottom.setVisibility(View.GONE);
            }

            getUserDetail(mId);
        }
    }

    /**
     * Runs after onCreate and again on every return to the screen, so mUserInfo reflects changes
     * such as a newly bought VIP status.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getBaseInfo();
    }

    /**
     * Posts to the detail endpoint with one parameter. Origin "2" sends the id under yunxinAccid,
     * and any other origin sends it under id.
     */
    private void getUserDetail(String id) {
        Map<String, String> map = new ArrayMap<>();
        if ("2".equals(mFrom)) {
            map.put("yunxinAccid", id);
        } else {
            map.put("id", id);
        }
        // hashCode() serves as the request tag, and all requests in this screen share it.
        OkGoUtils.doStringPostRequest(this, map, "/v1/ta/detail", hashCode(), new NetResultCallback() {
            @Override
            public void onSuccess(String data) {
                // Parsing may yield null, and the binding check below guards against a null result
                // as well.
                mTaDetailInfo = GsonFactory.fromJson(data, TaDetailInfo.class);
                if (mTaDetailInfo != null && mBinding != null) {
                    mBinding.videoView.setVisibility(View.VISIBLE);
                    mBinding.banner.setVisibility(View.GONE);
                    // Without videos, the banner alone is shown. With videos, the video tab is
                    // selected and a poster with a play button replaces the banner until the user
                    // taps play.
                    if (mTaDetailInfo.getVideos() == null || mTaDetailInfo.getVideos().size() == 0) {
                        mBinding.banner.setVisibility(View.VISIBLE);
                        mBinding.ivFirstFrame.setVisibility(View.GONE);
                        mBinding.videoView.setVisibility(View.GONE);
                        L.v("Details", "没有视频了");
                    } else {
                        mBinding.ivVideo.setSelected(true);
                        mBinding.llSwitchBtn.setVisibility(View.VISIBLE);
                        mBinding.ivFirstFrame.setVisibility(View.VISIBLE);
                        mBinding.ivPlayBtn.setVisibility(View.VISIBLE);
                        mBinding.banner.setVisibility(View.GONE);
                        mBinding.videoView.setVisibility(View.GONE);
                        // Uses the first video's frame URL as the poster when present, otherwise a
                        // bundled placeholder drawable.
                        if (mTaDetailInfo.getVideos() != null && mTaDetailInfo.getVideos().size() != 0 && !TextUtils.isEmpty(mTaDetailInfo.getVideos().get(0).getFirstFrameUrl())) {
                            ImageloaderUtil.load(mBinding.ivFirstFrame, mTaDetailInfo.getVideos().get(0).getFirstFrameUrl());
                        } else {
                            mBinding.ivFirstFrame.setBackgroundResource(R.drawable.video_demo);
                        }
                        L.v("Details", "有视频了" + mTaDetailInfo.getVideos().get(0).getFirstFrameUrl());
                    }
                    // The banner is filled in both branches, so switching to photos always has
                    // images ready.
                    initHeadBanner(mTaDetailInfo);
                    mYunxinAccid = mTaDetailInfo.getYunxinAccid();
                    // The short description row is hidden when the text is null or empty.
                    mBinding.rlShortDesc.setVisibility(TextUtils.isEmpty(mTaDetailInfo.getShortDesc())?View.GONE:View.VISIBLE);
                    mBinding.tvShortDesc.setText(mTaDetailInfo.getShortDesc());
                    // Real-person, WeChat and QQ certification show only for a value of exactly 1.
                    // Phone certification uses a boolean getter.
                    mBinding.tvTrue.setText(mTaDetailInfo.getRealTaAuth() == 1 ? getString(R.string.real_person_certificaton) : "");
                    mBinding.ivTrue.setVisibility(mTaDetailInfo.getRealTaAuth() == 1 ? View.VISIBLE : View.GONE);
                    mBinding.tvWechtCertifcation.setVisibility(mTaDetailInfo.getWeixinAuth() == 1 ? View.VISIBLE : View.GONE);
                    mBinding.tvQqCertifcation.setVisibility(mTaDetailInfo.getQqAuth() == 1 ? View.VISIBLE : View.GONE);
                    mBinding.tvPhoneCertifcation.setVisibility(mTaDetailInfo.getPhoneAuth() ? View.VISIBLE : View.GONE);
                    // A visible phone number is printed directly and its row made non-clickable,
                    // so no paid dialog can open. A hidden number keeps the row clickable, so
                    // tapping opens showPhoneDialog.
                    if (!mTaDetailInfo.isHiddenPhoneInfo()) {
                        mBinding.tvViewPhone.setText(mTaDetailInfo.getPhone());
                        mBinding.rlViewPhone.setClickable(false);
                    } else {
                        mBinding.rlViewPhone.setClickable(true);
                    }
                    // Visible contact info fills WeChat, QQ and phone and locks both rows. When
                    // hidden, a row whose value is empty has its text and certification badge
                    // removed and is made non-clickable, which leaves nothing to pay for.
                    if (!mTaDetailInfo.isHiddenContactInfo()) {
                        mBinding.tvViewWechat.setText(mTaDetailInfo.getWeixin());
                        mBinding.tvViewQq.setText(mTaDetailInfo.getQq());
                        mBinding.tvViewPhone.setText(mTaDetailInfo.getPhone());
                        mBinding.rlViewWechat.setClickable(false);
                        mBinding.rlViewQq.setClickable(false);
                    } else {
                        mBinding.rlViewQq.setClickable(true);
                        if (TextUtils.isEmpty(mTaDetailInfo.getWeixin())) {
                            mBinding.tvViewWechat.setVisibility(View.GONE);
                            mBinding.rlViewWechat.setClickable(false);
                            mBinding.tvWechtCertifcation.setVisibility(View.GONE);
                        }
                        if (TextUtils.isEmpty(mTaDetailInfo.getQq())) {
                            mBinding.tvViewQq.setVisibility(View.GONE);
                            mBinding.rlViewQq.setClickable(false);
                            mBinding.tvQqCertifcation.setVisibility(View.GONE);
                        }

                    }
                    mBinding.tvNickname.setText(mTaDetailInfo.getName().trim());
                    mBinding.tvNickName.setText(mTaDetailInfo.getName().trim());
                    // A value of 0 for age, height or weight means undisclosed and shows the
                    // confidentiality text. For example, height 170 displays as "170cm" and height
                    // 0 as the confidentiality string.
                    mBinding.tvAge.setText(mTaDetailInfo.getAge() == 0 ? getString(R.string.confidentiality) : "" + mTaDetailInfo.getAge());
                    mBinding.tvAgeContent.setText(mTaDetailInfo.getAge() == 0 ? getString(R.string.confidentiality) : "" + mTaDetailInfo.getAge());
                    mBinding.tvHeightContent.setText(mTaDetailInfo.getHeight() == 0 ? getString(R.string.confidentiality) : mTaDetailInfo.getHeight() + "cm");
                    // Sex 2 shows male, and any other value, including 0, shows female.
                    mBinding.tvSexContent.setText(mTaDetailInfo.getSex() == 2 ? getString(R.string.male) : getString(R.string.female));
                    mBinding.tvWeight.setText(mTaDetailInfo.getWeight() == 0 ? getString(R.string.confidentiality) : "" + mTaDetailInfo.getWeight());
                    // An empty birthday leaves whatever text the layout already had.
                    if (!TextUtils.isEmpty(mTaDetailInfo.getBirthday())) {
                        mBinding.tvBirthday.setText(mTaDetailInfo.getBirthday());
                    }
                    if (!TextUtils.isEmpty(mTaDetailInfo.getStature() + "")) {
                        // Maps the stature code to a label. Codes 14 and 34 both show the
                        // micro-fat text, and 0 or any unlisted code shows confidentiality.
                        switch (mTaDetailInfo.getStature()) {
                            case 0:
                                mBinding.tvFigure.setText(getString(R.string.confidentiality));
                                break;
                            case 11:
                                mBinding.tvFigure.setText(getString(R.string.fullness));
                                break;
                            case 12:
                                mBinding.tvFigure.setText(getString(R.string.high_profile));
                                break;
                            case 13:
                                mBinding.tvFigure.setText(getString(R.string.compact));
                                break;
                            case 14:
                                mBinding.tvFigure.setText(getString(R.string.micro_fat_type));
                                break;
                            case 21:
                                mBinding.tvFigure.setText(getString(R.string.muscle_type));
                                break;
                            case 22:
                                mBinding.tvFigure.setText(getString(R.string.slim_type));
                                break;
                            case 33:
                                mBinding.tvFigure.setText(getString(R.string.thin_type));
                                break;
                            case 34:
                                mBinding.tvFigure.setText(getString(R.string.micro_fat_type));
                                break;

                            default:
                                mBinding.tvFigure.setText(getString(R.string.confidentiality));

                                break;
                        }
                    }


                    //职业 女
                    if (mTaDetailInfo.getSex() == 1) {
                        // Female profiles use job codes 20 to 36, where 20 and unknown codes mean
                        // confidential.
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
                    //职业 男
                    if (mTaDetailInfo.getSex() == 2) {
                        // Male profiles use a separate job code range from 0 to 13. A sex value
                        // other than 1 or 2 leaves the career text unset.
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
                                mBinding.tvCareer.setText(R.string.confidentiality);
                                break;
                        }
                    }
                    // Income codes 1 to 6 map to ascending bands, and 0 or anything else shows
                    // confidentiality.
                    switch (mTaDetailInfo.getIncome()) {
                        case 0:
                            mBinding.tvBaseIncome.setText(getString(R.string.confidentiality));
                            break;
                        case 1:
                            mBinding.tvBaseIncome.setText(getString(R.string.less_than_2000_yuan));
                            break;
                        case 2:
                            mBinding.tvBaseIncome.setText(getString(R.string.two_to_4000));
                            break;
                        case 3:
                            mBinding.tvBaseIncome.setText(getString(R.string.four_thousand_to_6000));
                            break;
                        case 4:
                            mBinding.tvBaseIncome.setText(getString(R.string.six_thousand_to_80000));
                            break;
                        case 5:
                            mBinding.tvBaseIncome.setText(getString(R.string.eight_thousand_to_100000));
                            break;
                        case 6:
                            mBinding.tvBaseIncome.setText(getString(R.string.more_than_100000));
                            break;
                        default:
                            mBinding.tvBaseIncome.setText(getString(R.string.confidentiality));
                            break;
                    }
                    // Education codes 1 to 4 map to increasing levels. Codes 0 and 4 are also
                    // logged.
                    switch (mTaDetailInfo.getEducation()) {
                        case 0:
                            mBinding.tvEducation.setText(getString(R.string.confidentiality));
                            L.v("Education", "学历"+mTaDetailInfo.getEducation());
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
                            L.v("Education", "学历"+mTaDetailInfo.getEducation());
                            break;
                        default:
                            mBinding.tvEducation.setText(getString(R.string.confidentiality));
                            break;
                    }
                    // Marriage codes 1 to 3 map to unmarried, married and divorced, and 0 or
                    // anything else shows confidentiality.
                    switch (mTaDetailInfo.getMarriage()) {
                        case 0:
                            mBinding.tvMaritalStatus.setText(getString(R.string.confidentiality));
                            break;
                        case 1:
                            mBinding.tvMaritalStatus.setText(getString(R.string.unmarried));
                            break;
                        case 2:
                            mBinding.tvMaritalStatus.setText(getString(R.string.married));
                            break;
                        case 3:
                            mBinding.tvMaritalStatus.setText(getString(R.string.divorced));
                            break;
                        default:
                            mBinding.tvMaritalStatus.setText(getString(R.string.confidentiality));
                            break;
                    }
                }

            }

            // A failed profile request changes no views, so the layout keeps its defaults and the
            // dialogs stay disabled because mTaDetailInfo is null.
            @Override
            public void onFail(String code, String error) {

            }
        });
    }

    /**
     * Builds a player for the first video only and starts it, showing the progress bar until the
     * media is prepared. Called from the play button whenever playback is not a resume.
     */
    private void initVideoView(final TaDetailInfo taDetailInfo) {
        // Returns with no UI change when there is no profile or no video, so the play tap has then
        // only hidden the button and poster.
        if (taDetailInfo == null || taDetailInfo.getVideos() == null || taDetailInfo.getVideos().size() == 0) {
            return;
        }

        mBinding.progress.setVisibility(View.VISIBLE);
        mBinding.videoView.setVideoPath(taDetailInfo.getVideos().get(0).getUrl());
        mBinding.videoView.requestFocus();
        // The MediaController is attached but hidden, so the only playback controls are the view
        // tap (pause) and the play button (resume).
        MediaController mediaController = new MediaController(this);
        mediaController.setVisibility(View.GONE);
        mBinding.videoView.setMediaController(mediaController);
        mediaController.setMediaPlayer(mBinding.videoView);
        mBinding.videoView.setVisibility(View.VISIBLE);
        mBinding.videoView.start();

        mBinding.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Tapping the video view to pause is enabled only once playback is ready.
                mBinding.progress.setVisibility(View.GONE);
                mBinding.videoView.setClickable(true);

            }
        });
        mBinding.videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning false leaves the error unhandled, so MediaPlayer goes on to call the
                // completion listener, which restores the poster state.
                return false;
            }
        });
        mBinding.videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Returns to the poster and play button and clears mIsPause, so the next play tap
                // rebuilds the player and starts from the beginning.
                mBinding.videoView.setVisibility(View.GONE);
                mBinding.ivFirstFrame.setVisibility(View.VISIBLE);
                mBinding.ivPlayBtn.setVisibility(View.VISIBLE);
                mIsPause = false;
            }
        });
    }

    //切回图片展示
    @Subscribe
    public void onSlideleftEvent(SlideLeftEvent event) {
        mBinding.ivFirstFrame.setVisibility(View.GONE);
        mBinding.ivPlayBtn.setVisibility(View.GONE);
        mBinding.videoView.setVisibility(View.GONE);
        mBinding.banner.setVisibility(View.VISIBLE);
        mBinding.ivVideo.setSelected(false);
        mBinding.ivPhotos.setSelected(true);
    }

    //    给banner图传参数
    private void initHeadBanner(TaDetailInfo taDetailInfo) {
        List<String> list;
        if (taDetailInfo.getPhotos() == null || taDetailInfo.getPhotos().size() == 0) {
            list = new ArrayList<>();
            list.add(taDetailInfo.getCoverPic());
        } else {
            list = taDetailInfo.getPhotos();


        }
        mBinding.banner.setImages(list);
        mBinding.banner.setImageLoader(new BannerImagLoader());
        mBinding.banner.isAutoPlay(false);
        // Style and gravity are passed as raw ints to the banner library.
        mBinding.banner.setBannerStyle(2);
        mBinding.banner.setIndicatorGravity(7);
        mBinding.banner.start();
    }

    /**
     * Id-based dispatch. Ids not listed are ignored, and the views they belong to are all
     * registered in initListener.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // A tap on the playing video pauses it and shows the play button, and mIsPause makes
            // the next play tap resume instead of restart.
            case R.id.video_view:
                mBinding.videoView.pause();
                mIsPause = true;
                mBinding.ivPlayBtn.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_return:
                finish();
                break;
            case R.id.iv_video:
                // When paused, the video view stays on its paused frame with the play button over
                // it. Otherwise the poster image is shown instead of the empty player.
                if (mIsPause) {
                    mBinding.ivPhotos.setSelected(false);
                    mBinding.ivVideo.setSelected(true);
                    mBinding.banner.setVisibility(View.GONE);
                    mBinding.ivPlayBtn.setVisibility(View.VISIBLE);
                    mBinding.ivFirstFrame.setVisibility(View.GONE);
                    mBinding.videoView.setVisibility(View.VISIBLE);
                } else {
                    mBinding.ivPhotos.setSelected(false);
                    mBinding.ivVideo.setSelected(true);
                    mBinding.banner.setVisibility(View.GONE);
                    mBinding.ivPlayBtn.setVisibility(View.VISIBLE);
                    mBinding.ivFirstFrame.setVisibility(View.VISIBLE);
                    mBinding.videoView.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_photos:
                mBinding.progress.setVisibility(View.GONE);
                // While playing, the video is paused and mIsPause is set before switching to the
                // banner, so returning to the video tab can resume. When not playing, all video
                // widgets are hidden.
                if (mBinding.videoView.isPlaying()) {
                    mBinding.videoView.pause();
                    mIsPause = true;
                    mBinding.ivPhotos.setSelected(true);
                    mBinding.ivVideo.setSelected(false);
                    mBinding.banner.setVisibility(View.VISIBLE);
                    mBinding.videoView.setVisibility(View.GONE);
                } else {
                    mBinding.ivPhotos.setSelected(true);
                    mBinding.ivVideo.setSelected(false);
                    mBinding.banner.setVisibility(View.VISIBLE);
                    mBinding.ivPlayBtn.setVisibility(View.GONE);
                    mBinding.ivFirstFrame.setVisibility(View.GONE);
                    mBinding.videoView.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_play_btn:
                mBinding.ivPlayBtn.setVisibility(View.GONE);
                // Resumes the existing player when paused. Otherwise it hides the banner and
                // poster and creates a new player through initVideoView.
                if (mIsPause) {
                    mBinding.videoView.start();
                } else {
                    mBinding.banner.setVisibility(View.GONE);
                    mBinding.ivFirstFrame.setVisibility(View.GONE);
                    initVideoView(mTaDetailInfo);
                }
                break;
            case R.id.rl_view_wechat:
                // WeChat and QQ share one paid unlock, since one request reveals both.
                showDialog("联系方式");
                break;
            case R.id.rl_view_qq:
                showDialog("联系方式");
                break;
            case R.id.rl_view_phone:
                showPhoneDialog("手机号");
                break;
            case R.id.iv_chat:
                // Chat opens when the viewer's sex is 1, the viewer has the always-chat flag 1, or
                // the viewer is VIP 1, provided a chat account exists. The viewer is recorded as
                // chatting with that account first. Example: sex 2, always-chat 0, VIP 0 falls
                // through to the VIP prompt. If mUserInfo is still null, nothing happens.
                if (!TextUtils.isEmpty(mYunxinAccid) && mUserInfo != null && mUserInfo.getSex() == 1) {
                    UserInfoManager.shareUserInfoManager(this).setIsChattingAccid(mYunxinAccid);
                    NimUIKit.startP2PSession(this, mYunxinAccid);
                } else if (!TextUtils.isEmpty(mYunxinAccid) && mUserInfo != null && 1 == mUserInfo.getIsAlwaysChat()) {
                    UserInfoManager.shareUserInfoManager(this).setIsChattingAccid(mYunxinAccid);
                    NimUIKit.startP2PSession(this, mYunxinAccid);
                } else if (!TextUtils.isEmpty(mYunxinAccid) && mUserInfo != null && 1 == mUserInfo.getIsVip()) {
                    L.v("Detail", "打开聊天界面" + mYunxinAccid);
                    UserInfoManager.shareUserInfoManager(this).setIsChattingAccid(mYunxinAccid);
                    NimUIKit.startP2PSession(this, mYunxinAccid);
                } else if (mUserInfo != null && mUserInfo.getIsVip() == 0) {
                    VipTipsDialog vipTipsDialog = new VipTipsDialog(DetailsActivity.this, R.style.customDialogStyle, "");
                    vipTipsDialog.show();
                }

                break;
            case R.id.iv_say_greet:
                L.v("Detail", "点击了的打招呼");
                // Sends the id from the extras, not the id in the detail response.
                sayGreet(mId);
                break;
        }
    }

    /**
     * Asks the viewer to confirm the cost of unlocking contact info. The cost is read from the
     * loaded profile, and a tap before the profile arrives does nothing.
     */
    private void showDialog(String content) {
        if (mTaDetailInfo != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示");
            builder.setMessage("查看" + content + "需要" + mTaDetailInfo.getViewContactInfoCost
                    () + "钻石");

            // The negative button has no action. The dialog closes itself, and nothing is charged.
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
            AlertDialog dialog = builder.show();
            // Outside taps cannot dismiss the prompt, so the viewer has to choose a button.
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * Same confirmation flow as showDialog, but it uses the phone-view cost and calls
     * getViewPhoneInfo on confirm.
     */
    private void showPhoneDialog(String content) {
        if (mTaDetailInfo != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示");
            builder.setMessage("查看" + content + "需要" + mTaDetailInfo.getViewPhoneInfoCost
                    () + "钻石");

            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    getViewPhoneInfo();
                }
            });
            AlertDialog dialog = builder.show();
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * Only reachable from the dialog, which exists only once mTaDetailInfo is non-null, so the
     * dereferences below rely on that order.
     */
    private void getViewContactInfo() {
        if (TextUtils.isEmpty(mTaDetailInfo.getIncome() + "")) {
            return;
        }
        Map<String, String> map = new ArrayMap<>();
        map.put("id", mTaDetailInfo.getId() + "");
        // On success it shows the returned QQ and WeChat values and locks both rows against a
        // second paid request. A missing QQ value triggers a no-such-contact toast, even if WeChat
        // came back.
        OkGoUtils.doStringPostRequest(this, map, "/v1/ta/viewContactInfo", hashCode(),  new NetResultCallback() {
            @Override
            public void onSuccess(String data) {
                ContactInfo contactInfo = GsonFactory.fromJson(data, ContactInfo.class);
                mBinding.tvViewQq.setText(contactInfo.getQq());
                mBinding.tvViewWechat.setText(contactInfo.getWeixin());
                mBinding.rlViewWechat.setClickable(false);
                mBinding.rlViewQq.setClickable(false);
                if (TextUtils.isEmpty(contactInfo.getQq())) {
                    ToastUtils.showSafeToast(DetailsActivity.this, getString(R.string.no_such_contact));
                }
            }

            @Override
            public void onFail(String code, String error) {

                // On failure both rows become clickable again, so the viewer can retry.
                mBinding.rlViewWechat.setClickable(true);
                mBinding.rlViewQq.setClickable(true);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the binding after the framework's own teardown.
        mBinding.unbind();
    }

    /**
     * Greets the user. On success it disables the button and tells the originating list which row
     * to mark. Origin "0" posts the home event with position and isSecond, origin "1" posts the
     * nearby event with position only, and any other origin posts nothing.
     */
    private void sayGreet(String id) {
        Map<String, String> map = new ArrayMap<>();
        map.put("id", id);
        OkGoUtils.doStringPostRequest(this, map, "/v1/ta/greet", hashCode(), new NetResultCallback() {
            @Override
            public void onSuccess(String data) {
                mBinding.ivSayGreet.setEnabled(false);
                if ("0".equals(mFrom)) {
                    EventBus.getDefault().post(new HomeItemSelectedEvent(mPosition, mIsSecond));
                } else if ("1".equals(mFrom)) {
                    EventBus.getDefault().post(new NearItemSelectedEvent(mPosition));
                }
            }

            @Override
            public void onFail(String code, String error) {

            }
        });
    }

    /**
     * On Android 4.4 only, the status bar is made translucent. From 5.0 on, that flag is cleared,
     * and the window draws the bar itself with a fixed color while content is laid out beneath it.
     */
    private void setStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        //设置状态栏透明
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            //由窗口绘制系统栏背景
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            //布局延伸到状态栏下方（Activity的顶端布局会有一部分重叠在状态栏）
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.c_333333));

        }
    }

    /**
     * Like getViewContactInfo, this relies on the dialog having checked that mTaDetailInfo is
     * non-null.
     */
    private void getViewPhoneInfo() {
        Map<String, String> map = new ArrayMap<>();
        map.put("id", mTaDetailInfo.getId() + "");
        OkGoUtils.doStringPostRequest(this, map, "/v1/ta/viewPhoneInfo", hashCode(), new NetResultCallback() {
            @Override
            public void onSuccess(String data) {
                try {
                    // The response is read as a JSON object, and getString throws when "phone" is
                    // absent. That case shows the same no-phone toast as an empty value, and the
                    // row stays clickable.
                    JSONObject jsonObject = new JSONObject(data);
                    String str = jsonObject.getString("phone");
                    if (TextUtils.isEmpty(str)) {
                        ToastUtils.showSafeToast(DetailsActivity.this, "暂无手机号");
                    } else {
                        // Locking the row after a successful reveal stops a second paid request.
                        mBinding.rlViewPhone.setClickable(false);
                        mBinding.tvViewPhone.setText(str);
                    }
                } catch (JSONException e) {
                    ToastUtils.showSafeToast(DetailsActivity.this, "暂无手机号");
                    e.printStackTrace();

                }

            }

            @Override
            public void onFail(String code, String error) {
                // Re-enables the row so the viewer can retry after a failed request.
                mBinding.rlViewPhone.setClickable(true);
            }
        });
    }

    /**
     * Fetches the viewer's own account with no parameters and replaces mUserInfo on success. On
     * failure the previous value, possibly null, is kept, and the chat button then acts on stale
     * or missing data.
     */
    private void getBaseInfo() {
        OkGoUtils.doStringPostRequest(this, null, "/v1/user/baseInfo", hashCode(), new NetResultCallback() {
            @Override
            public void onSuccess(String data) {
                mUserInfo = GsonFactory.fromJson(data, UserInfo.class);
            }

            @Override
            public void onFail(String code, String error) {
            }
        });
    }
}
