/*
 * Turns a JSON array string into a list of the given class. It first reads the string as a list of
 * JsonObject, then converts each element with Gson. Any failure, including Gson yielding null,
 * returns null instead of throwing.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class JsonListParser {
    public static <T> ArrayList<T> parseList(String result, Class<T> clas) {
        try {
            Type listType = new TypeToken<ArrayList<JsonObject>>() {
            }.getType();
            ArrayList<JsonObject> jsonObjects = new Gson().fromJson(result, listType);
            ArrayList<T> arrays = new ArrayList<>();

            for (JsonObject jsonObject : jsonObjects) {
                arrays.add(new Gson().fromJson(jsonObject, clas));
            }

            return arrays;
        } catch (Exception e) {
            return null;
        }
    }
}
