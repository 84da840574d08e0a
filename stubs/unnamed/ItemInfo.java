// Stand-in for the renamed pull-to-refresh state type (library not served); only passed around.
package unnamed;

public enum ItemInfo {
    None, PullDownToRefresh, Refreshing, RefreshFinish, PullUpToLoad, Loading, LoadFinish
}
