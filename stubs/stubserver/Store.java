package stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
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
        public final Map<String, String> fields = new HashMap<>();
        /** Profile fields as /v1/user/changeInfo posted them (birthday, height, job, shortDesc...). */
        public final Map<String, Object> info = new LinkedHashMap<>();
        public final List<String> photos = new ArrayList<>();
        /** The profile's video (the cover video): url and firstFrameUrl, as uploaded. */
        public final List<Map<String, String>> videos = new ArrayList<>();
        public int diamonds;
        public int points;
        /** VIP until this time (ms); none when in the past. */
        public long vipUntil;
        public boolean voiceHost;
        /** What a chat with this user costs the other side, in diamonds, as its charging settings set it. */
        public int textChatCost = UserRoutes.TEXT_CHAT_COST;
        public int voiceChatCost = UserRoutes.VOICE_CHAT_COST;
        /** Ids of the users that this user greeted, liked, and whose contact or phone it paid to see. */
        public final Set<String> greeted = new LinkedHashSet<>();
        public final Set<String> liked = new LinkedHashSet<>();
        public final Set<String> boughtContact = new HashSet<>();
        public final Set<String> boughtPhone = new HashSet<>();
        /** Ids of the users that opened this user's page, the latest last. */
        public final Set<String> visitors = new LinkedHashSet<>();

        public boolean isVip() { return vipUntil > System.currentTimeMillis(); }
    }

    /**
     * Stored uploads: save key ("/ta/x.png") to bytes. A key uploaded before the app knew its folder begins
     * with "//"; it is kept and found with one leading "/", the form of the address that replies hand out.
     */
    public final Map<String, byte[]> files = new HashMap<String, byte[]>() {
        @Override public byte[] put(String key, byte[] file) { return super.put(fileKey(key), file); }
        @Override public byte[] get(Object key) { return super.get(fileKey(String.valueOf(key))); }
        @Override public boolean containsKey(Object key) { return super.containsKey(fileKey(String.valueOf(key))); }
    };

    /** An upload's key as it is served: "//x.png" is at "/x.png", which an HTTP request can name. */
    public static String fileKey(String key) {
        return key.replaceFirst("^/+", "/");
    }

    public final List<User> users = new ArrayList<>();
    /** The last code sent to each phone, until a login uses it. */
    public final Map<String, String> phoneCodes = new HashMap<>();
    public final List<Map<String, String>> errorReports = new ArrayList<>();
    /** One-key matches (/v1/voiceChat/submitYijian) that reached at least one host. */
    public int yijianMatches;
    /** Every token ever issued, live or replaced, and its user. */
    private final Map<String, User> issued = new HashMap<>();

    /** How many users were ever made, so that an id stays unique after a user is forgotten. */
    private int made;

    public User newUser() {
        User user = new User();
        user.userId = String.valueOf(10000 + ++made);
        user.yunxinAccid = "u" + user.userId;
        user.yunxinToken = UUID.randomUUID().toString().replace("-", "");
        users.add(user);
        issueToken(user);
        return user;
    }

    public User userById(String id) {
        for (User user : users) if (user.userId.equals(id)) return user;
        return null;
    }

    public User userByAccid(String accid) {
        for (User user : users) if (user.yunxinAccid.equals(accid)) return user;
        return null;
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

    /** Forgets a user: the account is gone and none of its tokens is taken any more. */
    public void forget(User user) {
        users.remove(user);
        issued.values().removeIf(u -> u == user);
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
