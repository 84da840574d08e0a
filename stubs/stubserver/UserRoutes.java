package stubserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Paths of the user core: a user's own data and account, another user's detail, profile changes,
 * uploads, greeting and liking, banners and popups.
 */
public class UserRoutes {

    /** What the server charges, in diamonds; a user's chat prices start at these. */
    static final int TEXT_CHAT_COST = 10;
    static final int VOICE_CHAT_COST = 20;
    static final int VIEW_CONTACT_COST = 50;
    static final int VIEW_PHONE_COST = 50;
    /** Redirects that AppRouter.showChatDialogByRedirect understands: buy VIP, buy diamonds. */
    static final int REDIRECT_VIP = 1;
    static final int REDIRECT_DIAMOND = 2;

    /**
     * The words of the lists that the detail screens show (res/values), each at the number that they
     * switch on: marriage, education, and a woman's jobs (numbered from 20) or a man's.
     */
    static final List<String> MARRIAGES = Arrays.asList("保密", "未婚", "已婚", "离异");
    static final List<String> EDUCATIONS = Arrays.asList("保密", "高中", "大专", "本科", "硕士");
    static final List<String> WOMEN_JOBS = Arrays.asList("保密", "私营业主", "自由职业", "职员", "在校学生",
            "影视", "医生", "护士", "教师", "模特", "保姆", "销售", "空乘", "服务员",
            "公务员", "文员", "其他");
    static final List<String> MEN_JOBS = Arrays.asList("保密", "私营业主", "自由职业", "职员", "在校学生",
            "人力资源", "销售运营", "娱乐传媒", "教育培训", "医疗健康", "制造业",
            "产品设计", "电子商务", "其他");

    private static final String OPERATOR = "stubop";
    private static final String SECRET = UUID.randomUUID().toString();
    private static final Gson gson = new Gson();

