/*
 * Lets the user view, replace or delete one private video stored on the server. On start it
 * fetches the saved video data, builds a thumbnail of the first entry on a worker thread and hands
 * it to the main-thread handler through mBitmap. After storage permission is granted, picking a
 * new video writes a PNG cover frame to disk. Submitting then runs three requests in a chain: a
 * signed UpYun upload of the cover frame, a signed upload of the video, and a post of both
 * resulting paths to the app server. Each step starts only from the previous step's success
 * callback, and the shared mDialog is dismissed on every failure and on final success.
 * Long-pressing the thumbnail submits empty content to remove the video.
 */
package com.evranor.makefriends.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.sylavex.lib.okgoutils.OkGoUtils;
import com.sylavex.lib.okgoutils.callback.NetResultCallback;
import com.sylavex.lib.okgoutils.utils.GsonFactory;
import com.sylavex.lib.util.BitMapUtil;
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
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class EditVideoActivity extends BaseActivity implements View.OnClickListener {
    private TextView mTvSubmitVideo;
    private TextView mTvSubmitVoice;
    /**
     * Saved video entries parsed from the server. Index 0 supplies the thumbnail and the fallback
     * playback URL. Before submitting, the list is cleared and refilled with exactly one new
     * entry.
     */
    private List<ComMaterModel> mVideolist;
    private ImageView mIvVideoDes;
    private TextView mTvSure;
    private LinearLayout mLlVideo;
    /**
     * Local path of the newly picked video. It stays null until onActivityResult sets it, and
     * playVideo prefers it over the server URL.
     */
    private String mVideoPath;
    /**
     * Progress dialog created for each submit and shared by all three upload callbacks, which
     * dismiss it when they end the chain.
     */
    private MyProgressDialog mDialog;
    /**
     * Cover frame written in onActivityResult. While it is null or empty, postFirstFrameToUpaiYun
     * returns without uploading anything.
     */
    private File mFirstFileVideo;
    /**
     * Remote name of the cover frame. It is generated in step one and read again in step three to
     * build the first-frame URL.
     */
    private String mFirstFrameName;
    /**
     * Thumbnail written by the worker thread in initData and read by the handler on the main
     * thread.
     */
    private Bitmap mBitmap;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_video);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mTvSubmitVideo = (TextView) findViewById(R.id.tv_submit_video);
        mIvVideoDes = (ImageView) findViewById(R.id.iv_video_desc);
        mTvSure = (TextView) findViewById(R.id.tv_save_person_data);
        mLlVideo = (LinearLayout) findViewById(R.id.ll_video);

    }

    @Override
    public void setListener() {
        super.setListener();
        mTvSubmitVideo.setOnClickListener(this);
        mTvSure.setOnClickListener(this);
        mIvVideoDes.setOnClickListener(this);
        // Returning false leaves the long press unconsumed, so lifting the finger can also fire
        // the click listener and start playback.
        mIvVideoDes.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showDeleteDialog();
                return false;
            }
        });
    }

    /**
     * The dialog cannot be dismissed by tapping outside it. Only the positive button deletes; the
     * negative button just closes the dialog.
     */
    private void showDeleteDialog() {
        new AlertDialog.Builder(EditVideoActivity.this)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(@NonNull DialogInterface dialog, int which) {
                        deleteVideoUrl();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(@NonNull DialogInterface dialog, int which) {

                    }
                })
                .setCancelable(false)
                .setMessage(getString(R.string.sure_delete_video))
                .show();
    }

    @Override
    public void initData() {
        super.initData();
        initTitle("编辑私密视频");
        mVideolist = new ArrayList<>();
        pdShow();
        Map<String, String> map = new ArrayMap<>();
        map.put("type", "video");
        // The loading indicator shown by pdShow stays up until one of three things happens: the
        // result is empty, the request fails, or the handler receives the thumbnail.
        OkGoUtils.doStringPostRequest(getApplicationContext(), map, "/v1/messageHelper/getSelfEditedData", hashCode(), new NetResultCallback() {
            @Override
            public void onSuccess(String data) {
                mVideolist = JSONArray.parseArray(data, ComMaterModel.class);
                // With no saved video, the indicator is closed and mLlVideo is left unshown.
                if (mVideolist == null || mVideolist.size() == 0) {
                    pdDismiss();
                    return;
                }
                mLlVideo.setVisibility(View.VISIBLE);
                // Fetching a frame from a remote URL is slow, so it runs off the main thread. The
                // bitmap is passed back through the mBitmap field, and only the code 1 is sent to
                // the handler; the obtained Message object itself is never posted.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        //耗时操作，获取缩略图


                        mBitmap = VideoUtil.getVideoThumbnail(mVideolist.get(0).getUrl());
                        mBitmap = BitMapUtil.compressImage(mBitmap);
                        Message message = Message.obtain();
                        message.what = 1;
                        handler.sendEmptyMessage(message.what);
                        L.v("EditVideo", "发送了消息");
                    }
                }).start();
            }

            @Override
            public void onFail(String code, String error) {
                pdDismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_video_desc:
                playVideo();
                break;
            case R.id.tv_submit_video:
                EditVideoActivityPermissionsDispatcher.toVideoSelectActivityWithPermissionCheck(EditVideoActivity.this);
                break;
            case R.id.tv_save_person_data:
                // A missing file also reports length 0, so this check rejects both an empty file
                // and a path that no longer exists.
                File file = new File(mVideoPath);
                if (file.length() == 0) {
                    ToastUtils.showSafeToast(getApplicationContext(), "文件太小，请重新选择");
                    break;
                }
                L.v("EditVideo", "文件大小" + file.length());
                // The upper size limit is decided by FileUtil.fileSizeIsAvail. Only a file that
                // passes both checks starts the upload chain.
                if (!FileUtil.fileSizeIsAvail(file.length())) {
                    ToastUtils.showSafeToast(getApplicationContext(), "文件过大，请重新选择");
                    break;
                }
                postFirstFrameToUpaiYun();
                break;
            default:
                break;
        }
    }

    private void playVideo() {
        Intent intent;
        String videoUrl;
        if(!TextUtils.isEmpty(mVideoPath)){
            videoUrl = mVideoPath;
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(videoUrl), "video/*");
            startActivity(intent);
        }else if(!TextUtils.isEmpty(mVideolist.get(0).getUrl())){
            videoUrl = mVideolist.get(0).getUrl();
            intent = new Intent(android.content.Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(videoUrl), "video/*");
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 100 matches forResult(100) in toVideoSelectActivity. resultCode is not checked, so
        // the method relies on data being null when the picker is cancelled.
        if (data != null && requestCode == 100) {
            List<Uri> uriList = Matisse.obtainResult(data);
            if (uriList == null || uriList.size() == 0) {
                ToastUtils.showSafeToast(getApplicationContext(), "选择视频失败，请重新选择");
                return;
            }
            // Only the first URI is used, matching the picker's limit of one selection.
            mVideoPath = UriUtil.getUriToPath(uriList.get(0), getApplicationContext());
            File file = new File(mVideoPath);
            mLlVideo.setVisibility(View.VISIBLE);

            MediaMetadataRetriever media = new MediaMetadataRetriever();
            media.setDataSource(file.getAbsolutePath());
            // getFrameAtTime with no argument returns a representative frame. It serves both as
            // the on-screen preview and as the cover image that is uploaded.
            Bitmap videoCoverBitmap = media.getFrameAtTime();
            mIvVideoDes.setImageBitmap(videoCoverBitmap);
            mTvSure.setVisibility(View.VISIBLE);

            // The cover frame goes to the root of external storage under a generated name. This is
            // the file that step one uploads.
            mFirstFileVideo = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + FileUtil.getTenFileName() + ".png");
            try {
                FileOutputStream outStream;
                outStream = new FileOutputStream(mFirstFileVideo);
                // For PNG the quality argument is ignored by Bitmap.compress, so the 10 does not
                // reduce the image.
                videoCoverBitmap.compress(Bitmap.CompressFormat.PNG, 10, outStream);
                outStream.flush();
                outStream.close();
                media.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //第一步 往又拍云发送文件
    private void postFirstFrameToUpaiYun() {
        if (mFirstFileVideo == null || mFirstFileVideo.length() == 0) {
            return;
        }
        mDialog = new MyProgressDialog(EditVideoActivity.this, R.style.AsyncTaskDialog);
        mDialog.show();
        // The remote name is generated again here and is unrelated to the local PNG name.
        mFirstFrameName = FileUtil.getTenFileName() + ".png";

        // These values are sent to the server to be signed. It returns the policy, operator and
        // signature that UploadEngine needs for a form upload to /mf-image under saveKey
        // /ta/<name>, tied to the file's MD5.
        Map<String, String> map = new ArrayMap<>();
        map.put("method", "POST");
        map.put("uri", "/mf-image");
        map.put("saveKey", "/ta/" + mFirstFrameName);
        map.put("contentMd5", FileUtil.getFileMD5(mFirstFileVideo));
        OkGoUtils.doStringPostRequest(EditVideoActivity.this, map, "/v1/upyun/getSignData", hashCode(), new NetResultCallback() {
            @Override
            public void onSuccess(String data) {
                UpaiyunInfo upaiyunInfo = GsonFactory.fromJson(data, UpaiyunInfo.class);
                // The directory from this first response is captured and carried forward, so step
                // three can build the cover frame's URL.
                final String ivDir = upaiyunInfo.getDir();
                UploadEngine.getInstance().formUpload(mFirstFileVideo, upaiyunInfo.getPolicy(), upaiyunInfo.getOperator(), upaiyunInfo.getSign()
                        , new UpCompleteListener() {
                            @Override
                            public void onComplete(boolean isSuccess, String result) {
                                if (isSuccess) {
                                    // The video upload starts only after the cover frame upload
                                    // succeeds.
                                    postVideoToUPaiYun(ivDir);
                                } else {
                                    mDialog.dismiss();
                                    L.v("EditVideo", "上传图片失败了" + result);
                                    ToastUtils.showSafeToast(EditVideoActivity.this, getString(R.string.uploading_failed));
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
                ToastUtils.showSafeToast(EditVideoActivity.this, getString(R.string.uploading_failed));
            }
        });
    }

    //第一步，发送视频到又拍云
    private void postVideoToUPaiYun(final String ivDir) {
        final File file = new File(mVideoPath);
        // The local file's extension is reused, so the remote name keeps the same file type and
        // the server entry records it.
        final String extensionName = FileUtil.getExtensionName(file.getName());
        L.v("EditVideo", "文件的后缀名" + extensionName);
        final String fileName = FileUtil.getTenFileName() + "." + extensionName;
        final String md5 = FileUtil.getFileMD5(file);
        // MD5 and length are read before the upload starts and passed to step three, where the
        // length becomes the entry's size string.
        final long length = file.length();
        Map<String, String> map = new ArrayMap<>();
        map.put("method", "POST");
        map.put("uri", "/mf-av");
        map.put("fileType", "video");
        // Videos use the /mf-av upload URI with fileType video and are stored under /ta/video/.
        map.put("saveKey", "/ta/video/" + fileName);
        map.put("contentMd5", md5);
        OkGoUtils.doStringPostRequest(EditVideoActivity.this, map, "/v1/upyun/getSignData", hashCode(), new NetResultCallback() {
            @Override
            public void onSuccess(String data) {
                final UpaiyunInfo upaiyunInfo = GsonFactory.fromJson(data, UpaiyunInfo.class);
                UploadEngine.getInstance().formUpload(file, upaiyunInfo.getPolicy(), upaiyunInfo.getOperator(), upaiyunInfo.getSign()
                        , new UpCompleteListener() {
                            @Override
                            public void onComplete(boolean isSuccess, String result) {
                                if (isSuccess) {
                                    // Hands over both directories (cover frame and video), the
                                    // generated video name and the file facts, so the server entry
                                    // can be built.
                                    postVideoUrlToMineServer(ivDir, upaiyunInfo.getDir(), fileName, md5, extensionName, length + "");
                                } else {
                                    mDialog.dismiss();
                                    L.v("EditVideo", "上传视频失败了" + result);
                                    ToastUtils.showSafeToast(EditVideoActivity.this, getString(R.string.uploading_failed));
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
                ToastUtils.showSafeToast(EditVideoActivity.this, getString(R.string.uploading_failed));
            }
        });
    }

    //第二步 发送到后台服务器
    private void postVideoUrlToMineServer(final String ivDir, final String dir, final String fileName, final String md5, final String extensionName, String legth) {
        // Clearing first makes the submission replace the server's content with exactly one entry,
        // not append to the fetched list.
        mVideolist.clear();
        ComMaterModel videoDesc = VideoUtil.getVideoDesc(getApplicationContext(), mVideoPath);
        // Paths are built as "/" + dir + "/" + name; for example, dir "abc" and fileName "x.mp4"
        // give "/abc/x.mp4". The first-frame URL below follows the same pattern with ivDir and
        // mFirstFrameName.
        videoDesc.setUrl("/" + dir + "/" + fileName);
        videoDesc.setExt(extensionName);
        videoDesc.setSize(legth);
        videoDesc.setFirstFrameUrl("/" + ivDir + "/" + mFirstFrameName);
        mVideolist.add(videoDesc);
        // The one-entry list is serialised as a JSON array string and sent as the content field.
        JSONArray jsonArray = JSONArrayUtil.getJSONArrayByList(mVideolist);
        Map<String, String> map = new ArrayMap<>();
        map.put("type", "video");
        map.put("content", jsonArray.toString());
        OkGoUtils.doStringPostRequest(EditVideoActivity.this, map, "/v1/messageHelper/submit", hashCode(), new NetResultCallback() {
            @Override
            public void onSuccess(String data) {
                mDialog.dismiss();
                ToastUtils.showSafeToast(EditVideoActivity.this, getString(R.string.uploading_success));
                // After a successful submit the screen closes, so the new video is shown the next
                // time this screen is opened.
                finish();
            }

            @Override
            public void onFail(String code, String error) {
                mDialog.dismiss();
                ToastUtils.showSafeToast(EditVideoActivity.this, getString(R.string.uploading_failed));
            }
        });
    }

    /**
     * Submits empty content through the same submit endpoint used for uploads. On success it hides
     * the video area and the submit button.
     */
    public void deleteVideoUrl() {
        pdShow();
        Map<String, String> map = new ArrayMap<>();
        map.put("type", "video");
        map.put("content", "");
        OkGoUtils.doStringPostRequest(EditVideoActivity.this, map, "/v1/messageHelper/submit", hashCode(), new NetResultCallback() {
            @Override
            public void onSuccess(String data) {
                ToastUtils.showSafeToast(EditVideoActivity.this, getString(R.string.delete_success));
                mLlVideo.setVisibility(View.GONE);
                mTvSure.setVisibility(View.GONE);
                pdDismiss();
            }

            @Override
            public void onFail(String code, String error) {
                pdDismiss();
                ToastUtils.showSafeToast(EditVideoActivity.this, getString(R.string.delete_failed));
            }
        });
    }

    /**
     * Reached only through the permission dispatcher, once both storage permissions are held. The
     * picker shows videos only, allows a single selection and returns with code 100 to
     * onActivityResult.
     */
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void toVideoSelectActivity() {
        Matisse.from(EditVideoActivity.this)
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
     * Called by the dispatcher when the storage permission request is refused.
     */
    @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showStorageDenied() {
        Toast.makeText(this, "没有权限将无法正常使用", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards to the dispatcher, which ignores any request code other than its own.
        EditVideoActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * A Handler built without a Looper binds to the thread that creates the activity, so
     * handleMessage runs on the main thread and can touch views. msg.what is not inspected. It
     * ends the loading indicator started in initData.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mIvVideoDes.setImageBitmap(mBitmap);
            L.v("EditVideo", "接收大了消息");
            pdDismiss();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mBitmap = null;
        if (handler != null) {
            // Passing null removes every pending message, so the handler does not touch views
            // after the activity is destroyed.
            handler.removeCallbacksAndMessages(null);
        }
    }
}
