package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

/** Stand-in for a renamed ContextCompat (ku): a(context, id) is the drawable. */
public class ku {
    public static Drawable a(Context context, int id) {
        return ContextCompat.getDrawable(context, id);
    }
}
