/*
 * Lets the user record a short voice clip by holding a button, play it back, upload it as their
 * saved audio, or delete the saved one. On load it fetches the saved audio entry from the server
 * and shows its duration and a play icon when one exists. Pressing the button opens a dialog and
 * starts MediaRecorder writing an AAC file under external storage; releasing ends it, and a
 * one-second CountDownTimer decides whether the clip is long enough. Submitting gets signed upload
 * data from the server, sends the file through the UpYun form upload, then posts a JSON entry with
 * path, duration, MD5 and size to the submit endpoint and closes the screen. Deletion posts the
 * same endpoint with empty content.
 */
package com.evranor.makefriends.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.sylavex.lib.okgoutils.OkGoUtils;
import com.sylavex.lib.okgoutils.callback.NetResultCallback;
import com.sylavex.lib.okgoutils.utils.GsonFactory;
import com.sylavex.lib.util.FileUtil;
import com.sylavex.lib.util.L;
import com.sylavex.lib.util.ToastUtils;
import com.evranor.makefriends.R;
import com.evranor.makefriends.base.BaseActivity;
import com.evranor.makefriends.bean.UpaiyunInfo;
import com.evranor.makefriends.dialog.MyProgressDialog;
import com.evranor.makefriends.model.ComMaterModel;
import com.evranor.makefriends.utils.JSONArrayUtil;
import com.upyun.library.common.UploadEngine;
import com.upyun.library.listener.UpCompleteListener;
import com.upyun.library.listener.UpProgressListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * The companion EditPrivateVocieActivityPermissionsDispatcher calls percheck and showRationale,
 * which are package-private so that same-package class can reach them.
 */
