package unnamed;

/** Stand-in for a renamed ArrayMap: the served android.support.v4.util.ArrayMap under the name the code uses. */
public class ip<K, V> extends android.support.v4.util.ArrayMap<K, V> {
}
