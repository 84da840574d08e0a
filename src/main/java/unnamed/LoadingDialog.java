/*
 * Builds its view in code: a vertical, centred dark panel holding a ProgressBar, plus a white
 * TextView when the message is non-empty. Builder collects the context and message and passes them
 * to the private constructor. The dialog is created unshown.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Modal loading dialog: a spinner with a message under it. Callers build it, show it before a
 * request and dismiss it when the request ends.
 */
public class LoadingDialog extends Dialog {

    private LoadingDialog(Context context, String message) {
        super(context);
        setCancelable(false);
        // Neither back nor an outside touch closes it, so it stays up until the caller dismisses
        // it.
        setCanceledOnTouchOutside(false);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        // 20 dp of padding on every side, converted to pixels for this display.
        int padding = DensityUtils.dpToPx(context, 20);
        content.setPadding(padding, padding, padding, padding);
        // Black at alpha 0xCC (204 of 255), roughly 80% opaque.
        content.setBackgroundColor(0xCC000000);
        content.addView(new ProgressBar(context));
        // Only type 1 (spinner and message) is used by the callers.
        if (message != null && message.length() > 0) {
            TextView messageView = new TextView(context);
            messageView.setText(message);
            messageView.setTextColor(Color.WHITE);
            content.addView(messageView);
        }
        setContentView(content);
        // The transparent window background leaves only the dark panel visible, without the
        // default dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public static class Builder {
        private final Context context;
        private int type;
        private String message;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public LoadingDialog build() {
            // Each build call makes a new dialog that has not been shown.
            return new LoadingDialog(context, message);
        }
    }
}
