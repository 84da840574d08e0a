package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

/** Paths of a user's detail page: intimacy with that user, and the paid views of its contact and phone. */
class DetailRoutes {

    /** The intimacy that makes one the other user's guardian: a greeting and a like reach it. */
    static final int GUARD_MIN = 2;

    static void register(StubServer server) {
        Store store = server.store;

        // Intimacy grows by one degree for each greeting and each like between the two, either way.
        server.route("/v1/ta/getIntimateData", true, call -> {
            Store.User me = call.user;
            Store.User ta = store.userByAccid(call.param("taYunxinAccid"));
            if (ta == null) throw new StubServer.Fail(-100, "用户不存在");
            int intimate = intimacy(me, ta);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("avatar", UserRoutes.url(server, me.avatar));
            data.put("intimate", intimate);
            data.put("guardMin", GUARD_MIN);
            data.put("isGuard", intimate >= GUARD_MIN);
            return data;
        });

        server.route("/v1/ta/viewContactInfo", true, call -> {
            Store.User ta = UserRoutes.other(store, call);
            pay(call.user, ta, call.user.boughtContact, UserRoutes.VIEW_CONTACT_COST);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("qq", String.valueOf(ta.info.getOrDefault("qq", "")));
            data.put("weixin", String.valueOf(ta.info.getOrDefault("weixin", "")));
            return data;
        });

        server.route("/v1/ta/viewPhoneInfo", true, call -> {
            Store.User ta = UserRoutes.other(store, call);
            pay(call.user, ta, call.user.boughtPhone, UserRoutes.VIEW_PHONE_COST);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("phone", ta.phone);
            return data;
        });
    }

    /**
     * What was bought once stays open. Otherwise only a VIP may buy (-105 sends to the VIP page),
     * and the cost comes from its diamonds (-104 sends to buy diamonds).
     */
    private static void pay(Store.User me, Store.User ta, java.util.Set<String> bought, int cost) {
        if (bought.contains(ta.userId)) return;
        if (!me.isVip()) throw new StubServer.Fail(-105, "开通VIP后才能查看");
        if (me.diamonds < cost) throw new StubServer.Fail(-104, "钻石不足，请先充值");
        me.diamonds -= cost;
        bought.add(ta.userId);
    }

    static int intimacy(Store.User me, Store.User ta) {
        return (me.greeted.contains(ta.userId) ? 1 : 0) + (ta.greeted.contains(me.userId) ? 1 : 0)
                + (me.liked.contains(ta.userId) ? 1 : 0) + (ta.liked.contains(me.userId) ? 1 : 0);
    }
}
