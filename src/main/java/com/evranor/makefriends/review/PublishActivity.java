/*
 * Lets the user write a text post and attach up to six images picked with PictureSelector, then
 * publish it. On submit, text-only posts go straight to the server. With images, each one first
 * gets an upload signature from the server, is uploaded to UpYun, and its remote path is
 * collected. Once the number of successful uploads equals the number of selected images, the paths
 * and the text are posted together. The count, the collected path list and the progress dialog are
 * shared by all upload callbacks of one submit.
 */
package com.evranor.makefriends.review;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sylavex.lib.okgoutils.OkGoUtils;
import com.sylavex.lib.okgoutils.callback.NetResultCallback;
import com.sylavex.lib.okgoutils.utils.GsonFactory;
import com.sylavex.lib.util.FileUtil;
import com.sylavex.lib.util.ToastUtils;
import com.evranor.makefriends.R;
import com.evranor.makefriends.adapter.GridImageAdapter;
import com.evranor.makefriends.base.BaseActivity;
import com.evranor.makefriends.bean.UpaiyunInfo;
import com.evranor.makefriends.dialog.MyProgressDialog;
import com.evranor.makefriends.helper.FullyGridLayoutManager;
import com.evranor.makefriends.utils.JSONArrayUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.upyun.library.common.UploadEngine;
import com.upyun.library.listener.UpCompleteListener;
import com.upyun.library.listener.UpProgressListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Description: 发布识记
 */
public class PublishActivity extends BaseActivity {
    private EditText mEtPulish;
    private TextView mTvSubmit;
    /**
     * Remote paths of uploaded images, in the order the uploads finish; sent as the photos JSON
     * array.
     */
    private List<String> mMinePotoList;
    /**
     * Shared with GridImageAdapter through setList and replaced whenever a new pick result
     * arrives.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Created when uploads start, or when a text-only post is sent and none exists yet; dismissed
     * by whichever request ends the flow.
     */
    private MyProgressDialog mDialog;
    GridImageAdapter adapter;

