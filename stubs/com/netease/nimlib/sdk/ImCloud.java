// Stand-in for the NetEase NIM SDK (not served, not rebuilt): in-memory, one process.
package com.netease.nimlib.sdk;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stubnet.ServerHost;

/**
 * The IM cloud that the stand-in asks for what only a server knows: whether an accid and token were
 * issued, the users' names and avatars, and the extension that the app server's callback puts on a
 * message. The stub server answers its paths through the server setting.
 */
public class ImCloud {
    private static final String HOST = "https://im.example";
    private static final OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new ServerHost()).build();

    /** A reply with another code than 0. */
    public static class Refused extends IOException {
        public final int code;

        Refused(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** Posts the form fields (name, value, name, value...) and answers the reply's data. */
    public static JsonElement post(String path, String... fields) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i + 1 < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1] == null ? "" : fields[i + 1]);
        }
        Request request = new Request.Builder().url(HOST + path).post(form.build()).build();
        try (Response response = client.newCall(request).execute()) {
            JsonObject reply = JsonParser.parseString(response.body().string()).getAsJsonObject();
            int code = reply.get("code").getAsInt();
            if (code != 0) {
                throw new Refused(code, reply.get("msg").getAsString());
            }
            return reply.get("data");
        } catch (RuntimeException e) {
            throw new IOException(e);
        }
    }
}
