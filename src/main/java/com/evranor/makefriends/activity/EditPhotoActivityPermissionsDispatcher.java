/*
 * Runs the runtime permission check in front of EditPhotoActivity.getImgFromCamera for storage
 * read, storage write and camera. If all are held the picker opens at once; if a rationale should
 * be shown, the activity's dialog gets a request object whose proceed asks for them; otherwise
 * they are requested directly. The result comes back through onRequestPermissionsResult under
 * request code 4 and opens the picker only when every permission was granted.
 */
package com.evranor.makefriends.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class EditPhotoActivityPermissionsDispatcher {
    private static final int REQUEST_GETIMGFROMCAMERA = 4;

    private static final String[] PERMISSION_GETIMGFROMCAMERA = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};

    private EditPhotoActivityPermissionsDispatcher() {
    }

    static void getImgFromCameraWithPermissionCheck(com.evranor.makefriends.activity.EditPhotoActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETIMGFROMCAMERA)) {
            target.getImgFromCamera();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GETIMGFROMCAMERA)) {
            target.showRationale(new EditPhotoActivityGetImgFromCameraPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_GETIMGFROMCAMERA, REQUEST_GETIMGFROMCAMERA);
        }
    }

    static void onRequestPermissionsResult(com.evranor.makefriends.activity.EditPhotoActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_GETIMGFROMCAMERA:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.getImgFromCamera();
                }
                break;
            default:
                break;
        }
    }

    private static final class EditPhotoActivityGetImgFromCameraPermissionRequest implements PermissionRequest {
        /**
         * Held weakly so a pending rationale dialog does not keep the activity alive; proceed does
         * nothing once the activity has been collected.
         */
        private final WeakReference<com.evranor.makefriends.activity.EditPhotoActivity> weakTarget;

        private EditPhotoActivityGetImgFromCameraPermissionRequest(com.evranor.makefriends.activity.EditPhotoActivity target) {
            this.weakTarget = new WeakReference<com.evranor.makefriends.activity.EditPhotoActivity>(target);
        }

        public void proceed() {
            com.evranor.makefriends.activity.EditPhotoActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_GETIMGFROMCAMERA, REQUEST_GETIMGFROMCAMERA);
        }

        public void cancel() {
        }
    }
}
