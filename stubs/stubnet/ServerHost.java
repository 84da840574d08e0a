package stubnet;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The one setting that points the app's HTTP stand-ins at the local stub server: the system property
 * "app.server" (or the environment variable APP_SERVER), e.g. http://127.0.0.1:8089. When it is set,
 * every request's scheme, host and port are replaced by it; when it is not, hosts stay as the code names them.
 */
public final class ServerHost implements Interceptor {

    public static String server() {
        String value = System.getProperty("app.server");
        return value != null && !value.isEmpty() ? value : System.getenv("APP_SERVER");
    }

    public static HttpUrl rewrite(HttpUrl url) {
        String server = server();
        if (server == null || server.isEmpty()) return url;
        HttpUrl target = HttpUrl.get(server);
        return url.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        return chain.proceed(request.newBuilder().url(rewrite(request.url())).build());
    }
}
