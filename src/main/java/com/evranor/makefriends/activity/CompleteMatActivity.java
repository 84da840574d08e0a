/*
 * Collects a new user's profile (nickname, birthday, signature, height, marital status, education,
 * career and an avatar) and submits it to the server. Each picker row opens a bottom-anchored
 * wheel dialog that writes its choice into a text view, and saveUserInfo later reads those text
 * views back. Tapping the avatar goes through CompleteMatActivityPermissionsDispatcher to the
 * image picker. The picked image is uploaded in a chain: sign data is fetched from the server, the
 * file is form-uploaded with it, then the stored path is posted as the avatar. The progress dialog
 * in mDialog spans that chain.
 */
package com.evranor.makefriends.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.sylavex.lib.okgoutils.OkGoUtils;
import com.sylavex.lib.okgoutils.callback.NetResultCallback;
import com.sylavex.lib.okgoutils.utils.GsonFactory;
import com.sylavex.lib.util.FileUtil;
import com.sylavex.lib.util.L;
import com.sylavex.lib.util.ToastUtils;
import com.evranor.makefriends.MainActivity;
import com.evranor.makefriends.R;
import com.evranor.makefriends.base.BaseActivity;
import com.evranor.makefriends.bean.UpaiyunInfo;
import com.evranor.makefriends.databinding.ActivityCompleteMatBinding;
import com.evranor.makefriends.dialog.LoadingDialog;
import com.evranor.makefriends.dialog.MyProgressDialog;
import com.evranor.makefriends.helper.GlideImageLoader;
import com.evranor.makefriends.utils.PBUtil;
import com.evranor.makefriends.utils.PersmissonDialogUtil;
import com.evranor.makefriends.utils.ScreenUtil;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.upyun.library.common.UploadEngine;
import com.upyun.library.listener.UpCompleteListener;
import com.upyun.library.listener.UpProgressListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * The annotations on getImgFromCamera, showRationale, showStorageDenied and showNever pair this
 * activity with CompleteMatActivityPermissionsDispatcher, which onClick and
 * onRequestPermissionsResult call into.
 */
