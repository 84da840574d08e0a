package com.evranor.makefriends.main;

import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sylavex.lib.base.BaseActivity;
import com.sylavex.lib.bean.AccountDetailInfo;
import com.evranor.makefriends.ui.CustomVideoView;
import com.netease.nim.uikit.R;

import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActivityUtils;
import unnamed.ApiRequest;
import unnamed.AppConfig;
import unnamed.AppLogger;
import unnamed.AppPrefs;
import unnamed.AppRouter;
import unnamed.ArrayMap2;
import unnamed.ChatStartEvent;
import unnamed.ChatTextEvent;
import unnamed.ClickGuard;
import org.greenrobot.eventbus.EventBus;
import unnamed.ImageLoader;
import unnamed.JsonListUtils;
import unnamed.NoticeTextHolder;
import unnamed.RefuseLimitEvent;
import unnamed.RuntimeFlags;
import unnamed.ScreenUtils;
import org.greenrobot.eventbus.Subscribe;
import unnamed.SuccessCallback;
import unnamed.TimeUtil2;

@Route(path = "/main/ReceiveMatchActivity")
public class ReceiveMatchActivity extends BaseActivity implements View.OnClickListener{
    private CustomVideoView videoView;
    private ImageView bgImage;
    private ImageView likeButton;
    private ImageView avatarImage;
    private TextView nameText;
    private TextView locationText;
    private TextView ageText;
    private TextView uidText;
    private ImageView vipIcon;
    private LinearLayout refuseLayout;
    private LinearLayout receiveLayout;
    private ImageView receiveIcon;
    private TextView costText;
    private TextView restTimeText;
    private MediaPlayer ringPlayer;
    private CountDownTimer countDownTimer;
    private AccountDetailInfo accountInfo;
    private LinearLayout incomingLayout;
    private LinearLayout outgoingLayout;
    private LinearLayout hangupLayout;
    private String accid = "";
    private String contentJson = "";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenUtils.setup(this);
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_receive_match);
    }

    // The base runs the hooks after onCreate, so the intent's data is shown once initView found the views.
    @Override
    public void initData() {
        super.initData();
        loadIntentData();
    }

    private void loadIntentData(){
        Bundle bundle = getIntent().getExtras();
        // An empty "content" extra means incoming mode, where details are fetched by accid.
        // Otherwise the JSON is the account info for outgoing mode.
        accid = bundle.getString("yunxinAccid");
        contentJson = bundle.getString("content");
        if (TextUtils.isEmpty(contentJson)){
            fetchAccountDetail(accid);
            incomingLayout.setVisibility(View.VISIBLE);
            outgoingLayout.setVisibility(View.GONE);

        }else{
            accountInfo = JsonListUtils.fromJson2(contentJson, AccountDetailInfo.class);
            refreshUi();
            incomingLayout.setVisibility(View.GONE);
            outgoingLayout.setVisibility(View.VISIBLE);

            // After 3000 ms the chat dialog opens, but only if the activity is still alive.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!ActivityUtils.isAlive(ReceiveMatchActivity.this)) {

                    }else{
                        AppRouter.showChatDialog(ReceiveMatchActivity.this, accountInfo.getVoiceChatRightMsg(), accountInfo.getVoiceChatRightRedirect());
                    }
                }
            }, 3000);
        }

    }

    private void fetchAccountDetail(String yunxinAccid){
        //拉取数据
        Map<String, String> map = new ArrayMap2<>();
        map.put("yunxinAccid", yunxinAccid);
        ApiRequest.postRequest(this, map, "/v1/account/detail", new SuccessCallback() {
            @Override
            public void onSuccess(String response) {
                accountInfo = JsonListUtils.fromJson2(response, AccountDetailInfo.class);
                refreshUi();
            }
        });

    }

    /**
     * 设置用户信息
     */
    private void refreshUi() {
        // Requires accountInfo and its chat video to be non-null. The background image stays
        // visible until the first video frame renders.
        if (!TextUtils.isEmpty(accountInfo.getChatVideo().getUrl())) {
            ImageLoader.display(bgImage, accountInfo.getChatVideo().getFirstFrameUrl());
            videoView.setVideoPath(accountInfo.getChatVideo().getUrl());
            videoView.seekTo(0);
            videoView.requestFocus();
            videoView.start();
            // 监听视频开始播放准备事件
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                        @Override
                        public boolean onInfo(MediaPlayer mp, int what, int extra) {
                            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                                // The preview video plays muted and loops once rendering starts.
                                mp.setVolume(0, 0);
                                mp.setLooping(true);
                                // 当视频第一帧渲染的时候背景图消失
                                bgImage.setVisibility(View.GONE);
                            }
                            return true;
                        }
                    });
                    // 监听视频尺寸改变
                    mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                        @Override
                        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                            // Width is scaled from the aspect ratio, e.g. 720x1280 on a 1080-wide
                            // screen gives 0.5625 * 1080 = 607. A height of 0 makes the float
                            // division Infinity, which casts to Integer.MAX_VALUE.
                            int w = (int) (((float) width / (float) height) * ScreenUtils.getWidth());
                            videoView.setVideoSize(w, ScreenUtils.getHeight());
                            videoView.requestLayout();
                        }
                    });
                }
            });
            // 播放出错时
            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // 播放出错时，释放资源
                    videoView.stopPlayback();
                    videoView.setVisibility(View.GONE);
                    return true;
                }
            });
        }
        ImageLoader.display(avatarImage, accountInfo.getChatAvatar());
        if (accountInfo.getChatIsVip() == 1) {
            vipIcon.setVisibility(View.VISIBLE);
        } else {
            vipIcon.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(accountInfo.getChatLocation())) {
            locationText.setVisibility(View.GONE);
        } else {
            locationText.setVisibility(View.VISIBLE);
            locationText.setText(accountInfo.getChatLocation());
        }
        Scale(receiveIcon);
        ageText.setText(accountInfo.getChatAge() + "");
        nameText.setText(accountInfo.getChatName());
        uidText.setText("UID：" + accountInfo.getChatUid());
        // A cost of 0 hides the price line. Otherwise it shows e.g. "5钻石/分钟".
        if (accountInfo.getVoiceChatCost() == 0) {
            costText.setVisibility(View.GONE);
        } else {
            costText.setVisibility(View.VISIBLE);
            costText.setText(accountInfo.getVoiceChatCost() + "钻石/分钟");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared each time this screen comes to the foreground.
        AppPrefs.setShowOneKeyMatch(false);
    }

    @Override
    public void onPause(){
        super.onPause();
        // Pausing cancels the countdown as well. Nothing here restarts it on resume.
        stopMedia();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopMedia();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void stopMedia(){
        if (ringPlayer != null) {
            ringPlayer.stop();
        }
        if (videoView != null) {
            videoView.stopPlayback();
        }
        if (countDownTimer!=null){
            countDownTimer.cancel();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ChatTextEvent chatTextEvent) {
        // finish does not destroy the activity at once, so stopMedia still runs. The same applies
        // to every finish-then-stop pair in this class.
        finish();
        stopMedia();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(NoticeTextHolder noticeTextHolder) {
        finish();
        stopMedia();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        ringPlayer = MediaPlayer.create(this, R.raw.avchat_ring);
        ringPlayer.setLooping(true);
        ringPlayer.start();

        incomingLayout = findViewById(R.id.ll_chat_in);
        outgoingLayout = findViewById(R.id.ll_chat_out);
        hangupLayout = findViewById(R.id.avchat_audio_hangup);
        hangupLayout.setOnClickListener(this);
        bgImage = findViewById(R.id.img_bg_receive_phone);
        videoView = findViewById(R.id.vv_receive_phone);
        avatarImage = findViewById(R.id.img_icon);
        receiveIcon = findViewById(R.id.iv_receive);
        vipIcon = findViewById(R.id.img_is_vip);
        locationText = findViewById(R.id.tv_location);
        ageText = findViewById(R.id.tv_age);
        uidText = findViewById(R.id.tv_chat_uid);
        nameText = findViewById(R.id.tv_name);
        costText = findViewById(R.id.avchat_cost_diamond);
        likeButton = findViewById(R.id.iv_like);
        likeButton.setOnClickListener(this);
        refuseLayout = findViewById(R.id.refuse);
        refuseLayout.setOnClickListener(this);
        receiveLayout = findViewById(R.id.receive);
        receiveLayout.setOnClickListener(this);
        restTimeText = findViewById(R.id.tv_rest_time);

        // 46 s countdown with 1 s ticks. On finish the call screen closes.
        countDownTimer = new CountDownTimer(46 * 1000, 1000) {
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 45999 ms shows as 45.
                int seconds = (int) (millisUntilFinished / 1000);
                restTimeText.setText(seconds + "秒后未接听将自动挂断...");
            }

            public void onFinish() {
                finish();
                stopMedia();
            }
        }.start();
    }

    @Override
    public void onClick(View v) {
        // Refuse and hang-up skip the fast-click guard and the data checks. Only refuse counts
        // toward the refusal limit.
        if (v == refuseLayout){
            finish();
            stopMedia();
            countRefuse();
            return;
        }else if(v == hangupLayout){
            finish();
            stopMedia();
            return;
        }
        if (!ClickGuard.isNotFastClick()) {

        }else{
            // Like and accept need loaded account info and a non-empty accid.
            if (accountInfo == null) {
                return;
            }
            if (TextUtils.isEmpty(accid)){
                return;
            }
            if (v == likeButton){
                sendLike("1");
                Drawable img_have_like = getResources().getDrawable(R.drawable.img_foot_print_have_like);
                likeButton.setImageDrawable(img_have_like);
            }else if(v == receiveLayout){
                if (accountInfo.getVoiceChatRight()) {
                    // Accepting starts the call and clears the refusal count. Without voice chat
                    // rights, the server-supplied message and redirect are shown instead.
                    EventBus.getDefault().post(new ChatStartEvent(this, accid, accountInfo.getChatName(), 1));
                    RuntimeFlags.retryCount = 0;
                } else {
                    AppRouter.showChatDialog(this, accountInfo.getVoiceChatRightMsg(), accountInfo.getVoiceChatRightRedirect());
                }
            }
        }


    }

    /**
     * 缩放动画
     *
     * @param view
     */
    public void Scale(View view) {
        // Pulses receiveIcon between 1.0x and 1.2x around its centre, 500 ms each way, repeating
        // forever.
        ScaleAnimation scaleAnim = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scaleAnim.setDuration(500);
        scaleAnim.setRepeatCount(ScaleAnimation.INFINITE);
        scaleAnim.setRepeatMode(ScaleAnimation.REVERSE);
        receiveIcon.startAnimation(scaleAnim);
    }

    private void sendLike(String status) {
        // Response is ignored. The id sent is the chat UID.
        Map map = new ArrayMap2();
        map.put("id", accountInfo.getChatUid() + "");
        map.put("status", status);
        ApiRequest.postRequest(this, map, "/v1/ta/like", new SuccessCallback() {
            @Override
            public void onSuccess(String response) {

            }
        });
    }

    /**
     * Counts refusals across calls. The first refusal stamps a time, and the third compares
     * against it. In this class the count is cleared only when a call is accepted. Past 3, the
     * equality never matches again until it is cleared.
     */
    private void countRefuse() {
        RuntimeFlags.retryCount++;
        if (RuntimeFlags.retryCount == 1) {
            RuntimeFlags.lastTimeMillis = TimeUtil2.now();
            AppLogger.log("RefuseVoiceChatCount", "第一次拒接：" + RuntimeFlags.lastTimeMillis);
        }
        if (RuntimeFlags.retryCount == 3) {
            RuntimeFlags.startTimeMillis = TimeUtil2.now();
            AppLogger.log("RefuseVoiceChatCount", "第三次拒接：" + RuntimeFlags.startTimeMillis);
            AppLogger.log("RefuseVoiceChatCount", "第三次和第一次相差：" + (RuntimeFlags.startTimeMillis - RuntimeFlags.lastTimeMillis) / 1000 + "秒");
            // 600000 ms, which is 10 minutes; debug builds use 60000 ms, which is 1 minute. Three
            // refusals within the window post RefuseLimitEvent.
            long limit = 60 * 10 * 1000;
            if (AppConfig.isDebug()) {
                limit = 1000 * 60;
            }
            if (RuntimeFlags.startTimeMillis - RuntimeFlags.lastTimeMillis < limit) {
                EventBus.getDefault().post(new RefuseLimitEvent());
            }
        }
    }
}