    static void register(StubServer server) {
        Store store = server.store;

        server.route("/v1/user/baseInfo", true, call -> profile(server, call.user));

        server.route("/v1/user/detail", true, call -> profile(server, call.user));

        // The other user by id, or by IM account (the conversation screens know only that).
        server.route("/v1/ta/detail", true, call -> {
            Store.User ta = other(store, call);
            ta.visitors.remove(call.user.userId);
            ta.visitors.add(call.user.userId);
            Map<String, Object> data = profile(server, ta);
            data.put("isLike", call.user.liked.contains(ta.userId));
            data.put("isGreet", call.user.greeted.contains(ta.userId));
            data.put("phoneAuth", !ta.phone.isEmpty());
            data.put("hiddenContactInfo", !call.user.boughtContact.contains(ta.userId));
            data.put("hiddenPhoneInfo", !call.user.boughtPhone.contains(ta.userId));
            data.put("viewContactInfoCost", String.valueOf(VIEW_CONTACT_COST));
            data.put("viewPhoneInfoCost", String.valueOf(VIEW_PHONE_COST));
            // Unbought contacts are masked, not dropped: the screens offer a paid view only of what is there.
            if (!call.user.boughtContact.contains(ta.userId)) { mask(data, "qq"); mask(data, "weixin"); }
            if (!call.user.boughtPhone.contains(ta.userId)) mask(data, "phone");
            return data;
        });

        // The viewer's balance and rights; with yunxinAccid, also what it may do in a chat with that user,
        // at the prices that user set. A woman (sex 1) chats by text without paying.
        server.route("/v1/account/detail", true, call -> {
            Store.User me = call.user;
            Store.User ta = store.userByAccid(call.param("yunxinAccid"));
            int textCost = ta != null ? ta.textChatCost : TEXT_CHAT_COST;
            int voiceCost = ta != null ? ta.voiceChatCost : VOICE_CHAT_COST;
            boolean vip = me.isVip();
            boolean textRight = vip || me.sex == 1 || me.diamonds >= textCost;
            boolean voiceRight = me.diamonds >= voiceCost;
            int redirect = vip ? REDIRECT_DIAMOND : REDIRECT_VIP;
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("isVip", vip ? 1 : 0);
            data.put("diamondNum", me.diamonds);
            data.put("sex", me.sex);
            data.put("age", me.age);
            data.put("avatar", url(server, me.avatar));
            data.put("location", me.fields.getOrDefault("city", ""));
            data.put("textChatCost", textCost);
            data.put("textChatRight", textRight);
            data.put("textChatRightMsg", textRight ? "" : "开通VIP后可以畅聊");
            data.put("textChatRightRedirect", redirect);
            data.put("hasChatRight", textRight);
            data.put("hasChatRightMsg", textRight ? "" : "开通VIP后可以畅聊");
            data.put("imageTcRight", textRight);
            data.put("imageTcRightMsg", textRight ? "" : "开通VIP后可以发图片");
            data.put("imageTcRightRedirect", redirect);
            data.put("audioTcRight", textRight);
            data.put("audioTcRightMsg", textRight ? "" : "开通VIP后可以发语音");
            data.put("audioTcRightRedirect", redirect);
            data.put("restChatNum", 0);
            data.put("isChatToSend", textRight);
            data.put("voiceChatCost", voiceCost);
            data.put("voiceChatRight", voiceRight);
            data.put("voiceChatRightMsg", voiceRight ? "" : "钻石不足，请先充值");
            data.put("voiceChatRightRedirect", REDIRECT_DIAMOND);
            data.put("restVoiceChatTime", voiceCost == 0 ? Integer.MAX_VALUE : me.diamonds / voiceCost * 60);
            data.put("viewContactInfoCost", String.valueOf(VIEW_CONTACT_COST));
            data.put("viewPhoneCost", String.valueOf(VIEW_PHONE_COST));
            data.put("isRecordVoice", 0);
            data.put("isRecordVideo", 0);
            data.put("tips", new ArrayList<>());
            if (ta != null) {
                data.put("chatUid", ta.userId);
                data.put("chatName", ta.nickName);
                data.put("chatSex", ta.sex);
                data.put("chatAge", ta.age);
                data.put("chatAvatar", url(server, ta.avatar));
                data.put("chatIsVip", ta.isVip() ? 1 : 0);
                data.put("chatCity", ta.fields.getOrDefault("city", ""));
                data.put("chatLocation", ta.fields.getOrDefault("city", ""));
                data.put("chatIsBuyContact", me.boughtContact.contains(ta.userId));
                data.put("chatIsBuyPhone", me.boughtPhone.contains(ta.userId));
                data.put("chatShowDetailCard", !ta.photos.isEmpty());
                // The video that the voice host applied with, played on the match screen.
                data.put("chatVideo", Map.of("url", url(server, ta.fields.getOrDefault("voiceChatVideo", "")), "firstFrameUrl", ""));
            }
            return data;
        });

        // newInfoJson holds the changed fields by the names that the detail replies use.
        server.route("/v1/user/changeInfo", true, call -> {
            Map<String, Object> changes = gson.fromJson(call.param("newInfoJson"), new TypeToken<Map<String, Object>>() { }.getType());
            if (changes == null || changes.isEmpty()) throw new StubServer.Fail(-100, "没有要修改的资料");
            Store.User me = call.user;
            for (Map.Entry<String, Object> change : changes.entrySet()) {
                String key = change.getKey();
                String value = change.getValue() == null ? "" : String.valueOf(change.getValue());
                if (key.equals("name")) {
                    if (value.trim().isEmpty()) throw new StubServer.Fail(-100, "昵称不能为空");
                    me.nickName = value.trim();
                } else if (key.equals("avatar")) {
                    me.avatar = value;
                } else if (key.equals("sex")) {
                    me.sex = StartRoutes.parseInt(value);
                } else if (key.equals("age")) {
                    me.age = StartRoutes.parseInt(value);
                } else if (key.equals("height")) {
                    me.info.put(key, code(value, new ArrayList<>(), 0));
                } else if (key.equals("marriage")) {
                    me.info.put(key, code(value, MARRIAGES, 0));
                } else if (key.equals("education")) {
                    me.info.put(key, code(value, EDUCATIONS, 0));
                } else if (key.equals("job")) {
                    me.info.put(key, me.sex == 1 ? code(value, WOMEN_JOBS, 20) : code(value, MEN_JOBS, 0));
                } else if (key.equals("birthday")) {
                    me.info.put(key, value);
                    me.age = ageOf(value, me.age);
                } else {
                    me.info.put(key, change.getValue());
                }
            }
            return profile(server, me);
        });

        server.route("/v1/user/changeAvatar", true, call -> {
            String path = call.param("avatarUrl");
            if (!store.files.containsKey(path)) throw new StubServer.Fail(-100, "头像未上传");
            call.user.avatar = path;
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("avatar", url(server, path));
            return data;
        });

        // A signed policy for one upload to the bucket that uri names, at saveKey. Registration
        // uploads the avatar before the user has a token, so none is needed.
        server.route("/v1/upyun/getSignData", false, call -> {
            String saveKey = call.param("saveKey");
            if (!saveKey.startsWith("/") || saveKey.endsWith("/")) throw new StubServer.Fail(-100, "saveKey 不正确");
            Map<String, Object> policy = new LinkedHashMap<>();
            policy.put("bucket", call.param("uri").replace("/", ""));
            policy.put("save-key", saveKey);
            policy.put("expiration", System.currentTimeMillis() / 1000 + 1800);
            policy.put("content-md5", call.param("contentMd5"));
            String encoded = Base64.getEncoder().encodeToString(gson.toJson(policy).getBytes(StandardCharsets.UTF_8));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("dir", saveKey.substring(1, saveKey.lastIndexOf('/')));
            data.put("policy", encoded);
            data.put("operator", OPERATOR);
            data.put("sign", sign(encoded));
            return data;
        });

        // The form API of the upload service: a multipart policy, authorization and file.
        for (String bucket : new String[]{"/mf-image", "/mf-av"}) {
            server.route(bucket, false, call -> {
                Map<String, byte[]> form = multipart(call);
                String policy = text(form.get("policy"));
                if (!("UPYUN " + OPERATOR + ":" + sign(policy)).equals(text(form.get("authorization")))) {
                    throw new StubServer.Fail(401, "签名不正确");
                }
                Map<String, Object> fields = gson.fromJson(new String(Base64.getDecoder().decode(policy), StandardCharsets.UTF_8),
                        new TypeToken<Map<String, Object>>() { }.getType());
                byte[] file = form.get("file");
                if (file == null) throw new StubServer.Fail(-100, "没有文件");
                String md5 = String.valueOf(fields.get("content-md5"));
                if (!md5.isEmpty() && !md5.equalsIgnoreCase(hex("MD5", file))) throw new StubServer.Fail(-100, "文件校验失败");
                String saveKey = String.valueOf(fields.get("save-key"));
                store.files.put(saveKey, file);
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("url", saveKey);
                return data;
            });
        }

        // A greeting is recorded once; the same user is not greeted twice. A one-key greeting sends a comma list of ids;
        // each user that it greets gets the notice that a single greeting sends.
        server.route("/v1/ta/greet", true, call -> {
            if (call.param("id").contains(",")) {
                for (String id : call.param("id").split(",")) {
                    Store.User ta = store.userById(id);
                    if (ta != null && call.user.greeted.add(id)) MessageRoutes.greeted(server, call.user, ta);
                }
                return null;
            }
            Store.User ta = other(store, call);
            if (!call.user.greeted.add(ta.userId)) throw new StubServer.Fail(-100, "已经打过招呼了");
            MessageRoutes.greeted(server, call.user, ta);
            return null;
        });

        // status 1 likes, 2 takes the like back.
        server.route("/v1/ta/like", true, call -> {
            Store.User ta = other(store, call);
            if ("2".equals(call.param("status"))) call.user.liked.remove(ta.userId);
            else call.user.liked.add(ta.userId);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("isLike", call.user.liked.contains(ta.userId));
            return data;
        });

        // The server's own banners: what a user lacks (VIP, diamonds, photos) is offered where it is asked for.
        server.route("/v1/banner/getBannerList", true, call -> {
            List<Map<String, Object>> banners = new ArrayList<>();
            if (!call.user.isVip()) banners.add(banner(server, 1, "开通VIP", "mf://vipPay"));
            if (!"myTab".equals(call.param("scene")) || call.user.diamonds < VIEW_CONTACT_COST) {
                banners.add(banner(server, 2, "充值钻石", "mf://diamondPay"));
            }
            if (call.user.photos.isEmpty()) banners.add(banner(server, 3, "上传照片", "mf://editPhotos"));
            return banners;
        });

        // A popup shows once per scene for each user, and asks for what the user lacks. The screens open its
        // link (openType 0) in their web screen, so it links to the server's VIP page.
        server.route("/v1/popup/getPopupData", true, call -> {
            Map<String, Object> data = new LinkedHashMap<>();
            String key = "popup:" + call.param("scene");
            boolean show = !call.user.fields.containsKey(key) && !call.user.isVip();
            call.user.fields.put(key, "shown");
            data.put("isPopup", show);
            data.put("isText", 1);
            data.put("type", 1);
            data.put("title", "开通VIP");
            data.put("descri", "开通VIP，畅聊无限");
            data.put("picUrl", "");
            data.put("linkUrl", server.url() + Placeholders.VIP_PAGE);
            data.put("openType", 0);
            return data;
        });
    }

