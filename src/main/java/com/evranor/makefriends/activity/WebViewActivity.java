/*
 * Shows a web page in a layout built in code: a title bar with a return container and a title
 * text, and a WebView that fills the rest. It then loads the "url" extra. When the page opens a
 * file chooser, the WebView's callback is stored and a dialog offers the camera or the album. The
 * annotated methods go through WebViewActivityPermissionsDispatcher for permissions. Every outcome
 * of that flow (picker result, dialog cancel, denial, never-ask) ends in sendChosenFile, which
 * answers the page once and clears the callback. Back moves through the page history first.
 */
package com.evranor.makefriends.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evranor.makefriends.R;
import com.evranor.makefriends.base.BaseActivity;
import com.evranor.makefriends.utils.PersmissonDialogUtil;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * Shows a web page in the app (agreements, ads, popups). Extras: "url" and "title". A page's file
 * field can take a picture from the camera or the album.
 */
@RuntimePermissions
public class WebViewActivity extends BaseActivity {
    /**
     * The two request codes tell the picker launches apart, but onActivityResult handles both the
     * same way.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_ALBUM = 2;

    private WebView mWebView;
    /**
     * The page's pending chooser callback is non-null only between onShowFileChooser and the next
     * sendChosenFile.
     */
    private ValueCallback<Uri[]> mFilePathCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout titleBar = new LinearLayout(this);
        TextView tvReturn = new TextView(this);
        tvReturn.setText("返回");
        tvReturn.setPadding(24, 24, 24, 24);
        LinearLayout llReturn = new LinearLayout(this);
        // Resource ids are used here, not generated ones, so code that looks up ll_return or
        // tv_title by id can find these views in the hand-built layout.
        llReturn.setId(R.id.ll_return);
        llReturn.addView(tvReturn);
        titleBar.addView(llReturn);
        TextView tvTitle = new TextView(this);
        tvTitle.setId(R.id.tv_title);
        tvTitle.setPadding(24, 24, 24, 24);
        titleBar.addView(tvTitle);
        root.addView(titleBar);
        mWebView = new WebView(this);
        // A height of 0 with weight 1 makes the WebView take all the space below the title bar.
        root.addView(mWebView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    @Override
    public void initData() {
        super.initData();
        Bundle bundle = getIntent().getExtras();
        // Missing extras give an empty title and no loaded URL, which leaves a blank page.
        String title = bundle == null ? null : bundle.getString("title");
        String url = bundle == null ? null : bundle.getString("url");
        initTitle(title == null ? "" : title);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                mFilePathCallback = filePathCallback;
                showChooseDialog();
                // Returning true means this activity must call onReceiveValue itself, so every
                // branch of the chooser flow has to reach sendChosenFile.
                return true;
            }
        });
        if (url != null) {
            mWebView.loadUrl(url);
        }
    }

    private void showChooseDialog() {
        new AlertDialog.Builder(this)
                .setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 0 and 1 follow the item order: 0 is the camera and 1 is the album.
                        if (which == 0) {
                            WebViewActivityPermissionsDispatcher.getImgFromCameraWithPermissionCheck(WebViewActivity.this);
                        } else {
                            WebViewActivityPermissionsDispatcher.getImgFromAlbumWithPermissionCheck(WebViewActivity.this);
                        }
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Cancelling the dialog reports no file, so the page is not left waiting.
                        sendChosenFile(null);
                    }
                })
                .show();
    }

    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void getImgFromCamera() {
        // Runs only after the dispatcher has seen the camera and storage permissions granted.
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
    }

    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void getImgFromAlbum() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_ALBUM);
    }

    @OnShowRationale({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showRationale(final PermissionRequest request) {
        // The rationale dialog is given the request so it can proceed with it or cancel it.
        PersmissonDialogUtil.showRationaleDialog(this, "拍照需要访问相机和sd卡的权限，不开启将无法正常工作", request);
    }

    @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showStorageDenied() {
        Toast.makeText(this, "没有权限将无法正常使用", Toast.LENGTH_LONG).show();
        // Denial still answers the page with no file.
        sendChosenFile(null);
    }

    @OnNeverAskAgain({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showNeverAsk() {
        PersmissonDialogUtil.showPersmissNeverAskDialog(this);
        // After the never-ask dialog, the page also receives no file.
        sendChosenFile(null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the grant results to the dispatcher, which then calls the annotated method or the
        // matching denial handler.
        WebViewActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA || requestCode == REQUEST_ALBUM) {
            // A result other than RESULT_OK, or one with no data (for example backing out of the
            // album), reports null.
            sendChosenFile(resultCode == RESULT_OK && data != null ? data.getData() : null);
        }
    }

    /**
     * Hands the chosen picture (or none) to the page that asked for it.
     */
    private void sendChosenFile(Uri uri) {
        if (mFilePathCallback != null) {
            // No file is reported as null rather than an empty array. Clearing the callback makes
            // any later call do nothing.
            mFilePathCallback.onReceiveValue(uri == null ? null : new Uri[]{uri});
            mFilePathCallback = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Back steps through the page's own history before it closes the screen.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy runs.
        mWebView.destroy();
        super.onDestroy();
    }
}
