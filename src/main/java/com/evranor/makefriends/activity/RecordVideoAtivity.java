/*
 * Records a short video from the device camera into an mp4 under external storage, with a live
 * preview on a SurfaceView. onCreate starts the permission flow, initView prepares the first
 * output file and registers the surface callback, and surfaceCreated opens the camera and starts
 * the preview. A long press on the record button starts MediaRecorder and a 6-second countdown
 * that fills the button's progress. Lifting the finger or reaching the time limit stops the take,
 * shows a preview frame, and frees both the recorder and the camera. Confirm hands the file path
 * back to the caller, and cancel reopens the camera for another take.
 */
package com.evranor.makefriends.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylavex.lib.util.L;
import com.sylavex.lib.util.ToastUtils;
import com.evranor.makefriends.R;
import com.evranor.makefriends.base.BaseActivity;
import com.evranor.makefriends.event.SendVideoPathEvent;
import com.evranor.makefriends.ui.RecordedButton;
import com.evranor.makefriends.utils.CameraUtil;
import com.evranor.makefriends.utils.PersmissonDialogUtil;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class RecordVideoAtivity extends BaseActivity implements View.OnClickListener, SurfaceHolder.Callback {

    private ImageView mIvPreview;
    private RelativeLayout mRlBottom;
    private ImageView mIvCancel;
    private ImageView mIvSure;
    private RecordedButton mRbStart;
    private ImageView mIvFinish;
    private RelativeLayout mRlBottomRecord;
    Camera  camera;
    private SurfaceView surfaceview;
    private Camera mCamera;
    private int cameraPosition = 0;
    private final String TAG = RecordVideoAtivity.class.getSimpleName();
    private boolean isRecord = false;
    private MediaRecorder mMediaRecorder;
    private SurfaceHolder mSurfaceHolder;
    private LinearLayout mLlBottom;
    private Button mBtnStart;
    private Button mBtnStop;
    private int mWidth;
    private int mHeight;
    private File mVideoFile;
    private TextView mTvSure;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_video);
        getWindow().setFormat(PixelFormat.TRANSPARENT);
        L.v(TAG, "onCreate执行了");
        // Starts the runtime permission check through the dispatcher. The handler it calls on
        // grant has an empty body, so camera setup is driven by surfaceCreated, not by this
        // result.
        RecordVideoAtivityPermissionsDispatcher.showStorageDeniedWithPermissionCheck(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        L.v(TAG, "onStart执行了");
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Sets mRecordFile to a new time-named file before any recording happens. recordVideo
        // calls this again, so each take gets its own file.
        createRecordDir();
        mIvPreview = (ImageView) findViewById(R.id.iv_preview);
        mRlBottom = (RelativeLayout) findViewById(R.id.rl_bottom);
        mIvCancel = (ImageView) findViewById(R.id.iv_cancel);
        mIvSure = (ImageView) findViewById(R.id.iv_sure);
        mRbStart = (RecordedButton) findViewById(R.id.rb_start);
        mIvFinish = (ImageView) findViewById(R.id.iv_finish);
        mRlBottomRecord = (RelativeLayout) findViewById(R.id.rl_bottom_record);
        surfaceview = (SurfaceView) findViewById(R.id.surfaceview);
        surfaceview.getHolder().setKeepScreenOn(true);

        SurfaceHolder holder = surfaceview.getHolder();// 取得holder
        holder.addCallback(this); // holder加入回调接口
        // Newer platform versions ignore the push-buffers type and set it automatically. Older
        // versions need it for a camera preview surface.
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // The maximum of 6000 matches the countdown's 6000 ms total, so passing elapsed
        // milliseconds as progress fills the button exactly at timeout.
        mRbStart.setMax(6000);
    }

    @Override
    public void setListener() {
        super.setListener();
        mIvCancel.setOnClickListener(this);
        mIvSure.setOnClickListener(this);
        mIvFinish.setOnClickListener(this);
        mRbStart.setOnGestureListener(new RecordedButton.OnGestureListener() {
            @Override
            public void onLongClick() {
                mRbStart.setSplit();
                // recordVideo takes its surface from mSurfaceHolder, which surfaceCreated set. The
                // timer starts after the recorder so that elapsed time counts from the start of
                // recording.
                recordVideo(null);
                timer.start();

            }

            @Override
            public void onClick() {
            }

            @Override
            public void onLift() {
                L.v(TAG, "手指长按松开了");
                // mHasRecoredTime is the elapsed time written by the timer's onTick. For example,
                // lifting after 1500 ms gives 1500 < 2000, so the take is rejected and the user
                // stays on the record controls.
                if (mHasRecoredTime < 2000) {
                    timer.cancel();
                    mRbStart.setProgress(0);
                    mRbStart.cleanSplit();
                    mRbStart.closeButton();
                    stopRecord();
                    // stopRecord has just released the camera, so it must be reopened here for the
                    // preview to come back before another attempt.
                    initCamera();
                    mRlBottom.setVisibility(View.GONE);
                    ToastUtils.showSafeToast(getApplicationContext(), "录制时间过短");
                } else {
                    timer.cancel();
                    mRbStart.setProgress(0);
                    mRbStart.cleanSplit();
                    mRbStart.closeButton();
                    stopRecord();
                    // For a kept take, the record controls are swapped for the cancel/confirm bar.
                    mRlBottomRecord.setVisibility(View.GONE);
                    mRlBottom.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onOver() {
                L.v(TAG, "view录制结束了");
            }
        });
    }




    private long mHasRecoredTime;
    /**
     * The countdown runs 6000 ms in 10 ms ticks. When it finishes on its own, it ends the take the
     * same way as a long enough lift.
     */
    private CountDownTimer timer = new CountDownTimer(6000, 10) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Elapsed time is the total minus what remains. For example, 4200 ms remaining gives
            // 6000 - 4200 = 1800 ms recorded.
            mHasRecoredTime = 6000 - millisUntilFinished;
            mRbStart.setProgress(mHasRecoredTime);
        }

        @Override
        public void onFinish() {
            stopRecord();
            mRlBottomRecord.setVisibility(View.GONE);
            mRlBottom.setVisibility(View.VISIBLE);

        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Cancel returns to the record controls. The camera was released when the take
            // stopped, so initCamera reopens the preview.
            case R.id.iv_cancel:
                mRlBottom.setVisibility(View.GONE);
                mRlBottomRecord.setVisibility(View.VISIBLE);
                initCamera();
                break;
            case R.id.iv_sure:
                // Recorder and camera are released before the activity closes. The path is
                // delivered twice: as the "path" extra with result code 2, and as a
                // SendVideoPathEvent posted to EventBus subscribers.
                releaseRecord();
                freeCameraResource();
                Intent intent = new Intent();
                intent.putExtra("path", mRecordFile.getAbsolutePath());
                setResult(2,intent);
                EventBus.getDefault().post(new SendVideoPathEvent(mRecordFile.getAbsolutePath()));
                finish();
                break;
            case R.id.iv_finish:
                finish();
                break;
        }
    }

    MediaRecorder mediarecorder;
    /**
     * This is the recorder's own 10-second cap, which is longer than the 6-second countdown, so
     * the countdown normally ends the take first.
     */
    private int MAX_DURATION = 10 * 1000;

    private File mRecordFile;


    /**
     * Reads a frame from the file just written to use as a cover image in mIvPreview. It then
     * releases the recorder and the camera, so the caller must run initCamera before recording
     * again.
     */
    private void stopRecord() {
        MediaMetadataRetriever media = new MediaMetadataRetriever();

        try {
            media.setDataSource(mRecordFile.getPath());
        } catch (Exception e) {
            e.printStackTrace();
        }
        Bitmap videoCoverBitmap = media.getFrameAtTime();
        mIvPreview.setVisibility(View.VISIBLE);
        mIvPreview.setImageBitmap(videoCoverBitmap);
        releaseRecord();
        freeCameraResource();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        L.v(TAG, "created执行了");
        // initCamera passes mSurfaceHolder to the camera, so the holder must be stored first.
        mSurfaceHolder = holder;
        initCamera();

    }

    /**
     * Opens the front camera if CameraUtil reports one, otherwise the back camera. It then
     * attaches the preview surface, rotates the preview, applies parameters and starts previewing.
     * Any exception in these steps is caught and ignored.
     */
    private void initCamera() {
        try {

            if (CameraUtil.checkCameraFacing(Camera.CameraInfo.CAMERA_FACING_FRONT)) {
                //得到前置摄像头index
                this.mCamera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);

            } else if (CameraUtil.checkCameraFacing(Camera.CameraInfo.CAMERA_FACING_BACK)) {
                //得到后置摄像头index
                this.mCamera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
            }

            mCamera.setPreviewDisplay(mSurfaceHolder);//摄像头画面显示在Surface上
            mCamera.getParameters();
            // The 90-degree display rotation makes the preview upright in portrait.
            mCamera.setDisplayOrientation(90);//解决预览90度颠倒
            // Parameters are applied before startPreview. This also updates sizePicture, which
            // recordVideo later uses to pick a bitrate.
            setCameraParams();
            mCamera.startPreview();//开始预览

        } catch (Exception e) {
        }

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    /**
     * Preconditions are an open, previewing mCamera and a stored mSurfaceHolder. The MediaRecorder
     * setters follow the order the platform requires: camera, then sources, output format,
     * encoders, output file, prepare, and start.
     */
    public void recordVideo(SurfaceHolder holder) {
        if (!Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED)) {// 如果SD卡不存在或无法使用，则无法录像
            ToastUtils.showSafeToast(this,
                    "SD卡不存在，请插入SD卡！");
        } else {
            createRecordDir();
            mMediaRecorder = new MediaRecorder();       //创建mediarecorder对象
            mMediaRecorder.reset();
            // The camera must be unlocked before MediaRecorder can take it over.
            // freeCameraResource locks it again before release.
            mCamera.unlock();
            mMediaRecorder.setCamera(mCamera);
            //设置录制视频源为Camera(相机)
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            //设置录制完成后视频的封装格式THREE_GPP为3gp.MPEG_4为mp4
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            //设置录制的视频编码h263 h264
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mMediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            // Bitrate falls as the largest supported picture area rises. For example, 1920x1440 =
            // 2,764,800 gets 3*1024*1024 = 3,145,728 bit/s, 2560x1920 = 4,915,200 gets 2 Mbit/s,
            // and 4000x3000 = 12,000,000 gets 1 Mbit/s.
            if (sizePicture < 3000000) {
                mMediaRecorder.setVideoEncodingBitRate(3 * 1024 * 1024);
            } else if (sizePicture <= 5000000) {
                mMediaRecorder.setVideoEncodingBitRate(2 * 1024 * 1024);
            } else {
                mMediaRecorder.setVideoEncodingBitRate(1 * 1024 * 1024);
            }
            // The hint is stored in the file so that players rotate playback by 270 degrees. It
            // does not rotate the encoded frames themselves.
            mMediaRecorder.setOrientationHint(270); //这个设置可以让录制出来的视频是正确的方向
            mMediaRecorder.setMaxDuration(MAX_DURATION);

            mMediaRecorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
                @Override
                public void onInfo(MediaRecorder mr, int what, int extra) {
                }
            });
            Log.v(TAG, "width" + mWidth);
            Log.v(TAG, "height" + mHeight);
            //设置录像记录
            mMediaRecorder.setPreviewDisplay(mSurfaceHolder.getSurface());
            mMediaRecorder.setOutputFile(mRecordFile.getAbsolutePath());

            try {
                // prepare must come after every setter and before start.
                mMediaRecorder.prepare();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mMediaRecorder.start();
        }
    }


    /**
     * The dispatcher calls this when all four permissions are granted. It is also the denial
     * handler for three of them, and its body is empty.
     */
    @NeedsPermission({Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    @OnPermissionDenied({Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showStorageDenied() {
    }

    @OnShowRationale({Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showRationale(final PermissionRequest request) {  //弹窗说明
        // The dialog lets the user either continue to the system permission prompt or cancel it.
        showRationaleDialog("拍照需要访问相机和sd卡的权限，不开启将无法正常工作", request);

    }


    @OnNeverAskAgain({Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showNeverDialog() {
        // Reached when a permission was denied and the system will no longer show its prompt.
        PersmissonDialogUtil.showPersmissNeverAskDialog(this);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the system's answer to the dispatcher, which matches it by request code.
        RecordVideoAtivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * The dialog cannot be dismissed by tapping outside it, so the user must choose. The positive
     * button calls proceed, which makes the system permission request, and the negative button
     * calls cancel.
     */
    private void showRationaleDialog(String messageResId, final PermissionRequest request) {
        new AlertDialog.Builder(this)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(@NonNull DialogInterface dialog, int which) {
                        request.proceed();
                    }
                })

                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(@NonNull DialogInterface dialog, int which) {
                        request.cancel();
                    }
                })
                .setCancelable(false)
                .setMessage(messageResId)
                .show();
    }

    /**
     * Builds "SampleVideo/video/" under external storage, creating any missing parent folders. It
     * names the new file after the current time in milliseconds, which keeps files from separate
     * takes distinct.
     */
    private void createRecordDir() {
        //创建文件夹用于存放视频
        final File sampleDir = new File(Environment.getExternalStorageDirectory() + File.separator + "SampleVideo/video/");
        if (!sampleDir.exists()) {
            sampleDir.mkdirs();
        }

        try {
            mRecordFile = new File(sampleDir, System.currentTimeMillis() + ".mp4");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the largest width*height among the supported picture sizes. It is never reset, so it
     * only grows across camera opens. Before the first computation it stays 0, which selects the
     * highest bitrate tier.
     */
    private long sizePicture = 0;

    private void setCameraParams() {
        if (mCamera != null) {
            Camera.Parameters params = mCamera.getParameters();
            params.set("orientation", "portrait");   //竖屏录制
            List<Camera.Size> supportedPictureSizes = params.getSupportedPictureSizes();
            for (Camera.Size size : supportedPictureSizes) {
                sizePicture = size.height * size.width > sizePicture ? size.height * size.width : sizePicture;
            }
            List<String> focusModes = params.getSupportedFocusModes();
            // Continuous video focus is set only where the camera lists it. cancelAutoFocus clears
            // any focus run already in progress.
            if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                mCamera.cancelAutoFocus();
            }

            // setVideoSize only fills mWidth/mHeight, which recordVideo logs.
            setVideoSize(params);
            mCamera.setParameters(params);
        }
    }

    /**
     * Picks the size whose height/width ratio is closest to 0.75 (4:3). The list is sorted
     * widest-first and only a strictly smaller difference replaces the current pick, so among
     * equally close sizes the widest wins. For example, 1440x1080 (difference 0) beats 1920x1080
     * (0.5625, difference 0.1875) and also beats a later 640x480 (difference 0).
     */
    private void setVideoSize(Camera.Parameters params) {
        if (mCamera != null) {
            List<Camera.Size> previewSizes = params.getSupportedPreviewSizes();
            Collections.sort(previewSizes, new Comparator<Camera.Size>() {
                @Override
                public int compare(Camera.Size lhs, Camera.Size rhs) {
                    return lhs.width > rhs.width ? -1 : (lhs.width == rhs.width ? 0 : 1);    // 降序排列
                }
            });
            Camera.Size best = null;
            float ratio = 0.75f;  //宽高比3/4  4/3

            float minDiff = 100f;
            for (Camera.Size s : previewSizes) {
                float tmp = Math.abs(((float) s.height / s.width) - ratio);
                if (tmp < minDiff) {
                    minDiff = tmp;
                    best = s;
                }
            }

            // When the camera reports no separate video sizes, the best preview size is used.
            // Otherwise the same 4:3 search runs over the video sizes.
            if (params.getSupportedVideoSizes() == null || params.getSupportedVideoSizes().size() == 0) {//没有单独的录制尺寸时，直接用预览的尺寸作为录制尺寸
                mWidth = best.width;
                mHeight = best.height;

            } else {
                List<Camera.Size> previewSize = params.getSupportedVideoSizes();
                Collections.sort(previewSize, new Comparator<Camera.Size>() {
                    @Override
                    public int compare(Camera.Size lhs, Camera.Size rhs) {
                        return lhs.width > rhs.width ? -1 : (lhs.width == rhs.width ? 0 : 1);    // 降序排列
                    }
                });

                Camera.Size bes = null;
                float rati = 0.75f;  //宽高比3/4  4/3

                float minDif = 100f;
                for (Camera.Size s : previewSize) {
                    float tm = Math.abs(((float) s.height / s.width) - rati);
                    if (tm < minDif) {
                        minDif = tm;
                        bes = s;
                    }
                }

                mWidth = bes.width;
                mHeight = bes.height;
            }


        }
    }

    /**
     * Stops the preview and releases the camera. The finally block clears mCamera even if one of
     * these calls throws, so a camera that failed halfway through release is not reused.
     */
    private void freeCameraResource() {
        try {
            if (null != mCamera) {
                mCamera.setPreviewCallback(null);
                mCamera.stopPreview();
                    // This reclaims the camera from MediaRecorder, which recordVideo unlocked for,
                    // before the camera is released.
                    mCamera.lock();
                mCamera.release();
                mCamera = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mCamera = null;
        }
    }

    /**
     * 释放录制资源
     */
    private void releaseRecord() {
        if (mMediaRecorder != null) {
            mMediaRecorder.setOnErrorListener(null);
            try {
                mMediaRecorder.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Clearing the field outside the null check means repeated calls, such as stopRecord
        // followed by onDestroy, do nothing the second time.
        mMediaRecorder = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseRecord();
        // Releases both in case the activity is destroyed while recording or previewing.
        freeCameraResource();
    }
}