    /** The other user that a request names by id or by IM account. */
    static Store.User other(Store store, StubServer.Call call) {
        Store.User ta = !call.param("id").isEmpty() ? store.userById(call.param("id")) : store.userByAccid(call.param("yunxinAccid"));
        if (ta == null) throw new StubServer.Fail(-100, "用户不存在");
        return ta;
    }

    /** A user as the detail, base-info and list replies show it. */
    public static Map<String, Object> profile(StubServer server, Store.User user) {
        Map<String, Object> data = new LinkedHashMap<>(user.info);
        data.put("id", Integer.parseInt(user.userId));
        data.put("name", user.nickName);
        data.put("nickName", user.nickName);
        data.put("sex", user.sex);
        data.put("age", user.age);
        data.put("avatar", url(server, user.avatar));
        data.put("yunxinAccid", user.yunxinAccid);
        data.put("phone", user.phone);
        data.put("phoneAuth", user.phone.isEmpty() ? 0 : 1);
        data.put("isVip", user.isVip() ? 1 : 0);
        data.put("vipLimitTime", user.isVip() ? LocalDate.now().plusDays((user.vipUntil - System.currentTimeMillis()) / 86400000L).toString() : "");
        data.put("diamondNum", user.diamonds);
        List<String> photos = new ArrayList<>();
        for (String photo : user.photos) photos.add(url(server, photo));
        data.put("photos", photos);
        List<Map<String, String>> videos = new ArrayList<>();
        for (Map<String, String> video : user.videos) videos.add(MineRoutes.video(url(server, video.get("url")), url(server, video.get("firstFrameUrl"))));
        data.put("videos", videos);
        data.putIfAbsent("realTaAuth", 0);
        data.putIfAbsent("tags", new ArrayList<>());
        data.putIfAbsent("interest", new ArrayList<>());
        data.putIfAbsent("city", user.fields.getOrDefault("city", ""));
        return data;
    }

