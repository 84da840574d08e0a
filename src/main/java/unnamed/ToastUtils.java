package unnamed;

import android.widget.Toast;

/**
 * Short toasts on the application context. The names differ by caller; all show the text the same way.
 */
public class ToastUtils {
    public static void show(String msg) {
        Toast.makeText(AppHolder.application, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showMessage(String msg) {
        show(msg);
    }

    public static void showToast(String msg) {
        show(msg);
    }

    public static void showSuccess(String msg) {
        show(msg);
    }

    public static void showShort(String msg) {
        show(msg);
    }

    public static void showWarning(String msg) {
        show(msg);
    }
}
