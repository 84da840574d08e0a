/*
 * Runs the runtime permission flow for the four recording and storage permissions on behalf of
 * RecordVideoAtivity, calling its package-private handlers. The check method either calls the
 * grant handler at once, shows a rationale, or asks the system. The system's answer returns
 * through onRequestPermissionsResult, which matches it by request code 10.
 */
package com.evranor.makefriends.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class RecordVideoAtivityPermissionsDispatcher {
  private static final int REQUEST_SHOWSTORAGEDENIED = 10;

  private static final String[] PERMISSION_SHOWSTORAGEDENIED = new String[] {"android.permission.RECORD_AUDIO", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private RecordVideoAtivityPermissionsDispatcher() {
  }

  static void showStorageDeniedWithPermissionCheck(RecordVideoAtivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWSTORAGEDENIED)) {
      target.showStorageDenied();
    } else {
      // When the platform says to explain first, the system request is deferred until the
      // rationale dialog calls proceed.
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWSTORAGEDENIED)) {
        target.showRationale(new RecordVideoAtivityShowStorageDeniedPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_SHOWSTORAGEDENIED, REQUEST_SHOWSTORAGEDENIED);
      }
    }
  }

  static void onRequestPermissionsResult(RecordVideoAtivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SHOWSTORAGEDENIED:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.showStorageDenied();
      } else {
        // A denial for which the platform no longer wants a rationale is treated as the "never ask
        // again" case.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWSTORAGEDENIED)) {
        target.showNeverDialog();
      } 
      }
      break;
      default:
      break;
    }
  }

  private static final class RecordVideoAtivityShowStorageDeniedPermissionRequest implements PermissionRequest {
    /**
     * Held weakly so that an open rationale dialog does not keep a destroyed activity alive.
     * proceed does nothing once the activity has been collected.
     */
    private final WeakReference<RecordVideoAtivity> weakTarget;

    private RecordVideoAtivityShowStorageDeniedPermissionRequest(RecordVideoAtivity target) {
      this.weakTarget = new WeakReference<>(target);
    }

    @Override
    public void proceed() {
      RecordVideoAtivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_SHOWSTORAGEDENIED, REQUEST_SHOWSTORAGEDENIED);
    }

    @Override
    public void cancel() {
    }
  }
}
