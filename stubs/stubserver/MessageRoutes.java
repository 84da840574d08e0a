package stubserver;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Paths of the messages area. Under /nim/ the IM cloud that the IM stand-in asks: it logs an account
 * in only with the accid and token that this server issued, gives names and avatars, puts the
 * sender's avatar on each message as the app server's callback does, and holds what this server
 * sends an account (a greeting's notice) until its client takes it.
 */
class MessageRoutes {
    static final int PAGE_SIZE = 20;
    /** The server's service accounts by what the screens show them as: customer service, the greetings (CallActivity's title), notices. */
    private static final Map<String, String> SERVICE_NAMES = Map.of(
            StartRoutes.SERVICE_ACCID, "客服", StartRoutes.GREET_ACCID, "招呼通知", StartRoutes.NOTICE_ACCID, "系统通知");
    /** What the app server sent each accid through the IM cloud, until that account's client takes it. */
    private static final Map<Store, Map<String, List<Map<String, Object>>>> outboxes = new WeakHashMap<>();

    static void register(StubServer server) {
        Store store = server.store;

        server.route("/nim/login", false, call -> {
            Store.User user = store.userByAccid(call.param("accid"));
            if (user == null || !user.yunxinToken.equals(call.param("token"))) throw new StubServer.Fail(302, "accid or token wrong");
            return userInfo(server, user);
        });

        server.route("/nim/sync", false, call -> {
            Store.User user = store.userByAccid(call.param("accid"));
            if (user == null || !user.yunxinToken.equals(call.param("token"))) throw new StubServer.Fail(302, "accid or token wrong");
            List<Map<String, Object>> items = new ArrayList<>(outbox(store, user.yunxinAccid));
            outbox(store, user.yunxinAccid).clear();
            return items;
        });

        server.route("/nim/getUinfos", false, call -> {
            List<Map<String, Object>> infos = new ArrayList<>();
            for (String accid : call.param("accids").split(",")) {
                Store.User user = store.userByAccid(accid);
                if (user != null) {
                    infos.add(userInfo(server, user));
                } else if (SERVICE_NAMES.containsKey(accid)) {
                    infos.add(userInfo(accid, SERVICE_NAMES.get(accid), ""));
                }
            }
            return infos;
        });

        // The sender's avatar as scheme and path parts, e.g. http://host/a.png -> "http", ["host", "a.png"].
        server.route("/nim/sendMsg", false, call -> {
            Store.User sender = store.userByAccid(call.param("from"));
            if (sender == null) return null;
            String[] parts = UserRoutes.url(server, sender.avatar).split("://", 2);
            Map<String, Object> ext = new LinkedHashMap<>();
            ext.put("avatarHttpType", parts.length == 2 ? parts[0] : "");
            ext.put("avatarUrlArr", parts.length == 2 ? Arrays.asList(parts[1].split("/")) : new ArrayList<String>());
            return ext;
        });

        // Type 1: whom I like; 2: who likes me; 4: who viewed my page; 6: who greeted me. Latest first, a page at a time.
        server.route("/v1/user/getRelatedUserList", true, call -> {
            Store.User me = call.user;
            List<Store.User> related = new ArrayList<>();
            switch (call.param("type")) {
                case "1": for (String id : me.liked) related.add(store.userById(id)); break;
                case "2": for (Store.User user : store.users) if (user.liked.contains(me.userId)) related.add(user); break;
                case "4": for (String id : me.visitors) related.add(store.userById(id)); break;
                case "6": for (Store.User user : store.users) if (user.greeted.contains(me.userId)) related.add(user); break;
                default: throw new StubServer.Fail(-100, "type?");
            }
            Collections.reverse(related);
            List<Map<String, Object>> data = new ArrayList<>();
            for (Store.User user : call.page(related, PAGE_SIZE)) {
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("avatar", UserRoutes.url(server, user.avatar));
                info.put("name", user.nickName);
                info.put("yunxinAccid", user.yunxinAccid);
                data.add(info);
            }
            return data;
        });
    }

    private static synchronized List<Map<String, Object>> outbox(Store store, String accid) {
        return outboxes.computeIfAbsent(store, s -> new HashMap<>()).computeIfAbsent(accid, a -> new ArrayList<>());
    }

    static void send(Store store, String to, String kind, String from, String content) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("kind", kind);
        item.put("from", from);
        item.put("content", content);
        outbox(store, to).add(item);
    }

    /** Tells the greeted user: a "greet" notification for the greetings list, and a line from the greet service account. */
    static void greeted(StubServer server, Store.User from, Store.User to) {
        Store store = server.store;
        Map<String, Object> greet = new LinkedHashMap<>();
        greet.put("actionType", "greet");
        greet.put("fromUid", Integer.parseInt(from.userId));
        greet.put("fromUserName", from.nickName);
        greet.put("fromUserAvatar", UserRoutes.url(server, from.avatar));
        greet.put("fromYunxinAccid", from.yunxinAccid);
        greet.put("greetTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        send(store, to.yunxinAccid, "notification", from.yunxinAccid, new Gson().toJson(greet));
        send(store, to.yunxinAccid, "msg", StartRoutes.GREET_ACCID, from.nickName + "向你打了招呼");
    }

    private static Map<String, Object> userInfo(StubServer server, Store.User user) {
        return userInfo(user.yunxinAccid, user.nickName, UserRoutes.url(server, user.avatar));
    }

    private static Map<String, Object> userInfo(String accid, String name, String avatar) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("accid", accid);
        info.put("name", name);
        info.put("avatar", avatar);
        return info;
    }
}
