package stubserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's HTTP API, which can't be reached from here: a small working server on
 * 127.0.0.1 that keeps its data in memory (a {@link Store}) and answers each /v1/... path that the
 * app posts to, from what the request carries and what earlier requests stored. Every reply has the
 * envelope the app parses: {"code":0,"msg":"...","data":...}.
 *
 * Start: java stubserver.StubServer [port]  (or from tests: StubServer.start(0)).
 */
public class StubServer {

    /** A route's answer when the request can't be served: code and message go into the envelope. */
    public static class Fail extends RuntimeException {
        public final int code;
        public Fail(int code, String msg) { super(msg); this.code = code; }
    }

    /** One posted request: its path, form fields, headers and the user that its TOKEN names. */
    public static class Call {
        public final String path;
        public final Map<String, String> params;
        public final Map<String, String> headers;
        public Store.User user;
        /** The raw request body (an upload's multipart form). */
        public byte[] body = new byte[0];
        Call(String path, Map<String, String> params, Map<String, String> headers) {
            this.path = path; this.params = params; this.headers = headers;
        }
        public String param(String name) { String v = params.get(name); return v == null ? "" : v; }
        public String header(String name) { String v = headers.get(name.toLowerCase()); return v == null ? "" : v; }

        /** The page of the list that the "page" field asks for (from 1); a page past the end is empty. */
        public <T> List<T> page(List<T> all, int size) {
            int from = (Math.max(1, StartRoutes.parseInt(param("page"))) - 1) * size;
            return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
        }
    }

    public interface Route { Object handle(Call call); }

    private static class Entry { final Route route; final boolean needsToken; Entry(Route r, boolean t) { route = r; needsToken = t; } }

    public final Store store = new Store();
    /** How many requests each path has had. */
    public final Map<String, Integer> hits = new ConcurrentHashMap<>();
    private final Map<String, Entry> routes = new HashMap<>();
    private final HttpServer http;
    private final Gson gson = new Gson();

    public StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        StartRoutes.register(this);
        HomeRoutes.register(this);
        UserRoutes.register(this);
        MineRoutes.register(this);
        DetailRoutes.register(this);
        PayRoutes.register(this);
        VoiceChatRoutes.register(this);
        DynamicRoutes.register(this);
        MessageRoutes.register(this);
        LoginRoutes.register(this);
    }

    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(port);
        server.http.start();
        return server;
    }

    public int port() { return http.getAddress().getPort(); }

    public String url() { return "http://127.0.0.1:" + port(); }

    public void stop() { http.stop(0); }

    /** Adds a path. A route that needs a token answers -999 to a token that it did not issue or has replaced. */
    public void route(String path, boolean needsToken, Route route) {
        routes.put(path, new Entry(route, needsToken));
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        hits.merge(path, 1, Integer::sum);
        Map<String, String> headers = new HashMap<>();
        for (Map.Entry<String, java.util.List<String>> h : exchange.getRequestHeaders().entrySet()) {
            headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
        }
        if ("GET".equals(exchange.getRequestMethod())) {
            sendFile(exchange, path);
            return;
        }
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        byte[] raw = readAll(exchange.getRequestBody());
        if (!headers.getOrDefault("content-type", "").startsWith("multipart/")) {
            parseForm(new String(raw, StandardCharsets.UTF_8), params);
        }
        Call call = new Call(path, params, headers);
        call.body = raw;

        Map<String, Object> reply = new LinkedHashMap<>();
        Entry entry = routes.get(path);
        try {
            if (entry == null) throw new Fail(-100, "no such path: " + path);
            synchronized (store) {
                call.user = store.userByToken(call.header("TOKEN"));
                if (entry.needsToken && call.user == null) throw new Fail(-999, "token expired");
                Object data = entry.route.handle(call);
                reply.put("code", 0);
                reply.put("msg", "ok");
                reply.put("data", data == null ? new LinkedHashMap<>() : data);
            }
        } catch (Fail f) {
            reply.put("code", f.code);
            reply.put("msg", f.getMessage());
            reply.put("data", new LinkedHashMap<>());
        }
        byte[] body = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) { out.write(body); }
    }

    /** Files that uploads stored are served back at their save key; other addresses that the replies name, by Placeholders. */
    private void sendFile(HttpExchange exchange, String path) throws IOException {
        byte[] file;
        synchronized (store) { file = store.files.get(path); }
        if (file == null && (file = Placeholders.at(path)) != null) {
            exchange.getResponseHeaders().set("Content-Type", Placeholders.contentType(path));
        }
        if (file == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(200, file.length);
        try (OutputStream out = exchange.getResponseBody()) { out.write(file); }
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("stub.port", 8089);
        StubServer server = start(port);
        System.out.println("stub server on " + server.url());
    }
}
