/*
 * An OkHttp interceptor that forwards each request unchanged and returns the response exactly as
 * received, adding no token or header.
 */
package com.evranor.makefriends.http.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class TokenInterceptor implements Interceptor {


    @Override
    public Response intercept(Chain chain) throws IOException {
        Request  originalRequest = chain.request();
        Response originalResponse = chain.proceed(originalRequest);
        return originalResponse;
    }

}
