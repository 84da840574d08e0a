/*
 * Shows the two dialogs used with the permissions dispatcher. One is for a permission refused with
 * never-ask-again and can open the app's own page in system settings. The other explains why a
 * permission is needed, and its buttons resume or cancel the pending request.
 */
package com.evranor.makefriends.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

import permissions.dispatcher.PermissionRequest;

/**
 * Dialogs about runtime permissions.
 */
public class PersmissonDialogUtil {

    /**
     * The permission was refused for good: offers the app's system settings page.
     */
    public static void showPersmissNeverAskDialog(final Activity activity) {
        // The negative button has no listener, so pressing it only closes the dialog.
        new AlertDialog.Builder(activity)
                .setTitle("权限申请")
                .setMessage("缺少必要的权限，请在设置中开启")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // The "package" Uri with this app's name opens the settings screen on this
                        // app's details rather than on the general list of apps.
                        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivity(intent);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Explains why a permission is asked; the request goes on or is cancelled by the choice.
     */
    public static void showRationaleDialog(Activity activity, String message, final PermissionRequest request) {
        // The dialog is not cancellable, so back or a touch outside can't close it; it closes only
        // through a button, which calls either proceed or cancel on the request.
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // proceed lets the dispatcher go on and show the system permission prompt.
                        request.proceed();
                    }
                })
                .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // cancel ends the request, so the dispatcher takes its denied path.
                        request.cancel();
                    }
                })
                .setCancelable(false)
                .show();
    }
}
