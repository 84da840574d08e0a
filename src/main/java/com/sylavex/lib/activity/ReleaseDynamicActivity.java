/*
 * Lets the user write a post and attach up to three photos or one video, then upload the media and
 * submit the post. The grid adapter shares mediaList with the activity, and an empty-path item in
 * that list acts as the add tile. Tapping any grid item opens the chooser sheet, and the option
 * picked there sets mediaType, which later picks the submit path. For photos, every picked file is
 * uploaded and the URLs are sent as a JSON array. For a video, the first frame saved at pick time
 * is uploaded as a cover, then the video itself, and only then is the post sent. Both paths post
 * to the same endpoint and close the page on success.
 */
package com.sylavex.lib.activity;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.sylavex.lib.R2;
import com.sylavex.lib.base.BaseActivity;
import com.sylavex.lib.bean.LocalMediaInfo;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ActionSheetDialog;
import unnamed.ApiRequest;
import unnamed.ArrayMap2;
import unnamed.BaseAdapter;
import unnamed.FileUtils;
import unnamed.LoadingDialog;
import unnamed.LocalMediaAdapter;
import org.json.JSONArray;
import unnamed.MultiImagePickCallback;
import unnamed.MultiUploadCallback;
import unnamed.PathPickCallback;
import unnamed.PictureSelectorUtil;
import unnamed.R;
import unnamed.SuccessCallback;
import unnamed.ToastUtils;
import unnamed.UploadCallback;
import unnamed.UploadHelper;

/**
 * 发布动态页面
 */
@Route(path = "/common/ReleaseDynamicActivity")
public class ReleaseDynamicActivity extends BaseActivity {

    @BindView(R2.id.img_return)
    ImageView mImgReturn;
    @BindView(R2.id.tv_submit)
    TextView mTvSubmit;
    @BindView(R2.id.et_content)
    EditText mEtContent;
    @BindView(R2.id.rv_photo)
    RecyclerView mRvPhoto;

