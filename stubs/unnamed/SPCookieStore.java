package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/** Stand-in for an OkGo-style cookie store (not served): keeps each host's cookies in SharedPreferences. */
public class SPCookieStore {
    private final SharedPreferences prefs;

    public SPCookieStore(Context context) {
        prefs = context.getSharedPreferences("okgo_cookie", Context.MODE_PRIVATE);
    }

    public void saveCookie(HttpUrl url, List<Cookie> cookies) {
        Set<String> saved = new HashSet<>(prefs.getStringSet(url.host(), new HashSet<String>()));
        for (Cookie cookie : cookies) {
            for (String s : new ArrayList<>(saved)) {
                Cookie old = Cookie.parse(url, s);
                // OkGo keys stored cookies by name and domain; here a new cookie replaces any
                // stored one with the same name under this host.
                if (old == null || old.name().equals(cookie.name())) saved.remove(s);
            }
            saved.add(cookie.toString());
        }
        prefs.edit().putStringSet(url.host(), saved).apply();
    }

    public List<Cookie> loadCookie(HttpUrl url) {
        List<Cookie> cookies = new ArrayList<>();
        for (String s : prefs.getStringSet(url.host(), new HashSet<String>())) {
            Cookie cookie = Cookie.parse(url, s);
            if (cookie != null && cookie.expiresAt() > System.currentTimeMillis()) cookies.add(cookie);
        }
        return cookies;
    }
}
