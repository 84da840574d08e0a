package unnamed;

import java.util.LinkedHashMap;

/** Stand-in for OkGo-style request headers (not served): an ordered name to value map. */
public class HeaderMap {
    public final LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        if (key != null && value != null) headersMap.put(key, value);
    }
}
