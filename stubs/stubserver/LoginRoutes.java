package stubserver;

import com.google.gson.Gson;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** Paths of registration and verification: bad words, binding a phone, the real-person video and real-name check. */
class LoginRoutes {

    /** The server's own list of words that chat and profiles may not carry. */
    static final List<String> BAD_WORDS = Arrays.asList("微信", "QQ", "加我", "转账", "约炮");

    /** A woman is asked for the real-person video until she has sent one. */
    static boolean needsRealTaAuth(Store.User user) {
        return user.sex == 1 && !user.info.containsKey("realTaAuthVideo");
    }

    /** A woman's profile is incomplete until she has sent what the profile completion asks for. */
    static boolean needsFullUserInfo(Store.User user) {
        return user.sex == 1 && !user.info.keySet().containsAll(Arrays.asList("height", "weight", "birthday", "shortDesc"));
    }

    static void register(StubServer server) {
        Store store = server.store;

        server.route("/v1/init/getBadWordData", false, call -> BAD_WORDS);

        // The code must be the one last sent to that phone; a phone that another account holds is refused.
        server.route("/v1/user/bindPhone", true, call -> {
            String phone = call.param("phone");
            String sent = store.phoneCodes.get(phone);
            if (sent == null || !sent.equals(call.param("code"))) throw new StubServer.Fail(-100, "验证码错误");
            Store.User holder = store.userByPhone(phone);
            if (holder != null && holder != call.user) throw new StubServer.Fail(-100, "该手机号已被其他账号绑定");
            store.phoneCodes.remove(phone);
            call.user.phone = phone;
            return null;
        });

        // The real-person video sends videoUrl; the real-name check sends videoInfo (its url), the name,
        // the ID number and the two photos of the ID card.
        server.route("/v1/user/submitRealTaAuth", true, call -> {
            String videoUrl = call.param("videoUrl");
            if (!call.param("videoInfo").isEmpty()) {
                try {
                    videoUrl = String.valueOf(new Gson().fromJson(call.param("videoInfo"), Map.class).get("url"));
                } catch (RuntimeException e) {
                    videoUrl = "";
                }
            }
            if (!store.files.containsKey(videoUrl)) throw new StubServer.Fail(-100, "视频未上传");
            for (String photo : new String[]{"icFrontHandPhotoUrl", "icBackHandPhotoUrl"}) {
                if (call.params.containsKey(photo) && !store.files.containsKey(call.param(photo))) throw new StubServer.Fail(-100, "照片未上传");
            }
            for (String key : new String[]{"realName", "icNo", "icFrontHandPhotoUrl", "icBackHandPhotoUrl"}) {
                if (call.params.containsKey(key)) call.user.fields.put(key, call.param(key));
            }
            call.user.info.put("realTaAuthVideo", videoUrl);
            call.user.info.put("realTaAuth", 1);
            return null;
        });
    }
}
