/*
 * OkHttp interceptor that detects an expired token from a response. getBodyString copies the full
 * response body into a string without consuming it. isTokenExpired parses that string through
 * GsonFactory into BaseResponse and reports expiry when an HTTP 200 response carries business code
 * -999.
 */
package com.sylavex.lib.okgoutils.interceptor;

import android.content.Context;
import android.util.Log;

import com.sylavex.lib.okgoutils.bean.BaseResponse;
import com.sylavex.lib.okgoutils.utils.GsonFactory;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

public class TokenInterceptor implements Interceptor {
    private Context mContext;
    private String mToken;
    private Map<String, String> mSortMap;
    private Map<String, String> mBodyMap;

    public TokenInterceptor(Context context) {
        mContext = context;
    }


    @Override
    public Response intercept(Chain chain) throws IOException {
        return null;
    }

    /**
     * 根据和服务端的约定判断token过期
     *
     * @param response
     * @return
     */

    private boolean isTokenExpired(Response response) {
        // Stays false for any non-200 status and for any code other than -999.
        boolean refresh = false;

        // Only HTTP 200 bodies are read. A 401, for example, returns false without touching the
        // body.
        if (response.code() == 200) {
            String data = null;
            try {
                data = getBodyString(response);
            } catch (Exception e) {
                e.printStackTrace();
            }

            Log.e("Interceptor", "data" + data);

            BaseResponse baseResponse = GsonFactory.fromJson(data, BaseResponse.class);

            Log.e("Interceptor", "minecode" + baseResponse.getCode());
            if (-999 == baseResponse.getCode()) {
                Log.e("Interceptor", "刷新token执行了");
                return true;
            }
        }

        return refresh;
    }

    public String getBodyString(Response response) throws IOException {
        ResponseBody responseBody = response.body();
        BufferedSource source = responseBody.source();
        // Asks the source to load the whole body into its in-memory buffer before it is read.
        source.request(Long.MAX_VALUE); // Buffer the entire body.
        Buffer buffer = source.buffer();

        Charset charset = Charset.forName("UTF-8");

        MediaType contentType = responseBody.contentType();
        if (contentType != null) {
            // Uses the charset from Content-Type when present; otherwise UTF-8 is kept.
            charset = contentType.charset(charset);
        }

        // Reads from a clone, so the original buffer keeps its bytes and the body can still be
        // read downstream.
        String bodyString = buffer.clone().readString(charset);

        return bodyString;
    }
}
