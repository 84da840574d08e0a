/*
 * Shows the user's album as a four-column grid whose first cell is an add button, lets the user
 * pick up to three images per batch, uploads each one to UPYUN and then submits the whole photo
 * path list to the app server, and on long press deletes a photo by resubmitting the list without
 * it. mPhotoList backs the grid and keeps a "" placeholder at index 0, while mMinePotoList is the
 * list sent to the server and has no placeholder, so grid position p corresponds to its index p-1.
 * Picking runs through MyAlbumActivityPermissionsDispatcher before getImgFromCamera opens the
 * picker. onActivityResult then starts the upload chain, and postPhotoUrlToMineServer replaces the
 * grid contents with the list the server returns.
 */
package com.evranor.makefriends.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.awen.photo.photopick.controller.PhotoPagerConfig;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sylavex.lib.okgoutils.OkGoUtils;
import com.sylavex.lib.okgoutils.callback.NetResultCallback;
import com.sylavex.lib.okgoutils.utils.GsonFactory;
import com.sylavex.lib.util.FileUtil;
import com.sylavex.lib.util.L;
import com.sylavex.lib.util.ToastUtils;
import com.evranor.makefriends.R;
import com.evranor.makefriends.adapter.MyPhotoGridAdapter;
import com.evranor.makefriends.base.BaseActivity;
import com.evranor.makefriends.bean.IvBeanType;
import com.evranor.makefriends.bean.UpaiyunInfo;
import com.evranor.makefriends.dialog.MyProgressDialog;
import com.evranor.makefriends.helper.GlideImageLoader;
import com.evranor.makefriends.itemdecoration.PhotoGridItemDec;
import com.evranor.makefriends.utils.PersmissonDialogUtil;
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

import org.json.JSONArray;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * 我的相册
 */
