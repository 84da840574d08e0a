package stubserver;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/** Paths of the start: init data, registration, phone codes, login and token refresh. */
class StartRoutes {

    /** The server's own settings that init data hands out. */
    static final String SERVICE_QQ = "800000001";
    static final String SERVICE_WEIXIN = "service_weixin";
    static final String SERVICE_PHONE = "400-000-0000";
    static final String SERVICE_ACCID = "myservice001";
    static final String GREET_ACCID = "myservice002";
    static final String NOTICE_ACCID = "myservice003";
    static final boolean PUSH_DEFAULT = true;
    // Server settings (system properties, off by default): stub.audit puts the app in audit mode,
    // stub.voiceChatTab shows the voice-chat tab.

    private static final List<String> MALE_NAMES = Arrays.asList("远山", "清风", "阿杰", "子墨", "北辰", "青松");
    private static final List<String> FEMALE_NAMES = Arrays.asList("小雨", "晴天", "若溪", "安然", "糖糖", "知夏");
    private static final Random random = new Random();

    static void register(StubServer server) {
        Store store = server.store;

        server.route("/v1/ext/getAppBasicData", false, call -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("isPush", call.user != null ? call.user.push : PUSH_DEFAULT);
            return data;
        });

        server.route("/v1/ext/getRandNames", false, call -> {
            List<String> pool = new ArrayList<>("1".equals(call.param("sex")) ? FEMALE_NAMES : MALE_NAMES);
            java.util.Collections.shuffle(pool, random);
            return pool.subList(0, 3);
        });

        server.route("/v1/login/sendPhoneCode", false, call -> {
            String phone = call.param("phone");
            if (!phone.matches("1\\d{10}")) throw new StubServer.Fail(-100, "手机号格式不正确");
            String code = String.format("%06d", random.nextInt(1000000));
            store.phoneCodes.put(phone, code);
            System.out.println("stub server: SMS code for " + phone + " is " + code);
            return null;
        });

        // One-key registration posts an empty phone and code; a phone login must bring the code that was sent.
        server.route("/v1/login/submit", false, call -> {
            String phone = call.param("phone");
            Store.User user = null;
            if (!phone.isEmpty()) {
                String sent = store.phoneCodes.get(phone);
                if (sent == null || !sent.equals(call.param("code"))) throw new StubServer.Fail(-100, "验证码错误");
                store.phoneCodes.remove(phone);
                user = store.userByPhone(phone);
            }
            if (user == null) {
                user = store.newUser();
                user.phone = phone;
                user.sex = parseInt(call.param("sex"));
                // One that sends no age gets an age of the server's choosing, as it chooses names; the birthday agrees with it.
                user.age = parseInt(call.param("age"));
                if (user.age <= 0) user.age = 18 + random.nextInt(18);
                user.info.put("birthday", LocalDate.now().minusYears(user.age).minusDays(random.nextInt(365)).toString());
                user.nickName = call.param("name");
                user.avatar = call.param("avatar");
            } else {
                store.issueToken(user);
            }
            return tokenInfo(user);
        });

        // Called with the token that the app holds: a replaced one gets a new token, one never issued is refused.
        server.route("/v1/login/refreshToken", false, call -> {
            Store.User user = store.issuedTo(call.header("TOKEN"));
            if (user == null) throw new StubServer.Fail(-998, "登录已失效，请重新登录");
            store.issueToken(user);
            return tokenInfo(user);
        });

        server.route("/v1/im/sendErrorData", false, call -> {
            store.errorReports.add(new LinkedHashMap<>(call.params));
            return null;
        });

        // A device with no account gets it too (the older splash then registers); the user's own fields need a token,
        // and a token that the server did not issue or has replaced is refused as on the other paths.
        server.route("/v1/init/getInitData", false, call -> {
            Store.User user = call.user;
            if (user == null && !call.header("TOKEN").isEmpty()) throw new StubServer.Fail(-999, "token expired");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("IMEI", call.header("IMEI"));
            data.put("qqService", SERVICE_QQ);
            data.put("weixinService", SERVICE_WEIXIN);
            data.put("phoneService", SERVICE_PHONE);
            data.put("serviceTime", "09:00-21:00");
            data.put("serviceDesc", "客服在线时间 09:00-21:00");
            data.put("yunxinServiceAccid", SERVICE_ACCID);
            data.put("greetServiceAccid", GREET_ACCID);
            data.put("noticeServiceAccid", NOTICE_ACCID);
            data.put("isPush", user != null ? user.push : PUSH_DEFAULT);
            data.put("isAuditing", Boolean.getBoolean("stub.audit"));
            if (user != null) {
                if (!call.param("long").isEmpty()) user.fields.put("long", call.param("long"));
                if (!call.param("lat").isEmpty()) user.fields.put("lat", call.param("lat"));
                data.put("userSex", user.sex);
                data.put("needSaveAvatar", user.avatar.isEmpty());
                data.put("needPhoneAuth", user.phone.isEmpty());
                data.put("needRealTaAuth", LoginRoutes.needsRealTaAuth(user));
            }
            data.put("showVoiceChatTab", Boolean.getBoolean("stub.voiceChatTab"));
            data.put("clearMessageList", 0);
            data.put("mhMaxSubmitRows", 5);
            data.put("upyunImageDir", "/image/");
            data.put("upyunAudioDir", "/audio/");
            data.put("upyunVideoDir", "/video/");
            data.put("upyunImageDomain", server.url());
            data.put("upyunAudioDomain", server.url());
            data.put("upyunVideoDomain", server.url());
            data.put("ifShowBanVcPopup", false);
            data.put("totalYijianCount", store.yijianMatches);
            return data;
        });
    }

    static Map<String, Object> tokenInfo(Store.User user) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("userId", user.userId);
        data.put("token", user.token);
        data.put("phone", user.phone);
        data.put("yunxinAccid", user.yunxinAccid);
        data.put("yunxinToken", user.yunxinToken);
        data.put("sex", user.sex);
        data.put("needSaveAvatar", user.avatar.isEmpty());
        data.put("needPhoneAuth", user.phone.isEmpty());
        data.put("needRealTaAuth", LoginRoutes.needsRealTaAuth(user));
        data.put("needFullUserInfo", LoginRoutes.needsFullUserInfo(user));
        return data;
    }

    static int parseInt(String value) {
        try { return Integer.parseInt(value); } catch (NumberFormatException e) { return 0; }
    }
}
