/*
 * Runs a two-step real-name verification screen. In the first step the user enters a name and ID
 * number and picks front and back photos of the ID card. Each photo goes through uploadImage,
 * which fetches signing data from the server, uploads the file to UpYun and stores the resulting
 * path in frontPhotoUrl or backPhotoUrl, where an empty string means not yet uploaded. The second
 * step starts RecordVideoAtivity; its result sets videoPath and saves a frame to firstFrameFile.
 * Submitting uploads that frame, then the video, and passes the JSON video description with the
 * card fields to submitRealAuth.
 */
package com.sylavex.lib.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sylavex.lib.base.BaseActivity;
import com.evranor.makefriends.activity.RecordVideoAtivity;
import com.sylavex.lib.bean.ComMaterModel;
import com.sylavex.lib.bean.UpaiyunInfo;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

import unnamed.AppLogger;
import unnamed.AppResources;
import unnamed.SuccessCallback;
import unnamed.ApiRequest;
import unnamed.AppConfig;
import unnamed.ArrayMap2;
import unnamed.ClickGuard;
import unnamed.ComMaterialUtil;
import unnamed.FileUtils;
import unnamed.GsonUtils;
import unnamed.ImagePickCallback;
import unnamed.ImageUtil;
import unnamed.LoadingDialog;
import unnamed.PictureSelectorUtil;
import com.upyun.library.listener.UpProgressListener;
import unnamed.ResourceUtil;
import unnamed.ToastUtils;
import unnamed.UploadCallback;
import com.upyun.library.listener.UpCompleteListener;
import unnamed.UploadHelper;
import com.upyun.library.common.UploadEngine;

/**
 * 实名认证
 */
@Route(path = "/common/RealCertigicationActivity")
public class RealCertigicationActivity extends BaseActivity implements View.OnClickListener{

