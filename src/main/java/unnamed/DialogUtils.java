/*
 * Builds an AlertDialog but does not show it, so the caller must call show on the result. Each of
 * its two buttons dismisses the dialog, then calls the matching ConfirmCallback method.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Confirm dialogs: a title, a message, an OK and a cancel button. Each button closes the dialog
 * and then calls its action.
 */
public class DialogUtils {

    /**
     * doCancelAction runs only for the cancel button. When cancelable, closing by back key or
     * outside touch calls neither method.
     */
    public interface ConfirmCallback {
        void doOkAction();

        void doCancelAction();
    }

    public static Dialog createConfirmDialog(Context context, String title, String message, String okText, String cancelText, boolean cancelable, final ConfirmCallback callback) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(okText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // A null callback is accepted; the buttons then only close the dialog.
                        if (callback != null) {
                            callback.doOkAction();
                        }
                    }
                })
                .setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (callback != null) {
                            callback.doCancelAction();
                        }
                    }
                })
                .create();
    }
}
