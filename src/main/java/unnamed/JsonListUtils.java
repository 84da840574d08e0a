/*
 * Gson parsing helpers: one turns a JSON array into a list of a given class, and another parses a
 * single object through a lazily created shared Gson.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class JsonListUtils {
    public static Gson gson;

    public static <T> ArrayList<T> parseList(String json, Class<T> clazz) {
        // Parses the array into JsonObject elements first, then maps each one with a new Gson,
        // e.g. [{"a":1},{"a":2}] yields two items. Any failure, such as null input or an element
        // that is not an object, returns an empty list rather than a partial one.
        try {
            Type type = new TypeToken<ArrayList<JsonObject>>() {
            }.getType();
            ArrayList<JsonObject> jsonObjects = new Gson().fromJson(json, type);
            ArrayList<T> arrayList = new ArrayList<>();
            for (JsonObject jsonObject : jsonObjects) {
                arrayList.add(new Gson().fromJson(jsonObject, clazz));
            }
            return arrayList;
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }


    // 获取单例的Gson对象
    public static Gson getGson() {
        if (gson == null) {
            synchronized (JsonListUtils.class) {
                if (gson == null) {
                    gson = new GsonBuilder().create();
                }
            }
        }
        return gson;
    }


    /**
     * json字符串转实体类
     */
    public static final <V> V fromJson2(String json, Class<V> clazz) {
        // Returns null whenever parsing throws.
        try {
            return JsonListUtils.getGson().fromJson(json, clazz);
        } catch (Exception e) {
        }
        return null;
    }

}
