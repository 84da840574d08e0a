// Stand-in for OkGo's base Request: url, tag, headers and params; execute(callback) runs async with callbacks on the main thread, execute() runs synchronously.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.RequestBody;

@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {

    private static Handler mainHandler;

    protected final String url;
    protected Object tag;
    protected final HttpHeaders headers = new HttpHeaders();
    protected final Map<String, String> params = new LinkedHashMap<>();

    protected Request(String url) {
        this.url = url;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R params(Map<String, String> params) {
        if (params != null) this.params.putAll(params);
        return (R) this;
    }

    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    public HttpHeaders getHeaders() {
        return headers;
    }

    public Map<String, String> getParams() {
        return params;
    }

    protected abstract RequestBody createBody();

    private okhttp3.Request buildRequest() {
        // Only this request's own headers and params are sent; OkGo also merges in the common
        // headers and params set on its global instance.
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(url).tag(tag).post(createBody());
        for (Map.Entry<String, String> e : headers.headersMap.entrySet()) {
            if (e.getValue() != null) builder.header(e.getKey(), e.getValue());
        }
        return builder.build();
    }

    /** Synchronous call. */
    public okhttp3.Response execute() throws IOException {
        return OkGo.getClient().newCall(buildRequest()).execute();
    }

    /** Asynchronous call: onStart, then onSuccess or onError, all on the main thread. */
    public void execute(final AbsCallback<T> callback) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onStart(Request.this);
                okhttp3.Request request;
                try {
                    request = buildRequest();
                } catch (RuntimeException e) {
                    callback.onError(Response.<T>error(-1, e));
                    return;
                }
                // Each call goes straight to the network; this stub has none of the cache modes
                // that OkGo requests support.
                OkGo.getClient().newCall(request).enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        deliverError(callback, Response.<T>error(-1, e));
                    }

                    @Override
                    public void onResponse(Call call, okhttp3.Response raw) {
                        try {
                            if (!raw.isSuccessful()) {
                                deliverError(callback, Response.<T>error(raw.code(),
                                        new IOException("HTTP " + raw.code() + " " + raw.message())));
                                return;
                            }
                            final Response<T> response = Response.success(raw.code(), callback.convertResponse(raw));
                            runOnMain(new Runnable() {
                                @Override
                                public void run() {
                                    // No onFinish follows onSuccess or onError in this stub, while
                                    // OkGo calls onFinish on its callbacks after either outcome.
                                    callback.onSuccess(response);
                                }
                            });
                        } catch (Throwable t) {
                            deliverError(callback, Response.<T>error(raw.code(), t));
                        } finally {
                            raw.close();
                        }
                    }
                });
            }
        });
    }

    private static <T> void deliverError(final AbsCallback<T> callback, final Response<T> response) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onError(response);
            }
        });
    }

    private static synchronized void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
            return;
        }
        if (mainHandler == null) mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(r);
    }
}
