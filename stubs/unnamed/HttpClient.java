/*
 * Builds form-encoded POSTs on OkHttp, retries failed calls, and posts each result to the main
 * thread; cache mode, cache time and the application are stored but never read.
 */
package unnamed;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stubnet.ServerHost;

/**
 * Stand-in for an OkGo-style HTTP client (not served) over the served OkHttp 3.12: posts params
 * form-encoded with the given headers and calls back on the main thread. Every client it uses carries
 * stubnet.ServerHost, so the system property app.server points each request at the local stub server.
 */
public class HttpClient {
    private static final HttpClient INSTANCE = new HttpClient();

    private Application application;
    private OkHttpClient okHttpClient = withServerHost(new OkHttpClient.Builder());
    private CacheMode cacheMode = CacheMode.NO_CACHE;
    private long cacheTime = -1;
    private int retryCount = 3;

    public static HttpClient getInstance() {
        return INSTANCE;
    }

    public HttpClient init(Application application) {
        this.application = application;
        return this;
    }

    public HttpClient setOkHttpClient(OkHttpClient client) {
        okHttpClient = withServerHost(client.newBuilder());
        return this;
    }

    public HttpClient setCacheMode(CacheMode mode) {
        cacheMode = mode;
        return this;
    }

    public HttpClient setCacheTime(long time) {
        cacheTime = time;
        return this;
    }

    public HttpClient setRetryCount(int count) {
        retryCount = count;
        return this;
    }

    private static OkHttpClient withServerHost(OkHttpClient.Builder builder) {
        builder.interceptors().add(0, new ServerHost());
        return builder.build();
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    /** A POST being built: a(tag), a(headers), a(params), then a(callback) sends it. */
    public static class PostRequest {
        private final String url;
        private Object tag;
        private HeaderMap headers = new HeaderMap();
        private Map<String, String> params;

        PostRequest(String url) {
            this.url = url;
        }

        public PostRequest a(Object tag) {
            this.tag = tag;
            return this;
        }

        public PostRequest a(HeaderMap headers) {
            this.headers = headers;
            return this;
        }

        public PostRequest a(Map<String, String> params) {
            this.params = params;
            return this;
        }

        public void a(final ResponseCallback callback) {
            FormBody.Builder body = new FormBody.Builder();
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    if (e.getKey() != null && e.getValue() != null) body.add(e.getKey(), e.getValue());
                }
            }
            Request.Builder request = new Request.Builder().url(url).tag(tag).post(body.build());
            for (Map.Entry<String, String> e : headers.headersMap.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) request.header(e.getKey(), e.getValue());
            }
            final Handler main = new Handler(Looper.getMainLooper());
            INSTANCE.okHttpClient.newCall(request.build()).enqueue(new okhttp3.Callback() {
                private int retries;

                @Override
                public void onFailure(Call call, IOException e) {
                    // The same callback object is re-enqueued, so retries counts across attempts:
                    // with retryCount 3 a request is tried at most four times.
                    if (retries++ < INSTANCE.retryCount) {
                        call.clone().enqueue(this);
                        return;
                    }
                    deliver(callback, main, new cga<String>(null, e));
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String text = response.body() == null ? "" : response.body().string();
                    response.close();
                    // A non-2xx reply is handed on with its body text plus an IOException naming
                    // the status code and message.
                    if (response.isSuccessful()) {
                        deliver(callback, main, new cga<String>(text, null));
                    } else {
                        deliver(callback, main, new cga<String>(text, new IOException("HTTP " + response.code() + " " + response.message())));
                    }
                }
            });
        }

        private static void deliver(final ResponseCallback callback, Handler main, final cga<String> response) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (response.b() == null) callback.onSuccess(response);
                    else callback.onError(response);
                }
            });
        }
    }
}