    private static void mask(Map<String, Object> data, String key) {
        data.put(key, String.valueOf(data.getOrDefault(key, "")).isEmpty() ? "" : "******");
    }

    static String url(StubServer server, String path) {
        return path.isEmpty() || path.startsWith("http") ? path : server.url() + Store.fileKey(path);
    }

    private static Map<String, Object> banner(StubServer server, int id, String title, String url) {
        Map<String, Object> banner = new LinkedHashMap<>();
        banner.put("id", id);
        banner.put("title", title);
        banner.put("coverPic", server.url() + "/banner/" + id + ".png");
        banner.put("url", url);
        banner.put("openType", 0);
        return banner;
    }

    /**
     * The number that the detail screens read for a posted value: a number as it starts ("172cm" gives 172,
     * 165.0 gives 165), or a word's position in their list plus first; an unknown word is first (confidential).
     */
    private static int code(String value, List<String> words, int first) {
        java.util.regex.Matcher number = java.util.regex.Pattern.compile("^\\d{1,9}").matcher(value.trim());
        if (number.find()) return Integer.parseInt(number.group());
        return first + Math.max(0, words.indexOf(value.trim()));
    }

    private static int ageOf(String birthday, int otherwise) {
        try {
            return Period.between(LocalDate.parse(birthday.trim()), LocalDate.now()).getYears();
        } catch (Exception e) {
            return otherwise;
        }
    }

    private static String sign(String policy) {
        return hex("SHA-1", (SECRET + "&" + policy).getBytes(StandardCharsets.UTF_8));
    }

    static String hex(String algorithm, byte[] bytes) {
        try {
            StringBuilder out = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(bytes)) out.append(String.format("%02x", b));
            return out.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String text(byte[] bytes) {
        return bytes == null ? "" : new String(bytes, StandardCharsets.UTF_8);
    }

    /** The parts of a multipart/form-data body by name. */
    static Map<String, byte[]> multipart(StubServer.Call call) {
        Map<String, byte[]> parts = new LinkedHashMap<>();
        String type = call.header("content-type");
        int at = type.indexOf("boundary=");
        if (at < 0) return parts;
        String body = new String(call.body, StandardCharsets.ISO_8859_1);
        String boundary = "--" + type.substring(at + 9).replace("\"", "");
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (head < 0 || name < 0 || name > head) continue;
            String partName = part.substring(name + 6, part.indexOf('"', name + 6));
            String content = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            parts.put(partName, content.getBytes(StandardCharsets.ISO_8859_1));
        }
        return parts;
    }
}