@RuntimePermissions
public class CompleteMatActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = CompleteMatActivity.class.getSimpleName();
    /**
     * Request code for the image grid screen; onActivityResult only reads picked images when the
     * result carries this code.
     */
    private static final int IMAGE_PICKER = 102;
    private String mCareer;
    /**
     * Created anew on each successful image pick and dismissed by the upload chain's final
     * callbacks; it is null until the first pick.
     */
    private MyProgressDialog mDialog;

    private ActivityCompleteMatBinding mBinding;
    /**
     * Set to true once a non-empty pick result arrives, whatever the upload outcome; nothing
     * resets it, and the completion button requires it.
     */
    boolean isSelectediv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        L.v(TAG, "onCreate执行了");
        // The binding must exist before initListener and the picker callbacks touch mBinding.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_complete_mat);
        initListener();
        loadData();
    }


    /**
     * All these views route to this activity's onClick, which dispatches on the view id.
     */
    public void initListener() {
        super.setListener();
        mBinding.rlMarrage.setOnClickListener(this);
        mBinding.rlEducation.setOnClickListener(this);
        mBinding.rlHeight.setOnClickListener(this);
        mBinding.rlCareer.setOnClickListener(this);

        mBinding.tvComplete.setOnClickListener(this);
        mBinding.ivCharacterImg.setOnClickListener(this);
        mBinding.rlBirthday.setOnClickListener(this);
    }

    public void loadData() {
        super.initData();

        initTitle(getString(R.string.complete_mat));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the data binding once the base class has finished its own teardown.
        mBinding.unbind();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_character_img:
                // Calling through the dispatcher rather than getImgFromCamera directly makes the
                // camera and storage permissions get checked or requested first.
                CompleteMatActivityPermissionsDispatcher.getImgFromCameraWithPermissionCheck(this);
                break;
            case R.id.rl_career:
                showCareerDialog();
                break;
            case R.id.rl_education:
                showEducationDialog();
                break;
            case R.id.rl_height:
                showHeightDialog();
                break;
            case R.id.rl_marrage:
                showMarrageDialog();
                break;
            case R.id.rl_birthday:
                showBirtdayDialog();
                break;
            case R.id.tv_complete:
                // Checks run in a fixed order: trimmed nickname, birthday, trimmed signature, then
                // the avatar flag. The first failing check shows a toast and stops. Height,
                // marriage, education and career are not checked, so they are sent as whatever
                // text those views hold.
                if (TextUtils.isEmpty(mBinding.etNickName.getText().toString().trim())) {
                    ToastUtils.showSafeToast(this, getString(R.string.select_nick_name_first));
                } else if (TextUtils.isEmpty(mBinding.tvBirthday.getText().toString())) {
                    ToastUtils.showSafeToast(this, "请先选择生日吧");
                } else if (TextUtils.isEmpty(mBinding.etShortDesc.getText().toString().trim())){
                    ToastUtils.showSafeToast(this, "请先输入个性签名吧");
                }else if (isSelectediv) {
                    saveUserInfo();
                } else if (!isSelectediv) {
                    ToastUtils.showSafeToast(this, getString(R.string.select_iv_first));
                }

                break;
            default:
                break;
        }

    }

    private void showBirtdayDialog() {
        Calendar selectedDate = Calendar.getInstance();
        Random rand = new Random();
        // Picks the wheel's starting position at random: year 1988–2000 (nextInt(13) gives 0–12),
        // month index 0–11 and day 0–28. Calendar is lenient by default, so a day of 0 rolls back
        // to the previous month's last day; for example, set(1990, 4, 0) gives 30 April 1990.
        int year = rand.nextInt(13) + 1988;
        int month = rand.nextInt(12);
        int date = rand.nextInt(29);
        selectedDate.set(year, month, date);
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // Months are zero-based, so the selectable range is 1 January 1958 to 31 December 2000.
        // Every random start, down to 31 December 1987, falls inside it.
        startDate.set(1958, 0, 1);
        endDate.set(2000, 11, 31);
        TimePickerView birthdayTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Gives text such as "1990-05-03". The empty check in onClick and the birthday
                // field in saveUserInfo both read this text back.
                String birthdayStr = new SimpleDateFormat("yyyy-MM-dd").format(date);
                mBinding.tvBirthday.setText(birthdayStr);
            }
        }).setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .isDialog(true)
                .build();
        // The layout and window tweaks apply only when the picker has a dialog. The container is
        // stretched to the full screen width with no side margins, and the window is anchored to
        // the bottom with a slide animation. The four option pickers below repeat this same setup.
        Dialog birthdayDialog = birthdayTime.getDialog();
        if (birthdayDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    Gravity.BOTTOM);
            WindowManager manager = getWindowManager();
            DisplayMetrics outMetrics = new DisplayMetrics();
            manager.getDefaultDisplay().getMetrics(outMetrics);
            int width = outMetrics.widthPixels;

            params.width = width;

            params.leftMargin = 0;
            params.rightMargin = 0;
            birthdayTime.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = birthdayDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//设置动画
                dialogWindow.setGravity(Gravity.BOTTOM);//设置位置
            }
        }
        birthdayTime.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent, such as one from backing out of the grid, is ignored. Only the first item
        // is used, because toImageGridActivity limits the selection to one.
        if (data != null && requestCode == IMAGE_PICKER) {
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            if (images != null && images.size() != 0) {
                isSelectediv = true;
                L.v(TAG, "图像路径" + images.get(0).path);
                // The local file is previewed straight away, before any upload result is known.
                mBinding.ivCharacterImg.setImageURI(Uri.parse(images.get(0).path));
                postImgToUPaiYun(images.get(0).path);

                // Replaces any earlier dialog reference. The callbacks in postImgToUPaiYun and
                // postImgUrlToMineServer dismiss whichever dialog mDialog holds when they run.
                mDialog = new MyProgressDialog(this, R.style.AsyncTaskDialog);
                mDialog.show();
            }
        }
    }

    private void saveUserInfo() {
        // Height carries the "cm" suffix added by showHeightDialog, for example "170cm". The other
        // picker values are the raw string-array entries.
        Map<String, String> paraMap = new ArrayMap<>();
        paraMap.put("height", mBinding.tvHeightContent.getText().toString());
        paraMap.put("marriage", mBinding.tvMarrageContent.getText().toString());
        paraMap.put("education", mBinding.tvEducationContent.getText().toString());
        paraMap.put("job", mBinding.tvCareerContent.getText().toString());
        paraMap.put("birthday", mBinding.tvBirthday.getText().toString());
        paraMap.put("name", mBinding.etNickName.getText().toString().trim());
        paraMap.put("shortDesc", mBinding.etShortDesc.getText().toString());
        // The seven fields are serialized into one JSON string and sent as the single form field
        // newInfoJson, for example newInfoJson={"height":"170cm",...}.
        String jsonString = JSON.toJSONString(paraMap);
        Map<String, String> newParaMap = new ArrayMap<>();
        newParaMap.put("newInfoJson", jsonString);
        final LoadingDialog pd = PBUtil.getPD(this);
        pd.show();
        OkGoUtils.doStringPostRequest(this, newParaMap, "/v1/user/changeInfo", this.hashCode(), new NetResultCallback() {
            @Override
            public void onSuccess(String data) {
                pd.dismiss();
                ToastUtils.showSafeToast(CompleteMatActivity.this, getString(R.string.perfect_success));
                //完善成功，去看上传账号信息界面
                toActivity(CertificationActivity.class, null);
                finish();
            }

            @Override
            public void onFail(String code, String error) {
                // On failure the form keeps its values, so the user can press complete again.
                ToastUtils.showSafeToast(CompleteMatActivity.this, error);
                pd.dismiss();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so the dispatcher can open the picker if every requested permission
        // was granted.
        CompleteMatActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA
            , Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void getImgFromCamera() {
        // Reached only once all three permissions are held, either at once or after the system
        // prompt.
        toImageGridActivity();
    }

    @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showStorageDenied() {
        Toast.makeText(this, "没有权限将无法正常使用", Toast.LENGTH_LONG).show();
    }

    /**
     * 显示权限请求原因对话框
     */
    @OnShowRationale({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA
            , Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showRationale(PermissionRequest request) {
        // Hands the pending request to the dialog, whose buttons decide whether the system prompt
        // is shown.
        showRationaleDialog("拍照需要访问相机和sd卡的权限，不开启将无法正常工作", request);
    }

    /**
     * 永久拒绝权限时的提示
     */
    @OnNeverAskAgain({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showNever() {
        PersmissonDialogUtil.showPersmissNeverAskDialog(this);
    }

    //显示权限弹框
    private void showRationaleDialog(String messageResId, final PermissionRequest request) {
        // The dialog cannot be dismissed by tapping outside it, so the user must pick a button.
        // "确定" calls proceed, which shows the system permission prompt, and "取消" calls cancel.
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

    private void toImageGridActivity() {
        // The crop square is the screen width minus 90 px, used for both the focus frame and the
        // output size. For example, a 1080 px-wide screen gives 990 × 990.
        int ivWidth = ScreenUtil.getScreenWeight(getApplicationContext()) - 90;
        // ImagePicker is a shared instance, so every option is set again before each launch:
        // single selection, camera tile shown, rectangular crop enabled.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setShowCamera(true);
        imagePicker.setCrop(true);
        imagePicker.setMultiMode(false);
        imagePicker.setSaveRectangle(false);
        imagePicker.setSelectLimit(1);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
        imagePicker.setFocusWidth(ivWidth);
        imagePicker.setFocusHeight(ivWidth);
        imagePicker.setOutPutX(ivWidth);
        imagePicker.setOutPutY(ivWidth);
        Intent intent = new Intent(CompleteMatActivity.this, ImageGridActivity.class);
        startActivityForResult(intent, IMAGE_PICKER);

    }


    private void showMarrageDialog() {
        // The picker's first-column index options1 maps straight back into this same list. The
        // second and third columns are ignored.
        final List<String> marrageList = Arrays.asList(getResources().getStringArray(R.array.marrage));
        OptionsPickerView careerOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                mBinding.tvMarrageContent.setText(marrageList.get(options1));
            }
        })
                .isDialog(true)
                .build();
        Dialog careerDialog = careerOptions.getDialog();
        if (careerDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    Gravity.BOTTOM);
            WindowManager manager = getWindowManager();
            DisplayMetrics outMetrics = new DisplayMetrics();
            manager.getDefaultDisplay().getMetrics(outMetrics);
            int width = outMetrics.widthPixels;

            params.width = width;

            params.leftMargin = 0;
            params.rightMargin = 0;
            careerOptions.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = careerDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//设置动画
                dialogWindow.setGravity(Gravity.BOTTOM);//设置位置
            }
        }
        careerOptions.setPicker(marrageList);
        careerOptions.show();
    }

    private void showHeightDialog() {
        final List<String> heightList = new ArrayList<>();
        // 150 to 250 inclusive gives 101 entries. Index 20 becomes "170cm".
        for (int i = 150; i <= 250; i++) {
            heightList.add(String.valueOf(i));
        }
        OptionsPickerView careerOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                mBinding.tvHeightContent.setText(heightList.get(options1) + "cm");
            }
        })
                .isDialog(true)
                .build();
        Dialog careerDialog = careerOptions.getDialog();
        if (careerDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    Gravity.BOTTOM);
            WindowManager manager = getWindowManager();
            DisplayMetrics outMetrics = new DisplayMetrics();
            manager.getDefaultDisplay().getMetrics(outMetrics);
            int width = outMetrics.widthPixels;

            params.width = width;

            params.leftMargin = 0;
            params.rightMargin = 0;
            careerOptions.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = careerDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//设置动画
                dialogWindow.setGravity(Gravity.BOTTOM);//设置位置
            }
        }
        careerOptions.setPicker(heightList);
        careerOptions.show();
    }

    private void showEducationDialog() {
        // The education picker uses the same index-to-entry mapping as the marital-status picker.
        final List<String> educationList = Arrays.asList(getResources().
                getStringArray(R.array.education));
        OptionsPickerView careerOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                mBinding.tvEducationContent.setText(educationList.get(options1));
            }
        })
                .isDialog(true)
                .build();
        Dialog careerDialog = careerOptions.getDialog();
        if (careerDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    Gravity.BOTTOM);
            WindowManager manager = getWindowManager();
            DisplayMetrics outMetrics = new DisplayMetrics();
            manager.getDefaultDisplay().getMetrics(outMetrics);
            int width = outMetrics.widthPixels;

            params.width = width;

            params.leftMargin = 0;
            params.rightMargin = 0;
            careerOptions.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = careerDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//设置动画
                dialogWindow.setGravity(Gravity.BOTTOM);//设置位置
            }
        }
        careerOptions.setPicker(educationList);
        careerOptions.show();
    }

    private void showCareerDialog() {
        // The career picker follows the same pattern, filling tvCareerContent.
        final List<String> careerList = Arrays.asList(getResources().
                getStringArray(R.array.career));
        OptionsPickerView careerOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                mBinding.tvCareerContent.setText(careerList.get(options1));
            }
        })
                .isDialog(true)
                .build();
        Dialog careerDialog = careerOptions.getDialog();
        if (careerDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    Gravity.BOTTOM);
            WindowManager manager = getWindowManager();
            DisplayMetrics outMetrics = new DisplayMetrics();
            manager.getDefaultDisplay().getMetrics(outMetrics);
            int width = outMetrics.widthPixels;

            params.width = width;

            params.leftMargin = 0;
            params.rightMargin = 0;
            careerOptions.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = careerDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//设置动画
                dialogWindow.setGravity(Gravity.BOTTOM);//设置位置
            }
        }
        careerOptions.setPicker(careerList);
        careerOptions.show();
    }

    private void postImgToUPaiYun(String path) {
        final File file = new File(path);
        // The file name comes from FileUtil.getTenFileName() plus ".png". It becomes the saveKey
        // under "/ta/" and is later reused in postImgUrlToMineServer, so both steps must use the
        // same value.
        final String uploadpath = FileUtil.getTenFileName() + ".png";
        Map<String, String> map = new ArrayMap<>();
        map.put("method", "POST");
        map.put("uri", "/mf-image");
        map.put("saveKey", "/ta/" + uploadpath);
        // The file's MD5 is sent along with the upload parameters so the server can include it in
        // the signature it returns.
        map.put("contentMd5", FileUtil.getFileMD5(file));
        OkGoUtils.doStringPostRequest(this, map, "/v1/upyun/getSignData", this.hashCode(), new NetResultCallback() {
            @Override
            public void onSuccess(String data) {
                // The sign response supplies the policy, operator and sign for the form upload,
                // and the directory later used in the avatar path.
                final UpaiyunInfo upaiyunInfo = GsonFactory.fromJson(data, UpaiyunInfo.class);
                UploadEngine.getInstance().formUpload(file, upaiyunInfo.getPolicy(), upaiyunInfo.getOperator(), upaiyunInfo.getSign(),
                        new UpCompleteListener() {
                            @Override
                            public void onComplete(boolean isSuccess, String result) {
                                if (isSuccess) {
                                    // Only a successful upload reports the path to the server;
                                    // that request's callbacks dismiss the dialog.
                                    postImgUrlToMineServer(upaiyunInfo.getDir(), uploadpath);
                                } else {
                                    L.v("MineFragment", "上传图片结果" + result);
                                    ToastUtils.showSafeToast(CompleteMatActivity.this, getString(R.string.uploading_image_failed));
                                    if (mDialog != null) {
                                        mDialog.dismiss();
                                    }
                                }
                            }
                        }, new UpProgressListener() {
                            // Upload progress is not shown; the indeterminate dialog from
                            // onActivityResult stays up instead.
                            @Override
                            public void onRequestProgress(long bytesWrite, long contentLength) {

                            }
                        });
            }

            @Override
            public void onFail(String code, String error) {
                // This dialog is the one created in onActivityResult right after this request was
                // started.
                mDialog.dismiss();
                ToastUtils.showSafeToast(CompleteMatActivity.this, getString(R.string.uploading_image_failed));
            }
        });

    }

    private void postImgUrlToMineServer(String dir, String uploadpath) {
        Map<String, String> map = new ArrayMap<>();
        // Builds the stored path from the sign response's directory and the upload name; for
        // example, dir "img" and "a.png" give "/img/a.png".
        map.put("avatarUrl", "/" + dir + "/" + uploadpath);
        OkGoUtils.doStringPostRequest(this, map, "/v1/user/changeAvatar", this.hashCode(), new NetResultCallback() {
            @Override
            public void onSuccess(String data) {
                ToastUtils.showSafeToast(CompleteMatActivity.this,
                        getString(R.string.uploading_image_success));
                mDialog.dismiss();
            }

            @Override
            public void onFail(String code, String error) {
                ToastUtils.showSafeToast(CompleteMatActivity.this,
                        getString(R.string.uploading_image_failed));
                mDialog.dismiss();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes this screen and, if set, the static MainActivity instance. Returning true
        // consumes the key, so the default back handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (MainActivity.instance != null) {
                MainActivity.instance.finish();
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
