/*
 * Runs a voice-matching screen. On creation it shows the total match count and loads the user's
 * own avatar plus a list of recommended users, whose avatars are downloaded as bitmaps. Tapping
 * the match button disables it and plays an SVGA animation with those bitmaps in six slots. A
 * countdown then submits the match request and counts down the server's spaceTime seconds on the
 * button, turning the auto-answer preference on at the first tick and off once 45 seconds have
 * passed. Users with sex 1 start the countdown on the tap, while sex 2 starts it when the
 * animation finishes.
 */
package com.sylavex.lib.voiceMatch;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sylavex.lib.base.BaseActivity;
import com.sylavex.lib.bean.BeforeYijianRecTaInfo;
import com.sylavex.lib.bean.OneKeyVoiceChatInfo;
import com.sylavex.lib.bean.UserInfo;
import com.opensource.svgaplayer.SVGAImageView;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import unnamed.ActivityUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import unnamed.AppPrefs;
import unnamed.JsonListUtils;
import unnamed.ApiRequest;
import unnamed.SuccessCallback;
import unnamed.ImageLoader;
import unnamed.AppLogger;
import unnamed.ClickGuard;
import unnamed.R;
import unnamed.SVGACallback;
import unnamed.SVGADrawable;
import unnamed.SVGADynamicEntity;
import unnamed.SVGAParser;
import unnamed.SVGAVideoEntity;

@Route(path = "/common/WhiteMatchActivity")
public class WhiteMatchActivity extends BaseActivity
{
    @BindView(R.id.img_return)//返回
            ImageView mImgReturn;

    @BindView(R.id.tv_person_num)//匹配次数
            TextView mTvPersonNum;
    @BindView(R.id.img_icon)//用户头像
            QMUIRadiusImageView mImgIcon;
    @BindView(R.id.svga_voice_match_before)
    SVGAImageView mSvgaVoiceMatchBefore;
    @BindView(R.id.tv_match)
    TextView mTvMatch;
    private UserInfo userInfo;
    /**
     * Held so that onFinish and onDestroy can cancel it.
     */
    private CountDownTimer matchCountDown;
    private List<BeforeYijianRecTaInfo> beforeYijianInfos = new ArrayList<>();
    private SVGAParser svgaParser;
    /**
     * Filled asynchronously, in completion order, as each Glide load finishes; playMatchSvga does
     * nothing while it is empty.
     */
    private List<Bitmap> avatarBitmaps = new ArrayList<>();
    /**
     * Counts the ticks of the current countdown; 1 marks the first tick, and onFinish resets it to
     * 0.
     */
    private int tickCount = 0;

    /**
     * onFinished fires after the single loop set in playMatchSvga; it re-enables the button and,
     * for sex 2, starts the countdown. The alive checks skip view work once the activity is gone.
     */
    private SVGACallback svgaCallback = new SVGACallback()
    {
        @Override
        public void onFinished()
        {
            if(!ActivityUtils.isActivityAlive(WhiteMatchActivity.this)) return;
            mTvMatch.setClickable(true);
            mTvMatch.setText("开启配对");
            if(AppPrefs.getUserSex() == 2) startMatchCountdown();
        }

        @Override
        public void onPause()
        {

        }

        @Override
        public void onStep(int i, double v)
        {
            if(!ActivityUtils.isActivityAlive(WhiteMatchActivity.this)) return;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_white_voice_match);
        ButterKnife.bind(this);
        // Views must be bound before initViews and the requests, whose callbacks write to them.
        initViews();
        loadUserInfo();
        loadBeforeYijianRecTa();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Clears auto-answer so it does not stay on after leaving, and cancels the timer so no
        // tick writes to destroyed views.
        AppPrefs.setAutoAnswerPhone(false);
        if(matchCountDown != null) matchCountDown.cancel();
    }

    private void initViews()
    {
        // Reassigns the same views already bound by ButterKnife.bind.
        mTvPersonNum = findViewById(R.id.tv_person_num);
        mTvPersonNum.setText("截至目前成功完成" + AppPrefs.getTotalYijianCount() + "次匹配...");
        mSvgaVoiceMatchBefore = findViewById(R.id.svga_voice_match_before);
        svgaParser = new SVGAParser(WhiteMatchActivity.this);
        mSvgaVoiceMatchBefore.setCallback(svgaCallback);
    }

    private void loadUserInfo()
    {
        ApiRequest.postRequest(this, null, "/v1/user/baseInfo", new SuccessCallback()
        {
            @Override
            public void onSuccess(String json)
            {
                userInfo = JsonListUtils.fromJson2(json, UserInfo.class);
                ImageLoader.loadImage(mImgIcon, userInfo.getAvatar());
            }
        });
    }

    private void loadBeforeYijianRecTa()
    {
        ApiRequest.postRequest(this, null, "/v1/voiceChat/getBeforeYijianRecTa", new SuccessCallback()
        {
            @Override
            public void onSuccess(String t)
            {
                beforeYijianInfos = JsonListUtils.parseList(t, BeforeYijianRecTaInfo.class);
                // Bitmaps are fetched only once the list arrives, and each avatar loads on its
                // own.
                loadAvatarBitmaps();
            }
        });
    }

