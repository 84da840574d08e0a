/*
 * Manages the user's call cover video: it loads three demo videos and any current cover video from
 * the server, lets the user pick a new video, and submits it for review. onCreate starts the load,
 * and clicks are ignored until the response has filled videoInfo. Picking a video stores its path
 * and writes one of its frames to a file. Submit uploads that frame, then the video, and finally
 * posts both URLs in one request; videoPath and frameFile together decide whether submit can
 * proceed.
 */
package com.sylavex.lib.activity;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.sylavex.lib.base.BaseActivity;
import com.sylavex.lib.bean.CoverVideoInfo;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

import unnamed.ApiRequest;
import unnamed.AppRouter;
import unnamed.ArrayMap2;
import unnamed.ClickGuard;
import unnamed.FileUtils;
import unnamed.ImageLoader;
import unnamed.JsonListUtils;
import unnamed.LoadingDialog;
import unnamed.MediaPreview;
import unnamed.PathPickCallback;
import unnamed.PictureSelectorUtil;
import unnamed.ResIds;
import unnamed.SuccessCallback;
import unnamed.ToastUtils;
import unnamed.UploadCallback;
import unnamed.UploadHelper;

/**
 * 设置视频界面
 */
@Route(path = "/common/CoverVideoActivity")
public class CoverVideoActivity extends BaseActivity {

    @BindView(ResIds.id.img_return)
    ImageView mImgReturn;
    @BindView(ResIds.id.img_demo1)
    ImageView mImgDemo1;
    @BindView(ResIds.id.img_demo2)
    ImageView mImgDemo2;
    @BindView(ResIds.id.img_demo3)
    ImageView mImgDemo3;
    @BindView(ResIds.id.img_upload_video)
    ImageView mImgUploadVideo;
    @BindView(ResIds.id.img_video_play)
    ImageView mImgVideoPlay;
    @BindView(ResIds.id.tv_submit)
    TextView mTvSubmit;
    @BindView(ResIds.id.btn_upload)
    QMUIRoundButton mBtnUpload;
    @BindView(ResIds.id.ll_add_video)
    LinearLayout mLlAddVideo;

