package unnamed;

/** Stand-in for the one-key sign-in SDK's result callback (not served). */
public interface OneLoginCallback {
    void onResult(int code, String result);
}
