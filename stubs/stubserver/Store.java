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
        public boolean push = StartRoutes.PUSH_DEFAULT;
        /** The real-person video that the user submitted; empty until then. */
        public String realTaAuthVideo = "";
        public final Map<String, String> fields = new HashMap<>();
    }

    public final List<User> users = new ArrayList<>();
    /** The last code sent to each phone, until a login uses it. */
    public final Map<String, String> phoneCodes = new HashMap<>();
    public final List<Map<String, String>> errorReports = new ArrayList<>();
    /** Every token ever issued, live or replaced, and its user. */
    private final Map<String, User> issued = new HashMap<>();

    public User newUser() {
        User user = new User();
        user.userId = String.valueOf(10000 + users.size() + 1);
        user.yunxinAccid = "u" + user.userId;
        user.yunxinToken = UUID.randomUUID().toString().replace("-", "");
        users.add(user);
        issueToken(user);
        return user;
    }

    public User userByPhone(String phone) {
        for (User user : users) if (phone.equals(user.phone)) return user;
        return null;
    }

    /** Gives the user a new token; the one it had before stops working. */
    public String issueToken(User user) {
        user.token = UUID.randomUUID().toString().replace("-", "");
        issued.put(user.token, user);
        return user.token;
    }

    /** The user whose live token this is; null for a token that was never issued or has been replaced. */
    public User userByToken(String token) {
        User user = issuedTo(token);
        return user != null && token.equals(user.token) ? user : null;
    }

    /** The user that this token was ever issued to, replaced or not. */
    public User issuedTo(String token) {
        return token == null || token.isEmpty() ? null : issued.get(token);
    }
}