    /**
     * Server response; it is null until loadVideoInfo succeeds, and onClick returns early while it
     * is null.
     */
    private CoverVideoInfo videoInfo;
    /**
     * Local path of the picked video; it stays empty until a pick succeeds.
     */
    private String videoPath = "";
    /**
     * Image file holding the picked video's frame; it is null before a pick or after writing the
     * frame failed.
     */
    private File frameFile;
    /**
     * Filled by the uploads in order, frame first and video second, and read by submitVideoInfo.
     */
    private String firstFrameUrl = "";
    private String videoUrl = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResIds.layout.activity_cover_video);
        ButterKnife.bind(this);
        loadVideoInfo();
    }

    private void loadVideoInfo() {
        // Sends no parameters; the response is parsed into videoInfo and shown.
        ApiRequest.postRequest(CoverVideoActivity.this, null, "/v1/voiceChat/getCallVideoInfo", new SuccessCallback() {
            @Override
            public void onSuccess(String response) {
                videoInfo = JsonListUtils.fromJson2(response, CoverVideoInfo.class);
                showVideoInfo();
            }
        });
    }


    private void showVideoInfo() {

        ImageLoader.load(mImgDemo1, videoInfo.getDemo1().getFirstFrameUrl());
        ImageLoader.load(mImgDemo2, videoInfo.getDemo2().getFirstFrameUrl());
        ImageLoader.load(mImgDemo3, videoInfo.getDemo3().getFirstFrameUrl());


        // Only when a cover video already exists does its frame replace the add prompt; otherwise
        // the add prompt stays.
        if (videoInfo.getCallVideoInfo().getFirstFrameUrl() != null && !TextUtils.isEmpty(videoInfo.getCallVideoInfo().getFirstFrameUrl())) {


            ImageLoader.load(mImgUploadVideo, videoInfo.getCallVideoInfo().getFirstFrameUrl());
            mLlAddVideo.setVisibility(View.GONE);
            mImgVideoPlay.setVisibility(View.VISIBLE);


        }


    }

    /**
     * Both checks show the same prompt, so either a missing frame file or a missing path stops the
     * submit.
     */
    private void uploadVideo() {
        if (frameFile == null) {
            ToastUtils.show("请先上传视频~");
            return;
        }
        if (TextUtils.isEmpty(videoPath)) {
            ToastUtils.show("请先上传视频~");
            return;
        }

        // The uploads are nested so that the video upload starts only once the frame URL is known,
        // and submission happens only once both URLs are set.
        UploadHelper.uploadImageFile(this, frameFile, new UploadCallback() {
            @Override
            public void onUploaded(String url) {
                firstFrameUrl = url;
                UploadHelper.uploadVideo(CoverVideoActivity.this, videoPath,
                        new UploadCallback() {
                            @Override
                            public void onUploaded(String url) {
                                videoUrl = url;
                                submitVideoInfo();
                            }
                        });
            }
        });
    }


    private void submitVideoInfo() {

        // This dialog is handed to the request and dismissed in its success callback.
        final LoadingDialog loadingDialog = new LoadingDialog.Builder(CoverVideoActivity.this)
                .setType(1)
                .setMessage("正在加载...")
                .build();

        loadingDialog.show();

        Map<String, String> paramMap = new ArrayMap2<>();
        paramMap.put("url", videoUrl);
        paramMap.put("firstFrameUrl", firstFrameUrl);
        // The two URLs are serialised into one JSON object string, for example
        // {"url":"v","firstFrameUrl":"f"}, which is sent as the single callVideoInfo parameter.
        String jsonStr = JSON.toJSONString(paramMap);

        Map<String, String> submitMap = new ArrayMap<>();
        submitMap.put("callVideoInfo", jsonStr);

        ApiRequest.postRequestWithDialog(CoverVideoActivity.this, loadingDialog, submitMap, "/v1/voiceChat/submitCallVideoInfo", new SuccessCallback() {
            @Override
            public void onSuccess(String response) {
                loadingDialog.dismiss();
                ToastUtils.show("上传成功，请等待审核通过~");
                finish();
            }
        });

    }


    @OnClick({ResIds.id.img_return,
            ResIds.id.img_demo1,
            ResIds.id.img_demo2,
            ResIds.id.img_demo3,
            ResIds.id.ll_add_video,
            ResIds.id.btn_upload,
            ResIds.id.img_upload_video,
            ResIds.id.tv_submit})
    public void onClick(View view) {
        // Clicks that ClickGuard does not allow are dropped; the videoInfo check then blocks every
        // action, including return, until the info has loaded.
        if (!ClickGuard.isClickAllowed()) {
            return;
        }

        if (videoInfo == null) {
            return;
        }

        switch (view.getId()) {
            case ResIds.id.img_return:
                finish();
                break;
            case ResIds.id.img_demo1:
                AppRouter.openVideoPlay(videoInfo.getDemo1().getUrl());
                break;
            case ResIds.id.img_demo2:
                AppRouter.openVideoPlay(videoInfo.getDemo2().getUrl());
                break;
            case ResIds.id.img_demo3:
                AppRouter.openVideoPlay(videoInfo.getDemo3().getUrl());
                break;
            case ResIds.id.ll_add_video:
            case ResIds.id.btn_upload:
                pickVideo();
                break;
            case ResIds.id.img_upload_video:
                // A newly picked local video is previewed from its path; without one, the server's
                // current cover video plays if it has a URL.
                if (!TextUtils.isEmpty(videoPath)) {
                    MediaPreview.with(CoverVideoActivity.this).playVideo(videoPath);
                } else {
                    if (videoInfo.getCallVideoInfo().getUrl() != null && !TextUtils.isEmpty(videoInfo.getCallVideoInfo().getUrl())) {
                        AppRouter.openVideoPlay(videoInfo.getCallVideoInfo().getUrl());
                    }
                }
                break;
            case ResIds.id.tv_submit:
                uploadVideo();
                break;
        }

    }

    private void pickVideo() {
        PictureSelectorUtil.pickVideo(CoverVideoActivity.this, new PathPickCallback() {
            @Override
            public void onResult(String path) {
                // The path is stored before the frame is taken, so a failed frame write still
                // leaves videoPath set, and submit is then stopped by the frameFile check.
                videoPath = path;
                extractFirstFrame(path);
            }

            @Override
            public void onCancel() {
            }
        });
    }


    /**
     * Shows the first frame in place of the add prompt and saves it under "FirstFileVideo" in
     * external storage with a unique name, so each pick writes a new file. If writing throws,
     * frameFile is null again, so submit asks for the video.
     */
    public void extractFirstFrame(String videoPath) {
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        media.setDataSource(videoPath);
        // Called without a time, getFrameAtTime returns a frame the retriever chooses; it is shown
        // at once.
        Bitmap bitmap = media.getFrameAtTime();
        mImgUploadVideo.setImageBitmap(bitmap);
        mLlAddVideo.setVisibility(View.GONE);
        mImgVideoPlay.setVisibility(View.VISIBLE);
        // mkdir creates only this one directory, so its parent must already exist.
        File file = new File(Environment.getExternalStorageDirectory(), "/FirstFileVideo/");
        if (!file.exists()) {
            file.mkdir();
        }
        String fileName = FileUtils.generateUniqueId() + ".png";
        // frameFile points at the new file before anything is written, which is why the catch
        // below resets it.
        frameFile = new File(file, fileName);
        try {
            BufferedOutputStream bos = new BufferedOutputStream(
                    new FileOutputStream(frameFile));
            // 100 is the top of compress's 0–100 quality range.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
            frameFile = null;
        }
    }
}
