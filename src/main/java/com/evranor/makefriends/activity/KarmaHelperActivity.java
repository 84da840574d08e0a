/*
 * Shows the matchmaking helper's on/off switches for six kinds of group sending (text, image,
 * video, audio, ask, auto reply) and keeps them in step with the server. After the views are found
 * and listeners set, getSwitchData fetches the saved state into helperSwitchInfo and
 * setSwitchStatus paints it; until that reply arrives every click is ignored. Each click changes
 * the view, then helperSwitchInfo, then posts the new value through changeGroupsSenderStatus
 * without waiting for an answer. Switch values are the strings "0" (off) and "1" (on). The text
 * and auto-reply rows also carry a source, "1" for system or "2" for custom, and their source
 * buttons open an editing screen.
 */
package com.evranor.makefriends.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylavex.lib.okgoutils.OkGoUtils;
import com.sylavex.lib.okgoutils.callback.NetResultCallback;
import com.sylavex.lib.okgoutils.utils.GsonFactory;
import com.sylavex.lib.util.ToastUtils;
import com.evranor.makefriends.R;
import com.evranor.makefriends.base.BaseActivity;
import com.evranor.makefriends.bean.HelperSwitchInfo;

import java.util.Map;

/**
 * 缘分小助手
 */
@Route(path = "/common/LuckHelperHomeActivity")
public class KarmaHelperActivity extends BaseActivity implements View.OnClickListener {

    /*--------------------------------------------------------控件说明--------------------------------------------------------*/
    //群发开关
    private ImageView mImgTextSender, mImgImageSender, mImgVideoSender, mImgAudioSender, mImgAskSender, mImgAutoReplySender;
    //文字群发跳转
    private TextView mTvTextSenderSourceSys, mTvTextSenderSourceUser, mTvAutoReplySenderSourceSys, mTvAutoReplySenderSourceUser;
    //秘密群发跳转
    private TextView mTvSecretImg, mTvSecretVideo, mTvSecretAudio, mTvSecretAsk;

    /*--------------------------------------------------------变量说明--------------------------------------------------------*/
    //开关页面数据bean
    private HelperSwitchInfo helperSwitchInfo;

    /*--------------------------------------------------------生命周期--------------------------------------------------------*/
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only inflates the layout; the view fields stay null until initView runs, so setListener,
        // onClick and setSwitchStatus all depend on initView having run first.
        setContentView(R.layout.activity_karma_helper);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The six switch images use the view's selected flag in reverse: selected means the switch
        // is off. onClick and setSwitchStatus both read and write it that way.
        mImgTextSender = findViewById(R.id.img_text_sender);
        mImgImageSender = findViewById(R.id.img_image_sender);
        mImgVideoSender = findViewById(R.id.img_video_sender);
        mImgAudioSender = findViewById(R.id.img_audio_sender);
        mImgAskSender = findViewById(R.id.img_ask_sender);
        mImgAutoReplySender = findViewById(R.id.img_auto_reply_sender);

        // Source buttons for the two rows that have a system/custom choice; at most one of each
        // pair is highlighted, and neither is while its switch is off.
        mTvTextSenderSourceSys = findViewById(R.id.tv_text_sender_source_sys);
        mTvTextSenderSourceUser = findViewById(R.id.tv_text_sender_source_user);
        mTvAutoReplySenderSourceSys = findViewById(R.id.tv_auto_reply_sender_source_sys);
        mTvAutoReplySenderSourceUser = findViewById(R.id.tv_auto_reply_sender_source_user);

