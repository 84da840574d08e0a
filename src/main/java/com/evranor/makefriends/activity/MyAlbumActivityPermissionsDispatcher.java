/*
 * Gates the album picker behind read-storage, camera and write-storage permissions.
 * getImgFromCameraWithPermissionCheck opens the picker if all are granted; otherwise it shows the
 * rationale or asks the system directly. onRequestPermissionsResult, called by the activity, opens
 * the picker when everything is granted, or shows the never-ask dialog when the system will no
 * longer prompt.
 */
package com.evranor.makefriends.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class MyAlbumActivityPermissionsDispatcher {
  /**
   * Request code that connects requestPermissions to the matching case in
   * onRequestPermissionsResult.
   */
  private static final int REQUEST_GETIMGFROMCAMERA = 9;

  private static final String[] PERMISSION_GETIMGFROMCAMERA = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private MyAlbumActivityPermissionsDispatcher() {
  }

  static void getImgFromCameraWithPermissionCheck(MyAlbumActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETIMGFROMCAMERA)) {
      target.getImgFromCamera();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GETIMGFROMCAMERA)) {
        target.showRationale(new MyAlbumActivityGetImgFromCameraPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_GETIMGFROMCAMERA, REQUEST_GETIMGFROMCAMERA);
      }
    }
  }

  static void onRequestPermissionsResult(MyAlbumActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_GETIMGFROMCAMERA:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.getImgFromCamera();
        } else {
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GETIMGFROMCAMERA)) {
            target.showNeverAskDialog();
          }
        }
        break;
      default:
        break;
    }
  }

  /**
   * Handed to the rationale dialog. It holds the activity weakly so a pending request does not
   * keep the activity reachable.
   */
  private static final class MyAlbumActivityGetImgFromCameraPermissionRequest implements PermissionRequest {
    private final WeakReference<MyAlbumActivity> weakTarget;

    private MyAlbumActivityGetImgFromCameraPermissionRequest(MyAlbumActivity target) {
      this.weakTarget = new WeakReference<MyAlbumActivity>(target);
    }

    @Override
    public void proceed() {
      MyAlbumActivity target = weakTarget.get();
      // If the activity is gone, nothing is requested.
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_GETIMGFROMCAMERA, REQUEST_GETIMGFROMCAMERA);
    }

    @Override
    public void cancel() {
    }
  }
}
