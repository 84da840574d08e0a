package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Paths of the Mine tab and settings: switches, the match helper's contents, daily sign-in,
 * complaints, the cover video and the guard and black lists. Each user's own settings of this area
 * are kept here, keyed by the user.
 */
class MineRoutes {

    /** The chat prices that a user may pick, in diamonds. */
    static final List<Integer> TEXT_CHAT_COSTS = Arrays.asList(0, 10, 20, 50);
    static final List<Integer> VOICE_CHAT_COSTS = Arrays.asList(0, 50, 100, 200);
    /** The phone fee that a VIP's sign-ins hand out, a share each day over the 20 days of the sign-in task. */
    static final int PHONE_FEE_AMOUNT = 100;
    static final int PHONE_FEE_DAYS = 20;
    /** The greetings and replies the server offers to every user of the match helper. */
    static final List<String> DEFAULT_GREETINGS = Arrays.asList("你好呀，可以认识一下吗？", "在吗？想和你聊聊天", "看了你的资料，感觉很投缘");
    static final List<String> DEFAULT_REPLIES = Arrays.asList("现在有点忙，稍后回复你哦", "谢谢你的消息，马上回来");
    /** The questions that the match helper asks for a user, each with the answers offered. */
    static final Map<String, List<String>> QUESTIONS = new LinkedHashMap<>();
    static {
        QUESTIONS.put("你喜欢什么样的约会？", Arrays.asList("看电影", "吃饭", "逛街"));
        QUESTIONS.put("你周末一般做什么？", Arrays.asList("宅在家", "运动", "旅行"));
    }

    /** One user's settings of this area. */
    static class Mine {
        int receiveMh = 1;
        final Map<String, String> helper = new LinkedHashMap<>();
        /** Match-helper contents by type ("text", "autoReply", "image", "video", "audio"): a JSON array. */
        final Map<String, String> edited = new HashMap<>();
        final Set<LocalDate> signDays = new LinkedHashSet<>();
        /** The phone fee that the sign-ins handed this user, in yuan. */
        int phoneFee;
        Mine() {
            for (String key : Arrays.asList("textSender", "imageSender", "videoSender", "audioSender", "askSender", "autoReplySender")) helper.put(key, "0");
            helper.put("textSenderSource", "1");
            helper.put("autoReplySenderSource", "1");
            helper.put("onlineMessageHelper", "1");
            helper.put("offlineMessageHelper", "1");
            helper.put("receiveMessage", "1");
            helper.put("locationRoam", "0");
        }
    }

    final Map<Store.User, Mine> mines = new HashMap<>();
    final List<Map<String, String>> complaints = new ArrayList<>();

    Mine mine(Store.User user) {
        return mines.computeIfAbsent(user, u -> new Mine());
    }

