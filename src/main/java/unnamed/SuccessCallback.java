/*
 * Success-only callback; postRequestWithDialog adapts it and drops failures.
 */
package unnamed;

public interface SuccessCallback {
    void onSuccess(String data);
}
