/*
 * Receives a single picked file path, or a cancellation.
 */
package unnamed;

public interface PathPickCallback {
    void onResult(String path);
    void onCancel();
}
