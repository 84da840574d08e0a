/*
 * Lets the user edit a set of up to five private images plus one shared caption and submit them to
 * the server. On start it loads the saved entries of type image into mImageList, which backs a
 * four-column grid. Picking images through ImagePicker, after the permission check in
 * EditPhotoActivityPermissionsDispatcher, appends local entries with size, MD5 and dimensions.
 * Submitting uploads each entry without a url to UpYun, stores the resulting path in it and, after
 * the last upload, posts the whole list as JSON. A long press instead removes one entry and posts
 * the remaining list at once, restoring the entry if that post fails.
 */
package com.evranor.makefriends.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.ArrayMap;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sylavex.lib.okgoutils.OkGoUtils;
import com.sylavex.lib.okgoutils.callback.NetResultCallback;
import com.sylavex.lib.okgoutils.utils.GsonFactory;
import com.sylavex.lib.util.BitMapUtil;
import com.sylavex.lib.util.FileUtil;
import com.sylavex.lib.util.L;
import com.sylavex.lib.util.ToastUtils;
import com.evranor.makefriends.R;
import com.evranor.makefriends.adapter.MyEditPhotoAdapter;
import com.evranor.makefriends.base.BaseActivity;
import com.evranor.makefriends.bean.UpaiyunInfo;
import com.evranor.makefriends.databinding.ActivityEidtPhotoBinding;
import com.evranor.makefriends.dialog.MyProgressDialog;
import com.evranor.makefriends.helper.GlideImageLoader;
import com.evranor.makefriends.itemdecoration.PhotoGridItemDec;
import com.evranor.makefriends.model.ComMaterModel;
import com.evranor.makefriends.utils.JSONArrayUtil;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.upyun.library.common.UploadEngine;
import com.upyun.library.listener.UpCompleteListener;
import com.upyun.library.listener.UpProgressListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class EditPhotoActivity extends BaseActivity implements View.OnClickListener {
    private static final int IMAGE_PICKER = 102;
    /**
     * Entries shown in the grid and posted to the server: loaded ones carry a url, picked ones
     * only a localUrl until uploaded. The adapter holds this same list, so it is changed in place
     * and then the adapter is notified.
     */
    private ArrayList<ComMaterModel> mImageList;
    private MyEditPhotoAdapter mAdapter;
    int x = 0;
    private ActivityEidtPhotoBinding mBinding;
    private String mPath;
    /**
     * Progress dialog of the upload-and-submit flow; a new one is created on each submit and
     * dismissed on any failure or on the final post's response.
     */
    private MyProgressDialog mDialog;
    /**
     * Number of uploads of the current batch that have succeeded so far; the final post fires when
     * it equals uploads.
     */
    private int count = 0;
    /**
     * Number of entries without a url when the current submit started, that is, how many uploads
     * the batch launches.
     */
    private int uploads = 0;
    private TextView mTvSure;
    private ArrayList<ImageItem> mImages = new ArrayList<ImageItem>();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_eidt_photo);
        loadView();
        initListener();
        loadData();
    }

    private void loadView() {
        mTvSure = (TextView) findViewById(R.id.tv_save_person_data);
        mTvSure.setText("提交");
        mTvSure.setVisibility(View.VISIBLE);
        // Puts the cursor after any preset text.
        mBinding.et.setSelection(mBinding.et.getText().toString().length());
    }

    private void loadData() {
        // The list must exist before initRvPhoto, which hands it to the adapter.
        mImageList = new ArrayList<>();
        initRvPhoto();
        initTitle("编辑私密照片");
        Map<String, String> map = new ArrayMap<>();
        map.put("type", "image");
        OkGoUtils.doStringPostRequest(getApplicationContext(), map, "/v1/messageHelper/getSelfEditedData", hashCode(), new NetResultCallback() {
            @Override
            public void onSuccess(String data) {
                List<ComMaterModel> materModelList = JSONArray.parseArray(data, ComMaterModel.class);
                // Only the first saved entry's text fills the caption field; when posted, every
                // entry carries the same caption.
                if (materModelList != null && materModelList.size() != 0) {
                    mBinding.viewLine.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(materModelList.get(0).getText())) {
                        mBinding.et.setText(materModelList.get(0).getText());
                        mBinding.et.setSelection(mBinding.et.getText().toString().length());
                    }
                }
                if (materModelList != null) {
                    // Loaded entries already have a url, so a later submit does not upload them
                    // again.
                    mImageList.addAll(materModelList);
                }
                mAdapter.notifyDataSetChanged();
                pdDismiss();
            }

            @Override
            public void onFail(String code, String error) {
                pdDismiss();
            }
        });

    }

    private void initRvPhoto() {
        mAdapter = new MyEditPhotoAdapter(R.layout.item_photo, mImageList);
        // Four columns, matching the span count of 4 passed to PhotoGridItemDec.
        mBinding.rvEditPhoto.setLayoutManager(new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false));
        mBinding.rvEditPhoto.setAdapter(mAdapter);
        mBinding.rvEditPhoto.addItemDecoration(new PhotoGridItemDec(4, 50, false));
        mAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {
                showDeleteDialog(position);
                return false;
            }
        });
    }

    private void showDeleteDialog(final int position) {
        new AlertDialog.Builder(this)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(@NonNull DialogInterface dialogInterface, int i) {
                        // The position travels as a string so that postPhotoUrlToMineServer can
                        // tell a delete (non-empty) from a full submit (null).
                        postPhotoUrlToMineServer(position + "");
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(@NonNull DialogInterface dialogInterface, int i) {

            }
        }).setCancelable(false).setMessage(getString(R.string.sure_delete_img)).show();
    }

    private void initListener() {
        mTvSure.setOnClickListener(this);
        mBinding.tvSubmitPhoto.setOnClickListener(this);
        mBinding.et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the current length over 20, e.g. 7/20 after seven characters.
                mBinding.tvRemainNum.setText(editable.length() + "/20");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit_photo:
                // With five entries the picker is not opened; below that, toImageGridActivity
                // limits the selection to the free slots.
                if (mImageList.size() == 5) {
                    ToastUtils.showSafeToast(getApplicationContext(), getString(R.string.more_than_five_img));
                    return;
                }
                EditPhotoActivityPermissionsDispatcher.getImgFromCameraWithPermissionCheck(EditPhotoActivity.this);
                break;
            case R.id.tv_save_person_data:
                // Nothing is uploaded or posted while the grid is empty.
                if (mImageList == null || mImageList.size() == 0) {
                    ToastUtils.showSafeToast(EditPhotoActivity.this, "请选择图片上传");
                    return;
                }
                postImgToUPaiYun(mPath);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mBinding.unbind();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results of the picker request that carry data are handled; the chosen items arrive
        // under the extra key extra_result_items.
        if (requestCode == IMAGE_PICKER && data != null) {
            ArrayList<ImageItem> imageItems = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            if (imageItems != null && imageItems.size() != 0) {
                for (int i = 0; i < imageItems.size(); i++) {
                    File file = new File(imageItems.get(i).path);
                    ComMaterModel materModel = new ComMaterModel();
                    materModel.setLocalUrl(imageItems.get(i).path);
                    // Size, MD5 and dimensions are recorded now, while the local file is at hand;
                    // the extension is set to jpg for every picked file.
                    materModel.setSize(file.length() + "");
                    materModel.setExt("jpg");
                    materModel.setMd5(FileUtil.getFileMD5(file));
                    materModel.setWidth(BitMapUtil.getSmallBitmapWidth(imageItems.get(i).path) + "");
                    materModel.setHeight(BitMapUtil.getSmallBitmapHeight(imageItems.get(i).path) + "");
                    // Each new entry takes the caption as it is at pick time; before any post the
                    // current caption is written into every entry again.
                    materModel.setText(mBinding.et.getText().toString());
                    mImageList.add(materModel);
                }
                mImages.addAll(imageItems);
                mAdapter.notifyDataSetChanged();
                mBinding.viewLine.setVisibility(View.VISIBLE);
                // Shows the submit button again, since deleting the last entry hides it.
                mTvSure.setVisibility(View.VISIBLE);
            }

        }
    }

    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void getImgFromCamera() {
        toImageGridActivity();
    }

    /**
     * Registered for the two storage permissions only.
     */
    @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showStorageDenied() {
        Toast.makeText(EditPhotoActivity.this, "没有权限将无法正常使用", Toast.LENGTH_LONG).show();
    }

    @OnShowRationale({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showRationale(final PermissionRequest request) {
        showRationaleDialog("拍照需要访问相机和sd卡的权限，不开启将无法正常工作", request);
    }

    public void toImageGridActivity() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setCrop(false);        //不裁剪
        imagePicker.setMultiMode(true);
        imagePicker.setSaveRectangle(false); //是否按矩形区域保存
        // E.g. with two entries already present, at most three more can be picked, keeping the
        // total at five.
        imagePicker.setSelectLimit(5 - mImageList.size());    //选中数量限制
        Intent intent = new Intent(EditPhotoActivity.this, ImageGridActivity.class);
        startActivityForResult(intent, IMAGE_PICKER);
    }

    private void showRationaleDialog(String messageResId, final PermissionRequest request) {
        new AlertDialog.Builder(this)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(@NonNull DialogInterface dialogInterface, int i) {
                        // proceed asks the system for the permissions; the grant result then
                        // reaches onRequestPermissionsResult.
                        request.proceed();// 授权
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(@NonNull DialogInterface dialogInterface, int i) {
                request.cancel();
            }
        }).setCancelable(false).setMessage(messageResId).show();
    }

    /**
     * Only entries without a url, i.e. picked locally, are uploaded. For each one the server is
     * first asked to sign a POST to saveKey /ta/<random>.png with the file's MD5. The file is then
     * form-uploaded to UpYun. The final submit happens when every upload of the batch has finished,
     * in whatever order they finish, or, if no entry needs an upload, directly in this loop.
     */
    private void postImgToUPaiYun(String path) {
        mDialog = new MyProgressDialog(EditPhotoActivity.this, R.style.AsyncTaskDialog);
        // Both counters are reset so that an earlier, partly failed batch does not count toward
        // this one.
        count = 0;
        uploads = 0;
        // The first pass counts the pending uploads, so uploads is fixed before any callback
        // compares count with it.
        for (int i = 0; i < mImageList.size(); i++) {
            if (TextUtils.isEmpty(mImageList.get(i).getUrl())) {
                uploads++;
            }
        }

        for (int i = 0; i < mImageList.size(); i++) {
            if (TextUtils.isEmpty(mImageList.get(i).getUrl())) {
                // The dialog is shown once per batch, on the first entry that needs an upload.
                if (!mDialog.isShowing()) {
                    mDialog.show();
                }
                final File file = new File(mImageList.get(i).getLocalUrl());
                // The same name is sent as saveKey and later stored in the entry's url, so the
                // stored path names the uploaded object.
                final String fileName = FileUtil.getTenFileName() + ".png";
                Map<String, String> map = new ArrayMap<>();
                map.put("method", "POST");
                map.put("uri", "/mf-image");
                map.put("saveKey", "/ta/" + fileName);
                map.put("contentMd5", FileUtil.getFileMD5(file));
                // A final copy of the index lets the asynchronous callback write the url into the
                // right entry; the list must keep its order while uploads run.
                final int finalI = i;
                OkGoUtils.doStringPostRequest(EditPhotoActivity.this, map, "/v1/upyun/getSignData", hashCode(), new NetResultCallback() {
                    @Override
                    public void onSuccess(String data) {
                        final UpaiyunInfo upaiyunInfo = GsonFactory.fromJson(data, UpaiyunInfo.class);
                        // The signed response supplies policy, operator and sign for the form
                        // upload, and the directory used to build the stored url.
                        UploadEngine.getInstance().formUpload(file, upaiyunInfo.getPolicy(), upaiyunInfo.getOperator(),
                                upaiyunInfo.getSign(), new UpCompleteListener() {
                                    public void onComplete(boolean isSuccess, String result) {
                                        if (isSuccess) {
                                            synchronized (this) {
                                                count++;
                                                // E.g. dir images and name abc.png give
                                                // /images/abc.png; with a url set, a later submit
                                                // skips this entry.
                                                mImageList.get(finalI).setUrl("/" + upaiyunInfo.getDir() + "/" + fileName);
                                                L.v("EditPhoto", "又拍云上传成功，正在审核请耐心等待！了/" + upaiyunInfo.getDir() + "/" + fileName);
                                                // Submission is triggered by the completion of the
                                                // last upload of the batch to finish.
                                                if (count == uploads) {
                                                    postPhotoUrlToMineServer(null);
                                                }
                                            }
                                        } else {
                                            L.v("MineFragment", "上传图片结果" + result);
                                            // After a failed upload count cannot reach uploads, so
                                            // this batch makes no final post; a new submit uploads
                                            // only the entries still without a url.
                                            mDialog.dismiss();
                                            ToastUtils.showSafeToast(EditPhotoActivity.this, getString(R.string.uploading_failed));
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
                        ToastUtils.showSafeToast(EditPhotoActivity.this, getString(R.string.uploading_failed));
                    }
                });
            }
            // If every entry came from the server, each already has a url and starts no upload, so
            // the submit is issued here.
            if (i == mImageList.size() - 1) {
                if (uploads == 0) {
                    mDialog.show();
                    postPhotoUrlToMineServer(null);
                }
            }
        }
    }

    /**
     * Posts the whole current list as the new image content. A non-empty position means delete:
     * that entry is removed first and kept in finalMaterModel so a failed post can put it back. A
     * null position means the submit after uploading, which closes the screen on success.
     */
    private void postPhotoUrlToMineServer(final String position) {
        final ComMaterModel finalMaterModel;
        if (!TextUtils.isEmpty(position)) {
            pdShow();
            finalMaterModel = mImageList.get(Integer.valueOf(position));
            // Integer.valueOf parses the index, e.g. "2" selects the third entry; intValue makes
            // this call remove(int), by index, rather than remove(Object).
            mImageList.remove(Integer.valueOf(position).intValue());
        } else {
            finalMaterModel = null;
        }
        for (int i = 0; i < mImageList.size(); i++) {
            // Every entry gets the current caption, so all posted entries share one text.
            mImageList.get(i).setText(mBinding.et.getText().toString());
        }
        JSONArray array = JSONArrayUtil.getJSONArrayByList(mImageList);
        Map<String, String> map = new ArrayMap<>();
        map.put("type", "image");
        map.put("content", array.toString());
        OkGoUtils.doStringPostRequest(getApplicationContext(), map, "/v1/messageHelper/submit", hashCode(), new NetResultCallback() {
            @Override
            public void onSuccess(String data) {
                if (!TextUtils.isEmpty(position)) {
                    pdDismiss();
                    // The entry was already removed before posting, so only the grid needs
                    // refreshing.
                    mAdapter.notifyDataSetChanged();
                    if (mImageList.size() == 0) {
                        // With no entries left there is nothing to submit, so the submit button is
                        // hidden.
                        mTvSure.setVisibility(View.GONE);
                    }
                    ToastUtils.showSafeToast(EditPhotoActivity.this, getString(R.string.delete_success));
                } else {
                    if (mDialog != null) {
                        mDialog.dismiss();
                    }
                    ToastUtils.showSafeToast(EditPhotoActivity.this, getString(R.string.uploading_success));
                    // A successful submit ends the screen.
                    finish();
                }
            }

            @Override
            public void onFail(String code, String error) {
                if (!TextUtils.isEmpty(position)) {
                    pdDismiss();
                    // Puts the removed entry back at its former index, so the list again matches
                    // what the server holds.
                    mImageList.add(Integer.valueOf(position), finalMaterModel);
                    ToastUtils.showSafeToast(EditPhotoActivity.this, getString(R.string.delete_failed));
                } else {
                    if (mDialog != null) {
                        mDialog.dismiss();
                    }
                    ToastUtils.showSafeToast(EditPhotoActivity.this, getString(R.string.uploading_failed));
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so the dispatcher can open the picker once all the requested
        // permissions are granted.
        EditPhotoActivityPermissionsDispatcher.onRequestPermissionsResult(EditPhotoActivity.this, requestCode, grantResults);
    }
}
