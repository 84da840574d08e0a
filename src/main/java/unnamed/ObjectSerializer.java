package unnamed;

/**
 * Turns an object into JSON text.
 */
public class ObjectSerializer {
    public static String toJson(Object object) {
        return GsonUtils.getGson().toJson(object);
    }
}
