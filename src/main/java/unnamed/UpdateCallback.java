/*
 * Declares one callback, onUpdate, which receives a RefreshLayoutHandle.
 */
package unnamed;

public interface UpdateCallback {
    void onUpdate(RefreshLayoutHandle layout);
}
