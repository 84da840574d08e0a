package unnamed;

import android.util.Log;

/** Stand-in for an OkGo-style string callback (not served); called on the main thread. */
public abstract class ResponseCallback {
    public abstract void onSuccess(cga<String> response);

    public void onError(cga<String> response) {
        if (response.b() != null) Log.w("HttpClient", response.b());
    }
}
