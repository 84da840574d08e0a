package unnamed;

import android.content.Context;

/**
 * Plain stand-in for the one-key (carrier) sign-in SDK (not served): no carrier service exists here,
 * so init reports that it is unavailable, and the stored callback is never called.
 */
public class OneLoginManager {
    private static final OneLoginManager INSTANCE = new OneLoginManager();
    private OneLoginCallback callback;

    public static OneLoginManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, OneLoginInitCallback initCallback) {
        if (initCallback != null) initCallback.onResult(1023, "one-key sign-in is not available");
    }

    public void setCallback(OneLoginCallback callback) {
        this.callback = callback;
    }
}
