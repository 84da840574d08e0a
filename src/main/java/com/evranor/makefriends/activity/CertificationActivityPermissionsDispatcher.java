/*
 * Gates the move from CertificationActivity to its recording screen behind four runtime
 * permissions: record audio, camera, and read and write external storage.
 * toRecordActivityWithPermissionCheck has three outcomes: it proceeds at once, asks the activity
 * to show a rationale, or sends a system request tagged with code 2. The activity must forward its
 * permission callback to onRequestPermissionsResult, which matches that code and either proceeds
 * or shows the never-ask dialog.
 */
package com.evranor.makefriends.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class CertificationActivityPermissionsDispatcher {

    /**
     * The same code must be used by both request sites and by the switch in
     * onRequestPermissionsResult, or the result is dropped by the default branch.
     */
    private static final int REQUEST_TORECORDACTIVITY = 2;

    private static final String[] PERMISSION_TORECORDACTIVITY = new String[]{"android.permission.RECORD_AUDIO", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};

    private CertificationActivityPermissionsDispatcher() {
    }

    static void toRecordActivityWithPermissionCheck(CertificationActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_TORECORDACTIVITY)) {
            target.toRecordActivity();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_TORECORDACTIVITY)) {
            // The rationale UI gets a PermissionRequest whose proceed re-sends the identical
            // request.
            target.showRationale(new CertificationActivityToRecordActivityPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_TORECORDACTIVITY, REQUEST_TORECORDACTIVITY);
        }
    }

    static void onRequestPermissionsResult(CertificationActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_TORECORDACTIVITY:
                // Proceeds only if every result is granted; a denial with no rationale due means
                // "don't ask again" was chosen, while a plain denial does nothing.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.toRecordActivity();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_TORECORDACTIVITY)) {
                    target.showNeverDialog();
                }
                break;
            default:
                break;
        }
    }

    private static final class CertificationActivityToRecordActivityPermissionRequest implements PermissionRequest {
        /**
         * Held weakly so a pending rationale does not keep a closed activity alive; proceed is
         * skipped once it is gone.
         */
        private final WeakReference<CertificationActivity> weakTarget;

        private CertificationActivityToRecordActivityPermissionRequest(CertificationActivity target) {
            this.weakTarget = new WeakReference<CertificationActivity>(target);
        }

        @Override
        public void proceed() {
            CertificationActivity target = this.weakTarget.get();
            if (target != null) {
                ActivityCompat.requestPermissions(target, PERMISSION_TORECORDACTIVITY, REQUEST_TORECORDACTIVITY);
            }
        }

        @Override
        public void cancel() {
        }
    }
}
