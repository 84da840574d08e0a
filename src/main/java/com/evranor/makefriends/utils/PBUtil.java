package com.evranor.makefriends.utils;

import android.content.Context;

import com.evranor.makefriends.R;
import com.evranor.makefriends.dialog.LoadingDialog;

/**
 * Makes the loading dialog used around payment and upload requests.
 */
public class PBUtil {

    public static LoadingDialog getPD(Context context) {
        LoadingDialog dialog = new LoadingDialog(context, R.style.AsyncTaskDialog);
        dialog.setMessage("加载中...");
        return dialog;
    }
}
