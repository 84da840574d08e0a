/*
 * Callback that reports a change from one ItemInfo to another for a RefreshLayoutHandle.
 */
package unnamed;

public interface PairCallback {
    void onPairChanged(RefreshLayoutHandle layout, ItemInfo oldInfo, ItemInfo newInfo);
}
