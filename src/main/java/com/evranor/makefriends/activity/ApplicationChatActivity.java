/*
 * Lets the user pick one video, checks its length, uploads it to Upyun and then submits a
 * voice-chat application that describes the uploaded file to the app server. A tap on the
 * add-video image goes through the permission dispatcher, which opens the Matisse picker with
 * request code 100. onActivityResult measures the first picked video with MediaPlayer and passes
 * its local path to postVideoToUPaiYun. That method asks the server for upload signature data and
 * does a form upload; on success, postVideoUrlToMineServer posts the video's metadata. The
 * progress dialog in mDialog is shown when the upload starts and is dismissed in the final success
 * callback and in each failure callback.
 */
package com.evranor.makefriends.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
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
import com.evranor.makefriends.utils.UriUtil;
import com.evranor.makefriends.utils.VideoUtil;
import com.upyun.library.common.UploadEngine;
import com.upyun.library.listener.UpCompleteListener;
import com.upyun.library.listener.UpProgressListener;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.PicassoEngine;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * The annotation pairs with ApplicationChatActivityPermissionsDispatcher, which calls the
 * package-private toVideoSelectActivity and showStorageDenied methods below, so those methods must
 * keep their names and must not be made private.
 */
@RuntimePermissions
public class ApplicationChatActivity extends BaseActivity {
    /**
     * Created in postVideoToUPaiYun and dismissed in a callback of a later request, so it stays
     * open across both network steps.
     */
    private MyProgressDialog mDialog;
    private ImageView mIvAddVideo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_application_chat);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mIvAddVideo = findViewById(R.id.iv_add_video);
    }

    @Override
    public void initData() {
        super.initData();
        initTitle("申请语聊");
    }

    @Override
    public void setListener() {
        super.setListener();
        mIvAddVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is never opened directly; the dispatcher opens it at once if storage
                // access is already granted, or after the user grants it.
                ApplicationChatActivityPermissionsDispatcher.toVideoSelectActivityWithPermissionCheck(ApplicationChatActivity.this);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked; a cancelled picker is skipped only because it returns no
        // data.
        if (data != null) {
            // 100 is the request code passed to forResult in toVideoSelectActivity.
            if (requestCode == 100) {
                List<Uri> uriList = Matisse.obtainResult(data);
                if (uriList != null && uriList.size() != 0) {
                    // The picker allows only one selection, so the first URI is the chosen video.
                    Uri uri = uriList.get(0);
                    MediaPlayer mediaPlayer = new MediaPlayer(); //创建一个新的媒体播放器 也可以使用create;
                    try {
                        mediaPlayer.setDataSource(this, uri);
                        mediaPlayer.prepare();
                        // Integer division truncates, so 4999 ms gives 4 and is rejected, while
                        // 17999 ms gives 17 and is accepted; the accepted range is 5 to 17 whole
                        // seconds.
                        int duration = mediaPlayer.getDuration() / 1000; //视频时长 单位为秒
                        if (duration < 5) {
                            ToastUtils.showSafeToast(this, "所选视频时长小于5s请重新选择");
                        }  else if (duration > 17){
                            ToastUtils.showSafeToast(this, "所选视频时长大于17s请重新选择");
                        } else {
                            // The upload and the later metadata step need a file-system path
                            // rather than a content URI.
                            String mVideoPath = UriUtil.getUriToPath(uriList.get(0), getApplicationContext());
                            postVideoToUPaiYun(mVideoPath);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showSafeToast(ApplicationChatActivity.this, getString(R.string.uploading_failed));
                    }
                }
            }
        }

    }

    /**
     * Step one of the upload: gets a signature for the target key and content MD5 from the app
     * server, then form-uploads the file to Upyun with the returned policy, operator and sign.
     */
    private void postVideoToUPaiYun(final String ivDir) {
        mDialog = new MyProgressDialog(this, R.style.AsyncTaskDialog);
        mDialog.show();
        final File file = new File(ivDir);
        // 文件扩展名
        String extensionName = FileUtil.getExtensionName(file.getName());
        // 文件名
        final String fileName = FileUtil.getTenFileName() + "." + extensionName;
        // 文件MD5
        String md5 = FileUtil.getFileMD5(file);
        // Describes the upload to be signed; the saveKey and contentMd5 must match the file that
        // is later uploaded, or the signature will not fit the upload.
        Map<String,String> map = new ArrayMap<>();
        map.put("method","POST");
        map.put("uri","/mf-av");
        map.put("fileType","video");
        map.put("saveKey","/ta/video/" + fileName);
        map.put("contentMd5", md5);
        // hashCode() is passed as the request tag, tying the request to this activity instance.
        OkGoUtils.doStringPostRequest(this, map, "/v1/upyun/getSignData", hashCode(), new NetResultCallback() {
            @Override
            public void onSuccess(String data) {
                final UpaiyunInfo upaiyunInfo = GsonFactory.fromJson(data,UpaiyunInfo.class);
                UploadEngine.getInstance().formUpload(file, upaiyunInfo.getPolicy(), upaiyunInfo.getOperator(),
                        upaiyunInfo.getSign(), new UpCompleteListener() {
                            @Override
                            public void onComplete(boolean isSuccess, String result) {
                                if (isSuccess) {
                                    L.v("EditVideo","上传又拍云视频成功了" + result);
                                    // The path sent to the app server is built from the dir in the
                                    // sign response plus the generated name, e.g. dir "d" and file
                                    // "x.mp4" give "/d/x.mp4"; ivDir is passed on so the metadata
                                    // step can read the local file.
                                    postVideoUrlToMineServer("/" + upaiyunInfo.getDir() + "/" + fileName, ivDir);
                                } else {
                                    mDialog.dismiss();
                                    L.v("EditVideo","上传视频失败了" + result);
                                    ToastUtils.showSafeToast(ApplicationChatActivity.this, getString(R.string.uploading_failed));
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
                ToastUtils.showSafeToast(ApplicationChatActivity.this, getString(R.string.uploading_failed));
            }
        });
    }

    /**
     * Step two: reports the uploaded video to the app server as a one-element JSON array under the
     * "video" key, then closes the screen on success.
     */
    private void postVideoUrlToMineServer(String url, String ivDir) {
        File file = new File(ivDir);
        // 文件扩展名
        String extensionName = FileUtil.getExtensionName(file.getName());
        // The remaining fields of the model are filled from the local file by VideoUtil; only url,
        // ext and size are set here.
        ComMaterModel comMaterModel = VideoUtil.getVideoDesc(getApplicationContext(), ivDir);
        comMaterModel.setUrl(url);
        comMaterModel.setExt(extensionName);
        // Size is the file length in bytes sent as a decimal string, e.g. 1048576.
        comMaterModel.setSize(file.length() + "");
        List<ComMaterModel> jsonArrayList = new ArrayList<>();
        jsonArrayList.add(comMaterModel);
        JSONArray jsonArray = JSONArrayUtil.getJSONArrayByList(jsonArrayList);
        Map<String,String> map = new ArrayMap<> ();
        map.put("video",jsonArray.toString());
        OkGoUtils.doStringPostRequest(this, map, "/v1/voiceChat/apply", hashCode(), new NetResultCallback() {
            @Override
            public void onSuccess(String data) {
                mDialog.dismiss();
                ToastUtils.showSafeToast(ApplicationChatActivity.this, getString(R.string.uploading_success));
                // Closing here is the only exit from the flow after a successful application.
                ApplicationChatActivity.this.finish();
            }

            @Override
            public void onFail(String code, String error) {
                mDialog.dismiss();
                ToastUtils.showSafeToast(ApplicationChatActivity.this, getString(R.string.uploading_failed));
            }
        });
    }

    /**
     * Only runs once both storage permissions are held; the dispatcher calls it either directly or
     * from the permission result.
     */
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void toVideoSelectActivity() {
        // Limits the picker to a single video in portrait orientation; forResult(100) sends the
        // choice back to onActivityResult.
        Matisse.from(ApplicationChatActivity.this)
            .choose(MimeType.ofVideo())
            .theme(R.style.Matisse_Dracula)
            .countable(true)
            .maxSelectable(1)
            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            .thumbnailScale(0.85f)
            .imageEngine(new PicassoEngine())
            .showSingleMediaType(true)
            .forResult(100);
    }

    /**
     * Called by the dispatcher when the permission request comes back without all permissions
     * granted; the picker is then not opened.
     */
    @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showStorageDenied() {
        Toast.makeText(this, "没有权限将无法正常使用", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // NOTE: delegate the permission handling to generated method
        ApplicationChatActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
