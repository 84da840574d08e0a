/*
 * Declares one callback, onResult, which receives a RefreshLayoutHandle.
 */
package unnamed;

public interface Callback {
    void onResult(RefreshLayoutHandle layout);
}