@RuntimePermissions
public class EditPrivateVocieActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTvSure, mTvSubmitVoice, mTvVoiceTime;
    private RelativeLayout mRlVoice;
    private MediaRecorder mMediaRecorder;
    private AlertDialog mVoiceDialog;
    /**
     * The file of the latest recording; createRecordDir sets it on each startRecord, and both
     * playback and the submit click read it.
     */
    private File mRecordFile;
    private ImageView mIvPlayVoice;
    /**
     * Holds the one entry sent on submit; it is cleared before each build so only a single item is
     * ever posted.
     */
    private List<ComMaterModel> mVoiceList;
    /**
     * Wall-clock milliseconds when recording began; stopRecord subtracts it to show the length in
     * whole seconds.
     */
    private long mStartTime;
    /**
     * Reset to false at each start and set true by TimeCount one second later; stopRecord treats
     * the clip as too short while it is false.
     */
    private boolean mIsTimeAvail; //时间是否可用
    private MyProgressDialog mDialog;
    /**
     * Set from the server's saved entry; playback falls back to it only when there is no non-empty
     * local recording.
     */
    private String mAudioUrl; // 音频地址


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_voice);
        // If the microphone and both storage permissions are already held, the dispatcher calls
        // the empty percheck; otherwise the system prompt's answer comes back through
        // onRequestPermissionsResult.
        EditPrivateVocieActivityPermissionsDispatcher.percheckWithPermissionCheck(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mTvSure = (TextView) findViewById(R.id.tv_save_person_data);
        mTvSubmitVoice = (TextView) findViewById(R.id.tv_submit);
        mRlVoice = (RelativeLayout) findViewById(R.id.rl_voice);
        mTvVoiceTime = (TextView) findViewById(R.id.tv_voice_time);
        mIvPlayVoice = (ImageView) findViewById(R.id.iv_play_voice);

    }


    @Override
    public void initData() {
        super.initData();
        initTitle(getString(R.string.edit_voice));
        mVoiceList = new ArrayList<>();
        pdShow();
        Map<String, String> map = new ArrayMap<>();
        map.put("type", "audio");
        // The response is parsed as a JSON array and only its first element is used; a null or
        // empty list leaves the voice row as laid out and mAudioUrl unset.
        OkGoUtils.doStringPostRequest(getApplicationContext(), map, "/v1/messageHelper/getSelfEditedData", hashCode(), new NetResultCallback() {
            @Override
            public void onSuccess(String data) {
                List<ComMaterModel> voiceList = JSONArray.parseArray(data, ComMaterModel.class);
                if (voiceList != null && voiceList.size() != 0) {
                    mAudioUrl = voiceList.get(0).getUrl();
                    // The duration label is kept as laid out when the saved entry has no duration
                    // text.
                    if (!TextUtils.isEmpty(voiceList.get(0).getDur())) {
                        mTvVoiceTime.setText(voiceList.get(0).getDur());
                    }
                    mRlVoice.setVisibility(View.VISIBLE);
                }
                // The progress dialog is dismissed on both success and failure so the screen never
                // stays blocked.
                pdDismiss();
            }

            @Override
            public void onFail(String code, String error) {
                pdDismiss();
            }
        });

    }


    @Override
    public void setListener() {
        super.setListener();
        mTvSure.setOnClickListener(this);
        mTvSubmitVoice.setOnClickListener(this);
        mIvPlayVoice.setOnClickListener(this);
        mIvPlayVoice.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showDeleteDialog();
                return false;
            }
        });
        // Press-and-hold recording: ACTION_DOWN opens the dialog and starts recording, ACTION_UP
        // closes the dialog and, unless the cancel test passes, stops recording. Returning true
        // consumes every event, which keeps MOVE and UP coming to this view.
        mTvSubmitVoice.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                float y = 0;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: // 按下
                        showRecordVoiceDialog();
                        startRecord();
                        mTvSubmitVoice.setBackgroundColor(ContextCompat.getColor(EditPrivateVocieActivity.this, R.color.color_DCDCDC));
                        mTvSubmitVoice.setText("松开结束");
                        break;
                    case MotionEvent.ACTION_MOVE: // 移动
                        y = event.getY();
                        break;
                    case MotionEvent.ACTION_UP: // 抬起
                        float mCurrentY = event.getY();
                        // A difference above 50 pixels takes the cancel branch; for example y 0
                        // and mCurrentY -60 gives 60, which only closes the dialog and restores
                        // the button without calling stopRecord.
                        float v1 = y - mCurrentY;
                        if (v1 > 50) {
                            if (mVoiceDialog != null && mVoiceDialog.isShowing()) {
                                mVoiceDialog.dismiss();
                                mTvSubmitVoice.setBackgroundColor(ContextCompat.getColor(EditPrivateVocieActivity.this, R.color.toolbar_bg));
                                mTvSubmitVoice.setText("长按上传语音");
                            }
                        } else {
                            if (mVoiceDialog != null && mVoiceDialog.isShowing()) {
                                mVoiceDialog.dismiss();
                            }
                            mTvSubmitVoice.setBackgroundColor(ContextCompat.getColor(EditPrivateVocieActivity.this, R.color.toolbar_bg));
                            mTvSubmitVoice.setText("长按上传语音");
                            // The button is restored before stopRecord so it reads its idle text
                            // even when the clip is rejected as too short.
                            stopRecord();
                        }
                        break;
                }
                return true;
            }
        });
    }

    /**
     * 显示删除语音提示框
     */
    private void showDeleteDialog() {
        // setCancelable(false) means only the two buttons close the prompt; only the positive one
        // calls deleteVoiceUrl.
        new AlertDialog.Builder(this).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(@NonNull DialogInterface dialog, int which) {
                deleteVoiceUrl();
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(@NonNull DialogInterface dialog, int which) {
                //取消
            }
        }).setCancelable(false).setMessage(getString(R.string.sure_delete_voice)).show();
    }

    /**
     * 将语音地址删除
     */
    private void deleteVoiceUrl() {
        pdShow();
        Map<String, String> map = new ArrayMap<>();
        map.put("type", "audio");
        // Empty content for the audio type is sent to the same submit endpoint that
        // postAudioUrlToMineServer fills with a JSON array; on success the screen toasts and
        // closes, on failure it stays open.
        map.put("content", "");
        OkGoUtils.doStringPostRequest(this, map, "/v1/messageHelper/submit", hashCode(), new NetResultCallback() {
            @Override
            public void onSuccess(String data) {
                pdDismiss();
                ToastUtils.showSafeToast(EditPrivateVocieActivity.this, getString(R.string.delete_success));
                finish();
            }

            @Override
            public void onFail(String code, String error) {
                pdDismiss();
                ToastUtils.showSafeToast(EditPrivateVocieActivity.this, getString(R.string.delete_failed));
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // stopRecord makes this button visible and labels it after a clip of at least one
            // second; it uploads the file from the most recent recording.
            case R.id.tv_save_person_data:
                //去上传语音
                postImgToUPaiYun(mRecordFile.getAbsolutePath());
                break;
            case R.id.iv_play_voice:
                L.v("EditPrivate", "点击播放了音频按钮");
                playAudio();
                break;
        }
    }


    /**
     * 音频播放
     */
    private void playAudio() {
        L.v("EditPrivate","点击播放了音频");
        MediaPlayer mediaPlayer = new MediaPlayer();
            // A non-empty local recording takes priority over the saved server URL; each call
            // builds a new MediaPlayer and plays from the start.
            if (mRecordFile != null && mRecordFile.length() != 0) {
                try {
                    mediaPlayer.setDataSource(mRecordFile.getAbsolutePath());
                    // prepare() is synchronous, so the player is ready once it returns; one that
                    // throws is not started.
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (!TextUtils.isEmpty(mAudioUrl)) {
                L.v("EditPrivate","音频地址"+mAudioUrl);
                // The saved URL is streamed directly; prepare blocks until the player has enough
                // of the remote data to start.
                Uri uri = Uri.parse(mAudioUrl);
                MediaPlayer mediaPlay = new MediaPlayer();
                try {
                    mediaPlay.setDataSource(EditPrivateVocieActivity.this, uri);
                    mediaPlay.prepare();
                    mediaPlay.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
           }
    }

    /**
     * 开始录制语音
     */
    public void startRecord() {
        PackageManager pm = getPackageManager();
        // The three grants are checked in order and the first missing one shows a toast and opens
        // the app-management settings screen, so recording starts only when all three are held.
        boolean permission = (pm.checkPermission("android.permission.RECORD_AUDIO", getPackageName()) == PackageManager.PERMISSION_GRANTED);
        boolean readper = (pm.checkPermission("android.permission.READ_EXTERNAL_STORAGE", getPackageName()) == PackageManager.PERMISSION_GRANTED);
        boolean writeper = (pm.checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", getPackageName()) == PackageManager.PERMISSION_GRANTED);

        if (!permission) {
            ToastUtils.showSafeToast(getApplicationContext(), "没有麦克风权限");
            startActivity(new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS));
        } else if (!readper) {
            ToastUtils.showSafeToast(getApplicationContext(), "没有读写权限");
            startActivity(new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS));
        } else if (!writeper) {
            ToastUtils.showSafeToast(getApplicationContext(), "没有读写权限");
            startActivity(new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS));
        } else {
            // stopRecord releases and nulls the recorder, so a fresh one is normally created here
            // for each press.
            if (mMediaRecorder == null)
                mMediaRecorder = new MediaRecorder();
            // MediaRecorder needs its calls in this order: audio source, output format, encoder
            // and output file, then prepare and start; out of order they throw
            // IllegalStateException. After start, TimeCount(1000, 1000) finishes one second later
            // and sets mIsTimeAvail, so a release before that counts as too short.
            try {
                //设置音频采集方式
                mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                //设置输出文件的格式
                mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                //设置音频文件编码
                mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                //创建录音文件
                createRecordDir();
                //给流文件赋予文件
                mMediaRecorder.setOutputFile(mRecordFile.getAbsolutePath());
                //准备录制
                mMediaRecorder.prepare();
                //开始录制
                mMediaRecorder.start();
                //记录开始时间
                mStartTime = System.currentTimeMillis();
                //每次录制重新判断时长
                mIsTimeAvail = false;
                //定时器,判断录制的时间是否大于一秒
                //自定义计时器
                TimeCount timeCount = new TimeCount(1000, 1000);
                //开始计时
                timeCount.start();
            } catch (IllegalStateException | IOException e) {
            }
        }
    }

    /**
     * 弹出语音聊天对话框
     */
    private void showRecordVoiceDialog() {
        // The custom layout is set on the window after show(), because AlertDialog installs its
        // own content when it is first shown and would replace a layout set earlier.
        mVoiceDialog = new android.support.v7.app.AlertDialog.Builder(this, R.style.dialog_voice).create();
        mVoiceDialog.show();
        mVoiceDialog.getWindow().setContentView(R.layout.dialog_voice);
        mVoiceDialog.getWindow().setGravity(Gravity.CENTER);
        // A ColorDrawable with no colour is transparent, so only the dialog layout's own
        // background is visible.
        mVoiceDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
    }

    /**
     * 创建语音文件保存路径
     */
    private void createRecordDir() {
        // Recordings go in a voice folder at the external storage root, created on first use; each
        // file is named by the current time in milliseconds so a new press never overwrites an
        // earlier clip.
        File sampleDir = new File(Environment.getExternalStorageDirectory() + File.separator + "voice/");
        if (!sampleDir.exists()) {
            sampleDir.mkdirs();
        }
        try {
            //创建录音文件
            mRecordFile = new File(sampleDir, System.currentTimeMillis() + ".aac");
        } catch (Exception e) {
            e.printStackTrace();
        }
        L.v("EditPrivate","mRecord"+mRecordFile.getAbsolutePath());
    }

    /**
     * 结束录制语音
     */
    public void stopRecord() {
        // The length check happens before the recorder is touched, so a too-short clip is still
        // stopped and released below.
        if (!mIsTimeAvail) {//录制时间太短
            ToastUtils.showSafeToast(getApplicationContext(), "录制时间太短，请重新录制");
        } else {
            mTvSure.setVisibility(View.VISIBLE);
            mTvSure.setText("提交");

            mRlVoice.setVisibility(View.VISIBLE);
            long duration = System.currentTimeMillis() - mStartTime;
            // Integer division truncates to whole seconds, for example 2750 ms gives 2 and the
            // label shows "2s"; that label text is what the upload later sends as the duration.
            long ss = duration / 1000;
            mTvVoiceTime.setText(ss + "s");
        }

        //没有权限时录音未创建
        if (mMediaRecorder == null) {
            return;
        }
        // stop() throws a RuntimeException when no valid audio was captured, such as a release
        // right after start; the catch resets and releases so the recorder is discarded either way
        // and the next press builds a new one.
        try {
            mMediaRecorder.stop();
            mMediaRecorder.release();
            mMediaRecorder = null;
        } catch (RuntimeException e) {
            mMediaRecorder.reset();
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
    }


    /**
     * The annotation lists the permissions the dispatcher checks; the body is empty because the
     * method only marks the granted path.
     */
    @NeedsPermission({Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void percheck() {
    }

    /**
     * The dispatcher calls this when any of the three requested permissions is refused; it
     * explains the limit and sends the user to the settings screen.
     */
    @OnPermissionDenied({Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showRationale() {
        Toast.makeText(this, "没有权限将无法正常使用", Toast.LENGTH_LONG).show();
        startActivity(new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets the dispatcher match its own request code and choose between
        // percheck and showRationale.
        EditPrivateVocieActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * 提交录音到又拍云
     * @param path
     */
    private void postImgToUPaiYun(String path) {
        // The progress dialog stays up across all three network steps and is dismissed only by the
        // final success or any failure.
        mDialog = new MyProgressDialog(this, R.style.AsyncTaskDialog);
        mDialog.show();
        final File file = new File(path);
        // The name, MD5 and byte length are computed once here and captured by the callbacks, so
        // the signed request, the upload and the final entry all describe the same file.
        final String fileName = FileUtil.getTenFileName() + ".aac";
        final String md5 = FileUtil.getFileMD5(file);
        final long length = file.length();
        Map<String, String> map = new ArrayMap<>();
        map.put("method", "POST");
        map.put("uri", "/mf-av");
        map.put("fileType", "audio");
        map.put("saveKey", "/ta/audio/" + fileName);
        map.put("contentMd5", md5);
        // The server signs a form upload for the given bucket path, storage key and content MD5;
        // its reply supplies the policy, operator, signature and directory used below.
        OkGoUtils.doStringPostRequest(this, map, "/v1/upyun/getSignData", hashCode(), new NetResultCallback() {
            @Override
            public void onSuccess(String data) {
                final UpaiyunInfo upaiyunInfo = GsonFactory.fromJson(data, UpaiyunInfo.class);
                UploadEngine.getInstance().formUpload(file, upaiyunInfo.getPolicy(), upaiyunInfo.getOperator(), upaiyunInfo.getSign(), new UpCompleteListener() {
                    @Override
                    public void onComplete(boolean isSuccess, String result) {
                        // Only a successful upload leads to the second server call; the dialog is
                        // left open for it.
                        if (isSuccess) { // 上传成功 //
                            postAudioUrlToMineServer(upaiyunInfo.getDir(), fileName, md5, length);
                        } else {
                            L.v("MineFragment", "上传图片结果" + result);
                            mDialog.dismiss();
                            ToastUtils.showSafeToast(EditPrivateVocieActivity.this, getString(R.string.uploading_failed));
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
                ToastUtils.showSafeToast(EditPrivateVocieActivity.this, getString(R.string.uploading_failed));
            }
        });


    }

    /**
     * 将文件地址传到我们服务器
     *
     * @param dir    上传语音到又拍云的返回的路径
     * @param fileName 文件名
     * @param md5    md5加密
     * @param length
     */
    private void postAudioUrlToMineServer(String dir, String fileName, String md5, long length) {
        mVoiceList.clear();
        ComMaterModel voiceModel = new ComMaterModel();
        // The stored path joins the upload directory and file name, for example dir a and name
        // b.aac give /a/b.aac.
        voiceModel.setUrl("/" + dir + "/" + fileName);
        voiceModel.setExt("aac");
        String duration = mTvVoiceTime.getText().toString();
        if (!TextUtils.isEmpty(duration)) {
            duration = duration.substring(0, duration.length());
        }
        voiceModel.setDur(duration);
        voiceModel.setMd5(md5);
        // Size is the byte count as a decimal string; height and width are sent empty since the
        // entry is audio.
        voiceModel.setSize(length + "");
        voiceModel.setHeight("");
        voiceModel.setWidth("");
        mVoiceList.add(voiceModel);
        JSONArray jsonArray = JSONArrayUtil.getJSONArrayByList(mVoiceList);
        Map<String, String> map = new ArrayMap<>();
        map.put("type", "audio");
        // The one-element list goes to the server as a JSON array string under content, replacing
        // the saved audio entry that deleteVoiceUrl clears with an empty string.
        map.put("content", jsonArray.toString());
        OkGoUtils.doStringPostRequest(this, map, "/v1/messageHelper/submit", hashCode(), new NetResultCallback() {
            @Override
            public void onSuccess(String data) {
                mDialog.dismiss();
                ToastUtils.showSafeToast(EditPrivateVocieActivity.this, getString(R.string.uploading_success));
                // Closing the screen on success means a reopened screen reloads the saved entry
                // from the server.
                finish();
            }

            @Override
            public void onFail(String code, String error) {
                mDialog.dismiss();
                ToastUtils.showSafeToast(EditPrivateVocieActivity.this, getString(R.string.uploading_failed));
            }
        });

    }

    //获取音频时间
    public String getVoiceTime(String url) {
        // The player is prepared synchronously and its length in milliseconds is divided by 1000,
        // for example 4500 gives "4s".
        Uri uri = Uri.parse(url);
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(this, uri);
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
        String duration = mediaPlayer.getDuration() / 1000 + "s";
        return duration;
    }

    //自定义计时器
    class TimeCount extends CountDownTimer {
        /**
         * @param millisInFuture    从开始调用start()到倒计时完成且onFinish()方法调用的毫秒数
         * @param countDownInterval 接收onTick(long)回调的间隔时间
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Runs one second after start() and sets the flag that lets stopRecord accept the clip;
         * onTick does nothing.
         */
        @Override
        public void onFinish() {
            mIsTimeAvail = true;
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mMediaRecorder !=null) {
        }
    }
}
