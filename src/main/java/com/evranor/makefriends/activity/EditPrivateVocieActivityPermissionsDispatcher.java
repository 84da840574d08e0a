/*
 * Handles the activity's startup permission request. If the microphone and both storage
 * permissions are already held it calls percheck directly; otherwise it asks the system with
 * request code 5. When the result arrives it calls percheck if every grant succeeded, or
 * showRationale if any was refused.
 */
package com.evranor.makefriends.activity;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class EditPrivateVocieActivityPermissionsDispatcher {
    private static final int REQUEST_PERCHECK = 5;

    private static final String[] PERMISSION_PERCHECK = new String[]{"android.permission.RECORD_AUDIO", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    private EditPrivateVocieActivityPermissionsDispatcher() {
    }

    static void percheckWithPermissionCheck(EditPrivateVocieActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_PERCHECK)) {
            target.percheck();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_PERCHECK, REQUEST_PERCHECK);
        }
    }

    /**
     * Results carrying any other request code are ignored.
     */
    static void onRequestPermissionsResult(EditPrivateVocieActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PERCHECK:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.percheck();
                } else {
                    target.showRationale();
                }
                break;
            default:
                break;
        }
    }
}
