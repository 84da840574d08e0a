package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for an ARouter-style router. The real ARouter finds no routes without its Gradle plugin, so
 * this one looks through the manifest's activities for the one whose
 * com.alibaba.android.arouter.facade.annotation.Route path matches, and starts it with the extras.
 * That annotation has CLASS retention (not visible to reflection), so its path is read from the class
 * file's RuntimeInvisibleAnnotations.
 */
public class Router {
    private static final Router INSTANCE = new Router();
    private static final String ROUTE = "Lcom/alibaba/android/arouter/facade/annotation/Route;";
    private static Application application;
    private static boolean debug;
    private static Map<String, Class<?>> routes;

    /**
     * ARouter's getInstance throws if init was never called; this one never throws, and navigation
     * falls back to AppHolder.application when init was skipped.
     */
    public static Router getInstance() {
        return INSTANCE;
    }

    public static void init(Application app) {
        application = app;
    }

    public static void enableDebug() {
        debug = true;
    }

    public static void enableLogging() {
        debug = true;
    }

    public Postcard build(String path) {
        return new Postcard(path);
    }

    public static class Postcard {
        private final String path;
        private final Bundle extras = new Bundle();

        Postcard(String path) {
            this.path = path;
        }

        public Postcard withString(String key, String value) {
            extras.putString(key, value);
            return this;
        }

        public Postcard withInt(String key, int value) {
            extras.putInt(key, value);
            return this;
        }

        public Postcard with(Bundle bundle) {
            if (bundle != null) extras.putAll(bundle);
            return this;
        }

        /**
         * ARouter's navigation returns the target and, when no route matches, calls the lost
         * callback or a degrade service; this one returns nothing and only logs a warning.
         */
        public void navigation() {
            Context context = application != null ? application : AppHolder.application;
            Class<?> target = find(context, path);
            if (target == null) {
                Log.w("Router", "There's no route matched: " + path);
                return;
            }
            if (debug) Log.d("Router", path + " -> " + target.getName());
            Intent intent = new Intent(context, target).putExtras(extras).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Only activities declared in the manifest are found, unlike ARouter, which also routes to
     * fragments and providers; the table is built on first use and never rebuilt.
     */
    private static synchronized Class<?> find(Context context, String path) {
        if (routes == null) {
            routes = new HashMap<>();
            try {
                ActivityInfo[] activities = context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
                for (ActivityInfo info : activities == null ? new ActivityInfo[0] : activities) {
                    try {
                        Class<?> cls = Class.forName(info.name, false, context.getClassLoader());
                        String route = routePath(cls);
                        if (route != null) routes.put(route, cls);
                    } catch (ClassNotFoundException | IOException | RuntimeException e) {
                        Log.w("Router", "skipped " + info.name + ": " + e);
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                Log.w("Router", e);
            }
        }
        return routes.get(path);
    }

    /** Reads the path element of the class's Route annotation from its class file, or null. */
    private static String routePath(Class<?> cls) throws IOException {
        ClassLoader loader = cls.getClassLoader() != null ? cls.getClassLoader() : ClassLoader.getSystemClassLoader();
        InputStream in = loader.getResourceAsStream(cls.getName().replace('.', '/') + ".class");
        if (in == null) return null;
        DataInputStream d;
        try {
            d = new DataInputStream(new ByteArrayInputStream(in.readAllBytes()));
        } finally {
            in.close();
        }
        d.skipBytes(8);
        int count = d.readUnsignedShort();
        String[] utf8 = new String[count];
        for (int i = 1; i < count; i++) {
            int tag = d.readUnsignedByte();
            if (tag == 1) utf8[i] = d.readUTF();
            else if (tag == 5 || tag == 6) { d.skipBytes(8); i++; }
            else if (tag == 7 || tag == 8 || tag == 16 || tag == 19 || tag == 20) d.skipBytes(2);
            else if (tag == 15) d.skipBytes(3);
            else d.skipBytes(4);
        }
        d.skipBytes(6);
        d.skipBytes(2 * d.readUnsignedShort());
        for (int member = 0; member < 2; member++) {
            for (int n = d.readUnsignedShort(); n > 0; n--) {
                d.skipBytes(6);
                for (int a = d.readUnsignedShort(); a > 0; a--) { d.skipBytes(2); d.skipBytes(d.readInt()); }
            }
        }
        for (int a = d.readUnsignedShort(); a > 0; a--) {
            String name = utf8[d.readUnsignedShort()];
            int length = d.readInt();
            if (!"RuntimeInvisibleAnnotations".equals(name) && !"RuntimeVisibleAnnotations".equals(name)) {
                d.skipBytes(length);
                continue;
            }
            for (int n = d.readUnsignedShort(); n > 0; n--) {
                String type = utf8[d.readUnsignedShort()];
                for (int p = d.readUnsignedShort(); p > 0; p--) {
                    String element = utf8[d.readUnsignedShort()];
                    int tag = d.readUnsignedByte();
                    if (tag == 's' && ROUTE.equals(type) && "path".equals(element)) return utf8[d.readUnsignedShort()];
                    skipValue(d, tag);
                }
            }
        }
        return null;
    }

    private static void skipValue(DataInputStream d, int tag) throws IOException {
        if (tag == 'e') d.skipBytes(4);
        else if (tag == '@') {
            d.skipBytes(2);
            for (int p = d.readUnsignedShort(); p > 0; p--) { d.skipBytes(2); skipValue(d, d.readUnsignedByte()); }
        } else if (tag == '[') {
            for (int n = d.readUnsignedShort(); n > 0; n--) skipValue(d, d.readUnsignedByte());
        } else d.skipBytes(2);
    }
}
