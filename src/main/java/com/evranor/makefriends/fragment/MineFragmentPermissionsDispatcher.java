/*
 * Wraps two MineFragment actions, taking a camera picture and opening the record screen, behind
 * Android runtime permission checks. Each WithPermissionCheck method runs its action at once when
 * all its permissions are held, and otherwise requests them under its own request code.
 * onRequestPermissionsResult routes the answer back by that code: a full grant runs the action,
 * and a denial where no rationale should be shown calls the fragment's never-ask handler. Only the
 * camera path shows a rationale first, through a request object the fragment can proceed with.
 */
package com.evranor.makefriends.fragment;

import android.support.annotation.NonNull;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class MineFragmentPermissionsDispatcher {

  private static final int REQUEST_GETIMGFROMCAMERA = 7;

  private static final int REQUEST_TORECORDACTIVITY = 8;

  /**
   * The camera flow needs storage read and write plus camera; the record flow adds RECORD_AUDIO to
   * the same three.
   */
  private static final String[] PERMISSION_GETIMGFROMCAMERA = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private static final String[] PERMISSION_TORECORDACTIVITY = new String[]{"android.permission.RECORD_AUDIO", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private MineFragmentPermissionsDispatcher() {
  }

  static void getImgFromCameraWithPermissionCheck(@NonNull MineFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_GETIMGFROMCAMERA)) {
      target.getImgFromCamera();
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GETIMGFROMCAMERA)) {
      target.showRationale(new MineFragmentGetImgFromCameraPermissionRequest(target));
    } else {
      target.requestPermissions(PERMISSION_GETIMGFROMCAMERA, REQUEST_GETIMGFROMCAMERA);
    }
  }

  /**
   * No rationale step here: missing permissions are requested straight away.
   */
  static void toRecordActivityWithPermissionCheck(@NonNull MineFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_TORECORDACTIVITY)) {
      target.toRecordActivity();
    } else {
      target.requestPermissions(PERMISSION_TORECORDACTIVITY, REQUEST_TORECORDACTIVITY);
    }
  }

  static void onRequestPermissionsResult(@NonNull MineFragment target, int requestCode,
      @NonNull int[] grantResults) {
    switch (requestCode) {
      case REQUEST_GETIMGFROMCAMERA:
        // A denial where a rationale could still be shown does nothing; only the permanently
        // refused case reaches showNeverAskP, or showNeverAsk for the record flow. Any other
        // request code falls through to default.
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.getImgFromCamera();
        } else {
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GETIMGFROMCAMERA)) {
            target.showNeverAskP();
          }
        }
        break;
      case REQUEST_TORECORDACTIVITY:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.toRecordActivity();
        } else {
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_TORECORDACTIVITY)) {
            target.showNeverAsk();
          }
        }
        break;
      default:
        break;
    }
  }

  private static final class MineFragmentGetImgFromCameraPermissionRequest implements PermissionRequest {
    /**
     * Held weakly so the pending request does not keep the fragment alive; if the fragment has
     * been collected, proceed() does nothing.
     */
    private final WeakReference<MineFragment> weakTarget;

    private MineFragmentGetImgFromCameraPermissionRequest(MineFragment target) {
      this.weakTarget = new WeakReference<MineFragment>(target);
    }

    @Override
    public void proceed() {
      MineFragment target = weakTarget.get();
      if (target == null) return;
      target.requestPermissions(PERMISSION_GETIMGFROMCAMERA, REQUEST_GETIMGFROMCAMERA);
    }

    /**
     * Cancelling drops the request without any callback to the fragment.
     */
    @Override
    public void cancel() {
    }
  }
}
