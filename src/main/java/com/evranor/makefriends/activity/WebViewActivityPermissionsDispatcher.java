/*
 * Gates WebViewActivity's camera and album image actions behind Android runtime permissions. Each
 * WithPermissionCheck method runs the action at once when every permission in its group is held;
 * otherwise it asks the system using that group's own request code. The activity must forward its
 * permission result to onRequestPermissionsResult, which matches the code to rerun the action or
 * report the denial. Only the camera path may first show a rationale, handing the activity a
 * PermissionRequest whose proceed repeats the request.
 */
package com.evranor.makefriends.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class WebViewActivityPermissionsDispatcher {
    private static final int REQUEST_GETIMGFROMALBUM = 11;

    /**
     * Album access needs both storage permissions, and the checks treat the group as
     * all-or-nothing, so one missing permission triggers a request for both.
     */
    private static final String[] PERMISSION_GETIMGFROMALBUM = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    private static final int REQUEST_GETIMGFROMCAMERA = 12;

    private static final String[] PERMISSION_GETIMGFROMCAMERA = new String[] {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};

    private WebViewActivityPermissionsDispatcher() {
    }

    static void getImgFromCameraWithPermissionCheck(WebViewActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETIMGFROMCAMERA)) {
            target.getImgFromCamera();
        } else {
            // The rationale is offered only for the camera group; if the user declines it, cancel
            // does nothing and no request is made.
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GETIMGFROMCAMERA)) {
                target.showRationale(new WebViewActivityGetImgFromCameraPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_GETIMGFROMCAMERA, REQUEST_GETIMGFROMCAMERA);
            }
        }
    }

    /**
     * Unlike the camera path, this never shows a rationale before asking.
     */
    static void getImgFromAlbumWithPermissionCheck(WebViewActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETIMGFROMALBUM)) {
            target.getImgFromAlbum();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_GETIMGFROMALBUM, REQUEST_GETIMGFROMALBUM);
        }
    }

    /**
     * Codes 11 and 12 must match those sent by the request methods; any other code falls to
     * default and is ignored.
     */
    static void onRequestPermissionsResult(WebViewActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
        case REQUEST_GETIMGFROMALBUM:
            if (PermissionUtils.verifyPermissions(grantResults)) {
                target.getImgFromAlbum();
            } else {
                target.showStorageDenied();
            }
            break;
        case REQUEST_GETIMGFROMCAMERA:
            if (PermissionUtils.verifyPermissions(grantResults)) {
                target.getImgFromCamera();
            } else {
                // After a camera denial, a false rationale flag means the system will no longer
                // prompt, so showNeverAsk is called; a denial that can still be explained gets no
                // callback.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GETIMGFROMCAMERA)) {
                    target.showNeverAsk();
                }
            }
            break;
        default:
            break;
        }
    }

    private static final class WebViewActivityGetImgFromCameraPermissionRequest implements PermissionRequest {
        /**
         * Held weakly so a pending rationale does not keep the activity alive; if it has been
         * collected, proceed returns without requesting.
         */
        private final WeakReference<WebViewActivity> weakTarget;

        private WebViewActivityGetImgFromCameraPermissionRequest(WebViewActivity target) {
            this.weakTarget = new WeakReference<WebViewActivity>(target);
        }

        @Override
        public void proceed() {
            WebViewActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_GETIMGFROMCAMERA, REQUEST_GETIMGFROMCAMERA);
        }

        @Override
        public void cancel() {
        }
    }
}