    static void register(StubServer server) {
        MineRoutes area = new MineRoutes();
        Store store = server.store;

        server.route("/v1/user/getSwitchData", true, call -> {
            Mine mine = area.mine(call.user);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("receiveMh", mine.receiveMh);
            data.put("textChatCost", call.user.textChatCost);
            data.put("voiceChatCost", call.user.voiceChatCost);
            data.put("textChatCostSelectOptions", options(TEXT_CHAT_COSTS));
            data.put("voiceChatCostSelectOptions", options(VOICE_CHAT_COSTS));
            return data;
        });

        server.route("/v1/user/saveSwitchData", true, call -> {
            Mine mine = area.mine(call.user);
            int value = StartRoutes.parseInt(call.param("value"));
            switch (call.param("type")) {
                case "receiveMh":
                    if (value != 1 && value != 2) throw new StubServer.Fail(-100, "参数错误");
                    mine.receiveMh = value;
                    break;
                case "textChatCost":
                    if (!TEXT_CHAT_COSTS.contains(value)) throw new StubServer.Fail(-100, "设置失败");
                    call.user.textChatCost = value;
                    break;
                case "voiceChatCost":
                    if (!VOICE_CHAT_COSTS.contains(value)) throw new StubServer.Fail(-100, "设置失败");
                    call.user.voiceChatCost = value;
                    break;
                default:
                    throw new StubServer.Fail(-100, "参数错误");
            }
            return null;
        });

        server.route("/v1/messageHelper/getSwitchData", true, call -> area.mine(call.user).helper);

        // Types: "1" the online helper, "2" the offline helper, "3" receiving messages.
        server.route("/v1/user/changeMessageHelperStatus", true, call -> {
            String key = Map.of("1", "onlineMessageHelper", "2", "offlineMessageHelper", "3", "receiveMessage").get(call.param("type"));
            if (key == null) throw new StubServer.Fail(-100, "参数错误");
            area.mine(call.user).helper.put(key, onOff(call.param("status")));
            return null;
        });

        server.route("/v1/user/locationRoam", true, call -> {
            area.mine(call.user).helper.put("locationRoam", onOff(call.param("status")));
            return null;
        });

        server.route("/v1/messageHelper/changeGroupSenderStatus", true, call -> {
            Map<String, String> helper = area.mine(call.user).helper;
            String type = call.param("type");
            if (!helper.containsKey(type + "Sender")) throw new StubServer.Fail(-100, "参数错误");
            helper.put(type + "Sender", onOff(call.param("status")));
            String source = call.param("sourceFrom");
            if (helper.containsKey(type + "SenderSource") && (source.equals("1") || source.equals("2"))) {
                helper.put(type + "SenderSource", source);
            }
            return null;
        });

        server.route("/v1/messageHelper/getDefaultList", true, call -> {
            List<String> titles = "autoReply".equals(call.param("type")) ? DEFAULT_REPLIES : DEFAULT_GREETINGS;
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = 0; i < titles.size(); i++) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", i + 1);
                item.put("title", titles.get(i));
                list.add(item);
            }
            return list;
        });

        server.route("/v1/messageHelper/getSelfEditedData", true, call -> {
            String type = call.param("type");
            if ("ask".equals(type)) return questions();
            String content = area.mine(call.user).edited.get(type);
            if (content == null) return new ArrayList<>();
            JsonArray items = JsonParser.parseString(content).getAsJsonArray();
            for (JsonElement item : items) {
                if (!item.isJsonObject()) continue;
                for (String key : new String[]{"url", "firstFrameUrl"}) {
                    JsonElement path = item.getAsJsonObject().get(key);
                    if (path != null && path.isJsonPrimitive()) item.getAsJsonObject().addProperty(key, UserRoutes.url(server, path.getAsString()));
                }
            }
            return items;
        });

        // The content is the whole list of a type as a JSON array; an empty content clears it.
        server.route("/v1/messageHelper/submit", true, call -> {
            String type = call.param("type");
            if (!Arrays.asList("text", "autoReply", "image", "video", "audio").contains(type)) throw new StubServer.Fail(-100, "参数错误");
            String content = call.param("content");
            if (content.isEmpty()) content = "[]";
            JsonArray items;
            try {
                items = JsonParser.parseString(content).getAsJsonArray();
            } catch (RuntimeException e) {
                throw new StubServer.Fail(-100, "内容格式错误");
            }
            // Media that the screen had loaded come back as full URLs; they are kept as paths, as uploads are.
            for (JsonElement item : items) {
                if (!item.isJsonObject()) continue;
                for (String key : new String[]{"url", "firstFrameUrl"}) {
                    JsonElement url = item.getAsJsonObject().get(key);
                    if (url != null && url.isJsonPrimitive() && url.getAsString().startsWith(server.url())) {
                        item.getAsJsonObject().addProperty(key, url.getAsString().substring(server.url().length()));
                    }
                }
            }
            area.mine(call.user).edited.put(type, items.toString());
            return null;
        });

        server.route("/v1/activity/sign", true, call -> {
            if (!call.user.isVip()) throw new StubServer.Fail(-100, "开通VIP后才可以签到");
            Mine mine = area.mine(call.user);
            if (!mine.signDays.add(LocalDate.now())) throw new StubServer.Fail(-100, "今天已经签到过了");
            mine.phoneFee = Math.min(PHONE_FEE_AMOUNT, mine.phoneFee + PHONE_FEE_AMOUNT / PHONE_FEE_DAYS);
            return null;
        });

        server.route("/v1/activity/getPhoneFee", true, call -> {
            Mine mine = area.mine(call.user);
            List<String> days = new ArrayList<>();
            for (LocalDate day : mine.signDays) days.add(day.getYear() + "." + day.getMonthValue() + "." + day.getDayOfMonth());
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("getedAmount", String.valueOf(mine.phoneFee));
            data.put("restGetAmount", String.valueOf(PHONE_FEE_AMOUNT - mine.phoneFee));
            data.put("signDays", String.valueOf(mine.signDays.size()));
            data.put("signDetail", days);
            // The phone credit is a VIP's reward; others are shown the way to VIP.
            data.put("canGet", call.user.isVip());
            data.put("isFinishPhoto", !call.user.photos.isEmpty());
            data.put("isTodaySign", mine.signDays.contains(LocalDate.now()));
            return data;
        });

        // A complaint about a user names that user's IM account.
        server.route("/v1/ta/complain", true, call -> {
            if (call.param("text").isEmpty()) throw new StubServer.Fail(-100, "请输入投诉的内容");
            if (store.userByAccid(call.param("yunxinAccid")) == null) throw new StubServer.Fail(-100, "被投诉的用户不存在");
            area.complaints.add(complaint(call, call.param("text")));
            return null;
        });

        // Feedback and complaints of the newer screens; the account is optional, the content is not.
        server.route("/v1/ext/complain", true, call -> {
            if (call.param("content").isEmpty()) throw new StubServer.Fail(-100, "请输入投诉的内容");
            String accid = call.param("yunxinAccid");
            if (!accid.isEmpty() && store.userByAccid(accid) == null) throw new StubServer.Fail(-100, "被投诉的用户不存在");
            area.complaints.add(complaint(call, call.param("content")));
            return null;
        });

        server.route("/v1/voiceChat/getCallVideoInfo", true, call -> {
            Map<String, Object> data = new LinkedHashMap<>();
            for (int i = 1; i <= 3; i++) {
                data.put("demo" + i, video(server.url() + "/video/demo" + i + ".mp4", server.url() + "/image/demo" + i + ".png"));
            }
            Map<String, String> own = call.user.videos.isEmpty() ? null : call.user.videos.get(0);
            // The own video is kept as uploaded (a path) and given as the full address that the player opens.
            data.put("callVideoInfo", own != null
                    ? video(UserRoutes.url(server, own.get("url")), UserRoutes.url(server, own.get("firstFrameUrl"))) : video("", ""));
            return data;
        });

        server.route("/v1/voiceChat/submitCallVideoInfo", true, call -> {
            Map<String, String> info;
            try {
                info = new Gson().fromJson(call.param("callVideoInfo"), Map.class);
            } catch (RuntimeException e) {
                info = null;
            }
            if (info == null || isBlank(info.get("url")) || isBlank(info.get("firstFrameUrl"))) throw new StubServer.Fail(-100, "请先上传视频");
            // The cover video is the profile's video, which the detail pages show.
            call.user.videos.clear();
            call.user.videos.add(video(info.get("url"), info.get("firstFrameUrl")));
            return null;
        });

        // The album: the whole list of photos each time, those already held given back as the URLs that the replies carry.
        server.route("/v1/user/submitPhotos", true, call -> {
            List<String> paths = new ArrayList<>();
            try {
                for (JsonElement photo : JsonParser.parseString(call.param("photos")).getAsJsonArray()) {
                    String path = photo.getAsString();
                    if (path.startsWith(server.url())) path = path.substring(server.url().length());
                    paths.add(path);
                }
            } catch (RuntimeException e) {
                throw new StubServer.Fail(-100, "参数错误");
            }
            for (String path : paths) {
                if (!store.files.containsKey(path)) throw new StubServer.Fail(-100, "照片未上传");
            }
            call.user.photos.clear();
            call.user.photos.addAll(paths);
            List<String> urls = new ArrayList<>();
            for (String path : paths) urls.add(UserRoutes.url(server, path));
            return urls;
        });

        // The users I guard: those whose intimacy with me makes me their guardian. The black list: those I have complained about.
        server.route("/v1/user/getGuardList", true, call -> {
            Set<String> ids = new LinkedHashSet<>();
            for (Store.User ta : store.users) {
                if (ta != call.user && DetailRoutes.intimacy(call.user, ta) >= DetailRoutes.GUARD_MIN) ids.add(ta.userId);
            }
            return page(server, store, call, ids);
        });
        server.route("/v1/user/getBlackList", true, call -> {
            Set<String> ids = new LinkedHashSet<>();
            for (Map<String, String> complaint : area.complaints) {
                Store.User ta = store.userByAccid(complaint.getOrDefault("yunxinAccid", ""));
                if (call.user.userId.equals(complaint.get("from")) && ta != null) ids.add(ta.userId);
            }
            return page(server, store, call, ids);
        });

        server.route("/v1/user/deleteSelf", true, call -> {
            area.mines.remove(call.user);
            store.forget(call.user);
            return null;
        });
    }

    static final int PAGE_SIZE = 20;

    private static List<Map<String, String>> page(StubServer server, Store store, StubServer.Call call, Set<String> ids) {
        List<Map<String, String>> list = new ArrayList<>();
        for (String id : ids) {
            Store.User ta = store.userById(id);
            if (ta == null) continue;
            Map<String, String> item = new LinkedHashMap<>();
            item.put("avatar", UserRoutes.url(server, ta.avatar));
            item.put("name", ta.nickName);
            item.put("yunxinAccid", ta.yunxinAccid);
            list.add(item);
        }
        return call.page(list, PAGE_SIZE);
    }

    private static String onOff(String status) {
        if (!status.equals("0") && !status.equals("1")) throw new StubServer.Fail(-100, "参数错误");
        return status;
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static List<Map<String, Object>> options(List<Integer> values) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int value : values) {
            Map<String, Object> option = new LinkedHashMap<>();
            option.put("text", String.valueOf(value));
            option.put("value", value);
            list.add(option);
        }
        return list;
    }

    private static List<Map<String, Object>> questions() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, List<String>> q : QUESTIONS.entrySet()) {
            List<Map<String, String>> answers = new ArrayList<>();
            for (String a : q.getValue()) answers.add(Map.of("text", a));
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", list.size() + 1);
            item.put("title", q.getKey());
            item.put("answers", answers);
            list.add(item);
        }
        return list;
    }

    static Map<String, String> video(String url, String firstFrameUrl) {
        Map<String, String> video = new LinkedHashMap<>();
        video.put("url", url);
        video.put("firstFrameUrl", firstFrameUrl);
        return video;
    }

    private static Map<String, String> complaint(StubServer.Call call, String content) {
        Map<String, String> entry = new LinkedHashMap<>(call.params);
        entry.put("from", call.user.userId);
        entry.put("content", content);
        return entry;
    }
}