        // One edit button per media switch, highlighted only while that switch is on.
        mTvSecretImg = findViewById(R.id.tv_secret_img);
        mTvSecretVideo = findViewById(R.id.tv_secret_video);
        mTvSecretAudio = findViewById(R.id.tv_secret_audio);
        mTvSecretAsk = findViewById(R.id.tv_secret_ask);

    }

    /**
     * getSwitchData is asynchronous, so helperSwitchInfo is still null when this returns and
     * clicks stay ignored until the reply is parsed.
     */
    @Override
    public void initData() {
        super.initData();
        initTitle("缘分小助手");
        getSwitchData();
    }

    @Override
    public void setListener() {
        super.setListener();
        // All fourteen views share this activity as listener; onClick tells them apart by view id.
        mImgTextSender.setOnClickListener(this);
        mImgImageSender.setOnClickListener(this);
        mImgVideoSender.setOnClickListener(this);
        mImgAudioSender.setOnClickListener(this);
        mImgAskSender.setOnClickListener(this);
        mImgAutoReplySender.setOnClickListener(this);

        mTvTextSenderSourceSys.setOnClickListener(this);
        mTvTextSenderSourceUser.setOnClickListener(this);
        mTvAutoReplySenderSourceSys.setOnClickListener(this);
        mTvAutoReplySenderSourceUser.setOnClickListener(this);

        mTvSecretImg.setOnClickListener(this);
        mTvSecretVideo.setOnClickListener(this);
        mTvSecretAudio.setOnClickListener(this);
        mTvSecretAsk.setOnClickListener(this);
    }

    /*--------------------------------------------------------点击事件--------------------------------------------------------*/
    @Override
    public void onClick(View v) {
        //开关数据未加载时不处理点击
        if (helperSwitchInfo == null) {
            // Also the outcome when the fetch failed or returned JSON that parsed to null, since
            // nothing else assigns the field.
            return;
        }
        // Switch-image cases flip one switch and push it to the server; source and edit-button
        // cases check that the matching switch is on, then open an editor. Every helperSwitchInfo
        // getter read here is expected to return non-null, because equals is called on its result.
        switch (v.getId()) {
            case R.id.img_text_sender:
                // Selected means currently off, so this branch turns the text switch on. Example:
                // off with source "2", tap: open image shown, selected cleared, textSender "1",
                // request type=text status=1 sourceFrom=2, then the custom button is highlighted.
                if (mImgTextSender.isSelected()) {
                    mImgTextSender.setImageResource(R.drawable.setting_switch_open);
                    mImgTextSender.setSelected(false);
                    helperSwitchInfo.setTextSender("1");
                    // The stored source is sent unchanged, so turning the switch on restores
                    // whichever source was chosen before it was turned off.
                    changeGroupsSenderStatus("text","1",helperSwitchInfo.getTextSenderSource());
                    // Any source value other than "1" takes the else branch and highlights the
                    // custom button.
                    if (helperSwitchInfo.getTextSenderSource().equals("1")) {
                        mTvTextSenderSourceSys.setBackgroundResource(R.drawable.shape_confirm_register);
                        mTvTextSenderSourceSys.setTextColor(ContextCompat.getColor(this, R.color.white));
                        mTvTextSenderSourceUser.setBackgroundResource(R.drawable.shape_karma_helper);
                        mTvTextSenderSourceUser.setTextColor(ContextCompat.getColor(this, R.color.c_483A48));
                    } else {
                        mTvTextSenderSourceSys.setBackgroundResource(R.drawable.shape_karma_helper);
                        mTvTextSenderSourceSys.setTextColor(ContextCompat.getColor(this, R.color.c_483A48));
                        mTvTextSenderSourceUser.setBackgroundResource(R.drawable.shape_confirm_register);
                        mTvTextSenderSourceUser.setTextColor(ContextCompat.getColor(this, R.color.white));
                    }
                } else {
                    // Turning off keeps textSenderSource as it was and only greys both source
                    // buttons, so the choice survives for the next switch-on.
                    mImgTextSender.setImageResource(R.drawable.setting_switch_close);
                    mImgTextSender.setSelected(true);
                    helperSwitchInfo.setTextSender("0");
                    changeGroupsSenderStatus("text","0",helperSwitchInfo.getTextSenderSource());
                    mTvTextSenderSourceSys.setBackgroundResource(R.drawable.shape_karma_helper);
                    mTvTextSenderSourceSys.setTextColor(ContextCompat.getColor(this, R.color.c_483A48));
                    mTvTextSenderSourceUser.setBackgroundResource(R.drawable.shape_karma_helper);
                    mTvTextSenderSourceUser.setTextColor(ContextCompat.getColor(this, R.color.c_483A48));
                }
                break;
            case R.id.tv_text_sender_source_sys:
                // getTextSender reads the field set by the switch click or the fetch; "0" blocks
                // the editor and shows a prompt instead.
                if (helperSwitchInfo!=null && helperSwitchInfo.getTextSender().equals("0")) {
                    ToastUtils.showSafeToast(this,"请先打开招呼消息开关");
                } else {
                    //系统招呼信息
                    helperSwitchInfo.setTextSenderSource("1");
                    // Status is sent as "1" because this branch is reached only when the switch is
                    // on; the source is saved and posted before the editor opens.
                    changeGroupsSenderStatus("text","1","1");
                    mTvTextSenderSourceSys.setBackgroundResource(R.drawable.shape_confirm_register);
                    mTvTextSenderSourceSys.setTextColor(ContextCompat.getColor(this, R.color.white));
                    mTvTextSenderSourceUser.setBackgroundResource(R.drawable.shape_karma_helper);
                    mTvTextSenderSourceUser.setTextColor(ContextCompat.getColor(this, R.color.c_483A48));
                    // The "type" extra ("text" here, "autoReply" in the auto-reply case) lets the
                    // same GreetMessageActivity serve both rows with a different title.
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "招呼信息");
                    bundle.putString("type", "text");
                    toActivity(GreetMessageActivity.class, bundle);
                }
                break;
            case R.id.tv_text_sender_source_user:
                if (helperSwitchInfo!=null && helperSwitchInfo.getTextSender().equals("0")) {
                    ToastUtils.showSafeToast(this,"请先打开招呼消息开关");
                } else {
                    //自定义招呼信息
                    helperSwitchInfo.setTextSenderSource("2");
                    // Same as the system case, but records source "2" and opens
                    // EditSecretMsgActivity for the user's own text.
                    changeGroupsSenderStatus("text","1","2");
                    mTvTextSenderSourceSys.setBackgroundResource(R.drawable.shape_karma_helper);
                    mTvTextSenderSourceSys.setTextColor(ContextCompat.getColor(this, R.color.c_483A48));
                    mTvTextSenderSourceUser.setBackgroundResource(R.drawable.shape_confirm_register);
                    mTvTextSenderSourceUser.setTextColor(ContextCompat.getColor(this, R.color.white));
                    // Title and type extras mirror the auto-reply custom case, which passes
                    // "autoReply" instead of "text".
                    Bundle editSecretMsgBundle = new Bundle();
                    editSecretMsgBundle.putString("title", "编辑招呼信息");
                    editSecretMsgBundle.putString("type", "text");
                    toActivity(EditSecretMsgActivity.class, editSecretMsgBundle);
                }
                break;
            case R.id.img_image_sender:
                // Same inverted test as the text switch; media switches have no source, so an
                // empty sourceFrom is posted.
                if (mImgImageSender.isSelected()) {
                    mImgImageSender.setImageResource(R.drawable.setting_switch_open);
                    mImgImageSender.setSelected(false);
                    helperSwitchInfo.setImageSender("1");
                    // The edit button's highlight follows this switch directly, since there is no
                    // source pair to choose between.
                    changeGroupsSenderStatus("image","1","");
                    mTvSecretImg.setBackgroundResource(R.drawable.shape_confirm_register);
                    mTvSecretImg.setTextColor(ContextCompat.getColor(this, R.color.white));
                } else {
                    mImgImageSender.setImageResource(R.drawable.setting_switch_close);
                    mImgImageSender.setSelected(true);
                    helperSwitchInfo.setImageSender("0");
                    changeGroupsSenderStatus("image","0","");
                    mTvSecretImg.setBackgroundResource(R.drawable.shape_karma_helper);
                    mTvSecretImg.setTextColor(ContextCompat.getColor(this, R.color.c_483A48));
                }
                break;
            case R.id.tv_secret_img:
                //编辑秘密招呼图片信息 and 自定义招呼图片
                if (helperSwitchInfo!=null && helperSwitchInfo.getImageSender().equals("0")) {
                    // Prompt shown when the image switch is "0"; otherwise the photo editor opens
                    // with no extras.
                    ToastUtils.showSafeToast(this,"请先打开群发图片开关");
                } else {
                    // A null bundle is passed; the editor gets no title or type from here.
                    toActivity(EditPhotoActivity.class, null);
                }
                break;
            case R.id.img_video_sender:
                // Mirror of the image switch for video: turning on highlights tv_secret_video,
                // turning off greys it.
                if (mImgVideoSender.isSelected()) {
                    mImgVideoSender.setImageResource(R.drawable.setting_switch_open);
                    mImgVideoSender.setSelected(false);
                    helperSwitchInfo.setVideoSender("1");
                    changeGroupsSenderStatus("video","1","");
                    mTvSecretVideo.setBackgroundResource(R.drawable.shape_confirm_register);
                    mTvSecretVideo.setTextColor(ContextCompat.getColor(this, R.color.white));
                } else {
                    mImgVideoSender.setImageResource(R.drawable.setting_switch_close);
                    mImgVideoSender.setSelected(true);
                    helperSwitchInfo.setVideoSender("0");
                    changeGroupsSenderStatus("video","0","");
                    mTvSecretVideo.setBackgroundResource(R.drawable.shape_karma_helper);
                    mTvSecretVideo.setTextColor(ContextCompat.getColor(this, R.color.c_483A48));
                }
                break;
            case R.id.tv_secret_video:
                //编辑解密视频
                if (helperSwitchInfo!=null && helperSwitchInfo.getVideoSender().equals("0")) {
                    // Shown instead of opening the video editor while videoSender is "0".
                    ToastUtils.showSafeToast(this,"请先打开群发视频开关");
                } else {
                    toActivity(EditVideoActivity.class, null);
                }
                break;
            case R.id.img_audio_sender:
                // Mirror of the image switch for audio, posting type "audio" with an empty source.
                if (mImgAudioSender.isSelected()) {
                    mImgAudioSender.setImageResource(R.drawable.setting_switch_open);
                    mImgAudioSender.setSelected(false);
                    helperSwitchInfo.setAudioSender("1");
                    changeGroupsSenderStatus("audio","1","");
                    mTvSecretAudio.setBackgroundResource(R.drawable.shape_confirm_register);
                    mTvSecretAudio.setTextColor(ContextCompat.getColor(this, R.color.white));
                } else {
                    mImgAudioSender.setImageResource(R.drawable.setting_switch_close);
                    mImgAudioSender.setSelected(true);
                    helperSwitchInfo.setAudioSender("0");
                    changeGroupsSenderStatus("audio","0","");
                    mTvSecretAudio.setBackgroundResource(R.drawable.shape_karma_helper);
                    mTvSecretAudio.setTextColor(ContextCompat.getColor(this, R.color.c_483A48));
                }
                break;
            case R.id.tv_secret_audio:
                //编辑解密语音
                if (helperSwitchInfo!=null && helperSwitchInfo.getAudioSender().equals("0")) {
                    ToastUtils.showSafeToast(this,"请先打开群发语音开关");
                } else {
                    // Opened with no extras, like the other media editors.
                    toActivity(EditPrivateVocieActivity.class, null);
                }
                break;
            case R.id.img_ask_sender:
                // Mirror of the image switch for the ask row, posting type "ask".
                if (mImgAskSender.isSelected()) {
                    mImgAskSender.setImageResource(R.drawable.setting_switch_open);
                    mImgAskSender.setSelected(false);
                    helperSwitchInfo.setAskSender("1");
                    changeGroupsSenderStatus("ask","1","");
                    mTvSecretAsk.setBackgroundResource(R.drawable.shape_confirm_register);
                    mTvSecretAsk.setTextColor(ContextCompat.getColor(this, R.color.white));
                } else {
                    mImgAskSender.setImageResource(R.drawable.setting_switch_close);
                    mImgAskSender.setSelected(true);
                    helperSwitchInfo.setAskSender("0");
                    changeGroupsSenderStatus("ask","0","");
                    mTvSecretAsk.setBackgroundResource(R.drawable.shape_karma_helper);
                    mTvSecretAsk.setTextColor(ContextCompat.getColor(this, R.color.c_483A48));
                }
                break;
            case R.id.tv_secret_ask:
                //编辑解密提问
                if (helperSwitchInfo!=null && helperSwitchInfo.getAskSender().equals("0")) {
                    // Shown instead of opening the ask screen while askSender is "0".
                    ToastUtils.showSafeToast(this,"请先打开群发回答问题开关");
                } else {
                    toActivity(IndicatorExpandActivity.class, null);
                }
                break;
            // Same flow as the text switch but for auto reply, with its own source pair and type
            // "autoReply".
            case R.id.img_auto_reply_sender:
                if (mImgAutoReplySender.isSelected()) {
                    mImgAutoReplySender.setImageResource(R.drawable.setting_switch_open);
                    mImgAutoReplySender.setSelected(false);
                    helperSwitchInfo.setAutoReplySender("1");
                    // Posts the previously chosen auto-reply source along with status "1".
                    changeGroupsSenderStatus("autoReply","1",helperSwitchInfo.getAutoReplySenderSource());
                    if (helperSwitchInfo.getAutoReplySenderSource().equals("1")) {
                        mTvAutoReplySenderSourceSys.setBackgroundResource(R.drawable.shape_confirm_register);
                        mTvAutoReplySenderSourceSys.setTextColor(ContextCompat.getColor(this, R.color.white));
                        mTvAutoReplySenderSourceUser.setBackgroundResource(R.drawable.shape_karma_helper);
                        mTvAutoReplySenderSourceUser.setTextColor(ContextCompat.getColor(this, R.color.c_483A48));
                    } else {
                        mTvAutoReplySenderSourceSys.setBackgroundResource(R.drawable.shape_karma_helper);
                        mTvAutoReplySenderSourceSys.setTextColor(ContextCompat.getColor(this, R.color.c_483A48));
                        mTvAutoReplySenderSourceUser.setBackgroundResource(R.drawable.shape_confirm_register);
                        mTvAutoReplySenderSourceUser.setTextColor(ContextCompat.getColor(this, R.color.white));
                    }
                } else {
                    // As with text, the source is kept and only the two source buttons are greyed.
                    mImgAutoReplySender.setImageResource(R.drawable.setting_switch_close);
                    mImgAutoReplySender.setSelected(true);
                    helperSwitchInfo.setAutoReplySender("0");
                    changeGroupsSenderStatus("autoReply","0",helperSwitchInfo.getAutoReplySenderSource());
                    mTvAutoReplySenderSourceSys.setBackgroundResource(R.drawable.shape_karma_helper);
                    mTvAutoReplySenderSourceSys.setTextColor(ContextCompat.getColor(this, R.color.c_483A48));
                    mTvAutoReplySenderSourceUser.setBackgroundResource(R.drawable.shape_karma_helper);
                    mTvAutoReplySenderSourceUser.setTextColor(ContextCompat.getColor(this, R.color.c_483A48));
                }
                break;
            case R.id.tv_auto_reply_sender_source_sys:
                // Blocks both auto-reply source buttons while the auto-reply switch is "0".
                if (helperSwitchInfo!=null && helperSwitchInfo.getAutoReplySender().equals("0")) {
                    ToastUtils.showSafeToast(this,"请先打开自动回复开关");
                } else {
                    //系统自动回复信息
                    helperSwitchInfo.setAutoReplySenderSource("1");
                    // Saves and posts source "1" before opening the system reply list, so the
                    // server holds the choice even if the user backs out of the editor.
                    changeGroupsSenderStatus("autoReply","1","1");
                    mTvAutoReplySenderSourceSys.setBackgroundResource(R.drawable.shape_confirm_register);
                    mTvAutoReplySenderSourceSys.setTextColor(ContextCompat.getColor(this, R.color.white));
                    mTvAutoReplySenderSourceUser.setBackgroundResource(R.drawable.shape_karma_helper);
                    mTvAutoReplySenderSourceUser.setTextColor(ContextCompat.getColor(this, R.color.c_483A48));
                    // Same GreetMessageActivity as the text row, told apart by type "autoReply".
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "自动回复");
                    bundle.putString("type", "autoReply");
                    toActivity(GreetMessageActivity.class, bundle);
                }
                break;
            case R.id.tv_auto_reply_sender_source_user:
                if (helperSwitchInfo!=null && helperSwitchInfo.getAutoReplySender().equals("0")) {
                    ToastUtils.showSafeToast(this,"请先打开自动回复开关");
                } else {
                    //自定义自动回复信息
                    helperSwitchInfo.setAutoReplySenderSource("2");
                    // Records custom source "2" for auto reply, with status "1" as the switch must
                    // be on to reach here.
                    changeGroupsSenderStatus("autoReply","1","2");
                    mTvAutoReplySenderSourceSys.setBackgroundResource(R.drawable.shape_karma_helper);
                    mTvAutoReplySenderSourceSys.setTextColor(ContextCompat.getColor(this, R.color.c_483A48));
                    mTvAutoReplySenderSourceUser.setBackgroundResource(R.drawable.shape_confirm_register);
                    mTvAutoReplySenderSourceUser.setTextColor(ContextCompat.getColor(this, R.color.white));
                    // Opens the shared custom editor with the auto-reply title and type.
                    Bundle editSecretMsgBundle = new Bundle();
                    editSecretMsgBundle.putString("title", "编辑自动回复");
                    editSecretMsgBundle.putString("type", "autoReply");
                    toActivity(EditSecretMsgActivity.class, editSecretMsgBundle);
                }
                break;
            // Any other view id does nothing.
            default:
                break;
        }
    }

    /*--------------------------------------------------------网络请求--------------------------------------------------------*/

    private void getSwitchData() {
        // Posts with no parameters; the activity's hashCode() goes along with the request, as in
        // changeGroupsSenderStatus.
        OkGoUtils.doStringPostRequest(this, null, "/v1/messageHelper/getSwitchData", hashCode(), new NetResultCallback() {
            @Override
            public void onSuccess(String data) {
                // A null parse result is assigned too, which keeps onClick ignoring clicks just as
                // when no reply came.
                helperSwitchInfo = GsonFactory.fromJson(data,HelperSwitchInfo.class);
                // setSwitchStatus is called only for a non-null bean, since it dereferences every
                // getter.
                if (helperSwitchInfo!=null) {
                    setSwitchStatus(helperSwitchInfo);
                }
            }

            // Failure leaves helperSwitchInfo null and the layout untouched, so the screen stays
            // in its inflated state and clicks stay ignored.
            @Override
            public void onFail(String code, String msg) {

            }
        });
    }

    /**
     * Sends one switch change. type is "text", "image", "video", "audio", "ask" or "autoReply";
     * status is "0" or "1"; sourceFrom is "1", "2" or "" for rows without a source.
     */
    private void changeGroupsSenderStatus(String type,String status,String sourceFrom){
        // ArrayMap keeps the three parameters in a small map; all three keys are always sent, even
        // when sourceFrom is empty.
        Map<String,String> paraMap = new ArrayMap<>();
        paraMap.put("type",type);
        paraMap.put("status",status);
        paraMap.put("sourceFrom",sourceFrom);
        // Fire and forget: the view and helperSwitchInfo were already changed by the caller, and
        // nothing here restores them if the post fails.
        OkGoUtils.doStringPostRequest(this,paraMap,"/v1/messageHelper/changeGroupSenderStatus",hashCode(),new NetResultCallback(){

            // Both callbacks are empty, so the reply is not read and a failure is not shown to the
            // user.
            @Override
            public void onSuccess(String data) {

            }

            @Override
            public void onFail(String code, String msg) {

            }
        });
    }

    /*--------------------------------------------------------其他方法--------------------------------------------------------*/

    /**
     * 设置群发招呼页面状态
     */
    private void setSwitchStatus(HelperSwitchInfo helperSwitchInfo) {
        //文字群发
        if (helperSwitchInfo.getTextSender().equals("0")) {
            //如果开关是关闭的 来源一定是关闭的
            mImgTextSender.setImageResource(R.drawable.setting_switch_close);
            // Selected marks the switch as off, matching the test onClick uses to decide which way
            // to toggle.
            mImgTextSender.setSelected(true);
            // With the text switch off, both source buttons are greyed whatever the stored source
            // is.
            mTvTextSenderSourceSys.setBackgroundResource(R.drawable.shape_karma_helper);
            mTvTextSenderSourceSys.setTextColor(ContextCompat.getColor(this,R.color.c_483A48));
            mTvTextSenderSourceUser.setBackgroundResource(R.drawable.shape_karma_helper);
            mTvTextSenderSourceUser.setTextColor(ContextCompat.getColor(this,R.color.c_483A48));
        }

        //图片群发
        if (helperSwitchInfo.getImageSender().equals("0")) {
            //开关是关闭的不可以跳转
            mImgImageSender.setImageResource(R.drawable.setting_switch_close);
            // Only "0" values are painted here; a switch that is "1" keeps the open image and
            // highlight the layout inflated with.
            mImgImageSender.setSelected(true);
            mTvSecretImg.setBackgroundResource(R.drawable.shape_karma_helper);
            mTvSecretImg.setTextColor(ContextCompat.getColor(this, R.color.c_483A48));
        }

        //视频群发
        if (helperSwitchInfo.getVideoSender().equals("0")) {
            // Video row handled like the image row: grey the edit button when off.
            mImgVideoSender.setImageResource(R.drawable.setting_switch_close);
            mImgVideoSender.setSelected(true);
            mTvSecretVideo.setBackgroundResource(R.drawable.shape_karma_helper);
            mTvSecretVideo.setTextColor(ContextCompat.getColor(this, R.color.c_483A48));
        }

        //语音群发
        if (helperSwitchInfo.getAudioSender().equals("0")) {
            // Audio row handled like the image row.
            mImgAudioSender.setImageResource(R.drawable.setting_switch_close);
            mImgAudioSender.setSelected(true);
            mTvSecretAudio.setBackgroundResource(R.drawable.shape_karma_helper);
            mTvSecretAudio.setTextColor(ContextCompat.getColor(this, R.color.c_483A48));
        }

        //回答群发
        if (helperSwitchInfo.getAskSender().equals("0")) {
            // Ask row handled like the image row.
            mImgAskSender.setImageResource(R.drawable.setting_switch_close);
            mImgAskSender.setSelected(true);
            mTvSecretAsk.setBackgroundResource(R.drawable.shape_karma_helper);
            mTvSecretAsk.setTextColor(ContextCompat.getColor(this, R.color.c_483A48));
        }

        //自动回复群发
        if (helperSwitchInfo.getAutoReplySender().equals("0")) {
            // Auto-reply off greys both its source buttons, as with the text row.
            mImgAutoReplySender.setImageResource(R.drawable.setting_switch_close);
            mImgAutoReplySender.setSelected(true);
            mTvAutoReplySenderSourceSys.setBackgroundResource(R.drawable.shape_karma_helper);
            mTvAutoReplySenderSourceSys.setTextColor(ContextCompat.getColor(this,R.color.c_483A48));
            mTvAutoReplySenderSourceUser.setBackgroundResource(R.drawable.shape_karma_helper);
            mTvAutoReplySenderSourceUser.setTextColor(ContextCompat.getColor(this,R.color.c_483A48));
        }

        /*------------------------------如果来源过滤是自定义的话，选系统界面要取消高亮，选自定义设置高亮-----------------------*/
        if (helperSwitchInfo.getTextSenderSource().equals("2") && helperSwitchInfo.getTextSender().equals("1")) {
            // Only the custom-on case repaints the pair; source "1" with the switch on keeps the
            // highlight the layout inflated with, and a switch that is off was already greyed
            // above.
            mTvTextSenderSourceSys.setBackgroundResource(R.drawable.shape_karma_helper);
            mTvTextSenderSourceSys.setTextColor(ContextCompat.getColor(this, R.color.c_483A48));
            mTvTextSenderSourceUser.setBackgroundResource(R.drawable.shape_confirm_register);
            mTvTextSenderSourceUser.setTextColor(ContextCompat.getColor(this, R.color.white));
        }

        // Same rule for auto reply: it needs source "2" and the switch on before the custom button
        // is highlighted.
        if (helperSwitchInfo.getAutoReplySenderSource().equals("2") && helperSwitchInfo.getAutoReplySender().equals("1")) {
            mTvAutoReplySenderSourceSys.setBackgroundResource(R.drawable.shape_karma_helper);
            mTvAutoReplySenderSourceSys.setTextColor(ContextCompat.getColor(this,R.color.c_483A48));
            mTvAutoReplySenderSourceUser.setBackgroundResource(R.drawable.shape_confirm_register);
            mTvAutoReplySenderSourceUser.setTextColor(ContextCompat.getColor(this,R.color.white));
        }
    }

}
