package unnamed;

import java.util.Map;
import java.util.TreeMap;

/**
 * Joins params as key=value pairs with '&', keys in ascending order, for signing.
 */
public class ParamSortUtil {
    public static String sortToString(Map<String, String> params) {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(entry.getKey()).append('=').append(entry.getValue() == null ? "" : entry.getValue());
        }
        return builder.toString();
    }
}
