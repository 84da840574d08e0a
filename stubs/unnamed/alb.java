package unnamed;

import android.widget.Toast;

/** Stand-in for a renamed toast utility (alb): b(text) shows a short toast. */
public class alb {
    public static void b(CharSequence text) {
        Toast.makeText(AppHolder.application, text, Toast.LENGTH_SHORT).show();
    }
}
