/*
 * Routes the call to toVideoSelectActivity through a runtime check for both storage permissions.
 * If they are already held, the picker opens at once; otherwise the system request is sent with
 * code 6. onRequestPermissionsResult, which the activity must forward, then opens the picker if
 * every result is granted, calls showStorageDenied if not, and ignores other codes.
 */
package com.evranor.makefriends.activity;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class EditVideoActivityPermissionsDispatcher {
    private static final int REQUEST_TOVIDEOSELECTACTIVITY = 6;

    private static final String[] PERMISSION_TOVIDEOSELECTACTIVITY = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    private EditVideoActivityPermissionsDispatcher() {
    }

    static void toVideoSelectActivityWithPermissionCheck(EditVideoActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_TOVIDEOSELECTACTIVITY)) {
            target.toVideoSelectActivity();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_TOVIDEOSELECTACTIVITY, REQUEST_TOVIDEOSELECTACTIVITY);
        }
    }

    static void onRequestPermissionsResult(EditVideoActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_TOVIDEOSELECTACTIVITY:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.toVideoSelectActivity();
                } else {
                    target.showStorageDenied();
                }
                break;
            default:
                break;
        }
    }
}