    private LinearLayout returnLayout;
    private TextView saveDataButton;
    private TextView nextText;
    private EditText idCardNumInput,nameInput;
    private ImageView idCardPositiveImage, idCardReverseImage;
    private RelativeLayout videoContainer;
    private ImageView stepsImage;
    private TextView saveDataText;
    private LinearLayout idCardLayout,videoLayout;
    private ImageView videoImage;
    private ImageView playImage;
    private String videoPath;
    /**
     * Empty until the front photo's upload callback succeeds; the Next check and the button
     * styling compare against "" to tell whether it is done.
     */
    private String frontPhotoUrl = "";
    /**
     * Empty until the back photo's upload callback succeeds; the Next check compares it with "" in
     * the same way as frontPhotoUrl.
     */
    private String backPhotoUrl = "";
    /**
     * Set by saveFirstFrame after a video is recorded and read by both submit paths. It is
     * assigned before the bitmap is written, so it holds the path even if writing fails.
     */
    private File firstFrameFile;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.layout.activity_real_certification);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        returnLayout = (LinearLayout) findViewById(AppResources.id.ll_return);
        saveDataButton = (TextView) findViewById(AppResources.id.tv_save_person_data);
        nextText = (TextView) findViewById(AppResources.id.tv_next);
        nameInput = (EditText) findViewById(AppResources.id.et_name);
        idCardNumInput = (EditText) findViewById(AppResources.id.et_idcard_num);
        idCardPositiveImage = (ImageView) findViewById(AppResources.id.iv_idcard_positive);
        idCardReverseImage = (ImageView) findViewById(AppResources.id.iv_idcard_reverse);
        videoLayout = (LinearLayout) findViewById(AppResources.id.ll_video);
        idCardLayout = (LinearLayout) findViewById(AppResources.id.ll_idcard);
        videoContainer = (RelativeLayout) findViewById(AppResources.id.rl_video);
        stepsImage = (ImageView) findViewById(AppResources.id.iv_steps);
        // Uses the same view id as saveDataButton, so both fields hold the same TextView and both
        // listener registrations target that one view.
        saveDataText = (TextView) findViewById(AppResources.id.tv_save_person_data);
        playImage = (ImageView) findViewById(AppResources.id.iv_play);
        videoImage = (ImageView) findViewById(AppResources.id.iv_video);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        returnLayout.setOnClickListener(this);
        saveDataButton.setOnClickListener(this);
        nextText.setOnClickListener(this);
        idCardPositiveImage.setOnClickListener(this);
        idCardReverseImage.setOnClickListener(this);
        videoContainer.setOnClickListener(this);
        saveDataText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Returns without doing anything when ClickGuard rejects the click, so none of the
        // branches below run for that tap.
        if(!ClickGuard.isValidClick())return;
        int id = v.getId();
        if(id == AppResources.id.ll_return){
            finish();
        }else if(id == AppResources.id.tv_next){
            // This branch runs only after onActivityResult has relabelled the button "提交"
            // following a successful recording; before that the same button validates step one.
            if(nextText.getText().equals("提交")){
                // The frame upload and video upload are nested so that firstFrameUrl is still in
                // scope when the video callback builds the material model.
                UploadHelper.uploadImageFile(RealCertigicationActivity.this, firstFrameFile, new UploadCallback() {

                    @Override
                    public void onUploaded(String firstFrameUrl) {
                        UploadHelper.uploadVideo(RealCertigicationActivity.this, videoPath, new UploadCallback() {
                            @Override
                            public void onUploaded(String videoPath) {
                                // Inside this callback the parameter videoPath is the uploaded URL
                                // and shadows the field, so the local file is read through the
                                // outer instance's videoPath.
                                File file = new File(RealCertigicationActivity.this.videoPath);
                                String type = FileUtils.getFileExtension(file.getName());
                                ComMaterModel comMaterModel = ComMaterialUtil.createVideoMaterial(getApplicationContext(),RealCertigicationActivity.this.videoPath);
                                comMaterModel.setUrl(videoPath);
                                comMaterModel.setExt(type);
                                // Size is the local file length in bytes sent as a string; for
                                // example, a 2,097,152-byte recording becomes "2097152".
                                comMaterModel.setSize(file.length() + "");
                                comMaterModel.setFirstFrameUrl(firstFrameUrl);
                                Gson gson = new GsonBuilder().create();
                                String json = gson.toJson(comMaterModel);
                               submitRealAuth(json);
                            }
                        });
                    }
                });
            }else{
                // Each check stops at the first missing item and shows one message, so the user is
                // told about only one gap at a time.
                if(nameInput.getText().toString().equals("")){
                    ToastUtils.show("真实姓名为空,请填写真实姓名");
                    return;
                }
                if(idCardNumInput.getText().toString().equals("")){
                    ToastUtils.show("身份证号码为空,请填写身份证号码");
                    return;
                }
                if(frontPhotoUrl.equals("")){
                    ToastUtils.show("请上传手持身份证正面");
                    return;
                }
                if(backPhotoUrl.equals("")){
                    ToastUtils.show("请上传手持身份证背面");
                    return;
                }
                // Switches to the video step. The Next button is hidden until a recording comes
                // back, when onActivityResult shows it again with the submit label.
                idCardLayout.setVisibility(View.GONE);
                videoLayout.setVisibility(View.VISIBLE);
                stepsImage.setImageDrawable(ResourceUtil.getDrawable(this,AppResources.drawable.img_host_process2));
                nextText.setVisibility(View.GONE);
            }
        }else if(id == AppResources.id.iv_idcard_positive){
            nextText.setTag("7");
            PictureSelectorUtil.pickCroppedImage(this, new ImagePickCallback() {

                @Override
                public void onResult(LocalMedia localMedia, String path) {
                    // The type string must be exactly "dcardPositive" because uploadImage's
                    // completion callback compares against it to decide which URL field to fill.
                    uploadImage("dcardPositive" , path);
                    // The preview is set here from the local file, separately from the upload
                    // callback, so it appears even though frontPhotoUrl only fills in when the
                    // upload succeeds.
                    idCardPositiveImage.setImageBitmap(ImageUtil.loadBitmap(path));
                    idCardPositiveImage.setClickable(true);
                    idCardPositiveImage.setBackground(ResourceUtil.getDrawable(RealCertigicationActivity.this, AppResources.drawable.img_host_idcard_positive));
                }

                @Override
                public void onCancel() {

                }
            });
        }else if(id == AppResources.id.iv_idcard_reverse){
            nextText.setTag("8");
            PictureSelectorUtil.pickCroppedImage(this, new ImagePickCallback() {

                @Override
                public void onResult(LocalMedia localMedia, String path) {
                    // The type string must be exactly "dcardReverse" to match the comparison in
                    // uploadImage's completion callback.
                    uploadImage("dcardReverse", path);
                    idCardReverseImage.setImageBitmap(ImageUtil.loadBitmap(path));
                    idCardReverseImage.setBackground(ResourceUtil.getDrawable(RealCertigicationActivity.this, AppResources.drawable.img_host_idcard_reverse));
                }

                @Override
                public void onCancel() {

                }
            });
        }else if(id == AppResources.id.rl_video){
            Intent intent1 = new Intent(this,RecordVideoAtivity.class);
            // Request code 3 is the value onActivityResult checks to handle the recording result.
            startActivityForResult(intent1, 3);
        }else if(id == AppResources.id.tv_save_person_data){
            // Follows the same frame-then-video upload sequence as the submit branch, so it needs
            // firstFrameFile and videoPath to have been set by a completed recording.
            UploadHelper.uploadImageFile(RealCertigicationActivity.this, firstFrameFile, new UploadCallback() {

                @Override
                public void onUploaded(String firstFrameUrl) {
                    UploadHelper.uploadVideo(RealCertigicationActivity.this, videoPath, new UploadCallback() {
                        @Override
                        public void onUploaded(String videoPath) {
                            File file = new File(RealCertigicationActivity.this.videoPath);
                            String type = FileUtils.getFileExtension(file.getName());
                            ComMaterModel comMaterModel = ComMaterialUtil.createVideoMaterial(getApplicationContext(),RealCertigicationActivity.this.videoPath);
                            comMaterModel.setUrl(videoPath);
                            comMaterModel.setExt(type);
                            comMaterModel.setSize(file.length() + "");
                            comMaterModel.setFirstFrameUrl(firstFrameUrl);
                            Gson gson = new GsonBuilder().create();
                            String json = gson.toJson(comMaterModel);
                            submitRealAuth(json);
                        }
                    });
                }
            });
        }
    }

    @Override
    public void initTitle() {
        super.initTitle();
        setTitleText("实名认证");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the recording request is handled; other request codes fall through after the
        // superclass call.
        if(requestCode == 3){
            if(data != null){
                videoPath = data.getStringExtra("path");
                // An empty "path" extra means the recording produced no file, so the user is asked
                // to record again and the submit button stays as it was.
                if(videoPath.equals("")){
                    ToastUtils.show("视频认证失败，请重新认证");
                }else{
                    nextText.setVisibility(View.VISIBLE);
                    nextText.setText("提交");
                    // The frame is used twice: it is saved to firstFrameFile for the later upload
                    // and shown as the video thumbnail.
                    Bitmap bitmap = extractVideoFrame(videoPath);
                    saveFirstFrame(bitmap);
                    videoImage.setImageBitmap(bitmap);
                    playImage.setVisibility(View.VISIBLE);
                }
            }else{
                ToastUtils.show("视频认证未成功，请重新认证");
            }

        }
    }

    /**
     * 上传图片
     */
    private void uploadImage(final String type, String filePath) {
        // The dialog is passed to postRequestWithDialog and is dismissed from the upload
        // completion callback on both success and failure.
        final LoadingDialog loadingDialog = new LoadingDialog.Builder(this)
                .setType(1)
                .setMessage("正在加载...")
                .build();
        loadingDialog.show();
        final File imageFile = new File(filePath);
        // A unique id plus ".png" gives the object name; it is reused both in the signed saveKey
        // and when building the stored path after upload.
        final String saveName = FileUtils.generateUniqueId() + "." + "png";
        Map<String, String> params = new ArrayMap2<>();
        params.put("method", "POST");
        params.put("uri", "/mf-image");
        // For example, an upload folder of "img" and a name of "abc.png" give the saveKey
        // "/img/abc.png".
        params.put("saveKey", "/" + AppConfig.getUploadFolder() + "/" + saveName);
        // The MD5 of the local file is sent with the signing request, so the signature is tied to
        // this exact file content.
        params.put("contentMd5", FileUtils.fileMd5(imageFile));
        ApiRequest.postRequestWithDialog(RealCertigicationActivity.this, loadingDialog, params, "/v1/upyun/getSignData", new SuccessCallback() {
            @Override
            public void onSuccess(String data) {
                final UpaiyunInfo upaiyunInfo = GsonUtils.fromJson3(data, UpaiyunInfo.class);
                // Uploads straight to UpYun with the policy, operator and signature the server
                // returned; the server only signs and does not receive the file.
                UploadEngine.getInstance().formUpload(imageFile, upaiyunInfo.getPolicy(), upaiyunInfo.getOperator(), upaiyunInfo.getSign(),
                        new UpCompleteListener() {

                            @Override
                            public void onComplete(boolean success, String desc) {
                                // Locks on the listener instance, and each upload creates its own
                                // listener, so the front and back callbacks do not share this
                                // lock.
                                synchronized (this) {
                                    if (success) {
                                        loadingDialog.dismiss();
                                        if (type.equals("dcardPositive")) {
                                            // The stored path uses the dir returned by the server
                                            // rather than AppConfig's folder, joined with the same
                                            // saveName, for example "/img/abc.png".
                                            frontPhotoUrl = "/" + upaiyunInfo.getDir() + "/" + saveName;
                                            // The button is styled and made clickable only once
                                            // both sides have a path, whichever upload finishes
                                            // second.
                                            if (!backPhotoUrl.equals("")) {
                                                nextText.setBackground(ResourceUtil.getDrawable(RealCertigicationActivity.this, AppResources.drawable.img_host_pink_bt));
                                                nextText.setClickable(true);
                                            }
                                        } else if (type.equals("dcardReverse")) {
                                            backPhotoUrl = "/" + upaiyunInfo.getDir() + "/" + saveName;
                                            idCardReverseImage.setClickable(true);
                                            if (!frontPhotoUrl.equals("")) {
                                                nextText.setBackground(ResourceUtil.getDrawable(RealCertigicationActivity.this, AppResources.drawable.img_host_pink_bt));
                                                nextText.setClickable(true);
                                            }
                                        }
                                    } else {
                                        AppLogger.debug("PersoninfoActivity", "上传图片结果" + desc);
                                        ToastUtils.show(getString(AppResources.string.uploading_image_failed));
                                        loadingDialog.dismiss();
                                    }
                                }
                            }
                        }, new UpProgressListener() {

                            @Override
                            public void onRequestProgress(long current, long total) {

                            }
                        }
                );
            }
        });
    }

    /**
     * Sends the serialized video material with the trimmed ID number and name and the two photo
     * storage paths. On success it shows a toast and closes the screen.
     */
    private void submitRealAuth(String videoInfo){
        Map<String, String> params = new ArrayMap2<>();
        params.put("videoInfo", videoInfo);
        params.put("icNo", idCardNumInput.getText().toString().trim());
        params.put("icFrontHandPhotoUrl", frontPhotoUrl);
        params.put("icBackHandPhotoUrl", backPhotoUrl);
        params.put("realName", nameInput.getText().toString().trim());
        ApiRequest.postRequest(RealCertigicationActivity.this, params, "/v1/user/submitRealTaAuth", new SuccessCallback() {

            @Override
            public void onSuccess(String data) {
                ToastUtils.show(getString(AppResources.string.uploading_success));
                finish();
            }
        });
    }

    /**
     * Returns a frame that the retriever picks from the video, or null when setDataSource throws
     * IllegalArgumentException. The retriever is released in all cases, and any error from release
     * is ignored.
     */
    public static Bitmap extractVideoFrame(String videoPath) {
        MediaMetadataRetriever mRetriever = new MediaMetadataRetriever();
        Bitmap bitmap = null;
        try {
            // 无法设置数据源时返回 null
            mRetriever.setDataSource(videoPath);
            bitmap = mRetriever.getFrameAtTime();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }  finally {
            try {
                mRetriever.release();
            } catch (Exception ignored) {
            }
        }

        return bitmap;
    }

    /**
     * Writes the bitmap into a FirstFileVideo directory at the external storage root. mkdir
     * creates only that one level when it is missing. The file name ends in ".png", but the
     * content is compressed as JPEG at quality 100, and an IOException is printed rather than
     * thrown.
     */
    public void saveFirstFrame(Bitmap bitmap){
        File file = new File(Environment.getExternalStorageDirectory(), "/FirstFileVideo/");
        if (!file.exists())
            file.mkdir();
        String saveName = FileUtils.generateUniqueId() + "." + "png";
        firstFrameFile = new File(file, saveName);
        try {
            BufferedOutputStream bos;
            bos = new BufferedOutputStream(new FileOutputStream(firstFrameFile));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);// 将图片压缩到流中
            bos.flush();// 输出
            bos.close();// 关闭
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