    /**
     * Selection limit handed to the grid adapter.
     */
    private int maxSelectNum = 6;
    /**
     * Successful uploads so far in the current submit; reset to 0 once it reaches the number of
     * images.
     */
    private int count = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_publish);
    }

    @Override
    public void initView(Bundle bundle) {
        super.initView(bundle);
        mTvSubmit = (TextView) findViewById(R.id.tv_right_title);
        mTvSubmit.setVisibility(View.VISIBLE);
        mEtPulish = (EditText) findViewById(R.id.et_publish);
        mTvSubmit.setText("提交");
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler);
        // Four images per row.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        adapter = new GridImageAdapter(this, onAddPicClickListener);
        adapter.setList(selectList);
        adapter.setSelectMax(maxSelectNum);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    String pictureType = media.getPictureType();
                    // Only media type 1, the image case, opens a preview; other types do nothing
                    // on tap.
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    switch (mediaType) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(PublishActivity.this).themeStyle(R.style.picture_default_style).openExternalPreview(position, selectList);
                            break;
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        initTitle("发布");
        mMinePotoList = new ArrayList<>();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // The result replaces the previous selection rather than adding to it, so the
                    // adapter must be given the new list object.
                    selectList = PictureSelector.obtainMultipleResult(data);
                    adapter.setList(selectList);
                    adapter.notifyDataSetChanged();
                    for (int i = 0; i < selectList.size(); i++) {
                        String path = selectList.get(i).getPath();
                    }
                    break;
            }
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        mTvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message shows only when there is no text and no images; whitespace-only text
                // counts as content here.
                if (TextUtils.isEmpty(mEtPulish.getText().toString()) && selectList.size() == 0) {
                    ToastUtils.showSafeToast(PublishActivity.this, "请输入内容");
                } else {
                    if (selectList == null || selectList.size() == 0) {
                        postPhotoUrlToMineServer(null);
                    } else {
                        postImgToUPaiYun(selectList);
                    }
                }
            }
        });
    }

    /**
     * 上传图片
     * 以下是基于又拍云的图片上传
     */
    private void postImgToUPaiYun(final List<LocalMedia> path) {
        mDialog = new MyProgressDialog(this, R.style.AsyncTaskDialog);
        mDialog.show();
        // Every signature request starts inside this loop, so uploads run side by side and can
        // finish in any order.
        for (int i = 0; i < path.size(); i++) {
            if (TextUtils.isEmpty(path.get(i).getPath())) {
                continue;
            }
            final File file = new File(path.get(i).getPath());
            // A generated name with a .png suffix is used for every file; it is captured for the
            // callback that builds the remote path.
            final String uploadpath = FileUtil.getTenFileName() + ".png";
            // These values are sent to the server, which returns the policy, operator and
            // signature used for the form upload.
            Map<String, String> map = new ArrayMap<>();
            map.put("method", "POST");
            map.put("uri", "/mf-image");
            map.put("saveKey", "/ta/" + uploadpath);
            map.put("contentMd5", FileUtil.getFileMD5(file));
            OkGoUtils.doStringPostRequest(this, map, "/v1/upyun/getSignData", PublishActivity.this.hashCode(), new NetResultCallback() {
                @Override
                public void onSuccess(String data) {
                    final UpaiyunInfo upaiyunInfo = GsonFactory.fromJson(data, UpaiyunInfo.class);
                    // Uploads the file directly to UpYun with the credentials the server signed.
                    UploadEngine.getInstance().formUpload(file, upaiyunInfo.getPolicy(), upaiyunInfo.getOperator(), upaiyunInfo.getSign(), new UpCompleteListener() {
                        @Override
                        public void onComplete(boolean isSuccess, String result) {
                            synchronized (this) {
                                if (isSuccess) {
                                    count++;
                                    // Remote path is the server-given directory plus the generated
                                    // name, for example "/" + dir + "/" + name.png.
                                    mMinePotoList.add("/" + upaiyunInfo.getDir() + "/" + uploadpath);
                                    // 全部上传完成后提交到服务端
                                    if (count == path.size()) {
                                        count = 0;
                                        postPhotoUrlToMineServer(mMinePotoList);
                                    }
                                } else {
                                    // After a failed upload, count can no longer reach the list
                                    // size, so the post is never submitted; the other uploads
                                    // still run.
                                    mDialog.dismiss();
                                    ToastUtils.showSafeToast(PublishActivity.this, getString(R.string.uploading_failed));
                                }
                            }
                        }
                    }, new UpProgressListener() {
                        @Override
                        public void onRequestProgress(long bytesWrite, long contentLength) {
                            //上传进度
                        }
                    });
                }

                @Override
                public void onFail(String code, String error) {
                    mDialog.dismiss();
                    ToastUtils.showSafeToast(PublishActivity.this, getString(R.string.uploading_failed));
                }
            });
        }
    }


    /**
     * 提交到服务端
     */
    private void postPhotoUrlToMineServer(List<String> mMinePotoList) {
        Map<String, String> map = new ArrayMap<>();
        // With no photos, the photos key is left out and a dialog is created only if one does not
        // already exist; with photos, the dialog opened for the uploads is reused.
        if (mMinePotoList == null || mMinePotoList.size() == 0) {
            if (mDialog == null) {
                mDialog = new MyProgressDialog(this, R.style.AsyncTaskDialog);
                mDialog.show();
            }
        } else
            map.put("photos", JSONArrayUtil.getJSONArrayByList(mMinePotoList).toString());
        // The title is the raw text, untrimmed and possibly empty when images are attached.
        map.put("title", mEtPulish.getText().toString());
        OkGoUtils.doStringPostRequest(this, map, "/v1/tribe/submitAction", PublishActivity.this.hashCode(), new NetResultCallback() {
            @Override
            public void onSuccess(String data) {
                // On success the dialog is dismissed before the screen finishes.
                mDialog.dismiss();
                finish();
                ToastUtils.showSafeToast(PublishActivity.this, "发布成功");
            }

            @Override
            public void onFail(String code, String error) {
                mDialog.dismiss();
                ToastUtils.showSafeToast(PublishActivity.this, "发布失败");
            }
        });
    }


    /**
     * Assigned by a field initializer, so it is already set when initView passes it to
     * GridImageAdapter.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            PictureSelector.create(PublishActivity.this)
                    .openGallery(PictureMimeType.ofImage())
                    .forResult(188);//结果回调onActivityResult code
        }
    };
}
