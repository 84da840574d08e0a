/*
 * Logs each request and response in full at the colour level; OkGo's interceptor also has BASIC
 * and HEADERS levels, which this stub lacks.
 */
package unnamed;

import java.io.IOException;
import java.util.logging.Logger;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

/** Stand-in for an OkGo-style HTTP logging interceptor (not served): logs each call at the colour level. */
public class LoggingInterceptor implements Interceptor {
    public enum Level { NONE, BODY }

    private final Logger logger;
    private Level printLevel = Level.NONE;
    private java.util.logging.Level colorLevel = java.util.logging.Level.INFO;

    public LoggingInterceptor(String tag) {
        logger = Logger.getLogger(tag);
    }

    public void setPrintLevel(Level level) {
        printLevel = level;
    }

    public void setColorLevel(java.util.logging.Level level) {
        colorLevel = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (printLevel == Level.NONE) return chain.proceed(request);
        Buffer body = new Buffer();
        if (request.body() != null) request.body().writeTo(body);
        logger.log(colorLevel, "--> " + request.method() + " " + request.url() + "\n" + request.headers() + body.readUtf8());
        Response response = chain.proceed(request);
        logger.log(colorLevel, "<-- " + response.code() + " " + request.url() + "\n" + response.peekBody(1024 * 1024).string());
        return response;
    }
}
