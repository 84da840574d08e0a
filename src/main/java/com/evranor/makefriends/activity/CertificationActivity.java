/*
 * Runs a real-person video check: the button requests camera, audio and storage permissions and
 * then starts RecordVideoAtivity for a result. A returned file path goes through three chained
 * requests: a POST to /v1/upyun/getSignData with the file's MD5 and a save key returns a policy
 * and signature, UploadEngine form-uploads the file with them, and on success the stored path is
 * posted to /v1/user/submitRealTaAuth before MainActivity opens. One MyProgressDialog in mDialog
 * covers the whole chain and is dismissed by whichever step ends it. The permission annotations
 * are served by the CertificationActivityPermissionsDispatcher helper. Back closes this page and
 * MainActivity.instance when it is set.
 */
package com.evranor.makefriends.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.util.ArrayMap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sylavex.lib.okgoutils.OkGoUtils;
import com.sylavex.lib.okgoutils.callback.NetResultCallback;
import com.sylavex.lib.okgoutils.utils.GsonFactory;
import com.sylavex.lib.util.FileUtil;
import com.sylavex.lib.util.L;
import com.sylavex.lib.util.ToastUtils;
import com.evranor.makefriends.MainActivity;
import com.evranor.makefriends.R;
import com.evranor.makefriends.base.BaseActivity;
import com.evranor.makefriends.bean.LoginSubmitInfo;
import com.evranor.makefriends.bean.UpaiyunInfo;
import com.evranor.makefriends.dialog.MyProgressDialog;
import com.evranor.makefriends.utils.PersmissonDialogUtil;
import com.upyun.library.common.UploadEngine;
import com.upyun.library.listener.UpCompleteListener;
import com.upyun.library.listener.UpProgressListener;

