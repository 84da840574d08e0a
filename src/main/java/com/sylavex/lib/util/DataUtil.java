/*
 * Turns JSON array text into a typed list by parsing it into a tree, then converting each element
 * with the shared Gson.
 */
package com.sylavex.lib.util;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sylavex.lib.okgoutils.utils.GsonFactory;

import java.util.ArrayList;

public class DataUtil {

    /** Parses a JSON array into a list of clazz. */
    public static <T> ArrayList<T> jsonToArrayList(String json, Class<T> clazz) {
        ArrayList<T> list = new ArrayList<>();
        // Text that is not a JSON array makes getAsJsonArray throw; an empty array gives an empty
        // list.
        JsonArray array = new JsonParser().parse(json).getAsJsonArray();
        for (JsonElement element : array) {
            list.add(GsonFactory.getGson().fromJson(element, clazz));
        }
        return list;
    }
}
