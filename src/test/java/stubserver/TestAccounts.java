package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import unnamed.AppPrefs;

/** Other users for tests: registered through the stub server's own login path, as the app registers. */
public class TestAccounts {
    private static final OkHttpClient client = new OkHttpClient();

    /** Posts a form to the server with the user's token (none for null) and gives the reply's envelope. */
    public static JsonObject post(StubServer server, Store.User as, String path, Map<String, String> form) throws IOException {
        FormBody.Builder body = new FormBody.Builder();
        if (form != null) form.forEach(body::add);
        Request.Builder request = new Request.Builder().url(server.url() + path).post(body.build());
        if (as != null) request.header("TOKEN", as.token);
        try (Response response = client.newCall(request.build()).execute()) {
            return new Gson().fromJson(response.body().string(), JsonObject.class);
        }
    }

    /** A one-key registration of a user of this sex and age, who then names itself. */
    public static Store.User register(StubServer server, int sex, int age, String name) throws IOException {
        JsonObject reply = post(server, null, "/v1/login/submit", Map.of("phone", "", "code", "", "sex", "" + sex, "age", "" + age));
        Store.User user = server.store.userByToken(reply.getAsJsonObject("data").get("token").getAsString());
        post(server, user, "/v1/user/changeInfo", Map.of("newInfoJson", "{\"name\":\"" + name + "\"}"));
        return user;
    }

    /** Stores the user's login in the app as the login screens do. */
    public static void logIn(Store.User user) {
        AppPrefs.setUserToken(user.token);
        AppPrefs.setUserSex(user.sex);
        AppPrefs.setUserNimAccid(user.yunxinAccid);
        AppPrefs.setUserNimToken(user.yunxinToken);
    }
}
