package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

/** Stand-in for a renamed ContextCompat-style resource utility: hands on to the served ContextCompat. */
public class ResourceUtil {
    public static Drawable getDrawable(Context context, int id) {
        return ContextCompat.getDrawable(context, id);
    }
}
