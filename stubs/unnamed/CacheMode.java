package unnamed;

/** Stand-in for an OkGo-style cache mode (not served); this client never caches. */
public enum CacheMode {
    NO_CACHE
}
