/*
 * Adds postRequestVariant, which calls postRequestCore without a dialog and never reads variant.
 */
package unnamed;

import android.content.Context;

import java.util.Map;

public class ApiRequestVariant extends ApiRequest {
    public static void postRequestVariant(Context context, Map<String, String> params, String url, int variant,StringResultCallback callback){
        postRequestCore(context, null, params, url, callback);
    }
}
