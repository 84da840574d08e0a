package stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** The stub server's in-memory data: users and the one live token of each. */
public class Store {

    public static class User {
        public String userId;
        public String yunxinAccid;
        public String yunxinToken;
        public String token;
        public String nickName = "";
        public String phone = "";
        public int sex;
        public int age;
        public String avatar = "";
        public final Map<String, String> fields = new HashMap<>();
    }

    public final List<User> users = new ArrayList<>();
    private final Map<String, User> byToken = new HashMap<>();

    public User newUser() {
        User user = new User();
        user.userId = String.valueOf(10000 + users.size() + 1);
        user.yunxinAccid = "u" + user.userId;
        user.yunxinToken = UUID.randomUUID().toString().replace("-", "");
        users.add(user);
        issueToken(user);
        return user;
    }

    /** Gives the user a new token; the one it had before stops working. */
    public String issueToken(User user) {
        if (user.token != null) byToken.remove(user.token);
        user.token = UUID.randomUUID().toString().replace("-", "");
        byToken.put(user.token, user);
        return user.token;
    }

    public User userByToken(String token) {
        return token == null || token.isEmpty() ? null : byToken.get(token);
    }
}
