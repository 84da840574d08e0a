package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Paths of the main screen and its home tabs: the recommended, nearby and voice-chat lists, the
 * users offered for one-key greeting, search, and the background reports (location, recent
 * contacts, app status).
 */
class HomeRoutes {
    static final int PAGE_SIZE = 10;
    static final int GREET_OFFER_SIZE = 9;

    /** Each user's last reported app status: 1 foreground, 2 exited, 3 background (0: never reported). */
    final Map<Store.User, Integer> appStatus = new HashMap<>();
    /** The NIM accounts that each user last reported as recent contacts. */
    final Map<Store.User, List<String>> recentContacts = new HashMap<>();

    static void register(StubServer server) {
        new HomeRoutes().register(server, server.store);
    }

    private void register(StubServer server, Store store) {
        // type 1 recommends, type 2 lists the nearest first, type 3 lists voice-chat hosts; a woman who
        // is no host yet is offered the application instead (-201). randomNum, fixed per app run,
        // seeds the order so that its pages do not overlap.
        server.route("/v1/ta/getRecList", true, call -> {
            if ("3".equals(call.param("type")) && call.user.sex == 1 && !call.user.voiceHost) {
                throw new StubServer.Fail(-201, "申请成为语聊主播");
            }
            List<Store.User> users = others(store, call.user);
            String type = call.param("type");
            if ("2".equals(type)) {
                users.sort(Comparator.comparingDouble(u -> distanceKm(call.user, u)));
            } else {
                if ("3".equals(type)) users.removeIf(u -> !u.voiceHost);
                Collections.shuffle(users, new Random(StartRoutes.parseInt(call.param("randomNum"))));
            }
            return people(server, call.user, call.page(users, PAGE_SIZE));
        });

        server.route("/v1/ta/getGreetList", true, call -> {
            List<Map<String, Object>> offer = new ArrayList<>();
            for (Store.User user : others(store, call.user)) {
                if (offer.size() == GREET_OFFER_SIZE) break;
                if (call.user.greeted.contains(user.userId)) continue;
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", Integer.parseInt(user.userId));
                item.put("avatar", UserRoutes.url(server, user.avatar));
                offer.add(item);
            }
            return offer;
        });

        server.route("/v1/search/ta", true, call -> {
            List<Store.User> users = others(store, call.user);
            if ("1".equals(call.param("isTryLuck"))) {
                Collections.shuffle(users);
            } else {
                String key = call.param("key");
                users.removeIf(u -> !key.isEmpty() && !u.nickName.contains(key) && !u.userId.equals(key)
                        || !u.fields.getOrDefault("city", "").startsWith(call.param("province"))
                        || outside(u.age, call.param("ageMin"), call.param("ageMax"))
                        || outside(number(u, "height"), call.param("heightMin"), call.param("heightMax"))
                        || outside(number(u, "weight"), call.param("weightMin"), call.param("weightMax")));
            }
            return people(server, call.user, call.page(users, PAGE_SIZE));
        });

        server.route("/v1/user/submitLocationInfo", true, call -> {
            if (call.param("long").isEmpty() || call.param("lat").isEmpty()) {
                throw new StubServer.Fail(-100, "定位信息为空");
            }
            call.user.fields.put("long", call.param("long"));
            call.user.fields.put("lat", call.param("lat"));
            return null;
        });

        // The app reports its recent contacts; the reply tells which of them are users of this server.
        server.route("/v1/im/getUserSpecialData", true, call -> {
            List<String> accids = new ArrayList<>();
            List<Map<String, Object>> known = new ArrayList<>();
            for (String accid : call.param("yunxinAccids").split(",")) {
                if (accid.isEmpty()) continue;
                accids.add(accid);
                for (Store.User user : store.users) {
                    if (!accid.equals(user.yunxinAccid)) continue;
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("yunxinAccid", accid);
                    item.put("id", Integer.parseInt(user.userId));
                    item.put("name", user.nickName);
                    item.put("avatar", UserRoutes.url(server, user.avatar));
                    item.put("sex", user.sex);
                    item.put("isVip", user.isVip() ? 1 : 0);
                    known.add(item);
                }
            }
            recentContacts.put(call.user, accids);
            return known;
        });

        server.route("/v1/user/syncAppStatus", true, call -> {
            int status = StartRoutes.parseInt(call.param("status"));
            if (status < 1 || status > 3) throw new StubServer.Fail(-100, "status 无效");
            appStatus.put(call.user, status);
            return null;
        });
    }

    /** Every registered user but the caller, newest first. */
    private static List<Store.User> others(Store store, Store.User self) {
        List<Store.User> users = new ArrayList<>(store.users);
        users.remove(self);
        Collections.reverse(users);
        return users;
    }

    /** A numeric profile field as changeInfo stored it ("170", 170 or 170.0); 0 when unset. */
    private static int number(Store.User user, String field) {
        try { return (int) Double.parseDouble(String.valueOf(user.info.get(field))); } catch (NumberFormatException e) { return 0; }
    }

    private static boolean outside(int value, String min, String max) {
        return !min.isEmpty() && value < StartRoutes.parseInt(min) || !max.isEmpty() && value > StartRoutes.parseInt(max);
    }

    /** The list rows that the apps' PersonListInfo beans parse; selected tells that the viewer greeted this user. */
    private List<Map<String, Object>> people(StubServer server, Store.User viewer, List<Store.User> users) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Store.User user : users) {
            Map<String, Object> row = new LinkedHashMap<>();
            int status = appStatus.getOrDefault(user, 0);
            double km = distanceKm(viewer, user);
            row.put("id", Integer.parseInt(user.userId));
            row.put("dataType", "0");
            // A normal card of the home grid: three of its nine columns.
            row.put("itemType", 0);
            row.put("spanSize", 3);
            row.put("name", user.nickName);
            row.put("sex", user.sex);
            row.put("age", user.age);
            row.put("height", number(user, "height"));
            row.put("appStatus", status);
            row.put("colorType", status == 1 ? "green" : "");
            row.put("yunxinAccid", user.yunxinAccid);
            Map<String, Object> profile = UserRoutes.profile(server, user);
            row.put("avatar", profile.get("avatar"));
            row.put("photos", profile.get("photos"));
            row.put("coverPic", user.photos.isEmpty() ? profile.get("avatar") : ((List<?>) profile.get("photos")).get(0));
            row.put("city", profile.get("city"));
            row.put("shortDesc", profile.getOrDefault("shortDesc", ""));
            row.put("geoDesc", Double.isInfinite(km) ? "" : String.format("%.1fkm", km));
            row.put("selected", viewer.greeted.contains(user.userId));
            rows.add(row);
        }
        return rows;
    }

    /** Great-circle distance between the last locations the two users submitted; infinite when one has none. */
    static double distanceKm(Store.User a, Store.User b) {
        if (!a.fields.containsKey("lat") || !b.fields.containsKey("lat")) return Double.POSITIVE_INFINITY;
        double lat1 = Math.toRadians(Double.parseDouble(a.fields.get("lat"))), lat2 = Math.toRadians(Double.parseDouble(b.fields.get("lat")));
        double dLng = Math.toRadians(Double.parseDouble(b.fields.get("long")) - Double.parseDouble(a.fields.get("long")));
        double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return 12742 * Math.asin(Math.sqrt(h));
    }
}