@Route(path = "/common/MyAlbumActivity")
@RuntimePermissions
public class MyAlbumActivity extends BaseActivity {
    private static final String TAG = MyAlbumActivity.class.getSimpleName();
    /**
     * Request code passed to startActivityForResult for the picker and matched again in
     * onActivityResult.
     */
    private static final int IMAGE_PICKER = 102;
    private RecyclerView mRvMyPhoto;
    /**
     * Grid data: index 0 is always "" for the add button, and photo paths follow from index 1.
     */
    private ArrayList<String> mPhotoList;
    private MyPhotoGridAdapter mPhotoGridAdapter;
    private List<IvBeanType> mRvTrueList;
    /**
     * Progress dialog created for each upload batch and dismissed on final success or on any
     * failure in the chain.
     */
    private MyProgressDialog mDialog;
    /**
     * Photo paths without the placeholder; this is the list posted to the server on both upload
     * and delete.
     */
    private List<String> mMinePotoList;
    /**
     * Successful UPYUN uploads in the current batch; set back to 0 once it equals the batch size.
     */
    private int count = 0;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_album);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mRvMyPhoto = (RecyclerView) findViewById(R.id.rv_my_photo);
    }

    /**
     * Reads the existing paths from the intent, builds both lists and wires tap and long-press
     * handling on the grid.
     */
    @Override
    public void initData() {
        super.initData();
        initTitle(getString(R.string.my_photo));
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mPhotoList = bundle.getStringArrayList("photo_first_real");
        }
        mMinePotoList = new ArrayList<>();//将图片的地址存起传到我的资料的时候用
        // A missing bundle or key leaves the album empty, so the grid shows only the add button.
        if (mPhotoList == null) {
            mPhotoList = new ArrayList<>();
        }
        // Copied before the placeholder is inserted, so the server list never contains "".
        // Example: incoming [a, b] gives mMinePotoList [a, b] and mPhotoList ["", a, b].
        mMinePotoList.addAll(mPhotoList);
        mPhotoList.add(0, "");
        mPhotoGridAdapter = new MyPhotoGridAdapter(R.layout.item_photo, mPhotoList);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false); //布局设置为网格
        mRvMyPhoto.setLayoutManager(layoutManager);
        mRvMyPhoto.addItemDecoration(new PhotoGridItemDec(4, 50, false)); //分割条设置
        mRvMyPhoto.setAdapter(mPhotoGridAdapter);
        mPhotoGridAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (position == 0) {//第一项是添加图片的按钮
                    // 101 entries means the placeholder plus 100 photos.
                    if (mPhotoList != null && mPhotoList.size() == 101) {
                        ToastUtils.showSafeToast(getApplicationContext(), getString(R.string.photos_is_max));
                    } else {
                        // Goes through the dispatcher so the permission check always runs before
                        // the picker opens.
                        MyAlbumActivityPermissionsDispatcher.getImgFromCameraWithPermissionCheck(MyAlbumActivity.this);
                    }
                } else {
                    showLargeIv(position);
                }
            }
        });
        mPhotoGridAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Position 0 is the add button, so it never offers deletion.
                if (position != 0) {
                    showDeleteDialog(position);
                }
                return false;
            }
        });
    }

    /**
     * 点击展示大图
     */
    private void showLargeIv(int position) {
        ArrayList<String> url = new ArrayList<>();
        if (mPhotoList.size() != 0) {
            for (int i = 0; i < mPhotoList.size(); i++) {//如果集合的第一个不是图片，就要从集合长度的下标为1的开始,
                if (i != 0) {
                    url.add(mPhotoList.get(i).toString());
                }
            }
        }
        // Because the placeholder is skipped, tapping grid position 2 opens viewer index 1, which
        // is mPhotoList[2].
        new PhotoPagerConfig.Builder(MyAlbumActivity.this)
                .setBigImageUrls(url)//大图片展示
                .setSmallImageUrls(url)
                .setSavaImage(false) //不支持长按保存
                .setPosition(position - 1)//展示点击的那张
                .setOpenDownAnimate(true)
                .build();
    }

    /**
     * 展示删除照片dialog
     */
    private void showDeleteDialog(final int position) {
        new AlertDialog.Builder(this)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(@NonNull DialogInterface dialog, int which) {
                        // Grid position 3 maps to mMinePotoList index 2. mPhotoList is changed
                        // only after the server accepts the deletion.
                        mMinePotoList.remove(position - 1);
                        deleteMyphotos(mMinePotoList, position);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(@NonNull DialogInterface dialog, int which) {

                    }
                })
                .setCancelable(false)
                .setMessage(getString(R.string.sure_delete_img))
                .show();
    }

    @Override
    public void setListener() {
        super.setListener();
    }

    /**
     * 从相机获取图片
     */
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void getImgFromCamera() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setCrop(false);        //不允许裁剪
        imagePicker.setMultiMode(true);//多选
        imagePicker.setSaveRectangle(false); //是否按矩形区域保存
        // Caps each batch at three images, which is the most postImgToUPaiYun receives per call.
        imagePicker.setSelectLimit(3);    //选中数量限制

        Intent intent = new Intent(this, ImageGridActivity.class);
        startActivityForResult(intent, IMAGE_PICKER);
    }

    @OnShowRationale({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showRationale(final PermissionRequest request) {
        String message = "拍照需要访问相机和sd卡的权限，不开启将无法正常工作";
        showRationaleDialog(message, request);
    }

    @OnNeverAskAgain({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showNeverAskDialog() {
        PersmissonDialogUtil.showPersmissNeverAskDialog(this);
    }

    @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showStorageDenied() {
        Toast.makeText(this, "没有权限将无法正常使用", Toast.LENGTH_LONG).show();
    }


    /**
     * 上传图片到upaiyun，成功后回调到服务器
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == IMAGE_PICKER && data != null) {
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            if (images != null && images.size() != 0) {
                postImgToUPaiYun(images);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to the dispatcher, which either opens the picker or shows the never-ask
        // dialog.
        MyAlbumActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Positive calls request.proceed, which asks for the permissions again. Negative calls
     * request.cancel. Because the dialog cannot be cancelled, the user must choose one of the two.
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
     * 获取到图片文件之后，上传图片到相册
     */

    private void postImgToUPaiYun(final ArrayList<ImageItem> path) {
        mDialog = new MyProgressDialog(this, R.style.AsyncTaskDialog);
        mDialog.show();
        for (int i = 0; i < path.size(); i++) {//进入服务器返回图片地址
            if (!TextUtils.isEmpty(path.get(i).path)) {//防止不小心点到了拍照图片地址为“”
                final File file = new File(path.get(i).path);
                // The generated name is used both in saveKey and in the path stored after the
                // upload succeeds.
                final String uploadpath = FileUtil.getTenFileName() + ".png";//上传图片到upyun的名字为10位，特有的规则产生的
                Map<String, String> map = new ArrayMap<>();//上传参数集合存了方法体是post，路径，保存路径，md5
                map.put("method", "POST");
                map.put("uri", "/mf-image");
                map.put("saveKey", "/ta/" + uploadpath);
                // The file's MD5 is part of the parameters the server signs.
                map.put("contentMd5", FileUtil.getFileMD5(file));
                // Copies the loop index for use inside the callbacks; here it is only logged.
                final int finalI = i;
                OkGoUtils.doStringPostRequest(this, map, "/v1/upyun/getSignData", this.hashCode(), new NetResultCallback() {//图片上传upyun签名

                    @Override
                    public void onSuccess(String data) {
                        // The response supplies policy, operator and sign for formUpload, and
                        // later the directory used to build the stored path.
                        final UpaiyunInfo upaiyunInfo = GsonFactory.fromJson(data, UpaiyunInfo.class);//返回签名数据
                        UploadEngine.getInstance().formUpload(file, upaiyunInfo.getPolicy(), upaiyunInfo.getOperator()
                                , upaiyunInfo.getSign(), new UpCompleteListener() {
                                    @Override
                                    public void onComplete(boolean isSuccess, String result) {
                                        synchronized (this) {
                                            if (isSuccess) {
                                                count++;
                                                // Example: getDir() returning "d" with name
                                                // "abc.png" stores "/d/abc.png".
                                                mMinePotoList.add("/" + upaiyunInfo.getDir() + "/" + uploadpath);//当返回成功，就接着集合之前装的将又接的拼在上面//循环执行完得到的放到list集合中
                                                L.v(TAG, "上传第" + finalI + "张图片成功" + count);
                                                // Example: with three picked images, the third
                                                // success brings count to 3, resets it and posts the
                                                // list a single time.
                                                if (count == path.size()) {//当最后装到集合中的与得到的数量一致时，只出发一次去调addphoto接口
                                                    count = 0;
                                                    postPhotoUrlToMineServer(mMinePotoList);//上传upyun成功才传到服务器接口
                                                }
                                            } else {
                                                // Any failed upload closes the batch's dialog and
                                                // shows a failure toast.
                                                mDialog.dismiss();
                                                ToastUtils.showSafeToast(MyAlbumActivity.this, getString(R.string.uploading_failed));
                                            }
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
                        ToastUtils.showSafeToast(MyAlbumActivity.this, getString(R.string.uploading_failed));
                    }

                });
            }
        }
    }

    /**
     * 提交相册所有图片地址到服务器
     */
    private void postPhotoUrlToMineServer(List<String> mMinePotoList) {//请求服务器
        JSONArray jsonArray = new JSONArray(mMinePotoList);//将所有图片地址传入服务器
        Map<String, String> map = new ArrayMap<>();
        map.put("photos", jsonArray.toString());
        L.v(TAG, "相册" + mMinePotoList.toString());
        OkGoUtils.doStringPostRequest(this, map, "/v1/user/submitPhotos", this.hashCode(), new NetResultCallback() {

            @Override
            public void onSuccess(String data) {
                mDialog.dismiss();
                List<String> list = JSONObject.parseArray(data, String.class);
                mPhotoList.clear();
                // Adds the placeholder back first so index 0 stays the add button after the
                // refresh.
                mPhotoList.add("");
                mPhotoList.addAll(list);
                mPhotoGridAdapter.notifyDataSetChanged();
                ToastUtils.showSafeToast(MyAlbumActivity.this, getString(R.string.uploading_success));
            }

            @Override
            public void onFail(String code, String error) {
                mDialog.dismiss();
                ToastUtils.showSafeToast(MyAlbumActivity.this, getString(R.string.uploading_failed));
            }
        });
    }

    /**
     * 删除照片接口
     */
    private void deleteMyphotos(List<String> list, final int position) {
        L.v(TAG, "删除position" + position);
        pdShow();
        JSONArray jsonArray = new JSONArray(list);//将所有图片地址传入服务器
        Map<String, String> map = new ArrayMap<>();
        map.put("photos", jsonArray.toString());
        OkGoUtils.doStringPostRequest(this, map, "/v1/user/submitPhotos", this.hashCode(), new NetResultCallback() {//删除接口与提交照片接口用同一个

            @Override
            public void onSuccess(String data) {
                pdDismiss();
                // position is a grid index that counts the placeholder, so it removes the matching
                // entry from mPhotoList.
                mPhotoList.remove(position);//删除成功之后再刷新集合
                mPhotoGridAdapter.notifyDataSetChanged();
                ToastUtils.showSafeToast(MyAlbumActivity.this, getString(R.string.delete_success));
            }

            @Override
            public void onFail(String code, String error) {
                pdDismiss();
                ToastUtils.showSafeToast(MyAlbumActivity.this, getString(R.string.delete_failed));
            }
        });
    }

}
