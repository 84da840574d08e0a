// Stand-in for OkGo (com.lzy.okgo): entry of a small HTTP client over the served OkHttp 3.12; requests go through stubnet.ServerHost.
package com.lzy.okgo;

import com.lzy.okgo.request.PostRequest;

import okhttp3.OkHttpClient;
import stubnet.ServerHost;

public class OkGo {

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder().addInterceptor(new ServerHost()).build();

    public static OkHttpClient getClient() {
        return CLIENT;
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }
}
