/*
 * Holds one shared Gson, created on first use, and a helper that parses JSON text into an object
 * of a given class.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonUtils {
    public static Gson gson;

    // 获取单例的Gson对象
    public static Gson getGson() {
        if (gson == null) {
            synchronized (GsonUtils.class) {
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
    public static final <V> V fromJson3(String json, Class<V> clazz) {
        // Any exception while parsing is swallowed and null is returned, so callers must check for
        // null.
        try {
            return GsonUtils.getGson().fromJson(json, clazz);
        } catch (Exception e) {
        }
        return null;
    }
}
