/*
 * Wraps a PermissionUtils request and relays its granted or denied result to the d callback.
 */
package unnamed;

/** Stand-in for a renamed permission helper (aks): a(groups).b(callback).e() checks, static d() opens settings. */
public class aks {
    public interface d { void onGranted(); void onDenied(); }

    private final PermissionUtils request;

    private aks(String[] groups) {
        request = PermissionUtils.permission(groups);
    }

    public static aks a(String[] groups) {
        return new aks(groups);
    }

    public aks b(final d callback) {
        request.callback(new PermissionUtils.SimpleCallback() {
            public void onGranted() { callback.onGranted(); }
            public void onDenied() { callback.onDenied(); }
        });
        return this;
    }

    public void e() {
        request.request();
    }

    public static void d() {
        PermissionUtils.launchAppDetailsSettings();
    }
}
