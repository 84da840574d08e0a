package com.sylavex.lib.okgoutils.utils;

import java.util.Map;
import java.util.TreeMap;

public class StringArraySortUtil {

    /** The string that is signed: key=value pairs in ascending key order, joined with '&'. */
    public static String gtStitchingString(Map<String, String> map) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(map).entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue() == null ? "" : entry.getValue());
        }
        return sb.toString();
    }
}
