package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Voice chat and matching: applying to be a voice host, the one-key match (the hosts it reaches and
 * the wait it sets) and each user's voice-chat history.
 */
class VoiceChatRoutes {

    /** Seconds that a one-key match waits for a host to answer. */
    static final int YIJIAN_SPACE_TIME = 60;
    private static final int HISTORY_PAGE_SIZE = 10;

    private final StubServer server;
    private final Store store;
    /** Each user's voice-chat records, newest first, by userId. */
    private final Map<String, List<Map<String, Object>>> history = new HashMap<>();

    private VoiceChatRoutes(StubServer server) {
        this.server = server;
        this.store = server.store;
    }

    static void register(StubServer server) {
        VoiceChatRoutes routes = new VoiceChatRoutes(server);

        // The application carries the uploaded video as a JSON array; a video that was uploaded makes the user a host.
        server.route("/v1/voiceChat/apply", true, call -> {
            String url = "";
            try {
                JsonArray videos = JsonParser.parseString(call.param("video")).getAsJsonArray();
                JsonElement first = videos.size() > 0 ? videos.get(0).getAsJsonObject().get("url") : null;
                if (first != null && !first.isJsonNull()) url = first.getAsString();
            } catch (RuntimeException e) {
                url = "";
            }
            if (!routes.store.files.containsKey(url)) throw new StubServer.Fail(-100, "视频未上传");
            call.user.fields.put("voiceChatVideo", url);
            call.user.voiceHost = true;
            return null;
        });

        server.route("/v1/voiceChat/getYijianList", true, call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Store.User host : routes.match(call.user)) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("yunxinAccid", host.yunxinAccid);
                list.add(item);
            }
            return list;
        });

        // Each host that the match reaches is told through the IM cloud, as the notification that opens her answer screen.
        // A match that reaches a host is counted (init data's totalYijianCount).
        server.route("/v1/voiceChat/submitYijian", true, call -> {
            List<Store.User> hosts = routes.match(call.user);
            for (Store.User host : hosts) {
                MessageRoutes.send(routes.store, host.yunxinAccid, "notification", call.user.yunxinAccid, routes.matchNotice(call.user));
            }
            if (!hosts.isEmpty()) routes.store.yijianMatches++;
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("spaceTime", YIJIAN_SPACE_TIME);
            return data;
        });

        server.route("/v1/voiceChat/getBeforeYijianRecTa", true, call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Store.User host : routes.hosts(call.user)) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("avatar", UserRoutes.url(routes.server, host.avatar));
                list.add(item);
            }
            return list;
        });

        server.route("/v1/voiceChat/getHistoryList", true, call -> {
            return call.page(routes.records(call.user), HISTORY_PAGE_SIZE);
        });
    }

    /** The voice hosts that the user may be matched with: every host but the user. */
    private List<Store.User> hosts(Store.User user) {
        List<Store.User> hosts = new ArrayList<>();
        for (Store.User other : store.users) {
            if (other.voiceHost && other != user) hosts.add(other);
        }
        return hosts;
    }

    /** A one-key match: the hosts it reaches, each one kept in both sides' history. */
    private List<Store.User> match(Store.User user) {
        List<Store.User> hosts = hosts(user);
        for (Store.User host : hosts) {
            record(user, host, 1);
            record(host, user, 2);
        }
        return hosts;
    }

    /** The oneKeyMatch notification that MainActivity opens ReceiveMatchActivity for; a host's video plays there. */
    private String matchNotice(Store.User from) {
        Map<String, Object> notice = new LinkedHashMap<>();
        notice.put("actionType", "oneKeyMatch");
        notice.put("fromUserName", from.nickName);
        notice.put("fromUserAvatar", UserRoutes.url(server, from.avatar));
        notice.put("fromYunxinAccid", from.yunxinAccid);
        if (from.fields.containsKey("voiceChatVideo")) notice.put("videoUrl", UserRoutes.url(server, from.fields.get("voiceChatVideo")));
        return new Gson().toJson(notice);
    }

    /** Type 1 is a chat that the owner started, 2 one that reached the owner. */
    private void record(Store.User owner, Store.User peer, int type) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("yunxinAccid", peer.yunxinAccid);
        item.put("name", peer.nickName);
        item.put("avatar", UserRoutes.url(server, peer.avatar));
        item.put("sex", peer.sex);
        item.put("type", type);
        item.put("startTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        item.put("lastTime", "0");
        item.put("costDiamond", "0");
        records(owner).add(0, item);
    }

    private List<Map<String, Object>> records(Store.User user) {
        return history.computeIfAbsent(user.userId, id -> new ArrayList<>());
    }
}
