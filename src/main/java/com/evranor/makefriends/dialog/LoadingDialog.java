/*
 * Builds its content in code: a centered vertical column with a spinner and, when a message was
 * set, a text line below it.
 */
package com.evranor.makefriends.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A progress dialog with a short message, made by PBUtil.getPD.
 */
public class LoadingDialog extends Dialog {
    private CharSequence mMessage;

    public LoadingDialog(Context context) {
        super(context);
    }

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Has an effect only if called before the dialog is first created, because onCreate reads
     * mMessage once and a later call does not update the text.
     */
    public void setMessage(CharSequence message) {
        mMessage = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.addView(new ProgressBar(getContext()));
        // A null message leaves just the spinner.
        if (mMessage != null) {
            TextView tvMessage = new TextView(getContext());
            tvMessage.setText(mMessage);
            layout.addView(tvMessage);
        }
        setContentView(layout);
        // Outside taps do not close the dialog, but the back key still can because its cancelable
        // setting is left as it is.
        setCanceledOnTouchOutside(false);
    }
}
