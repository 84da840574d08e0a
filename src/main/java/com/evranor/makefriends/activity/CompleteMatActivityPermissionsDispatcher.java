/*
 * Guards getImgFromCamera behind the read-storage, camera and write-storage permissions. If all
 * are already held, the picker opens at once. Otherwise it either shows the activity's rationale
 * dialog with a pending request object, or asks the system directly with request code 3. The
 * activity's onRequestPermissionsResult routes the answer back here.
 */
package com.evranor.makefriends.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class CompleteMatActivityPermissionsDispatcher {
  private static final String[] PERMISSION_GETIMGFROMCAMERA = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};
  /**
   * Identifies this permission request when the result comes back through
   * onRequestPermissionsResult.
   */
  private static final int REQUEST_GETIMGFROMCAMERA = 3;

  private CompleteMatActivityPermissionsDispatcher() {
  }

  static void getImgFromCameraWithPermissionCheck(CompleteMatActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETIMGFROMCAMERA)) {
      target.getImgFromCamera();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GETIMGFROMCAMERA)) {
        target.showRationale(new CompleteMatActivityPermissionsDispatcher.CompleteMatActivityGetImgFromCameraPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_GETIMGFROMCAMERA, REQUEST_GETIMGFROMCAMERA);
      }
    }
  }

  static void onRequestPermissionsResult(CompleteMatActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_GETIMGFROMCAMERA:
        // Every result must be a grant; if any permission is refused, nothing further happens
        // here.
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.getImgFromCamera();
        }
        break;
      default:
        break;
    }
  }

  private static final class CompleteMatActivityGetImgFromCameraPermissionRequest implements PermissionRequest {
    /**
     * Held weakly so a pending rationale dialog does not keep a destroyed activity alive. proceed
     * does nothing once the activity is gone.
     */
    private final WeakReference<CompleteMatActivity> weakTarget;

    private CompleteMatActivityGetImgFromCameraPermissionRequest(CompleteMatActivity target) {
      this.weakTarget = new WeakReference<CompleteMatActivity>(target);
    }

    @Override
    public void proceed() {
      CompleteMatActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_GETIMGFROMCAMERA, REQUEST_GETIMGFROMCAMERA);
    }

    /**
     * Choosing cancel in the rationale dialog ends the flow without a system prompt.
     */
    @Override
    public void cancel() {
    }
  }
}