import java.io.File;
import java.util.Map;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@Route(path = "/common/UserTakePhotoAtivity")
@RuntimePermissions
public class CertificationActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTvPersonCer;
    /**
     * Created at the start of each upload and shared by all later callbacks; every ending step,
     * success or failure, dismisses it.
     */
    private MyProgressDialog mDialog;
    /**
     * Taken from the userInfo extra in loadData; stays null when the intent has no extras.
     */
    private LoginSubmitInfo mLoginSubmitInfo;
    private LinearLayout mLlReturn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certification);
        //返回按钮
        mLlReturn = (LinearLayout) findViewById(R.id.ll_return);
        // The return bar is hidden, so the back key in onKeyDown is the way out besides a finished
        // upload.
        mLlReturn.setVisibility(View.GONE);
        mTvPersonCer = (TextView) findViewById(R.id.tv_real_person_certifi);
        // Listener and data setup run directly from onCreate, after the views they use are found.
        initListener();
        loadData();
    }

    private void initListener() {
        mTvPersonCer.setOnClickListener(this);
    }

    public void loadData() {
        super.initData();
        initTitle(getString(R.string.real_person_certificaton));
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
             mLoginSubmitInfo = bundle.getParcelable("userInfo");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_real_person_certifi:
                //录制视频
                CertificationActivityPermissionsDispatcher.toRecordActivityWithPermissionCheck(this);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 2 with a data intent starts an upload; any other result is ignored, and
        // the request code is not checked.
        if (resultCode == 2 && data != null) {
            String path = data.getStringExtra("path");

            postVideoToUPaiYun(path);
            //之后传给服务器saveKey给服务器
        }
    }

    private void postVideoToUPaiYun(final String path) {
        mDialog = new MyProgressDialog(this, R.style.AsyncTaskDialog);
        mDialog.show();

        final File file = new File(path);
//        上传之前拿到视频的MD5值然后传到服务器
        String uploadpath = FileUtil.getTenFileName() + ".mp4";

        // Signing parameters: method POST, the uri value, file type video, the save key
        // /ta/video/<name>.mp4, and the file's MD5.
        Map<String, String> map = new ArrayMap<>();
        //上传类型，post
        map.put("method", "POST");
        //空间名称
        map.put("uri", "/mf-av");
        map.put("fileType", "video");
        //saveKey值  实例
        map.put("saveKey", "/ta/video/" + uploadpath);
        // The MD5 is computed here and again for the log line below, so the file is hashed twice.
        map.put("contentMd5", FileUtil.getFileMD5(file));

        L.v("MineFragment", "上传图片的MD5值" + FileUtil.getFileMD5(file));
      /*
     * 向自己的服务器请求policy和sign
     */
        OkGoUtils.doStringPostRequest(this, map, "/v1/upyun/getSignData", hashCode(),

                new NetResultCallback() {
                    @Override
                    public void onSuccess(String data) {
                        // The server's policy, operator and signature are handed to UploadEngine's
                        // form upload; getDir() is kept for building the path sent afterwards.
                        final UpaiyunInfo upaiyunInfo = GsonFactory.fromJson(data, UpaiyunInfo.class);
                        UploadEngine.getInstance().formUpload(file, upaiyunInfo.getPolicy(),
                                upaiyunInfo.getOperator(), upaiyunInfo.getSign(), new UpCompleteListener() {
                                    @Override
                                    public void onComplete(boolean isSuccess, String result) {

                                        // On success the path posted next is "/" + dir + "/" +
                                        // uploadpath, e.g. dir "v" and "abc.mp4" give
                                        // "/v/abc.mp4".
                                        if (isSuccess) {
                                            //传到又拍云之后传给服务器视频的路径
                                            postVideoUrlToMineServer(upaiyunInfo.getDir(), uploadpath);
                                        } else {
                                            mDialog.dismiss();
                                            L.v("MineFragment", "上传图片结果" + result);
                                            ToastUtils.showSafeToast(getApplicationContext(), getString(R.string.uploading_auto_failed));
                                        }
                                    }

                                }, new UpProgressListener() {
                                    // Upload progress is received but not shown.
                                    @Override
                                    public void onRequestProgress(long bytesWrite, long contentLength) {

                                    }
                                });
                    }

                    @Override
                    public void onFail(String status, String errorMsg) {
                        // A signing failure ends the chain before any upload: the dialog is
                        // dismissed and a failure toast shown.
                        mDialog.dismiss();
                        ToastUtils.showSafeToast(getApplicationContext(), getString(R.string.uploading_auto_failed));
                    }
                }
        );


    }


    //向服务器提交视频
    private void postVideoUrlToMineServer(String dir, String uploadpath) {
        Map<String, String> map = new ArrayMap<>();
        map.put("videoUrl", "/" + dir + "/" + uploadpath);


        OkGoUtils.doStringPostRequest(this, map, "/v1/user/submitRealTaAuth", hashCode(),

                new NetResultCallback() {
                    @Override
                    public void onSuccess(String data) {
                        // Success dismisses the dialog, opens MainActivity with no extras and
                        // finishes this page.
                        mDialog.dismiss();
                        //提交视频成功
                        toActivity(MainActivity.class, null);

                        ToastUtils.showSafeToast(CertificationActivity.this, getString(R.string.uploading_success));

                        finish();
                    }

                    @Override
                    public void onFail(String status, String errorMsg) {
                        // On failure the page stays open, so the user can record and upload again.
                        mDialog.dismiss();
                        ToastUtils.showSafeToast(CertificationActivity.this, getString(R.string.uploading_failed));
                    }
                }
        );

    }


    @NeedsPermission({Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void toRecordActivity() {
        // Request code 1 is passed, but onActivityResult only looks at the result code.
        toActivityForResult(RecordVideoAtivity.class, 1, null);

    }


    @OnPermissionDenied({Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA})
    void showStorageDenied() {
        // Runs when any of the four permissions is denied; no recording starts.
        Toast.makeText(this, "没有权限将无法正常使用", Toast.LENGTH_LONG).show();
    }

    @OnShowRationale({Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showRationale(final PermissionRequest request) {
        // NOTE: Show a rationale to explain why the permission is needed, e.g. with a dialog.
        // Call proceed() or cancel() on the provided PermissionRequest to continue or abort
        showRationaleDialog("拍照需要访问相机和sd卡的权限，不开启将无法正常工作", request);
    }

    @OnNeverAskAgain({Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showNeverDialog() {
        // Runs when the user has chosen never to be asked again for one of the four permissions.
        PersmissonDialogUtil.showPersmissNeverAskDialog(this);
    }


    /**
     * The message is literal text. With setCancelable(false) the dialog can only close through a
     * button, so exactly one of proceed or cancel is called.
     */
    private void showRationaleDialog(String messageResId, @NonNull final PermissionRequest request) {
        new android.support.v7.app.AlertDialog.Builder(this)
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

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to the dispatcher, which then calls toRecordActivity or the denied
        // or never-ask handler.
        CertificationActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isInterceped = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back finishes MainActivity as well when its static instance is set, then finishes
            // this page and consumes the key; every other key falls through to the default
            // handling.
            if (MainActivity.instance!=null){
                MainActivity.instance.finish();
            }


            finish();

            isInterceped = true;
        } else {
            isInterceped = super.onKeyDown(keyCode, event);
        }

        return isInterceped;
    }
}
