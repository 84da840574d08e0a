package com.evranor.makefriends.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * A plain dialog in the app's dialog theme.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
    }

    public CustomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