    private void loadAvatarBitmaps()
    {
        for(BeforeYijianRecTaInfo info : beforeYijianInfos)
        {
            Glide.with(this)
                    .asBitmap()
                    .load(info.getAvatar())
                    .into(new SimpleTarget<Bitmap>()
                    {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition)
                        {
                            avatarBitmaps.add(resource);
                            AppLogger.log("bitmap1bitmap1", "1111");
                        }
                    });
        }
    }

    //播放配对动画
    private void playMatchSvga()
    {
        // Guards nextInt below, which throws for a bound of 0. With no bitmaps the tap plays
        // nothing, so svgaCallback.onFinished is not reached for it.
        if(avatarBitmaps.size() == 0) return;
        svgaParser.parse("VoiceMatchBefore.svga", new SVGAParser.ParseCompletion()
        {
            @Override
            public void onComplete(SVGAVideoEntity videoItem)
            {
                SVGADynamicEntity dynamicItem = new SVGADynamicEntity();
                // Each slot key gets an independently random bitmap, so one bitmap can fill
                // several slots; with a single bitmap, all six show it.
                dynamicItem.setDynamicImage(avatarBitmaps.get(new Random().nextInt(avatarBitmaps.size())), "011");
                dynamicItem.setDynamicImage(avatarBitmaps.get(new Random().nextInt(avatarBitmaps.size())), "022");
                dynamicItem.setDynamicImage(avatarBitmaps.get(new Random().nextInt(avatarBitmaps.size())), "03");
                dynamicItem.setDynamicImage(avatarBitmaps.get(new Random().nextInt(avatarBitmaps.size())), "044");
                dynamicItem.setDynamicImage(avatarBitmaps.get(new Random().nextInt(avatarBitmaps.size())), "img_58");
                dynamicItem.setDynamicImage(avatarBitmaps.get(new Random().nextInt(avatarBitmaps.size())), "img_66");
                SVGADrawable drawable = new SVGADrawable(videoItem, dynamicItem);
                mSvgaVoiceMatchBefore.setImageDrawable(drawable);
                // One loop, so onFinished fires once per tap.
                mSvgaVoiceMatchBefore.setLoops(1);
                mSvgaVoiceMatchBefore.startAnimation();
            }

            @Override
            public void onError()
            {
            }
        });
    }

    /**
     * 开始配对倒计时
     */
    public void startMatchCountdown()
    {
        ApiRequest.postRequest(this, null, "/v1/voiceChat/submitYijian", new SuccessCallback()
        {
            @Override
            public void onSuccess(String json)
            {
                OneKeyVoiceChatInfo info = JsonListUtils.fromJson2(json, OneKeyVoiceChatInfo.class);
                // The cut-off is 45 seconds after the start: with spaceTime 60 the timer runs
                // 60000 ms, and millisUntilFinished is 60000 - 45000 = 15000.
                final int secondAfter = 45 * 1000;
                final int millisUntilFinished = info.getSpaceTime() * 1000 - secondAfter;
                matchCountDown = new CountDownTimer(info.getSpaceTime() * 1000, 1000)
                {
                    @Override
                    public void onTick(long l)
                    {
                        mTvMatch.setClickable(false);
                        mTvMatch.setText("开启配对" + " " + l / 1000 + "s");
                        tickCount++;
                        // l is the remaining time. The first tick, called on start with l near the
                        // full time, turns auto-answer on, and once l drops below the threshold
                        // every tick turns it off. If spaceTime is 45 or less, the threshold is
                        // not positive, so auto-answer stays on until onFinish.
                        if(l < millisUntilFinished && millisUntilFinished > 0)
                        {
                            AppPrefs.setAutoAnswerPhone(false);
                        }
                        else if(tickCount == 1)
                        {
                            AppPrefs.setAutoAnswerPhone(true);
                        }
                    }

                    @Override
                    public void onFinish()
                    {
                        mTvMatch.setClickable(true);
                        mTvMatch.setText("开启配对");
                        AppPrefs.setAutoAnswerPhone(false);
                        // Reset so that a later countdown's first tick is again tickCount 1.
                        tickCount = 0;
                        if(matchCountDown != null) matchCountDown.cancel();
                    }
                };
                matchCountDown.start();
            }
        });
    }

    //匹配
    @OnClick({R.id.img_return, R.id.tv_match})
    public void onClick(View view)
    {
        if(!ClickGuard.isClickAllowed()) return;
        int i = view.getId();
        if(i == R.id.img_return)
        {
            finish();
        }
        // Only one branch runs, since a view has a single id.
        if(i == R.id.tv_match)
        {
            mTvMatch.setClickable(false);
            mTvMatch.setText("配对中...");
            playMatchSvga();
            // Sex 1 starts the countdown with the tap, while sex 2 waits for
            // svgaCallback.onFinished.
            if(AppPrefs.getUserSex() == 1) startMatchCountdown();
        }
    }
}
