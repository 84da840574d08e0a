/*
 * Lets the user file a complaint: pick a reason, enter a phone number and text, attach one cropped
 * screenshot, and submit. initData shows the service phone and QQ from stored preferences and sets
 * the default reason. onClick checks the form, and a valid submit uploads the picked image first;
 * the upload callback then posts the complaint with the returned URL. The account being reported
 * comes from the launching intent's extras.
 */
package com.sylavex.lib.activity;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sylavex.lib.base.BaseActivity;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import unnamed.AppPrefs;
import unnamed.ArrayMap2;
import unnamed.ApiRequest;
import unnamed.ImagePickCallback;
import unnamed.ImageUtil;
import org.json.JSONArray;
import unnamed.OnOptionSelectListener;
import unnamed.OptionPicker;
import unnamed.OptionPickerBuilder;
import unnamed.PickerResIds;
import unnamed.PictureSelectorUtil;
import unnamed.ResIds;
import unnamed.SuccessCallback;
import unnamed.ToastUtils;
import unnamed.UploadCallback;
import unnamed.UploadHelper;

/**
 * 描述: 我要投诉
 */

@Route(path = "/common/ComplainActivity")
public class ComplainActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout returnLayout;
    private EditText phoneInput;
    private EditText complainContent;
    private TextView servicePhoneText;
    private TextView serviceQqText;
    private ImageView addImage;
    private TextView reportSelector;
    private TextView reportContent;
    private TextView submitText;

    /**
     * Reasons offered in the picker; a picker index maps straight to this list.
     */
    private List<String> reportOptions;
    private String selectedReason;
    private String servicePhone = "";
    private String serviceQq = "";
    /**
     * Account taken from the intent extra; it stays empty when the intent has no extras.
     */
    private String yunxinAccount = "";
    /**
     * URLs returned by image uploads, sent as a JSON array; the list is cleared each time the add
     * image is tapped.
     */
    private List<String> picUrls = new ArrayList<>();
    /**
     * Local path of the picked screenshot; submit stops while it is empty.
     */
    private String picUrl = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResIds.layout.activity_complain);
        // When extras exist but lack the key, getString returns null and the account becomes null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            yunxinAccount = bundle.getString("yunxinAccid");
        }
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        submitText = (TextView) findViewById(ResIds.id.tv_submit);
        complainContent = (EditText) findViewById(ResIds.id.et_complain_content);
        phoneInput = (EditText) findViewById(ResIds.id.et_phone_content);
        returnLayout = (LinearLayout) findViewById(ResIds.id.ll_return);
        reportSelector = (TextView) findViewById(ResIds.id.select_report);
        reportContent = (TextView) findViewById(ResIds.id.report_content);
        servicePhoneText = (TextView) findViewById(ResIds.id.tv_service_phone);
        serviceQqText = (TextView) findViewById(ResIds.id.tv_service_qq);
        addImage = (ImageView) findViewById(ResIds.id.img_add);
    }

    @Override
    public void initData() {
        super.initData();
        setTitleText("我要投诉");

        servicePhone = AppPrefs.getPhoneService();
        serviceQq = AppPrefs.getQqService();

        // Each contact line is filled only when a value is stored; otherwise the layout's own text
        // stays.
        if (servicePhone != null && !TextUtils.isEmpty(servicePhone))
            servicePhoneText.setText("客服电话：" + servicePhone);

        if (serviceQq != null && !TextUtils.isEmpty(serviceQq))
            serviceQqText.setText("客服QQ：" + serviceQq);

        reportOptions = new ArrayList<>(Arrays.asList("资料虚假", "索要红包", "恶意骚扰", "低俗色情", "诈骗信息", "违法信息", "其他"));
        // Presets the first reason, so the reason check in onClick passes even if the picker is
        // never opened.
        reportContent.setText("资料虚假");

    }

    @Override
    public void initListeners() {
        submitText.setOnClickListener(this);
        returnLayout.setOnClickListener(this);
        reportSelector.setOnClickListener(this);
        addImage.setOnClickListener(this);
    }

    /**
     * Receives the clicks from all four listeners registered in initListeners.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResIds.id.tv_submit) {
            // Checks run in this order and stop at the first failure: reason, phone present, phone
            // exactly 11 characters, content, screenshot. For example, a 10-digit number shows the
            // correct-number message.
            if (TextUtils.isEmpty(reportContent.getText().toString())) {
                ToastUtils.show("请选择您的投诉原因");
                return;
            }
            if (TextUtils.isEmpty(phoneInput.getText().toString())) {
                ToastUtils.show("请输入您的手机号");
                return;
            }
            if (phoneInput.getText().toString().length() != 11) {
                ToastUtils.show("请输入正确的手机号");
                return;
            }
            if (TextUtils.isEmpty(complainContent.getText().toString())) {
                ToastUtils.show("请输入投诉的内容");
                return;
            }
            if (TextUtils.isEmpty(picUrl)) {
                ToastUtils.show("请先上传截图");
                return;
            }

             /*截图上传成功之后再提交信息*/
            uploadPicture();

        } else if (id == ResIds.id.ll_return) {
            finish();
        } else if (id == ResIds.id.select_report) {
            OptionPicker mReportOps = new OptionPickerBuilder(ComplainActivity.this, new OnOptionSelectListener() {
                @Override
                public void onOptionSelect(int i, int i1, int i2, View view) {
                    // Keeps the chosen reason and shows it; submit reads the shown text, not
                    // selectedReason.
                    selectedReason = reportOptions.get(i);
                    reportContent.setText(selectedReason);
                }
            }).asDialog(true).build();

            // If the picker has no dialog, it is shown without the full-width bottom layout.
            Dialog dialog = mReportOps.getDialog();
            if (dialog != null) {

                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        Gravity.BOTTOM);

                WindowManager windowManager = getWindowManager();

                DisplayMetrics dm = new DisplayMetrics();

                windowManager.getDefaultDisplay().getMetrics(dm);
                params.width = dm.widthPixels;
                params.leftMargin = 0;
                params.rightMargin = 0;
                mReportOps.getDialogContainer().setLayoutParams(params);
                Window dialogWindow = dialog.getWindow();
                if (dialogWindow != null) {
                    dialogWindow.setWindowAnimations(PickerResIds.style.picker_view_slide_anim);
                    dialogWindow.setGravity(Gravity.BOTTOM);
                }
            }
            mReportOps.setItems(reportOptions);
            mReportOps.show();

        } else if (id == ResIds.id.img_add) {
            /*选择图片*/
            picUrls.clear();
            // On success the local path is stored and shown as a preview; cancelling keeps the
            // earlier path.
            PictureSelectorUtil.pickCroppedImage(this, new ImagePickCallback() {
                @Override
                public void onResult(LocalMedia localMedia, String path) {
                    picUrl = path;
                    Bitmap bitmap = ImageUtil.loadBitmap(path);
                    addImage.setImageBitmap(bitmap);
                }

                @Override
                public void onCancel() {
                }
            });
        }
    }

    /**
     * 上传图片
     */
    private void uploadPicture() {
        // The complaint is posted only after the upload returns a URL, and that URL is added to
        // picUrls first.
        UploadHelper.uploadImage(this, picUrl, new UploadCallback() {
            @Override
            public void onUploaded(String url) {
                picUrls.add(url);
                submitComplainInfo();
            }
        });
    }

    /**
     * 提交投诉信息
     */
    private void submitComplainInfo() {

        Map<String, String> paramMap = new ArrayMap2<>();
        paramMap.put("yunxinAccid", yunxinAccount);
        paramMap.put("phone", phoneInput.getText().toString());
        // Joins the shown reason and the typed text with a full-width colon; for example, reason
        // 恶意骚扰 and text abc give 恶意骚扰：abc.
        paramMap.put("content", reportContent.getText().toString() + "：" + complainContent.getText().toString());

        // pics is sent as the JSON array text of the collected URLs; for example, one URL gives a
        // one-element array.
        JSONArray jsonArray = new JSONArray(picUrls);
        paramMap.put("pics", jsonArray.toString());

        ApiRequest.postRequest(ComplainActivity.this, paramMap, "/v1/ext/complain", new SuccessCallback() {
            @Override
            public void onSuccess(String response) {
                // The screen closes only after the server accepts the complaint.
                ToastUtils.show("投诉成功，请等待处理");
                finish();
            }
        });
    }
}
