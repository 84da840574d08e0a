package stubserver;

import android.view.View;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;

/** Waiting for what the app does once the server's answers, which come on OkHttp's threads, reach the main looper. */
public class Answers {

    /** Runs the main looper until the condition holds; fails after five seconds. */
    public static void await(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 5000; !condition.call(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
        }
    }

    /** A tap as a person makes it: the screens' click guards take one tap a second. */
    public static void tap(View view) throws Exception {
        ShadowLooper.idleMainLooper();
        Thread.sleep(1000);
        view.performClick();
    }
}
