package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** Plain stand-in for the one-key sign-in SDK's error-message builder (not served): a small JSON text. */
public class ErrorMessages {
    public static String buildMessage(int code, String message, String desc) {
        try {
            return new JSONObject().put("code", code).put("msg", message).put("desc", desc).toString();
        } catch (JSONException e) {
            return message;
        }
    }
}
