/*
 * Gates the video picker of ApplicationChatActivity behind the two storage permissions. With the
 * permissions already held it calls toVideoSelectActivity at once; otherwise it requests them with
 * code 0, and the activity forwards the result back here to open the picker or show the denial
 * message.
 */
package com.evranor.makefriends.activity;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * Holds only static helpers; the private constructor keeps it from being instantiated.
 */
final class ApplicationChatActivityPermissionsDispatcher {
    private static final int REQUEST_TOVIDEOSELECTACTIVITY = 0;

    private static final String[] PERMISSION_TOVIDEOSELECTACTIVITY = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    private ApplicationChatActivityPermissionsDispatcher() {
    }

    static void toVideoSelectActivityWithPermissionCheck(ApplicationChatActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_TOVIDEOSELECTACTIVITY)) {
            target.toVideoSelectActivity();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_TOVIDEOSELECTACTIVITY, REQUEST_TOVIDEOSELECTACTIVITY);
        }
    }

    static void onRequestPermissionsResult(ApplicationChatActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_TOVIDEOSELECTACTIVITY:
                // Every entry in grantResults must be granted; one denial leads to
                // showStorageDenied.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.toVideoSelectActivity();
                } else {
                    target.showStorageDenied();
                }
                break;
            // Other request codes belong to other requests and are ignored here.
            default:
                break;
        }
    }
}