    /**
     * Built over the same mediaList instance, so any change to the list shows only after
     * notifyDataSetChanged is called.
     */
    private LocalMediaAdapter adapter;
    /**
     * Item types: 0 is the empty-path placeholder, 1 is an image and 2 is a video. The placeholder
     * is present only while there is room for more photos.
     */
    private List<LocalMediaInfo> mediaList = new ArrayList<>();
    /**
     * 0 until a chooser option is tapped, then 1 for photos or 2 for video. It stays set even if
     * the picker is cancelled, and the submit check on the lone placeholder covers that case.
     */
    private int mediaType = 0;
    /**
     * Set by saveFirstFrame once a video is picked. It is null before that, or after a write that
     * failed.
     */
    private File coverFile;
    /**
     * Filled by the cover upload callback before the video upload starts, and read by
     * submitVideoPost.
     */
    private String firstFrameUrl = "";
    private String videoUrl = "";
    /**
     * Kept from the video pick so uploadVideoFiles can upload the file later.
     */
    private String localVideoPath = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_dynamic);
        ButterKnife.bind(this);
        initRecyclerView();
        // Has to run after initRecyclerView, because it calls notifyDataSetChanged on the adapter
        // that method creates.
        addPlaceholderItem();
    }

    private void initRecyclerView() {
        mRvPhoto.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new LocalMediaAdapter(this, R.layout.item_release_dynamic_photo, mediaList);
        mRvPhoto.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseAdapter adapter, View view, int position) {
                showMediaChooser();
            }
        });
    }

    /**
     * Appends the type-0 empty-path item that the grid shows as the add tile. uploadImages skips
     * it because its path is empty, and submit relies on it to detect that nothing was picked.
     */
    private void addPlaceholderItem() {
        LocalMediaInfo placeholder = new LocalMediaInfo();
        placeholder.setType(0);
        placeholder.setPath("");
        mediaList.add(placeholder);
        adapter.notifyDataSetChanged();
    }

    private void showMediaChooser() {
        View v = LayoutInflater.from(this).inflate(R.layout.item_upload_discovery_view, null);
        final ActionSheetDialog dia = new ActionSheetDialog(this, v, true, true);
        TextView tv_photo = v.findViewById(R.id.tv_photo);
        TextView tv_video = v.findViewById(R.id.tv_video);
        TextView tv_cancel = v.findViewById(R.id.tv_cancel);
        tv_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before the picker opens, so it already says photos while the pick is still
                // pending.
                mediaType = 1;
                dia.dismiss();
                // The list is cleared before the picker opens, so a new choice replaces the old
                // one. If the pick is cancelled only the placeholder is put back.
                mediaList.clear();
                // 弹出选择照片列表
                PictureSelectorUtil.pickMultipleImages(ReleaseDynamicActivity.this, 3, new MultiImagePickCallback() {
                    @Override
                    public void onResult(List<LocalMedia> result, List<String> paths) {
                        // Example: picking two images gives [img, img, placeholder]. Picking three
                        // gives three images and no add tile.
                        for (String img : paths) {
                            LocalMediaInfo mediaInfo = new LocalMediaInfo();
                            mediaInfo.setType(1);
                            mediaInfo.setPath(img);
                            mediaList.add(mediaInfo);
                        }
                        // The limit of 3 matches the maximum passed to the picker, so the add tile
                        // disappears only when the grid is full.
                        if (paths.size() < 3) {
                            LocalMediaInfo placeholder = new LocalMediaInfo();
                            placeholder.setType(0);
                            placeholder.setPath("");
                            mediaList.add(placeholder);
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onCancel() {
                        addPlaceholderItem();
                    }
                });
            }
        });
        tv_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mediaType = 2;
                dia.dismiss();
                // As with photos, the list is cleared first, so a video replaces any earlier
                // photos.
                mediaList.clear();
                // 弹出选择视频列表
                PictureSelectorUtil.pickVideo(ReleaseDynamicActivity.this, new PathPickCallback() {
                    @Override
                    public void onResult(String path) {
                        // The video is added with no placeholder after it, so the grid shows one
                        // item. Tapping it reopens the chooser.
                        LocalMediaInfo mediaInfo = new LocalMediaInfo();
                        mediaInfo.setType(2);
                        mediaInfo.setPath(path);
                        mediaList.add(mediaInfo);
                        adapter.notifyDataSetChanged();
                        localVideoPath = path;
                        // 保存视频第一帧
                        saveFirstFrame(path);
                    }
                    @Override
                    public void onCancel() {
                        addPlaceholderItem();
                    }
                });
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dia.dismiss();
            }
        });
        dia.show();
    }

    /**
     * Gathers every non-empty path, which skips the placeholder; for example, [a, b, placeholder]
     * gives [a, b]. If no path remains it shows a toast and stops. Otherwise the uploaded URLs are
     * handed to submitImagePost.
     */
    private void uploadImages() {
        List<String> path = new ArrayList<>();
        for (LocalMediaInfo mediaInfo : mediaList) {
            if (!TextUtils.isEmpty(mediaInfo.getPath())) {
                path.add(mediaInfo.getPath());
            }
        }
        if (path.size() == 0) {
            ToastUtils.showToast("请先上传照片或视频~");
            return;
        }
        UploadHelper.uploadFiles(this, path, new MultiUploadCallback() {
            @Override
            public void onUploaded(List<String> urls) {
                submitImagePost(urls);
            }
        });
    }

    /**
     * Sends type "image" with imageVideoJson as a JSON array of the uploaded URLs, for example
     * ["u1","u2"], and the typed text as title.
     */
    private void submitImagePost(List<String> imgs) {
        LoadingDialog loadingDialog = new LoadingDialog.Builder(this).setType(1).setMessage("正在加载...").build();
        loadingDialog.show();
        Map<String, String> params = new ArrayMap2<>();
        params.put("type", "image");
        params.put("imageVideoJson", new JSONArray(imgs).toString());
        params.put("title", mEtContent.getText().toString());
        // The loading dialog is passed to the request helper. On success it is dismissed, a
        // success toast is shown and the page closes.
        ApiRequest.postRequestWithDialog(this, loadingDialog, params, "/v1/action/submit", new SuccessCallback() {
            @Override
            public void onSuccess(String response) {
                loadingDialog.dismiss();
                ToastUtils.showSuccess("提交已完成，平台审核中");
                finish();
            }
        });
    }

    /**
     * Both guards run before any upload. The cover is uploaded first and its URL stored. The video
     * upload starts only inside that callback, and the post is sent only inside the video
     * callback, so both URLs are set before submitVideoPost reads them.
     */
    private void uploadVideoFiles() {
        if (coverFile == null) {
            ToastUtils.showToast("请先上传照片或视频~");
            return;
        }
        if (TextUtils.isEmpty(localVideoPath)) {
            ToastUtils.showToast("请先上传照片或视频~");
            return;
        }
        UploadHelper.uploadFile(this, coverFile, new UploadCallback() {
            @Override
            public void onUploaded(String url) {
                firstFrameUrl = url;
                UploadHelper.uploadFileByPath(ReleaseDynamicActivity.this, localVideoPath, new UploadCallback() {
                    @Override
                    public void onUploaded(String url) {
                        videoUrl = url;
                        submitVideoPost();
                    }
                });
            }
        });
    }

    /**
     * Unlike the image path, imageVideoJson here is a single JSON object holding the keys url and
     * firstFrameUrl, not an array.
     */
    private void submitVideoPost() {
        LoadingDialog loadingDialog = new LoadingDialog.Builder(this).setType(1).setMessage("正在加载...").build();
        loadingDialog.show();
        Map<String, String> params = new ArrayMap2<>();
        params.put("type", "video");
        Map<String, String> videoMap = new ArrayMap2<>();
        videoMap.put("url", videoUrl);
        videoMap.put("firstFrameUrl", firstFrameUrl);
        params.put("imageVideoJson", JSON.toJSONString(videoMap));
        params.put("title", mEtContent.getText().toString());
        ApiRequest.postRequestWithDialog(this, loadingDialog, params, "/v1/action/submit", new SuccessCallback() {
            @Override
            public void onSuccess(String response) {
                loadingDialog.dismiss();
                ToastUtils.showSuccess("提交已完成，平台审核中");
                finish();
            }
        });
    }

    /**
     * Reads the video's first frame and writes it under the "FirstFileVideo" folder in external
     * storage, using a new unique file name on each call. A write that throws IOException leaves
     * coverFile null, so submit asks for the video again.
     */
    public void saveFirstFrame(String filePath) {
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        mmr.setDataSource(filePath);
        Bitmap firstFrame = mmr.getFrameAtTime();

        // 使用外部存储器保存图片
        File pictureFileDir = new File(Environment.getExternalStorageDirectory(), "/FirstFileVideo/");
        // mkdir creates only this last folder level, under the external storage root.
        if (!pictureFileDir.exists()) {
            pictureFileDir.mkdir();
        }
        String filename = FileUtils.generateUniqueId() + ".png";
        // Assigned before the write so that the catch block can reset it to null.
        coverFile = new File(pictureFileDir, filename);

        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(coverFile));
            // Written at quality 100 into the file opened above.
            firstFrame.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
            coverFile = null;
        }
    }

    /**
     * Checks run in order: text first, then media, then mediaType decides which upload runs.
     */
    @OnClick({R2.id.img_return, R2.id.tv_submit})
    public void onClick(View view) {
        if (view.getId() == R.id.img_return) {
            finish();
        } else if (view.getId() == R.id.tv_submit) {
            // 完成/提交
            if (TextUtils.isEmpty(mEtContent.getText().toString())) {
                ToastUtils.showToast("请输入你要发布的内容~");
                return;
            }
            // A list holding only the empty-path placeholder means nothing was picked, or the last
            // pick was cancelled.
            if (mediaList.size() == 1 && TextUtils.isEmpty(mediaList.get(0).getPath())) {
                ToastUtils.showToast("请先上传照片或视频~");
                return;
            }
            // With mediaType still 0 the list holds only the placeholder, which the check above
            // has already rejected.
            if (mediaType == 1) {
                uploadImages();
            } else if (mediaType == 2) {
                uploadVideoFiles();
            }
        }
    }
}
