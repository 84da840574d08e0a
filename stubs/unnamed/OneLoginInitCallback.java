package unnamed;

/** Stand-in for the one-key sign-in SDK's init callback (not served). */
public interface OneLoginInitCallback {
    void onResult(int code, String result);
}
