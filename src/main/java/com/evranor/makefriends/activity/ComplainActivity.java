/*
 * Lets the user file a complaint against a chat contact. The contact's account id comes from the
 * intent extras, the user types text and picks up to three images, and submit posts everything to
 * /v1/ta/complain. Picked images go from onActivityResult into selectList, which the grid adapter
 * shows, and into imgList, whose converted strings are sent as pics[0], pics[1] and so on. A new
 * selection rebuilds both lists together, so they keep the same length and order. On success the
 * keyboard is hidden and the screen closes; on failure only the progress dialog is dismissed.
 */
package com.evranor.makefriends.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylavex.lib.okgoutils.OkGoUtils;
import com.sylavex.lib.okgoutils.callback.NetResultCallback;
import com.sylavex.lib.util.KeyboardUtil;
import com.sylavex.lib.util.ToastUtils;
import com.evranor.makefriends.R;
import com.evranor.makefriends.adapter.GridImageAdapter;
import com.evranor.makefriends.base.BaseActivity;
import com.evranor.makefriends.helper.FullyGridLayoutManager;
import com.evranor.makefriends.utils.ImageUploadUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ComplainActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTvSubmit;
    private EditText mEtComplainContent;
    private LinearLayout mLlReturn;
    private RecyclerView recyclerView;
    private GridImageAdapter adapter;
    /**
     * onActivityResult reassigns this field, so the adapter is handed the new list each time
     * rather than relying on the reference it got in initView.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private int themeId;
    /**
     * Caps both the gallery picker and the adapter's slot count, so at most three pics fields are
     * sent.
     */
    private int maxSelectNum = 3;
    private String isChattingAccid = "";//被投诉人云信账号
    private List<String> imgList = new ArrayList<>();//投诉图片的bitmap

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complain);
        Bundle bundle = getIntent().getExtras();
        if (bundle!=null) {
            // Replaced only when the intent carries extras; otherwise the empty string is sent as
            // yunxinAccid.
            isChattingAccid = bundle.getString("yunxinAccid");
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        themeId = R.style.picture_default_style;
        mTvSubmit = (TextView) findViewById(R.id.tv_submit);
        mEtComplainContent = (EditText) findViewById(R.id.et_complain_content);

        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        mLlReturn = (LinearLayout) findViewById(R.id.ll_return);

        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        adapter = new GridImageAdapter(this, onAddPicClickListener);
        adapter.setList(selectList);
        adapter.setSelectMax(maxSelectNum);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // position indexes selectList directly. Only media category 1 opens the
                // full-screen preview, starting at the tapped item; other categories ignore the
                // tap.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    String pictureType = media.getPictureType();
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    switch (mediaType) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(ComplainActivity.this)
                                    .themeStyle(themeId).openExternalPreview(position, selectList);
                            break;
                    }
                }
            }
        });
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Matches the forResult code used by the add-picture listener. A non-OK result,
                // such as backing out of the gallery, leaves the current selection unchanged.
                case PictureConfig.CHOOSE_REQUEST:
                    //图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    // 新的选择结果替换旧的，图片数据同步重建
                    imgList.clear();
                    // imgList was cleared just above and is refilled in selectList order, so
                    // pics[i] always matches the i-th image in the grid.
                    for (LocalMedia media : selectList) {
                        imgList.add(ImageUploadUtils.bitmapToString(media.getPath()));
                    }
                    adapter.setList(selectList);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    @Override
    public void initData() {
        super.initData();
        initTitle("我要投诉");
    }

    @Override
    public void setListener() {
        mTvSubmit.setOnClickListener(this);
        mLlReturn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit :
                // Only the text is required; a complaint with no images is allowed.
                if (TextUtils.isEmpty(mEtComplainContent.getText().toString())) {
                    ToastUtils.showSafeToast(this, "请输入投诉的内容");
                } else {
                    pdShow();
                    Map<String,String> paraMap = new ArrayMap<>();
                    paraMap.put("yunxinAccid",isChattingAccid);
                    paraMap.put("text",mEtComplainContent.getText().toString());
                    if (imgList != null && imgList.size() !=0) {
                        for (int i = 0 ; i < imgList.size() ; i++) {
                            // Each image becomes its own indexed form field; for example, two
                            // picks give the keys pics[0] and pics[1].
                            paraMap.put("pics["+i+"]",imgList.get(i).toString());
                        }
                    }
                    // The progress dialog opened by pdShow is closed in both callbacks.
                    OkGoUtils.doStringPostRequest(this, paraMap, "/v1/ta/complain", hashCode(), new NetResultCallback() {
                        @Override
                        public void onSuccess(String data) {
                            pdDismiss();
                            KeyboardUtil.hiddenKeyboard(ComplainActivity.this,mLlReturn);
                            ToastUtils.showSafeToast(ComplainActivity.this,"投诉成功");
                            finish();
                        }
                        @Override
                        public void onFail(String code, String error) {
                            // The screen stays open with its input intact so the user can submit
                            // again; no message is shown here.
                            pdDismiss();
                        }
                    });
                }
                break;
            case R.id.ll_return:
                // Hides the keyboard tied to the return button's window before the activity
                // closes.
                KeyboardUtil.hiddenKeyboard(this,mLlReturn);
                finish();
                break;
        }
    }

    /**
     * 添加图片
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        // Gallery results come back through onActivityResult under PictureConfig.CHOOSE_REQUEST.
        @Override
        public void onAddPicClick() {
            // 进入相册
            PictureSelector.create(ComplainActivity.this)
                    .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                    .maxSelectNum(maxSelectNum)// 最大图片选择数量
                    .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选PictureConfig.MULTIPLE or PictureConfig.SINGLE
                    .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
        }
    };
}
