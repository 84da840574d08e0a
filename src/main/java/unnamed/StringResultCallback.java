/*
 * Receives response data on success, or a code and message on failure.
 */
package unnamed;

public interface StringResultCallback {
    void onSuccess(String data);
    void onFail(String failMsg, String statusMsg);
}
