/*
 * Lazily builds one shared default Gson with double-checked locking and offers static helpers that
 * turn maps into JSON and JSON into objects.
 */
package com.sylavex.lib.okgoutils.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Map;

public class GsonFactory {
    public static Gson sGson;

    public static Gson getGson() {
        if (sGson == null) {
            synchronized (GsonFactory.class) {
                if (sGson == null) {
                    GsonBuilder builder = new GsonBuilder();
                    sGson = builder.create();
                }
            }
        }
        return sGson;
    }


    public static final String map2Json(Map<String, String> map) {
        return getGson().toJson(map);
    }


    public static final String mapToJson(Map<String, Object> map) {
        return getGson().toJson(map);
    }


    /**
     * Passing a null json string gives null. Malformed JSON makes Gson throw JsonSyntaxException.
     */
    public static final <V> V fromJson(String json, Class<V> clazz) {
        return getGson().fromJson(json, clazz);
    }
}
